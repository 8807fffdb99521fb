/*
 * Holds the token string from a login-info reply.
 */
package com.m3839.sdk.login;

public class LoginInfo {
    public String token;
}
