/*
 * Dismisses the intro dialog on any tap of its content area.
 */
package com.jaldania.screen.address;

import android.view.View;

class IntroDismissClickListener implements View.OnClickListener {
    final IntroDialog dialog;

    IntroDismissClickListener(IntroDialog introdialog) {
        dialog = introdialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
