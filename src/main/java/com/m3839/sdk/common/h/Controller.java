/*
 * Lifecycle contract for the controller a BasePresenter holds: dispose, plus a check for disposal.
 */
package com.m3839.sdk.common.h;

public interface Controller<T> {
    boolean isDisposed();

    void dispose();

}
