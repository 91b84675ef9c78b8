/*
 * Dialog offering two rows, take photo and pick photo. Clicks on either row go to the one listener
 * supplied by the caller, which receives the clicked row view. primaryText and secondaryText start
 * as empty strings and are public.
 */
package com.jaldania.screen.address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

import com.jaldania.screen.R;

public class HeadPhotoDialog extends Dialog {

    private Context context;
    public String primaryText;
    public String secondaryText;
    /**
     * Package-visible so PickPhotoClickListener can forward clicks to it.
     */
    View.OnClickListener clickListener;

    public HeadPhotoDialog(Context context,
                           View.OnClickListener onClickListener) {
        super(context, R.style.JaldaNiaDialog);
        primaryText = "";
        secondaryText = "";
        this.context = context;
        clickListener = onClickListener;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_head_photo);
        // Each row gets its own forwarding instance, and both forward to the same clickListener.
        findViewById(R.id.layoutTakePhoto).setOnClickListener(
                new PickPhotoClickListener(this));
        findViewById(R.id.layoutPickPhoto).setOnClickListener(
                new PickPhotoClickListener(this));
    }

    public void show() {
        super.show();
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams layoutparams = getWindow()
                .getAttributes();
        // Stretches the dialog window to the display's full width.
        layoutparams.width = display.getWidth();
        getWindow().setAttributes(layoutparams);
    }
}
