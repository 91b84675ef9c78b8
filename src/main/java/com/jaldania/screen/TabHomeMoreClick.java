/*
 * Gives its view the same effect as TabHomeBannerClick: each click calls the page's startDonate.
 */
package com.jaldania.screen;

import android.view.View;

class TabHomeMoreClick implements android.view.View.OnClickListener {
    final TabHomePage page;

    TabHomeMoreClick(TabHomePage tabhomepage) {
        page = tabhomepage;
    }

    public void onClick(View view) {
        page.startDonate();
    }
}
