package com.jaldania.screen.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-down refresh header (list position 0) and a load-more footer. Pulling the
 * header past the threshold calls onRefresh; pulling up at the end of the list or tapping the
 * footer calls onLoadMore. Neither fires while setLoading(true) is in force or while the previous
 * refresh/load-more has not been stopped.
 */
public class RefreshListView extends ListView {

	/**
	 * 下拉刷新与加载更多的回调
	 */
	public interface RefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	private RefreshListener refreshListener;
	private LinearLayout headerView;
	private TextView headerText;
	private TextView footerText;
	private boolean loading;
	private boolean refreshing;
	private boolean loadingMore;
	private float lastY = -1;
	private float pullUpDistance;
	private int threshold;

	public RefreshListView(Context context) {
		super(context);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);

		headerView = new LinearLayout(context);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setTextColor(Color.GRAY);
		headerText.setText("下拉刷新");
		headerView.addView(headerText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerView, null, false);

		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setTextColor(Color.GRAY);
		footerText.setText("加载更多");
		footerText.setPadding(0, threshold / 4, 0, threshold / 4);
		footerText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footerText, null, false);
	}

	public void setRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * While true, pulls and footer taps start nothing.
	 */
	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public void stopRefresh() {
		refreshing = false;
		headerText.setText("下拉刷新");
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loadingMore = false;
		footerText.setText("加载更多");
	}

	private int getHeaderHeight() {
		return headerText.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerText.getLayoutParams();
		params.height = Math.max(0, height);
		headerText.setLayoutParams(params);
	}

	private void startRefresh() {
		if (loading || refreshing || refreshListener == null) {
			setHeaderHeight(0);
			return;
		}
		refreshing = true;
		headerText.setText("正在刷新…");
		setHeaderHeight(threshold);
		refreshListener.onRefresh();
	}

	private void startLoadMore() {
		if (loading || loadingMore || refreshListener == null) {
			return;
		}
		loadingMore = true;
		footerText.setText("正在加载…");
		refreshListener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pullUpDistance = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (!refreshing && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || dy > 0)) {
				setHeaderHeight(getHeaderHeight() + (int) (dy / 1.8f));
				headerText.setText(getHeaderHeight() > threshold ? "松开刷新" : "下拉刷新");
				setSelection(0);
				return true;
			} else if (getLastVisiblePosition() == getCount() - 1 && dy < 0) {
				pullUpDistance -= dy;
			}
			break;
		default:
			lastY = -1;
			if (!refreshing) {
				if (getHeaderHeight() > threshold) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			if (pullUpDistance > threshold / 2) {
				startLoadMore();
			}
			pullUpDistance = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
