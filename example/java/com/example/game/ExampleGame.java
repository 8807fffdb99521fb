package com.example.game;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.m3839.sdk.single.ResultCallback;
import com.m3839.sdk.single.SdkConfig;
import com.m3839.sdk.single.SingleSdkManager;

/**
 * The README's example game: it starts the SDK when it is created and shows every result code it
 * hears, one line each.
 */
public class ExampleGame extends Activity {

    public TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultView = new TextView(this);
        setContentView(resultView);

        SingleSdkManager.getInstance().init(this, new SdkConfig("10001", "official"), new ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                resultView.append(code + " " + message + "\n");
            }
        });
    }
}
