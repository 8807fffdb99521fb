/*
 * Marker interface for the model type of BaseModule; BasePresenter implements it.
 */
package com.m3839.sdk.common.h;

public interface Model {
}
