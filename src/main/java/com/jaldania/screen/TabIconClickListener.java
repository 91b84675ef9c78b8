/*
 * Moves the top banner to the page stored in the clicked view's Integer tag, then updates the top
 * title and content text.
 */
package com.jaldania.screen;

import android.view.View;

class TabIconClickListener implements android.view.View.OnClickListener {
    final TabHomePage page;

    TabIconClickListener(TabHomePage tabhomepage) {
        page = tabhomepage;
    }

    public void onClick(View view) {
        int i = ((Integer) view.getTag()).intValue();
        page.setTopPage(i);
        page.selectTopPage(i);
        page.topTitle.setText(page.topTitles[i]);
        // Content is set only when the static topContents array exists and covers the index.
        // topTitles is indexed without such a check.
        if (TabHomePage.topContents != null && i < TabHomePage.topContents.length) {
            page.topContent.setText(TabHomePage.topContents[i]);
        }
    }
}
