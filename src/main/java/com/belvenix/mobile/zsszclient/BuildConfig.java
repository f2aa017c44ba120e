package com.belvenix.mobile.zsszclient;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
