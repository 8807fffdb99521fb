/*
 * Starts a StringBuilder with the given text; a null content appends the four characters "null".
 */
package com.m3839.sdk.common;

public final class StringBuilders {
    public static StringBuilder of(String content) {
        return new StringBuilder().append(content);
    }
}
