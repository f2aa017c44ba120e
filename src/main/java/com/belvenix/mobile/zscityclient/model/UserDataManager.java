package com.belvenix.mobile.zscityclient.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvenix.mobile.zsszclient.R;

public class UserDataManager {
    private static UserDataManager mUserDatas;
    private SharedPreferences mPreferences;

    private UserDataManager() {

    }

    public static synchronized UserDataManager getInstance(Context context) {
        if (mUserDatas == null) {
            mUserDatas = new UserDataManager();
        }
        mUserDatas.mPreferences = context.getSharedPreferences(
                new StringBuilder(String.valueOf(context.getString(R.string.app_name_)))
                        .append("_user").toString(), 0);
        return mUserDatas;
    }

    /***
     * 保存用户信息. The password itself is not kept on the device; a copy stored by an earlier
     * version is dropped.
     *
     * @param phone
     * @param password
     * @param userName
     * @param uid
     * @return
     */
    public boolean saveUserInfo(String phone, String password, String userName,
                                int uid) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("telephone", phone);
        editor.remove("password");
        editor.putString("userName", userName);
        editor.putInt("uid", uid);

        return editor.commit();
    }

    /**
     * 修改密码: the new password is not kept on the device, so this only drops a stored copy
     *
     * @param password
     * @return
     */
    public boolean modifyPassword(String password) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove("password");
        return editor.commit();
    }

    /***
     * 删除用户信息
     *
     * @return
     */
    public boolean deleteUserInfo() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("telephone", "");
        editor.putString("password", "");
        editor.putString("userName", "");
        editor.putInt("uid", 0);

        return editor.commit();
    }

    /***
     * 当前是否是登录状态
     *
     * @return
     */
    public boolean isLogin() {
        int uid = mPreferences.getInt("uid", 0);
        return uid == 0 ? false : true;
    }

    public String getUserName() {
        return mPreferences.getString("userName", "");
    }

    public int getUid() {
        return mPreferences.getInt("uid", 0);
    }
}
