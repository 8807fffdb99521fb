package com.m3839.sdk.common.d;

/**
 * 支付模式
 */
public enum PayMode {
    /**
     * Declaration order fixes the ordinals: PAY is 0 and SINGLE is 1.
     */
    PAY,     // 支付
    SINGLE   // 单机
}
