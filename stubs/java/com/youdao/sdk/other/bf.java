/* Stand-in for the youdao ad SDK (obfuscated name kept): com.youdao.sdk.other.bf, the base of the
 * full-screen ad activity. onCreate shows the view the subclass builds in a(); b() is the broadcast id the
 * starting intent gives (extra EXTRA_BROADCAST_IDENTIFIER); e() the ad configuration. The nested enum a
 * names the notices loaded into the ad page when it appears and when it closes. */
package com.youdao.sdk.other;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public abstract class bf extends Activity {
    public static final String EXTRA_BROADCAST_IDENTIFIER = "broadcastIdentifier";

    public enum a {
        WEB_VIEW_DID_APPEAR("onAdAppear"),
        WEB_VIEW_DID_CLOSE("onAdClose");

        private final String function;

        a(String function) {
            this.function = function;
        }

        /** Calls the page's function of that name, if the page has one. */
        public String getUrl() {
            return "javascript:if(window." + function + "){" + function + "();}";
        }
    }

    private long broadcastIdentifier;
    private aU adConfig;

    public abstract View a();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        broadcastIdentifier = getIntent().getLongExtra(EXTRA_BROADCAST_IDENTIFIER, 0L);
        adConfig = new aU();
        setContentView(a());
    }

    protected long b() {
        return broadcastIdentifier;
    }

    protected aU e() {
        return adConfig;
    }
}
