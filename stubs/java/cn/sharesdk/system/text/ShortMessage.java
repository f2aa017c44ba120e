package cn.sharesdk.system.text;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/** Stand-in for the sharing SDK's ShortMessage platform (see cn.sharesdk.framework.Platform). */
public class ShortMessage extends Platform {
	public static final String NAME = "ShortMessage";

	public ShortMessage(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}

	public static class ShareParams extends Platform.ShareParams {
	}
}
