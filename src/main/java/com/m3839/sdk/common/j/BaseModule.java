/*
 * Base for Entity types that keep a Model, such as a BasePresenter, in the public model field.
 */
package com.m3839.sdk.common.j;

import com.m3839.sdk.common.h.Entity;
import com.m3839.sdk.common.h.Model;

public abstract class BaseModule<T extends Model> implements Entity {

    public final String tag = this.getClass().getSimpleName();

    public T model;

    public BaseModule(T model) {
        this.model = model;
    }
}
