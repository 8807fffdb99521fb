/*
 * Generic result holder pairing an integer code and message with a typed data payload, reachable
 * through public fields or through the getters and setters.
 */
package com.m3839.sdk.common.result;

public class BaseResult<T> {

    public int code;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
