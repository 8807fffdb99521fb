package com.m3839.sdk.single;

import static org.junit.Assert.assertEquals;

import com.m3839.sdk.SdkTestSupport;
import com.m3839.sdk.single.dialog.LoginPolicyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitJobTest extends SdkTestSupport {

    @Test
    public void loginSwitchOnShowsThePolicyText() throws Exception {
        server.reply("game/init/loginSwitch",
                "{\"code\":1000,\"msg\":\"ok\",\"data\":{\"status\":1,\"validity\":0,\"contentNet\":\"请先完成实名认证\"}}");

        initGame();

        await(() -> shown("com.fcm.sdk:login.policy") != null);
        LoginPolicyDialog dialog = shown("com.fcm.sdk:login.policy");
        assertEquals("请先完成实名认证", dialog.contentView.getText().toString());
    }
}
