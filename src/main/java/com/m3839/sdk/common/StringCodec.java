/*
 * String helpers that pass text through ByteCodec or through StringCipher.decrypt. encodeString
 * and decodeString return null for null input.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.crypto.StringCipher;

import java.io.UnsupportedEncodingException;

/**
 * 字符串工具类
 */
public class StringCodec {
    public static String encodeString(String value) {
        if (value == null) {
            return null;
        }
        byte[] buf = value.getBytes();
        return new String(ByteCodec.encode(buf));
    }

    public static String decodeString(String value) {
        if (value == null) {
            return null;
        }

        byte[] buf = value.getBytes();
        try {
            // Every Java platform must support US-ASCII, so the AssertionError branch is not
            // expected to run.
            return new String(ByteCodec.decode(buf), "US-ASCII");
        } catch(UnsupportedEncodingException ex) {
            throw new AssertionError(ex);
        }
    }

    public static String decryptString(String value) {
        return StringCipher.decrypt(value);
    }
}
