/*
 * Shows a pull-to-refresh list of donation projects whose rows come from lists held by the
 * DonateManager singleton, with a rotating banner in the first row and a digit-by-digit donor
 * count above the list. onCreate has to call initTitle, initView and initData in that order.
 * initTitle sets the layout. initView finds the views, builds the result listener and the
 * animation handler, and requests the first page. initData then attaches the adapter and draws the
 * count. Each successful result points mDataList at a manager list and redraws the adapter.
 * Refresh, load-more and search choose between the main list and the search list by whether the
 * search panel is visible. The count animates through InternalHandler, which lowers countOffset by
 * one every 500 ms until the shown number reaches totalDonate.
 */
package com.jaldania.screen.yiqu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.database.CoDonate;
import com.jaldania.manager.AccountManager;
import com.jaldania.manager.DonateManager;
import com.jaldania.user.action.param.CoDonateDetailReply;
import com.jaldania.net.param.CommReply;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.dialog.DialogWaiting;
import com.jaldania.screen.yiqu.details.CharityDonationDetailActivity;
import com.jaldania.util.ImageViewStretch;
import com.jaldania.util.SysInfo;
import com.jaldania.util.Trace;

import java.util.List;

public class CoProgActivity extends BackTitleActivity {

	private DialogWaiting dialogWaiting;

	/**
	 * Points at one of DonateManager's lists (mDonateList or mDonateSearchList) rather than a
	 * copy, so the adapter reads whatever the manager last stored there; it is reassigned whenever
	 * the shown list switches.
	 */
	private List<CoDonate> mDataList;

	private PullToRefreshListView mShowListView;

	private DonateManager.OnResultListener mDonateOnResultListener;

	private MyListViewAdapter myListViewAdapter;

	private LinearLayout mShowNumber;

	// 用于人数滚动动画的Handler
	private Handler mHandler;

	private static final int MSG_UPATE_COUNT = 1;

	/**
	 * How far the shown count lags behind totalDonate; the strip displays totalDonate -
	 * countOffset, and each tick lowers this by one until it reaches 0.
	 */
	private int countOffset = 0;

	/**
	 * Last donor count read from DonateManager; the next result measures its change against this
	 * value to size the animation.
	 */
	private Long totalDonate = 0L;

	/**
	 * Index into mTopDonateList of the banner shown in row 0; it advances every time row 0 is
	 * bound.
	 */
	private int showTopDonateIndex = 0;

	/**
	 * Id of the most recent detail request; a reply carrying any other id is ignored, and the
	 * field is set to -1 once a detail page has opened.
	 */
	private long mRequestId;

	private RelativeLayout rl_commonweal_home_peopelcounts;
	private RelativeLayout rl_search_panel;
	private EditText et_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initTitle();

