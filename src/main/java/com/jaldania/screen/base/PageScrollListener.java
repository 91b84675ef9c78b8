/*
 * Callback that receives a page view together with a float scroll rate.
 */
package com.jaldania.screen.base;

import android.view.View;

public interface PageScrollListener {

    public void onPageScrolled(View page, float rate);
}
