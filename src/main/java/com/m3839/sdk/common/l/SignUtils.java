package com.m3839.sdk.common.l;

import com.m3839.sdk.common.CryptoUtils;

public class SignUtils {

    /**
     * The request signature: a hex MD5 of game id, user id, path, time and key joined in that order.
     */
    public static String sign(String gameId, String uid, String path, String time, String key) {
        return CryptoUtils.sign(gameId + uid + path + time + key);
    }
}
