/*
 * Carries the LoginController so AuthorizeFragment can reach its presenter from an activity
 * result.
 */
package com.m3839.sdk.login;

public class FragmentResultAdapter implements AuthorizeFragment.FragmentResultListener {
    public final LoginController loginController;

    public FragmentResultAdapter(LoginController controller) {
        loginController = controller;
    }
}
