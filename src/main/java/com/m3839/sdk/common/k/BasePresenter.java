/*
 * Presenter base, itself a Model, holding a controller and a repository made by createRepository.
 */
package com.m3839.sdk.common.k;

import com.m3839.sdk.common.h.Controller;
import com.m3839.sdk.common.h.Entity;
import com.m3839.sdk.common.h.Model;

public abstract class BasePresenter<R extends Controller, T extends Entity> implements Model {
    public final String tag = this.getClass().getSimpleName();
    public R controller;
    public T repository;

    public BasePresenter(R controller) {
        // This runs before controller is set and before subclass field initializers, so
        // createRepository must not rely on either.
        initRepository();
        this.controller = controller;
    }

    public abstract T createRepository();

    public void initRepository() {
        repository = createRepository();
    }

}
