/*
 * Builds a donation page: a digit-by-digit counter of donors above a pull-to-refresh list that
 * reads the lists shared in DonateManager. Building the page requests the first page. Each
 * successful reply refreshes the list and sets a new counter total. An InternalHandler then shows
 * the counter climbing to that total, one step every 500 ms and at most 100 steps. Tapping a row
 * cancels the list requests it has recorded, fetches that entry's details and opens a detail
 * activity only if the reply matches the latest tap.
 */
package com.jaldania.screen.commonwealUnition;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.jaldania.manager.DonateManager;
import com.jaldania.net.NetBase;
import com.jaldania.net.RequestSend;
import com.jaldania.user.action.param.CoDonateDetailReply;
import com.jaldania.net.param.CommReply;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.yiqu.details.CharityDonationDetailActivity;
import com.jaldania.util.ImageViewStretch;
import com.jaldania.util.SysInfo;
import com.jaldania.util.Trace;

import java.util.ArrayList;
import java.util.List;

public class TabDonatePagerCo {
	
	private View rootView;
	private Context mContext;
	private List<CoDonate> mDataList;
	private LinearLayout mShowNumber;
	/**
	 * Number of steps the shown count still trails totalDonate; showPeopleCount displays
	 * totalDonate minus this value, and InternalHandler lowers it by one per tick.
	 */
	private int countOffset=0;
	/**
	 * Placeholder total shown by initData until the first successful reply replaces it with
	 * DonateManager's donor number.
	 */
	private Long totalDonate= 10000L;
	private static final int MSG_UPATE_COUNT=1;
	private Handler mHandler;
	/**
	 * Index into mTopDonateList, moved on each time row 0 is bound, so the banner rotates through
	 * the top entries.
	 */
	private int showTopDonateIndex =0;
	
	private DonateManager.OnResultListener mDonateOnResultListener;
	private PullToRefreshListView mShowListView;
	private MyListViewAdapter myListViewAdapter;
	
	/**
	 * Page requests from start-up, pull-down and pull-up, kept so a row tap can cancel them.
	 */
	private List<NetBase> mRequestList;	
	/**
	 * Id of the last tapped entry; detail replies for any other id are ignored, and it is set to
	 * -1 once the activity opens.
	 */
	private long mRequestId;
	
	public TabDonatePagerCo(Context context) {
		mContext = context;
		// The adapter reads mDataList, which is the same list object DonateManager holds, not a
		// copy made here.
		mDataList = DonateManager.getInstance().mDonateList;
		rootView = initView();
	}
	
