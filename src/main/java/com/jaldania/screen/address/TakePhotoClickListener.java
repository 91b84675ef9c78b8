package com.jaldania.screen.address;

import android.view.View;

class TakePhotoClickListener implements android.view.View.OnClickListener {
    final HeadPhotoDialog dialog;

    TakePhotoClickListener(HeadPhotoDialog headphotodialog) {
        dialog = headphotodialog;
    }

    public void onClick(View view) {
        dialog.clickListener.onClick(view);
    }
}
