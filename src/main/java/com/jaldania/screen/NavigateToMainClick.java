/*
 * Opens MainActivity on click and finishes the navigation activity, so Back from the main screen
 * does not return to it.
 */
package com.jaldania.screen;

import android.content.Intent;
import android.view.View;

class NavigateToMainClick implements android.view.View.OnClickListener {
    final NavigationActivity activity;

    NavigateToMainClick(NavigationActivity navigationactivity) {
        activity = navigationactivity;
    }

    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