		initView();

		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebinds the rows on return; binding row 0 again also moves the banner to the next entry.
		myListViewAdapter.notifyDataSetChanged();
	}

	private void initTitle() {
		setContentView(R.layout.fragment_donate_viewpager);
		// 设置头部的返回按钮并且设置背景颜色
		((ImageView) (findViewById(R.id.imageBack)))
		.setImageResource(R.drawable.ic_wback_white_normal);
		setBackTitleBackgroundColor(getResources().getColor(
				R.color.base_charity_color));
		setTitle("随手公益", Color.WHITE);
		// Toggles between the search panel and the people-count strip; closing the panel clears
		// the query, and the panel's visibility is what sends later pull gestures to the main list
		// or to search.
		setCustomBtn(R.drawable.ic_commonweal_seach_white_state, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 切换搜索栏的显示状态
				if(rl_search_panel.getVisibility()==View.VISIBLE){
					et_search.setText("");
					rl_search_panel.setVisibility(View.GONE);
					rl_commonweal_home_peopelcounts.setVisibility(View.VISIBLE);
				}else{
					rl_search_panel.setVisibility(View.VISIBLE);
					rl_commonweal_home_peopelcounts.setVisibility(View.GONE);
				}
			}
		});
	}

	private void initView() {
		dialogWaiting = new DialogWaiting(this);
		dialogWaiting.show();
		// An account state of 0 only shows a toast and closes the dialog; the views, listeners and
		// first-page request below are still set up.
		if (AccountManager.getInstance().getAccountState() == 0) {
			ToastUtil.makeTextAndShowToast(this, "账户信息为空，请登录后再试", Toast.LENGTH_SHORT);
			if (dialogWaiting != null) {
				dialogWaiting.dismiss();
			}
		}
		rl_commonweal_home_peopelcounts = (RelativeLayout) findViewById(R.id.rl_commonweal_home_peopelcounts);
		mShowNumber = (LinearLayout) findViewById(R.id.sng_peopelcounts);
		mShowListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		rl_search_panel = (RelativeLayout) findViewById(R.id.rl_search_panel);
		et_search = (EditText) findViewById(R.id.et_search);
		findViewById(R.id.tv_search_cancel).setOnClickListener(onClickListener);
		findViewById(R.id.tv_search).setOnClickListener(onClickListener);
		findViewById(R.id.iv_search_cancel_icon).setOnClickListener(onClickListener);

		mDonateOnResultListener = new DonateManager.OnResultListener() {
			@Override
			public void onResult(boolean result, CommReply res) {
				if (result) {
					mDataList = DonateManager.getInstance().mDonateList;

					// Offset is the change in donor count, capped at 100, so the strip counts up
					// through at most the last 100 values; e.g. old 0 and new 1234 gives 1234,
					// capped to 100, so the strip shows 1134 and climbs one step every 500 ms to
					// 1234. A drop from 1234 to 1200 gives 34, so the strip shows 1166 and rises
					// to 1200.
					countOffset = (int) Math.abs(totalDonate
								- DonateManager.getInstance().mDonatePeopleNumber);
					if (countOffset > 100) {
						countOffset = 100;
					}

					if (countOffset < 0) {
						countOffset = 0;
					}

					totalDonate = DonateManager.getInstance().mDonatePeopleNumber;
					showPeopleCount(totalDonate, countOffset);
					
					Trace.d("TabDonatePager -->", "showPeopleCount()"+ String.valueOf(totalDonate));

					myListViewAdapter.notifyDataSetChanged();
				} else {
					ToastUtil.makeTextAndShowToast(CoProgActivity.this,
							res == null ? "内容获取失败，向下拉再次刷新（建议在wifi环境下）"
									: res.getMessage(), Toast.LENGTH_SHORT);
				}
				// Reached after both success and failure, so the wait dialog and the pull
				// animation end either way.
				refreshComplete();
			}
		};

		// Must exist before the first showPeopleCount call in initData, which posts to it.
		if (mHandler == null) {
			mHandler = new InternalHandler();
		}

		// The first load and pull-down pass -1 here; load-more passes null.
		DonateManager.getInstance()
		.firstPage(mDonateOnResultListener, (long) -1);

		mShowListView
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				Log.e("TAG", "onPullDownToRefresh");
				onPullDownRefresh();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				Log.e("TAG", "onPullUpToRefresh");
				onLoadingMore();
			}
		});

		mShowListView
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {

				// The click position runs one ahead of the adapter row, so position - 1 indexes
				// mDataList; position 1 is the banner row, and nothing below position 2 opens a
				// detail page.
				if (position < 2) {
					return;
				}

				// Stored before the request, so a reply for an earlier click that arrives after a
				// newer click fails the id check below.
				mRequestId = mDataList.get(position - 1).getId();
				DonateManager
				.getInstance()
				.donateDetail(
						mDataList.get(position - 1)
						.getId(),
						new DonateManager.OnResultListener() {

							@Override
							public void onResult(
									boolean result,
									CommReply res) {
								if (result) {
									CoDonateDetailReply reply = (CoDonateDetailReply) res;
									if (mRequestId == reply
											.getId()) {
										// Cleared so that a second reply carrying the same id
										// cannot open the page twice.
										mRequestId = -1;
										// The detail reply reaches the next screen as a JSON
										// string under the "detail" extra.
										String replyStr = JSON
												.toJSONString(reply);
										startActivity(new Intent(
												CoProgActivity.this,
												CharityDonationDetailActivity.class)
										.putExtra(
												"detail",
												replyStr));
									}
								} else {
									ToastUtil
									.makeTextAndShowToast(
											CoProgActivity.this,
											res == null ? "内容获取失败，向下拉再次刷新（建议在wifi环境下）"
													: res.getMessage(),
													Toast.LENGTH_SHORT);
								}
							}
						});
			}
		});
	}

	private void refreshComplete() {
		// Posted to the main looper so the dialog and list views are touched on the UI thread even
		// when a listener calls this from another thread.
		new Handler(this.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				dialogWaiting.dismiss();

				mShowListView.onRefreshComplete();
			}
		});
	}
	
	
	public void initData() {
		// 获取捐助列表数据
		mDataList = DonateManager.getInstance().mDonateList;

		// 设置数据到适配器上
		if (myListViewAdapter == null) {
			myListViewAdapter = new MyListViewAdapter();
			mShowListView.setAdapter(myListViewAdapter);
		} else {
			myListViewAdapter.notifyDataSetChanged();
		}

		// Draws the starting count with no offset, which shows 0 on first creation.
		showPeopleCount(totalDonate, 0);

		Trace.d("TabDonatePager --> ", "initData()");
	}

	/**
	 * Rebuilds the count strip from scratch: the value is destCount - offset, with one inflated
	 * show_number view per digit. It ends by scheduling one tick 500 ms later; InternalHandler
	 * redraws only while countOffset is above 0, so the chain stops once the offset runs out.
	 */
	private void showPeopleCount(Long destCount, int offset) {
		
		Trace.d("TabDonatePager -->", "showPeopleCount()使用了！！"+destCount);

		mShowNumber.removeAllViews();

		String s = String.valueOf(destCount - offset);

		// An offset larger than the count drops the animation and shows the final value; e.g.
		// destCount 30 with offset 50 shows 30 and resets countOffset to 0.
		if (destCount - offset < 0) {
			countOffset = 0;
			s = String.valueOf(destCount);
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		if (s.length() == 0) {
			TextView tv = new TextView(this);
			tv.setText("0");
			tv.setTextColor(0xffffffff);
			mShowNumber.addView(tv, params);
		} else {
			for (int i = 0; i < s.length(); i++) {

				View view = LayoutInflater.from(this).inflate(
						R.layout.show_number, null);

				TextView tv = (TextView) view
						.findViewById(R.id.tv_shownumbe);
				tv.setText("" + s.charAt(i));

				View mView = view
						.findViewById(R.id.view_shownumbe_line);

				// Only the last digit hides its divider line, so "1234" gets lines after 1, 2 and
				// 3.
				if (i == s.length() - 1) {
					mView.setVisibility(View.GONE);

				}
				mShowNumber.addView(view, params);
			}
		}
		mShowNumber.invalidate();

		// Removing first leaves exactly one pending tick, whether the call comes from the handler
		// or from a result listener.
		mHandler.removeMessages(MSG_UPATE_COUNT);
		mHandler.sendEmptyMessageDelayed(MSG_UPATE_COUNT, 500);
	}

	/**
	 * Has one row per mDataList entry, but row 0 always shows the banner instead of entry 0.
	 */
	private class MyListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			final ImageView miv;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(CoProgActivity.this,
						R.layout.list_item_fortune_public,
						null);
				holder.mContentLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_fortune_content);
				holder.mTopBanner = (ImageView) convertView
						.findViewById(R.id.iv_fortune_top);
				holder.mImageView = (ImageView) convertView
						.findViewById(R.id.iv_fortune_pubimg);
				holder.mTitle = (TextView) convertView
						.findViewById(R.id.tv_fortune_pubtitle);
				holder.mContent = (TextView) convertView
						.findViewById(R.id.tv_fortune_pubcontent);
				holder.mImageIcon = (ImageView) convertView
						.findViewById(R.id.iv_is_favorite);
				holder.mCounts = (TextView) convertView
						.findViewById(R.id.tv_fortune_pubcount);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Both branches set the visibility of both the banner and the content, because a
			// recycled view may have been used for the other kind of row.
			if (position == 0) {
				// 防止listView随着滚动刷新，出现重复数据
				holder.mTopBanner.setVisibility(View.VISIBLE);
				holder.mContentLayout.setVisibility(View.GONE);

				// 显示头部
				final ImageView iv = holder.mTopBanner;
				// Advanced before use and wrapped at the list size: with 3 banners, successive
				// binds show index 1, 2, 0, 1 and so on; with no banners the index resets to 0 and
				// no image is set.
				showTopDonateIndex++;
				if (showTopDonateIndex >= DonateManager.getInstance().mTopDonateList
						.size()) {
					showTopDonateIndex = 0;
				}

				if (DonateManager.getInstance().mTopDonateList.size() > 0) {
					// 先尝试从磁盘缓存中取图片
					Bitmap bmp = null;
					// A banner already in the disk cache is loaded synchronously and stretched at
					// once; otherwise it loads asynchronously and is stretched to screen width
					// when loading completes.
					if (JaldaniaApplication
							.getInstance()
							.getImageLoader()
							.getDiskCache()
							.get(DonateManager
									.getInstance().mTopDonateList
									.get(showTopDonateIndex)
									.getTitle_img())
							.exists()) {
						bmp = JaldaniaApplication
								.getInstance()
								.getImageLoader()
								.loadImageSync(
										DonateManager
										.getInstance().mTopDonateList
										.get(showTopDonateIndex)
										.getTitle_img(),
										JaldaniaApplication
										.getInstance()
										.getDefaultDisplayImageOptions());
						holder.mTopBanner.setImageBitmap(bmp);

						ImageViewStretch
						.stretchByWidth(
								iv,
								SysInfo.getScreenWidth());
					} else {
						// 从网络获取图片
						JaldaniaApplication
						.getInstance()
						.getImageLoader()
						.displayImage(
										DonateManager
										.getInstance().mTopDonateList
										.get(showTopDonateIndex)
										.getTitle_img(),
										holder.mTopBanner,
										JaldaniaApplication
										.getInstance()
										.getDefaultDisplayImageOptions(),
										new SimpleImageLoadingListener() {
									@Override
									public void onLoadingComplete(
											String imageUri,
											View view,
											Bitmap loadedImage) {
										super.onLoadingComplete(
												imageUri,
												view,
												loadedImage);
										ImageViewStretch
										.stretchByWidth(
												iv,
												SysInfo.getScreenWidth());
									}
								});
					}
				}
			} else {
				// 防止listView随着滚动刷新，出现重复数据
				holder.mTopBanner.setVisibility(View.GONE);
				holder.mContentLayout.setVisibility(View.VISIBLE);
				miv = holder.mImageView;
				final CoDonate data = mDataList.get(position);
				// The tag holds the URL this row wants; the asynchronous callback below sets the
				// bitmap only while the tag still matches, because by then the view may be bound
				// to another row.
				miv.setTag(data.getTitle_img());
				if (data.getTitle_img() != null) {
					if (JaldaniaApplication
							.getInstance()
							.getImageLoader()
							.getDiskCache()
							.get(data.getTitle_img())
							.exists()) {
						Bitmap bmp = JaldaniaApplication
								.getInstance()
								.getImageLoader()
								.loadImageSync(
										data.getTitle_img(),
										JaldaniaApplication
										.getInstance()
										.getDefaultDisplayImageOptions());
						holder.mImageView.setImageBitmap(bmp);
					} else {

						JaldaniaApplication
						.getInstance()
						.getImageLoader()
						.loadImage(
								data.getTitle_img(),
								JaldaniaApplication
								.getInstance()
								.getDefaultDisplayImageOptions(),
								new ImageLoadingListener() {

									@Override
									public void onLoadingStarted(
											String imageUri,
											View view) {

										// 加载中显示的图片
										miv.setImageResource(R.drawable.icon_donate_load_bg);

									}

									@Override
									public void onLoadingFailed(
											String imageUri,
											View view,
											FailReason failReason) {

									}

									@Override
									public void onLoadingComplete(
											String imageUri,
											View view,
											Bitmap loadedImage) {

										// 加载图片完成
										if (imageUri.equals(miv.getTag())) {
											miv.setImageBitmap(loadedImage);
										}

									}

									@Override
									public void onLoadingCancelled(
											String imageUri,
											View view) {

									}
								});
					}
				} else {
					// An entry with no image URL gets the placeholder image.
					miv.setImageResource(R.drawable.icon_donate_load_bg);
				}

				holder.mTitle.setText(data.getTitle());
				holder.mContent.setText(data.getSub_title());

				SpannableStringBuilder style = new SpannableStringBuilder("共 "
						+ data.getDonate_members() + " 人捐助");

				// Colors the number and its surrounding spaces red, from index 1 to length - 3;
				// e.g. 25 gives "共 25 人捐助" of length 8, so indices 1 to 4, " 25 ", turn red.
				style.setSpan(
						new ForegroundColorSpan(
								Color.RED),
						1,
						style.length() - 3,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.mCounts.setText(style);
			}

			return convertView;
		}

		private class ViewHolder {

			ImageView mTopBanner;

			LinearLayout mContentLayout;

			ImageView mImageView;

			ImageView mImageIcon;

			TextView mTitle;

			TextView mContent;

			TextView mCounts;
		}
	}

	/**
	 * 控制显示人数动画的Handler对象，属于主线程
	 * 
	 */
	private class InternalHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case MSG_UPATE_COUNT: {
				// The message sent here is replaced by the one showPeopleCount schedules after
				// removing pending ticks, so one tick stays queued until countOffset reaches 0.
				if (countOffset > 0) {
					countOffset--;
					sendEmptyMessageDelayed(MSG_UPATE_COUNT, 500);
					showPeopleCount(totalDonate, countOffset);
				}
				break;
			}
			}
		}
	}

	/**
	 * When the search panel is open, pull-down reruns the search; an empty query shows a toast and
	 * ends the refresh without sending a request.
	 */
	public void onPullDownRefresh() {
		if(rl_search_panel.getVisibility() != View.VISIBLE){
			DonateManager.getInstance()
			.firstPage(mDonateOnResultListener, (long) -1);
		}else{
			final String content = et_search.getText().toString();
			if (content.length() == 0) {
				ToastUtil.makeTextAndShowToast(this, "搜索内容不能为空", Toast.LENGTH_SHORT);
				refreshComplete();
			} else {
				DonateManager.getInstance().firstPageSearch(new DonateManager.OnResultListener() {
					@Override
					public void onResult(boolean result, CommReply res) {
						if (result) {
							// Search results replace the shown list; the donor count is left as it
							// was.
							mDataList = DonateManager.getInstance().mDonateSearchList;
							myListViewAdapter.notifyDataSetInvalidated();
						}
						dialogWaiting.dismiss();
						refreshComplete();
					}
				}, -1l, content, 1);
				dialogWaiting.show();
			}
		}
	}

	/**
	 * Same branching as pull-down, except that it passes null where pull-down passes -1 to both
	 * manager calls.
	 */
	public void onLoadingMore() {
		if(rl_search_panel.getVisibility() != View.VISIBLE){
			DonateManager.getInstance()
			.firstPage(mDonateOnResultListener, null);
		}else{
			final String content = et_search.getText().toString();
			if (content.length() == 0) {
				ToastUtil.makeTextAndShowToast(this, "搜索内容不能为空", Toast.LENGTH_SHORT);
				refreshComplete();
			} else {
				DonateManager.getInstance().firstPageSearch(new DonateManager.OnResultListener() {
					@Override
					public void onResult(boolean result, CommReply res) {
						if (result) {
							mDataList = DonateManager.getInstance().mDonateSearchList;
							myListViewAdapter.notifyDataSetInvalidated();
						}
						dialogWaiting.dismiss();
						refreshComplete();
					}
				}, null, content, 1);
				dialogWaiting.show();
			}
		}

	}
	/**
	 * Shared handler for the search panel's clear icon, cancel button and search button.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(v.getContext().INPUT_METHOD_SERVICE);
			switch (v.getId()) {
			case R.id.iv_search_cancel_icon:
				et_search.setText("");
				break;
			case R.id.tv_search_cancel:
				// 取消搜索
				et_search.setText("");
				rl_search_panel.setVisibility(View.GONE);
				rl_commonweal_home_peopelcounts.setVisibility(View.VISIBLE);
				// Cancelling puts the main list back in place of any search results.
				mDataList = DonateManager.getInstance().mDonateList;
				myListViewAdapter.notifyDataSetChanged();
				break;
			case R.id.tv_search:
				// 进行搜索
				final String content = et_search.getText().toString();
				if (content.length() == 0) {
					ToastUtil.makeTextAndShowToast(CoProgActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT);
				} else {
					// Unlike the pull paths, this listener only closes the dialog, since no pull
					// animation is running; the keyboard is hidden once the request has been sent.
					DonateManager.getInstance().firstPageSearch(new DonateManager.OnResultListener() {
						@Override
						public void onResult(boolean result, CommReply res) {
							if (result) {
								mDataList = DonateManager.getInstance().mDonateSearchList;
								myListViewAdapter.notifyDataSetInvalidated();
							}
							dialogWaiting.dismiss();
						}
					}, -1L, content, 1);
					dialogWaiting.show();
					//隐藏软键盘
					imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
				}
				break;
			default:
				break;
			}
		}
	};
}
