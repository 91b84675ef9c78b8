/*
 * Click handler that forwards every click to TabHomePage.openPanning, whichever view was clicked.
 */
package com.jaldania.screen;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final TabHomePage page;

    RefreshClickListener(TabHomePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        this.page.openPanning();
    }
}
