/*
 * Routes a tap on a task row by the type of its Panning. Types 0 and 1 call tabAdapter.show() and
 * request the server time, and PanningTaskCallback picks the welfare screen when that request
 * returns. Type 2 opens the wallpaper screen and type 3 the shake screen, both reusing an existing
 * instance through the launch flags. Any other type does nothing.
 */
package com.jaldania.screen.earn;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaldania.account.SessionManager;
import com.jaldania.screen.shake.ShakeMoneyActivity;
import com.jaldania.user.action.param.Panning;

class PanningItemClickListener implements AdapterView.OnItemClickListener {
    final TabTaskMoney fragment;
    PanningItemClickListener(TabTaskMoney _panningFragment) {
        this.fragment = _panningFragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // position indexes fragment.pannings directly, so the list rows must match that list one
        // to one.
        int type = this.fragment.pannings.get(position).getType();
        switch (type) {
        case 0:
        case 1:
            if (this.fragment.tabAdapter != null) {
                this.fragment.tabAdapter.show();
            }
            // The type and row are carried into the callback, which calls tabAdapter.dismiss()
            // once the reply arrives.
            SessionManager.getInstance().getServerTime(new PanningTaskCallback(this, type, position));
            break;
        case 2:
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), EarnWallpaperActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
            );
            break;
        case 3:
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), ShakeMoneyActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                );
            break;
        }
    }
}
