/*
 * Full-width overlay dialog that can place images exactly over views of the underlying Activity.
 * Its layout has a content container: an optional view from the constructor is added to it in
 * onCreate, and so is an optional background resource. Tapping the container dismisses the dialog.
 * attachImage and attachBitmap find an ImageView in the dialog, move it to cover a given view, and
 * fill it with either a supplied image or a snapshot of that view's drawing cache. These use
 * findViewById, so they belong after the dialog is created.
 */
package com.jaldania.screen.address;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaldania.screen.R;

public class IntroDialog extends Dialog {

    private Context context;
    private View contentView;
    /**
     * 0 means no background resource is applied in onCreate.
     */
    private int backgroundRes;

    /**
     * Background-only constructor: contentView stays null, so addContentView adds nothing.
     */
    public IntroDialog(Context context, int i) {
        super(context, R.style.JaldaNiaDialog);
        backgroundRes = 0;
        this.context = context;
        backgroundRes = i;
    }

    public IntroDialog(Context context, View view) {
        super(context, R.style.JaldaNiaDialog);
        backgroundRes = 0;
        this.context = context;
        contentView = view;
    }

    /**
     * i is the id of an ImageView in this dialog, and j is a drawable resource; a j of 0 means the
     * view's own drawing-cache snapshot is shown instead.
     */
    public ImageView attachImage(View view, int i, int j) {
        ImageView imageview = (ImageView) findViewById(i);
        positionImageOver(view, imageview);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        if (j == 0)
            imageview.setImageBitmap(view.getDrawingCache());
        else
            imageview.setImageResource(j);
        return imageview;
    }

    public ImageView attachBitmap(View view, int i, Bitmap bitmap) {
        ImageView imageview = (ImageView) findViewById(i);
        positionImageOver(view, imageview);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        if (bitmap == null)
            imageview.setImageBitmap(view.getDrawingCache());
        else
            imageview.setImageBitmap(bitmap);
        return imageview;
    }

    /**
     * Same as attachBitmap with a null bitmap, which shows a snapshot of the view itself.
     */
    public void attachScreenshot(View view, int i) {
        attachBitmap(view, i, null);
    }

    public void addContentView(View view) {
        if (view != null) {
            // -1 is MATCH_PARENT for both width and height, so the view fills layoutContent, which
            // must be a ViewGroup.
            android.widget.RelativeLayout.LayoutParams layoutparams =
                    new android.widget.RelativeLayout.LayoutParams(-1, -1);
            ((ViewGroup) findViewById(R.id.layoutContent)).addView(view, layoutparams);
        }
    }

    /**
     * Gives view1 the size of view and offsets it by view's position in the window, minus the top
     * of the visible display frame. For example, a view at window y 300 with a frame top of 75
     * gets a topMargin of 225. context must be an Activity, and view1's parent must accept
     * RelativeLayout params.
     */
    protected void positionImageOver(View view, View view1) {
        Rect rect = new Rect();
        ((Activity) context).getWindow().getDecorView().
                getWindowVisibleDisplayFrame(rect);
        int ai[] = new int[2];
        view.getLocationInWindow(ai);
        android.widget.RelativeLayout.LayoutParams layoutparams =
                new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutparams.width = view.getWidth();
        layoutparams.height = view.getHeight();
        layoutparams.topMargin = ai[1] - rect.top;
        layoutparams.leftMargin = ai[0];
        ((ViewGroup) view1.getParent()).
                updateViewLayout(view1, layoutparams);
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_intro);
        addContentView(contentView);
        findViewById(R.id.layoutContent).setOnClickListener(new IntroDismissClickListener(this));
        // The background is set only when a non-zero resource was given.
        if (backgroundRes != 0)
            findViewById(R.id.layoutContent).setBackgroundResource(backgroundRes);
    }

    public void show() {
        super.show();
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
        layoutparams.width = display.getWidth();
        getWindow().setAttributes(layoutparams);
    }
}
