/*
 * Reply wrapper for the init request, carrying InitInfo as its data.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.result.BaseResult;

public class LoginResponse extends BaseResult<InitInfo> {
}
