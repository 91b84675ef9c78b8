/*
 * Moves the bottom banner to the page in the clicked view's Integer tag. The title uses that
 * index, while the content is read at page.bottomIndex.
 */
package com.jaldania.screen;

import android.view.View;

class TabTabClickListener implements android.view.View.OnClickListener {
    final TabHomePage page;

    TabTabClickListener(TabHomePage tabhomepage) {
        page = tabhomepage;
    }

    public void onClick(View view) {
        int i = ((Integer) view.getTag()).intValue();
        page.setBottomPage(i);
        page.selectBottomPage(i);
        page.bottomTitle.setText(page.bottomTitles[i]);
        page.bottomContent.setText(page.bottomContents[page.bottomIndex]);
    }
}
