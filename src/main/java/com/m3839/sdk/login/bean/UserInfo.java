/*
 * Holds a player's id, name, login type and token, fixed at construction. Only the session id can
 * change later, through setSessionId, and no getter for it is shown.
 */
package com.m3839.sdk.login.bean;

/**
 * The logged-in player. account is the login type.
 */
public class UserInfo {
    private final String uid;
    private final String username;
    private final String account;
    private final String token;
    /**
     * Null until setSessionId is called.
     */
    private String sessionId;

    public UserInfo(String uid, String username, String account, String token) {
        this.uid = uid;
        this.username = username;
        this.account = account;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
