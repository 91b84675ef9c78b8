/*
 * Each click of the view it listens to calls the home page's startDonate.
 */
package com.jaldania.screen;

import android.view.View;

class TabHomeBannerClick implements android.view.View.OnClickListener {
    final TabHomePage page;

    TabHomeBannerClick(TabHomePage tabhomepage) {
        page = tabhomepage;
    }

    public void onClick(View view) {
        page.startDonate();
    }
}