	private View initView() {
		
		View view = View.inflate(mContext, R.layout.fragment_donate_viewpager, null);
		mShowNumber = (LinearLayout)view.findViewById(R.id.sng_peopelcounts);
		mShowListView = (PullToRefreshListView)view.findViewById(R.id.pull_refresh_list);
		
		mDonateOnResultListener = new DonateManager.OnResultListener() {
			
			@Override
			public void onResult(boolean result, CommReply res) {
				if (result) {
					mDataList = DonateManager.getInstance().mDonateList;
					
					// Distance from the old total to the new one, capped at 100 steps. Example:
					// old 10000, new 10030 gives 30, so the counter shows 10000 and climbs to
					// 10030. New 9950 gives 50, so it shows 9900 and climbs to 9950.
					countOffset=(int) Math.abs((totalDonate-DonateManager.getInstance().mDonatePeopleNumber));
					
					if (countOffset>100) {
						countOffset=100;
					}
					if (countOffset<0) {
						countOffset=0;
					}
					// The total must be replaced before showPeopleCount, which displays total
					// minus offset.
					totalDonate =DonateManager.getInstance().mDonatePeopleNumber;
					showPeopleCount(totalDonate,countOffset);
					
					Trace.d("TabDonatePager -->","showPeopleCount()"+String.valueOf(totalDonate) );
					
					myListViewAdapter.notifyDataSetChanged();
				} else {
					ToastUtil.makeTextAndShowToast(mContext,
							res == null ? "内容获取失败，向下拉再次刷新（建议在wifi环境下）" : res.getMessage(),
									Toast.LENGTH_SHORT);
				}
				// Runs on success and on failure alike, so the refresh indicator always stops.
				mShowListView.onRefreshComplete();
			}
		};
		
		mRequestList = new ArrayList<NetBase>();	
		
		if (mHandler==null) {
			// Must exist before initData, because showPeopleCount posts to this handler.
			mHandler = new InternalHandler();
		}
		
		// Creates the adapter before any reply can call notifyDataSetChanged, and shows the
		// placeholder total with no count-up.
		initData();//初始化数据。
		
		// Same call as pull-down refresh; a null return is simply not tracked.
		NetBase mNetBase = DonateManager.getInstance().firstPage(mDonateOnResultListener, -1L);
		if (mNetBase != null) {
			mRequestList.add(mNetBase);
		}
		mShowListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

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
		
		mShowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The code reads click position p as data index p-1, so positions 0 and 1 are
				// skipped; adapter row 0 is the banner.
				if (position >= 2) {
					if (mRequestList.size() > 0) {
						for (int i = 0; i < mRequestList.size(); i++) {
							// Pending page requests are dropped so their replies do not arrive
							// while the detail request is under way.
							RequestSend.cancelRequest(mRequestList.get(i));
						}
						mRequestList.clear();
					}
					
					mRequestId = mDataList.get(position-1).getId();
					DonateManager.getInstance().donateDetail(mDataList.get(position-1).getId(), new DonateManager.OnResultListener() {
						
						@Override
						public void onResult(boolean result, CommReply res) {
							if (result) {
								CoDonateDetailReply reply = (CoDonateDetailReply)res;
								
								// A reply for an earlier tap no longer matches mRequestId and
								// opens nothing.
								if (mRequestId == reply.getId()) {
									mRequestId = -1;
									// The whole detail reply is passed to the activity as a JSON
									// string under the extra "detail".
									String replyStr = JSON.toJSONString(reply);
									mContext.startActivity(new Intent(mContext,CharityDonationDetailActivity.class).putExtra("detail", replyStr));
								}
								
							} else {
								ToastUtil.makeTextAndShowToast(mContext,
										res == null ? "内容获取失败，向下拉再次刷新（建议在wifi环境下）" : res.getMessage(),
												Toast.LENGTH_SHORT);
							}
						}
					});
				}
			}
		});
		
		return view;
		
	}
	
	public void initData() {
		if (myListViewAdapter == null) {
			myListViewAdapter = new MyListViewAdapter();
			mShowListView.setAdapter(myListViewAdapter);
		} else {
			myListViewAdapter.notifyDataSetChanged();
		}
		showPeopleCount(totalDonate,0);
		Trace.d("TabDonatePager --> ","initData()" );
	}

	public View getRootView() {
		return rootView;
	}

	private void showPeopleCount(Long destCount,int offset) {	
		Trace.d("TabDonatePager -->","showPeopleCount()使用了！！"+destCount );
		mShowNumber.removeAllViews();
		// The count is drawn from this string one character per view.
		String s= String.valueOf(destCount-offset);
		
		// If the offset exceeds the total, the real total is shown and the count-up is stopped by
		// zeroing countOffset.
		if ((destCount-offset)<0) {
			countOffset=0;
			s=""+destCount;
		}
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		if (s.length() == 0) {
			TextView v = new TextView(mContext);
			v.setText("0");
			v.setTextColor(Color.WHITE);
			mShowNumber.addView(v, params);
		} else {
			// one digit view per character; the separator line is hidden after the last digit
			for (int i = 0; i<s.length(); i++) {
				View layout = LayoutInflater.from(mContext).inflate(R.layout.show_number, null);
				TextView tv = (TextView)layout.findViewById(R.id.tv_shownumbe);
				tv.setText(""+s.charAt(i));
				View v = layout.findViewById(R.id.view_shownumbe_line);
				if (i==s.length()-1) {
					v.setVisibility(View.GONE);
				}
				
				mShowNumber.addView(layout, params);
			}
		}
		mShowNumber.invalidate();
		// Drops any pending tick before posting a new one, so at most one MSG_UPATE_COUNT message
		// stays queued per redraw.
		mHandler.removeMessages(MSG_UPATE_COUNT);
		mHandler.sendEmptyMessageDelayed(MSG_UPATE_COUNT,500);
	}
	
	public void onPullDownRefresh() {
		// Passes -1L, where onLoadingMore passes null; both use the same result listener, which
		// refreshes the list and the counter.
		NetBase mNetBase = DonateManager.getInstance().firstPage(mDonateOnResultListener, -1L);
		if (mNetBase != null) {
			mRequestList.add(mNetBase);
		}
		
	}
	
	public void onLoadingMore() {
		// Any request returned is tracked so a later row tap can cancel it.
		NetBase mNetBase = DonateManager.getInstance().firstPage(mDonateOnResultListener, null);
		if (mNetBase != null) {
			mRequestList.add(mNetBase);
		}
	}
	
	// counts the displayed number up to totalDonate, one step every 500 ms
	private class InternalHandler extends Handler {
		/**
		 * Each tick redraws once with the offset one lower. Example: offset 3 shows total-3, then
		 * total-2, total-1 and total about 1.5 s later; at 0 it posts nothing more.
		 */
		public void handleMessage(android.os.Message msg) {
			switch(msg.what) {
				case MSG_UPATE_COUNT:
				if (countOffset>0) {
					countOffset--;
					// showPeopleCount removes this message and posts its own, so the net effect is
					// one next tick 500 ms after the redraw.
					sendEmptyMessageDelayed(MSG_UPATE_COUNT, 500);
					
					showPeopleCount(totalDonate,countOffset);
				}
				break;
			}
		}
	};
	
	/**
	 * Row 0 is always the banner; rows from 1 on show mDataList at that same index, so the entry
	 * at index 0 is not drawn as a row.
	 */
	private class MyListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count equals the data size, because the banner takes row 0 in place of the
			// first entry.
			return mDataList.size();
		}
		
		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than an entry; getItemId does the same.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView,ViewGroup parent) {
			ViewHolder holder;
			// Child lookups are done once per inflated row and cached in the tag; recycled rows
			// reuse the holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.list_item_fortune_public, null);
				holder.mContentLayout = (LinearLayout)convertView.findViewById(R.id.ll_fortune_content);
				holder.mTopBanner = (ImageView)convertView.findViewById(R.id.iv_fortune_top);
				holder.mImageView = (ImageView)convertView.findViewById(R.id.iv_fortune_pubimg);
				holder.mTitle = (TextView)convertView.findViewById(R.id.tv_fortune_pubtitle);
				holder.mContent = (TextView)convertView.findViewById(R.id.tv_fortune_pubcontent);
				holder.mImageIcon = (ImageView)convertView.findViewById(R.id.iv_is_favorite);
				holder.mCounts = (TextView)convertView.findViewById(R.id.tv_fortune_pubcount);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A recycled row can have served either kind, so both branches set the visibility of
			// the banner and the content.
			if (position==0) {
				
				holder.mTopBanner.setVisibility(View.VISIBLE);
				holder.mContentLayout.setVisibility(View.GONE);
				final ImageView iv = holder.mTopBanner;
				// Wraps to 0 at the list size. Example: size 3 and index 2 gives 3, which resets
				// to 0; an empty list leaves 0 and loads nothing.
				showTopDonateIndex++;
				if (showTopDonateIndex>=DonateManager.getInstance().mTopDonateList.size()) {
					showTopDonateIndex=0;
				}
				if (DonateManager.getInstance().mTopDonateList.size()>0) {
					// An image already in the disk cache is loaded at once and stretched to screen
					// width; otherwise it loads asynchronously and is stretched when it completes.
					if (JaldaniaApplication.getInstance()
							.getImageLoader().getDiskCache()
							.get(DonateManager.getInstance().mTopDonateList
									.get(showTopDonateIndex).getTitle_img())
							.exists()) {
						Bitmap bmp = JaldaniaApplication.getInstance()
								.getImageLoader()
								.loadImageSync(
										DonateManager.getInstance().mTopDonateList
												.get(showTopDonateIndex)
												.getTitle_img(),
										JaldaniaApplication.getInstance()
												.getDefaultDisplayImageOptions());
						holder.mTopBanner.setImageBitmap(bmp);
						ImageViewStretch.stretchByWidth(iv, SysInfo.getScreenWidth());//拉伸
						
					} else {
						JaldaniaApplication
								.getInstance()
								.getImageLoader()
								.displayImage(
										DonateManager.getInstance().mTopDonateList
												.get(showTopDonateIndex)
												.getTitle_img(),
										holder.mTopBanner,
										JaldaniaApplication.getInstance()
												.getDefaultDisplayImageOptions(),new SimpleImageLoadingListener() {
													
													@Override
													public void onLoadingComplete(
															String imageUri,
															View view,
															Bitmap loadedImage) {
														super.onLoadingComplete(
																imageUri, view,
																loadedImage);
														ImageViewStretch.stretchByWidth(iv, SysInfo.getScreenWidth());//拉伸
													}
												});
					}
				}
				
			} else {
				
				holder.mTopBanner.setVisibility(View.GONE);
				holder.mContentLayout.setVisibility(View.VISIBLE);
				final ImageView miv = holder.mImageView;
				CoDonate data = mDataList.get(position);
				// The tag records which URL this row now wants, so a late callback for a recycled
				// row can be recognised.
				miv.setTag(data.getTitle_img());
				if (data.getTitle_img()!= null) {
					if (JaldaniaApplication.getInstance().getImageLoader().getDiskCache()
							.get(data.getTitle_img()).exists()) {
						Bitmap bmp = JaldaniaApplication.getInstance()
								.getImageLoader()
								.loadImageSync(
										data.getTitle_img(),
										JaldaniaApplication.getInstance()
												.getDefaultDisplayImageOptions());
						holder.mImageView.setImageBitmap(bmp);
					} else {
						JaldaniaApplication
								.getInstance()
								.getImageLoader()
								.loadImage(
										data.getTitle_img(),
										JaldaniaApplication.getInstance()
												.getDefaultDisplayImageOptions(),
										new ImageLoadingListener() {

											@Override
											public void onLoadingStarted(
													String imageUri, View view) {
												miv.setImageResource(R.drawable.icon_donate_load_bg);
											}

											@Override
											public void onLoadingFailed(
													String imageUri, View view,
													FailReason failReason) {
											}

											@Override
											public void onLoadingComplete(
													String imageUri, View view,
													Bitmap loadedImage) {
												// Only applies the bitmap if the view still wants
												// this URL; a stale load from a recycled row is
												// dropped.
												if (imageUri.equals(miv.getTag())) {
													miv.setImageBitmap(loadedImage);
												}
											}

											@Override
											public void onLoadingCancelled(
													String imageUri, View view) {
											}

										});
					}
				} else {
					// Entries with no image get the placeholder, so a recycled row does not keep
					// an old picture.
					miv.setImageResource(R.drawable.icon_donate_load_bg);
				}
				holder.mTitle.setText(data.getTitle());
				holder.mContent.setText(data.getSub_title());
				SpannableStringBuilder style =new SpannableStringBuilder("共 "+data.getDonate_members()+" 人捐助"); 
				// Colours everything between the leading 共 and the trailing 人捐助. Example: 12
				// members gives an 8-character string, so span 1 to 5 colours " 12 ".
				style.setSpan(new ForegroundColorSpan(Color.RED),1,style.length()-3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置文字的颜色 
				holder.mCounts.setText(style);
			}
			return convertView;
		}
		
		/**
		 * Holds the views looked up for one row, stored as the row's tag.
		 */
		private class ViewHolder {
			LinearLayout mContentLayout;
			ImageView mTopBanner;
			ImageView mImageView;
			TextView mTitle;
			TextView mContent;
			ImageView mImageIcon;
			TextView mCounts;
		}
	}
}
