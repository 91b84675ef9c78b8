package com.jaldania.screen.yiqu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

import com.jaldania.screen.controlers.swipelistview.SwipeMenuListView;

/**
 * A SwipeMenuListView that loads more at its end: while loading more is enabled, a footer row
 * shows under the last item, and scrolling it into view (or tapping it) calls
 * OnRefreshListener.onLoadingMore once; onRefreshFinish ends that load. Item positions are the
 * adapter's own (there is no header row).
 */
public class SwipeMenuPullToRefreshListView extends SwipeMenuListView {

	public interface OnRefreshListener {
		void onLoadingMore();
	}

	private final TextView footer;
	private OnRefreshListener onRefreshListener;
	private boolean loadingMoreEnabled;
	private boolean loading;

	public SwipeMenuPullToRefreshListView(Context context) {
		this(context, null);
	}

	public SwipeMenuPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		footer.setPadding(0, padding, 0, padding);
		footer.setText("加载更多");
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				loadMore();
			}
		});
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
					loadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.onRefreshListener = listener;
	}

	/** Shows or hides the footer row that loads more. */
	public void isEnabledLoadingMore(boolean enabled) {
		if (enabled == loadingMoreEnabled) {
			return;
		}
		loadingMoreEnabled = enabled;
		if (enabled) {
			addFooterView(footer, null, false);
		} else {
			removeFooterView(footer);
		}
	}

	/** Ends the running load. */
	public void onRefreshFinish() {
		loading = false;
		footer.setText("加载更多");
	}

	private void loadMore() {
		if (loadingMoreEnabled && !loading && onRefreshListener != null) {
			loading = true;
			footer.setText("正在加载...");
			onRefreshListener.onLoadingMore();
		}
	}
}
