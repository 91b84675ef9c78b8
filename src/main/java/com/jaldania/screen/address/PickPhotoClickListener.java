/*
 * Forwards clicks on a HeadPhotoDialog row unchanged to the caller's listener; the dialog itself
 * stays open.
 */
package com.jaldania.screen.address;

import android.view.View;

class PickPhotoClickListener implements android.view.View.OnClickListener {
    final HeadPhotoDialog dialog;

    PickPhotoClickListener(HeadPhotoDialog headphotodialog) {
        dialog = headphotodialog;
    }

    public void onClick(View view) {
        dialog.clickListener.onClick(view);
    }
}
