package com.m3839.sdk.login;

import com.m3839.sdk.common.result.BaseResult;

/**
 * The user/grant reply.
 */
public class LoginResult extends BaseResult<LoginData> {
}
