package com.m3839.sdk.login;

/**
 * The data of the user/grant reply: the access token after code 1000, the limit text after 2002.
 */
public class LoginData {
    public String accessToken;
    public String content;
}
