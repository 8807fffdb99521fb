/*
 * Carries the LoginController so WebLoginDialog can reach its presenter and callback.
 */
package com.m3839.sdk.login;

public class WebLoginDialogAdapter implements WebLoginDialog.WebLoginDialogListener {

    public final LoginController loginController;

    public WebLoginDialogAdapter(LoginController controller) {
        this.loginController = controller;
    }

}
