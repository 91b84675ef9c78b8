/*
 * A tappable category button, inflated from a layout, that holds a category name, an id and a
 * state code; refreshState turns the state into visibility, selection and text colour. The
 * four-argument constructor is the normal entry point: it inflates the layout, stores the fields
 * and applies the state, and setState applies a new state later.
 */
package com.jaldania.screen.earn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jaldania.screen.R;
import com.jaldania.util.JustifyTextView;

public class CategoryBtn extends RelativeLayout {
    private Long categoryId;
    private int state;
    private Context context;
    private String category;

    public CategoryBtn(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.category_btn_layout, null);
        addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
        // The context is cast to OnClickListener, so the hosting context must implement it or
        // construction throws ClassCastException.
        setOnClickListener((OnClickListener) context);
    }


    public CategoryBtn(Context context, String category, Long categoryId, int state) {
        this(context);
        setTitle(category);
        this.category = category;
        // The fields are set before refreshState because state 0 needs context to convert 30 dp
        // into pixels.
        this.context = context;
        this.state = state;
        this.categoryId = categoryId;
        refreshState();
    }

    public CategoryBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryBtn(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);

    }


    /**
     * State 0 hides the button but keeps its space, and fixes the root height at 30 dp. State 1
     * marks the root selected with the accent text colour. State 2 unselects it with the muted
     * colour. Any other value changes nothing.
     */
    protected void refreshState() {
        if (state == 0) {
            setVisibility(View.INVISIBLE);
            findViewById(R.id.layoutRoot).setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, JustifyTextView.dipToPx(context, 30.0F)));
        } else if (state == 2) {
            findViewById(R.id.layoutRoot).setSelected(false);
            ((TextView) findViewById(R.id.textViewText)).setTextColor(0x8A000000);
        } else if (state == 1) {
            findViewById(R.id.layoutRoot).setSelected(true);
            ((TextView) findViewById(R.id.textViewText)).setTextColor(0xFFB49A66);
        }
    }

    public void setState(int state) {
        this.state = state;
        refreshState();

    }

    public void setSelectState(int state) { setState(state); }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.textViewText)).setText(title);
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryName() { return getCategory(); }
}
