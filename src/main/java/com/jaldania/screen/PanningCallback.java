/*
 * Receives the panning list for the home tab. On success it keeps the first seven entries and
 * rebuilds the banners; on failure it shows a toast.
 */
package com.jaldania.screen;

import android.content.Context;
import android.widget.Toast;

import com.jaldania.account.PanningListListener;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.Panning;

import java.util.List;

class PanningCallback implements PanningListListener {
    final TabHomePage page;

    PanningCallback(TabHomePage tabhomepage) {
        page = tabhomepage;
    }

    public void onLoadStatus(boolean flag) {
    }

    public void onLoaded(boolean flag, String s, List<Panning> list) {
        if (flag) {
            page.panningList.clear();
            // Clears, then copies at most seven items: a 10-item reply leaves 7 and a 3-item reply
            // leaves 3. The list must be non-null on success.
            for (int i = 0; i < Math.min(list.size(), 7); i++) {
                page.panningList.add(list.get(i));
            }

            // Banners are rebuilt only while the page is attached to an activity.
            if (page.getActivity() != null) {
                page.loadBanners();
            }
        } else {
            // The application context is used, so the toast does not depend on the page being
            // attached. A null message falls back to a fixed text.
            Context context = JaldaniaApplication.getContext();
            String s1 = "";
            if (s == null) {
                s1 = "\u6CA1\u6709\u53EF\u7528\u7F51\u7EDC\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5";
            } else {
                s1 = s;
            }
            ToastUtil.showToast(context, s1, Toast.LENGTH_SHORT);
        }
    }
}
