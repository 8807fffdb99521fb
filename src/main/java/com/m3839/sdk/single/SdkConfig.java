/*
 * An immutable app id and channel that the game hands to init; ExampleGame passes 10001 and
 * official.
 */
package com.m3839.sdk.single;

/**
 * The game's settings for init.
 */
public final class SdkConfig {

    private final String appId;
    private final String channel;

    public SdkConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }
}
