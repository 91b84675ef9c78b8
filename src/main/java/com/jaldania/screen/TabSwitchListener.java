/*
 * Reacts to main tab changes. It swaps the two header layouts, cancels pending requests when the
 * new tab is not the home tab, and returns panning quota for three tabs. It then tells the newly
 * current fragment it was selected and refreshes it.
 */
package com.jaldania.screen;

import android.view.View;
import android.widget.RadioGroup;

import com.jaldania.account.PanningManager;
import com.jaldania.request.RequestLoop;
import com.jaldania.request.api.NetBase;

class TabSwitchListener extends RadioGroupListener {
    final MainActivity activity;

    TabSwitchListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onRadioGroupChanged(RadioGroup radiogroup, int i, int j) {
        // Tab position 3 shows the wallpaper layout in place of the mine-info layout; every other
        // position shows mine-info.
        if (j != 3) {
            activity.mineInfoLayout.setVisibility(View.VISIBLE);
            activity.wallpaperLayout.setVisibility(View.GONE);
        } else {
            activity.mineInfoLayout.setVisibility(View.GONE);
            activity.wallpaperLayout.setVisibility(View.VISIBLE);
        }
        activity.currentFragment = activity.tabs.get(j);
        if (activity.currentFragment != activity.homeTab) {
            // Runs only when requests are pending. Each one is cancelled, the list is emptied,
            // buttonOK is re-enabled and the address dialog is dismissed.
            if (activity.subscriptions.size() > 0) {
                for (int k = 0; k < activity.subscriptions.size(); k++) {
                    RequestLoop.cancelRequest(activity.subscriptions.get(k));
                }

                activity.subscriptions.clear();
                activity.loginLayout.findViewById(R.id.buttonOK).setEnabled(true);
                if (activity.addressDialog != null) {
                    activity.addressDialog.dismiss();
                }
            }
        }
        if (activity.currentFragment == activity.wallpaperTab || activity.currentFragment == activity.donateTab || activity.currentFragment == activity.liCaiTab) {
            PanningManager.getInstance().returnQuota();
        }
        // onTabSelected runs before refresh on every switch.
        activity.currentFragment.onTabSelected();
        activity.currentFragment.refresh();
    }
}
