package com.m3839.sdk.single;

/**
 * The logged-in player, as the game reads it.
 */
public final class LoginInfo {

    public String uid;

    public String token;

    public String username;

    public String account;

    public LoginInfo(String uid, String token, String username, String account) {
        this.uid = uid;
        this.token = token;
        this.username = username;
        this.account = account;
    }
}
