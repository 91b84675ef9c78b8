/*
 * Keeps the top banner ViewPager looping. Landing on a wrap copy at either end jumps without
 * animation to the matching real page; any other selection is passed to the page.
 */
package com.jaldania.screen;

import android.support.v4.view.ViewPager;

class TopBannerPageListener implements ViewPager.OnPageChangeListener {
    final TabHomePage page;

    TopBannerPageListener(TabHomePage tabhomepage) {
        page = tabhomepage;
    }

    public void onPageScrollStateChanged(int i) {
    }

    public void onPageScrolled(int i, float f, int j) {
    }

    public void onPageSelected(int i) {
        // With five views, selecting 0 jumps to 3 and selecting 4 jumps to 1. The jump then
        // reports the real page through onPageSelected.
        if (i == 0) {
            page.topPager.setCurrentItem(-2 + (page.topViews.size()), false);
        } else if (i == page.topViews.size() - 1) {
            page.topPager.setCurrentItem(1, false);
        } else {
            page.selectTopPage(i);
        }
    }
}
