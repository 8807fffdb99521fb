/*
 * Dialog that fills the screen with a transparent WebView, loads the url from getUrl while the
 * view is built and exposes a JsBridge to the page under the name HykbJsInterface. The bridge
 * reports back through the JsBridgeListener methods, which do nothing here until a subclass
 * overrides them. Page finishes and load errors are only logged, and the WebView is destroyed
 * together with the fragment.
 */
package com.m3839.sdk.common.dialog;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.i.JsBridge;
import com.m3839.sdk.common.l.Logger;
import com.m3839.sdk.common.l.WebViewUtils;

public abstract class WebDialogFragment extends BaseDialogFragment implements JsBridge.JsBridgeListener {

    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.hykb_common_dialog_abstract_web;
    }

    @Override
    public void hideSystemUi() {
        // Uses a smaller flag set than the base version, without the layout-hide-navigation and
        // layout-fullscreen flags.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        webView = findView(R.id.common_dialog_web_webView);

    }

    @Override
    public int getBackgroundRes(){
        // Returning 0 makes the base class set no background on the content view.
        return 0;
    }

    public abstract String getUrl();

    @Override
    public void initData() {
        super.initData();
        WebViewUtils.initSettings(webView);
        webView.setBackgroundColor(0);//支持透明效果
        webView.getBackground().setAlpha(0);//支持透明效果
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.info(WebDialogFragment.this.tag, "onPageFinished url:" + url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                String msg = "网页加载失败";
                // A null error falls back to the fixed failure text.
                if (error != null) {
                    msg = error.toString();
                }
                Logger.info(WebDialogFragment.this.tag, "onReceivedError：" + msg);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }
        });

        // getActivity is used here rather than the activity field; the bridge calls back into this
        // fragment as its listener.
        JsBridge bridge = new JsBridge(getActivity(), this);
        webView.addJavascriptInterface(bridge, "HykbJsInterface");
        // getUrl is called during onCreateView, so subclasses must have their url ready before the
        // view is built.
        String url = getUrl();
        Logger.info(tag, "url:" + url);
        webView.loadUrl(url);
    }


    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Overrides the width that super.onStart set from getDialogWidth, so the dialog fills
            // the parent.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

    }

    @Override
    public void onRealNameCallback(int code, String msg) {

    }

    @Override
    public void onLoginCallback(String json, int code, String msg) {
    }

    @Override
    public void onLoginClose() {

    }

    @Override
    public void onRealNameClose(int code, String msg) {

    }

    @Override
    public void onDestroy() {
        // The WebView is torn down before the fragment's own destruction.
        WebViewUtils.destroy(webView);
        super.onDestroy();
    }
}
