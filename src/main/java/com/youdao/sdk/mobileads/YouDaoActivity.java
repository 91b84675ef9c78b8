/*
 * An activity that shows an HTML interstitial. a() reads the scroll flag, redirect and
 * click-through URLs, and HTML body from intent extras. It builds the web view through U.a with an
 * ActivityAdListener, loads the HTML, and returns the view. onCreate and onDestroy call bq.a with
 * b() and show or dismiss action strings, and the listener sends fail and click actions the same
 * way.
 */
package com.youdao.sdk.mobileads;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.youdao.sdk.other.U;
import com.youdao.sdk.other.bf;
import com.youdao.sdk.other.bn;
import com.youdao.sdk.other.bq;
import com.youdao.sdk.other.bw;

public class YouDaoActivity extends bf {

    private HtmlInterstitialWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        bq.a(this, b(), "com.mopub.action.interstitial.show");
    }

    @Override
    protected void onDestroy() {

        // webView is assigned only in a(), so this relies on a() having run before destruction.
        // The close URL is loaded before destroy so the page still receives it.
        webView.loadUrl(bf.a.WEB_VIEW_DID_CLOSE.getUrl());
        webView.destroy();

        bq.a(this, b(), "com.mopub.action.interstitial.dismiss");

        super.onDestroy();
    }

    @Override
    public View a() {

        Intent intent = getIntent();
        // Scrollable defaults to false, and any missing string extra comes back null.
        boolean isScrollable = intent.getBooleanExtra("Scrollable", false);
        String redirectUrl = intent.getStringExtra("Redirect-Url");
        String clickthroughUrl = intent.getStringExtra("Clickthrough-Url");
        String htmlResponseBody = intent.getStringExtra("Html-Response-Body");
        webView = U.a(
                        this.getApplicationContext(),
                        new ActivityAdListener(),
                        isScrollable,
                        redirectUrl,
                        clickthroughUrl,
                        e());
        webView.a(htmlResponseBody);
        return webView;
    }

    class ActivityAdListener implements bn.a {

        @Override
        public void a() {

            // Once the ad view reports it is loaded, the page is told it appeared by loading the
            // appear URL.
            webView.loadUrl(bf.a.WEB_VIEW_DID_APPEAR.getUrl());
        }

        @Override
        public void a(bw wrapperErrorCode) {

            bq.a(
                    YouDaoActivity.this,
                    YouDaoActivity.this.b(),
                    "com.mopub.action.interstitial.fail");
            // After the fail action is sent, the activity closes itself.
            finish();
        }

        @Override
        public void c() {

            bq.a(
                    YouDaoActivity.this,
                    YouDaoActivity.this.b(),
                    "com.mopub.action.interstitial.click");
        }

        @Override
        public void b() {

            // do nothing
        }

        @Override
        public void d() {

            // do nothing
        }

    }

}
