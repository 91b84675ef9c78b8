/*
 * Each click calls the home page's openPanning, the same action TabHomeReloadClick performs.
 */
package com.jaldania.screen;

import android.view.View;

class TabHomeRefreshClick implements android.view.View.OnClickListener {
    final TabHomePage page;

    TabHomeRefreshClick(TabHomePage tabhomepage) {
        page = tabhomepage;
    }

    public void onClick(View view) {
        page.openPanning();
    }
}
