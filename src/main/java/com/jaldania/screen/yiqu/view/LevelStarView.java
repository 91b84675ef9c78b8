package com.jaldania.screen.yiqu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaldania.screen.R;
import com.jaldania.util.Trace;

/**
 * 显示用户等级，以星星的形式展示。
 *
 */
public class LevelStarView extends LinearLayout {
	private static final String TAG = "LevelStarView";
	private Context mContext;
	
	public LevelStarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}

	public LevelStarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public LevelStarView(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * 设置显示的等级
	 * @param level 等级数字
	 */
	public void setLevel(int level){
		// The stars replace any already present. A level of zero or less shows none. Each star is
		// capped at 20 pixels.
		Trace.d(TAG, "level-->"+level);
		setOrientation(LinearLayout.HORIZONTAL);
		removeAllViews();
		for (int i = 0; i < level; i++) {
			ImageView iv = new ImageView(mContext);
			iv.setMaxWidth(20);
			iv.setMaxHeight(20);
			iv.setImageResource(R.drawable.ic_launcher);
			addView(iv);
		}
	}
}
