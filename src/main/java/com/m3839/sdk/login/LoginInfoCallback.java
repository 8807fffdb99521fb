/*
 * Reply wrapper built on BaseResult whose data is a LoginInfo.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.result.BaseResult;

public class LoginInfoCallback extends BaseResult<LoginInfo> {
}
