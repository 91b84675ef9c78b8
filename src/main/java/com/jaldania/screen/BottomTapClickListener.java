package com.jaldania.screen;

import android.view.View;

/**
 * Tapping the caption bar under the donation banner opens the donation shown, as a tap on the
 * banner does.
 */
class BottomTapClickListener implements android.view.View.OnClickListener {
    final TabHomePage page;

    BottomTapClickListener(TabHomePage tabhomepage) {
        page = tabhomepage;
    }

    public void onClick(View view) {
        page.startDonate();
    }
}
