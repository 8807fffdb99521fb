/*
 * Marker interface for the repository type of BasePresenter; BaseModule implements it.
 */
package com.m3839.sdk.common.h;

public interface Entity {
}
