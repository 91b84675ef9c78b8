/*
 * Each click calls the home page's openPanning, matching TabHomeRefreshClick.
 */
package com.jaldania.screen;

import android.view.View;

class TabHomeReloadClick implements android.view.View.OnClickListener {
    final TabHomePage page;

    TabHomeReloadClick(TabHomePage tabhomepage) {
        page = tabhomepage;
    }

    public void onClick(View view) {
        page.openPanning();
    }
}
