/*
 * Base activity that marks each visible period of a screen. onResume calls LogViewChange.showOn
 * and onPause calls showOff, each before the super call, and the TCAgent and StatService analytics
 * hooks run after it.
 */
package com.jaldania.screen.base;

import android.app.Activity;

import com.jaldania.user.log.LogViewChange;
import com.tencent.stat.StatService;
import com.tendcloud.tenddata.TCAgent;

/***********************************************************************************
 * <p/>
 * 作用:统计显示该Activity多长时间.
 *
 **********************************************************************************/
public class StatisticsActivity extends Activity {
    private static final String TAG = StatisticsActivity.class.getSimpleName();
    /**
     * The runtime subclass's simple name, so each subclass is logged under its own name.
     */
    private final String pageName = getClass().getSimpleName();
    private long lastTime = 0L;

    @Override
    protected void onPause() {
        LogViewChange.showOff(pageName);
        super.onPause();
        TCAgent.onPause(this);
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        LogViewChange.showOn(pageName);
        super.onResume();
        TCAgent.onResume(this);
        StatService.onResume(this);
    }
}
