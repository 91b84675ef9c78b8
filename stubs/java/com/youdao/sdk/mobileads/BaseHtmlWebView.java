/* Stand-in for the youdao ad SDK's HTML ad web view (com.youdao.sdk.mobileads.BaseHtmlWebView): a WebView
 * with script on; a(scrollable) lets the content scroll or not, a(html) shows the ad's HTML. */
package com.youdao.sdk.mobileads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.youdao.sdk.other.aU;

public class BaseHtmlWebView extends WebView {
    protected final aU adConfig;

    @SuppressLint("SetJavaScriptEnabled")
    public BaseHtmlWebView(Context context, aU adConfig) {
        super(context);
        this.adConfig = adConfig;
        getSettings().setJavaScriptEnabled(true);
    }

    public void a(boolean scrollable) {
        setVerticalScrollBarEnabled(scrollable);
        setHorizontalScrollBarEnabled(scrollable);
        if (scrollable) {
            setOnTouchListener(null);
        } else {
            setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return event.getAction() == MotionEvent.ACTION_MOVE;
                }
            });
        }
    }

    public void a(String html) {
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
