/*
 * An overlay dialog whose content container dismisses it when tapped. Depending on the
 * constructor, it can carry a background resource or an injected content view. The setMatchBitmap
 * variants place an ImageView from the dialog layout exactly over a view of the underlying
 * Activity. That image then shows either the view's drawing-cache snapshot or a supplied bitmap or
 * resource. These helpers and setContentLayout call findViewById on the dialog, so they depend on
 * onCreate having set the layout. show refuses to display without a usable context and widens the
 * window to the display width.
 */
package com.jaldania.screen.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaldania.screen.R;

public class DialogIntro extends Dialog {

    private Context context = null;
    private View content;
    private int background = 0;

    public DialogIntro(Context context) {
        super(context, R.style.JaldaNiaDialog);
        this.context = context;
    }

    public DialogIntro(Context context, int backgroundImageId) {
        super(context, R.style.JaldaNiaDialog);
        this.context = context;
        background = backgroundImageId;
    }

    public DialogIntro(Context context, View contentLayout) {
        super(context, R.style.JaldaNiaDialog);
        this.context = context;
        content = contentLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_intro);
        // Adds the view passed to the View constructor. With the other constructors, content is
        // null and nothing is added.
        setContentLayout(content);
        findViewById(R.id.layoutContent).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        // A value of 0 means no background was given, so the layout keeps its own.
        if (background != 0) {
            findViewById(R.id.layoutContent).setBackgroundResource(background);
        }
    }

    /**
     * Fills the content container with v at full size. It looks the container up in the dialog
     * layout, so it only works after setContentView. A null v is ignored.
     */
    public void setContentLayout(View v) {
        if (v != null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup) findViewById(R.id.layoutContent)).addView(v, lp);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    /**
     * Copies ori's current rendering into the dialog image view dst at the same on-screen
     * position. If spe is non-null, that bitmap is shown instead of the snapshot.
     */
    public ImageView setMatchBitmap(View ori, int dst, Bitmap spe) {
        ImageView dstImage = (ImageView) findViewById(dst);
        setMatchLocation(ori, dstImage);

        // The drawing cache is enabled and built even when spe replaces the snapshot. Caching
        // stays enabled on ori afterwards.
        ori.setDrawingCacheEnabled(true);
        ori.buildDrawingCache();
        if (spe == null) {
            Bitmap bp = ori.getDrawingCache();
            dstImage.setImageBitmap(bp);
        } else {
            dstImage.setImageBitmap(spe);
        }
        return dstImage;

    }

    /**
     * Places dstImage over ori with ori's size. ori's window coordinates are shifted up by the top
     * of the visible display frame. For example, ori at y=300 with frame.top=60 gets topMargin
     * 240, while the x coordinate is used unchanged. Requires context to be an Activity and
     * dstImage's parent to accept RelativeLayout parameters.
     */
    protected void setMatchLocation(View ori, View dstImage) {
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView()
            .getWindowVisibleDisplayFrame(frame);

        int[] position = new int[2];
        ori.getLocationInWindow(position);// 获取ori左上角的坐标
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.width = ori.getWidth(); // 设置宽度
        lp.height = ori.getHeight(); // 设置高度
        lp.topMargin = position[1] - frame.top;
        lp.leftMargin = position[0];
        ((ViewGroup) dstImage.getParent()).updateViewLayout(dstImage, lp);

    }

    public ImageView setMatchBitmap(View ori, int dst, int spe) {
        ImageView dstImage = (ImageView) findViewById(dst);
        setMatchLocation(ori, dstImage);
        ori.setDrawingCacheEnabled(true);
        ori.buildDrawingCache();

        // A value of 0 selects the snapshot. Any other value is treated as a drawable resource id
        // and shown instead.
        if (spe == 0) {
            Bitmap bp = ori.getDrawingCache();
            dstImage.setImageBitmap(bp);
        } else {
            dstImage.setImageResource(spe);
        }
        return dstImage;
    }

    /**
     * Shortcut that always uses the snapshot, because the null bitmap selects the drawing-cache
     * path.
     */
    public void setMatchBitmap(View ori, int dst) {
        setMatchBitmap(ori, dst, null);
    }

    @Override
    public void show() {
        // Returns without showing when there is no context or the Activity is finishing, so no
        // window is added for an Activity that is going away.
        if (context == null
            || (context instanceof Activity && ((Activity) context)
                .isFinishing())) {

            return;
        }
        super.show();
        WindowManager windowManager = getWindow()
            .getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Stretches the window to the display width after showing, the same way DialogFeedfack
        // does.
        lp.width = display.getWidth(); // 设置宽度
        getWindow().setAttributes(lp);
    }
}
