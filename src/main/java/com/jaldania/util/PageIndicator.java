package com.jaldania.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaldania.screen.StyleableIds;

import java.util.ArrayList;

public class PageIndicator extends LinearLayout {

    Context context;
    int selectedResId;
    int normalResId;
    ArrayList<ImageView> dotViews;
    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray ids = context.obtainStyledAttributes(attrs, StyleableIds.pageIndicator);
        // Index 0 is the normal dot and index 1 the selected dot, in the order of
        // StyleableIds.pageIndicator. A missing attribute gives 0.
        normalResId = ids.getResourceId(0, 0);
        selectedResId = ids.getResourceId(1, 0);
        ids.recycle();
        dotViews = new ArrayList<ImageView>();
    }
}
