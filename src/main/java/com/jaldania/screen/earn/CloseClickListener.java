package com.jaldania.screen.earn;

import android.view.View;

/**
 * Closes the upload picker when clicked, without setting a result.
 */
class CloseClickListener implements View.OnClickListener{
    final UploadSelectActivity activity;
    CloseClickListener(UploadSelectActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
