package com.m3839.sdk.single;

import com.m3839.sdk.common.base.ResultListener;

/**
 * Marker type. InitPresenter holds the manager through it and casts it back to SingleSdkManager.
 */
public interface SingleSdkInterface extends ResultListener {

}
