/*
 * Waiting dialog whose image gets the R.anim.animation animation on every show().
 */
package com.jaldania.screen.address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.jaldania.screen.R;

/**
 * @description 浮出框
 */
public class LoadingDialog extends Dialog {

    public String message = "";
    private Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.JaldaNiaDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_waiting);
    }

    @Override
    public void show() {

        super.show();
        // Loaded after super.show(), which runs onCreate on the first call, so the image view
        // exists. A fresh animation is set each time the dialog is shown.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.animation);
        ImageView image =  (ImageView) findViewById(R.id.imageViewWaiting);
        image.setAnimation(anim);
    }

}
