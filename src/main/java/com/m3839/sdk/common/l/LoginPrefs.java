/*
 * Stores login data in a SharedPreferences file named per game id: a state string, a nickname, a
 * timestamp, arbitrary int fields and a from_paid flag. Each save commits synchronously and
 * returns whether the write succeeded. clearLoginInfo resets the timestamp, state and nickname.
 */
package com.m3839.sdk.common.l;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.m3839.sdk.common.SdkConfig;

/**
 * 登录相关 SharedPreferences 工具类。
 */
public class LoginPrefs {

    public static String getPrefsName() {
        // The game id is appended to the fixed prefix, so each game keeps a separate file; the id
        // is read again on every call.
        return "hykb_login_info" + SdkConfig.getInstance().getGameId();
    }

    public static String getState(Context context) {
        // A missing state yields the empty default, which decodes to an empty string.
        String encryptedStr = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).getString("state", "");
        if (encryptedStr == null) {
            return null;
        }
        // The stored text is passed through Base64.decode with NO_WRAP; saveState stores its
        // argument as given.
        byte[] res = Base64.decode(encryptedStr.getBytes(), Base64.NO_WRAP);
        return new String(res);
    }

    public static boolean saveTimestamp(Context context, long ts) {
        SharedPreferences sp = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong("timestamp", ts);
        // commit writes synchronously on the calling thread, unlike apply.
        return edit.commit();
    }

    public static boolean saveState(Context context, String encryptedStr) {
        SharedPreferences sp = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("state", encryptedStr);
        return edit.commit();
    }

    public static boolean saveInt(Context context, String fieldName, int value) {
        SharedPreferences sp = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(fieldName, value);
        return edit.commit();
    }

    public static String getNick(Context context) {
        return context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).getString("nick", "");
    }

    public static boolean saveNick(Context context, String encryptedStr) {
        SharedPreferences sp = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("nick", encryptedStr);
        return edit.commit();
    }

    public static int getInt(Context context, String fieldName) {
        // An absent field reads as 0.
        return context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).getInt(fieldName, 0);
    }

    public static long getTimestamp(Context context) {
        // An absent or cleared timestamp reads as 0.
        return context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).getLong("timestamp", 0);
    }

    public static boolean isFromPaid(Context context) {
        // Read with a false default; no method in this class writes from_paid.
        return context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).getBoolean("from_paid", false);
    }

    public static void clearLoginInfo(Context context) {
        // These are three separate commits, so a failure can leave some fields cleared and others
        // not; int fields and from_paid are left untouched.
        saveTimestamp(context, 0);
        saveState(context, "");
        saveNick(context, "");
    }
}
