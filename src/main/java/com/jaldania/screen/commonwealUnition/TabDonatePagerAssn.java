/*
 * Builds the view for a donation tab: a row of digit cells showing a people count on top and a
 * pull-to-refresh list of group donation entries read from DonateManager. The constructor inflates
 * the layout, draws the starting count and asks for the first page. Each successful reply replaces
 * the list data and sets a new total; the count then climbs toward that total one step every 500
 * ms through the handler. Pull-down and pull-up both re-request the page and keep each request so
 * that tapping an entry can cancel them before it fetches the entry's detail and opens the detail
 * screen.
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
import com.jaldania.database.AssnDonate;
import com.jaldania.manager.DonateManager;
import com.jaldania.net.NetBase;
import com.jaldania.net.RequestSend;
import com.jaldania.user.action.param.AssnDonateDetailReply;
import com.jaldania.net.param.CommReply;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.yiqu.details.CharityDonationDetailActivity;
import com.jaldania.util.ImageViewStretch;
import com.jaldania.util.SysInfo;
import com.jaldania.util.Trace;

import java.util.ArrayList;
import java.util.List;

public class TabDonatePagerAssn {
	private static final String TAG = "TabDonatePagerAssn";

    // 标志位
    private static final int MSG_UPATE_COUNT = 1;//这个是更新数字

    // 获取整体布局
    private View rootView;
    private Context mContext;
    // 上半部分人数
    private LinearLayout mShowNumber;

    // 下半部分的listView用来显示相关的一些内容
    private PullToRefreshListView mShowListView;
    private MyListViewAdapter myListViewAdapter;

    // 一些数据变化
    private int countOffset = 0;
    /**
     * Starting total shown before any reply arrives; it is also the old value the first reply's
     * step offset is measured against.
     */
    private Long totalDonate = 20000L;// 这个是总人数

    /**
     * Must exist before showPeopleCount runs, since every call to it posts to this handler.
     */
    private Handler mHandler;

    /**
     * Holds every list request started here; it is emptied only when an entry is tapped, after
     * each request in it is cancelled.
     */
    private List<NetBase> mRequestList;

    // 非捐赠页面的数据源
	private List<AssnDonate> mDataList;

	/**
	 * mDataList is read before initView because the adapter created inside it takes its row count
	 * from that list.
	 */
	public TabDonatePagerAssn(Context context){
		mContext = context;
		mDataList = DonateManager.getInstance().mGroupList;
		rootView = initView();
	}

	private View initView() {
		View view = View.inflate(mContext, R.layout.fragment_donate_viewpager, null);

		mShowNumber = (LinearLayout) view.findViewById(R.id.sng_peopelcounts);
        mShowListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		mDonateOnResultListener = new DonateManager.OnResultListener() {
			@Override
			public void onResult(boolean result, CommReply res) {
				if (result) {
					mDataList = DonateManager.getInstance().mGroupList;
					// Offset is the gap between old and new totals, kept within 0..100. Example:
					// old 20000 and new 19950 give offset 50, so the display starts at 19900 and
					// climbs to 19950; new 25000 gives a gap of 5000, capped to 100. The cast to
					// int can wrap a very large gap, and the lower clamp turns a negative result
					// into 0.
					countOffset = (int) Math.abs(totalDonate - DonateManager.getInstance().mGroupPeopleNumber);
					if (countOffset > 100) {
						countOffset = 100;
					}
					if (countOffset < 0) {
						countOffset = 0;
					}
					// Stored before drawing so that later handler ticks count toward the new
					// total, not the old one.
					totalDonate = DonateManager.getInstance().mGroupPeopleNumber;
					showPeopleCount(totalDonate, countOffset);
					Trace.d("TabDonatePager -->", "showPeopleCount()" + String.valueOf(totalDonate));
					myListViewAdapter.notifyDataSetChanged();
				} else {
					ToastUtil.makeTextAndShowToast(mContext, res == null ? "内容获取失败，向下拉再次刷新（建议在wifi环境下）" : res.getMessage(), Toast.LENGTH_SHORT);
				}
				// Runs on success and failure alike so the pull indicator always stops.
				mShowListView.onRefreshComplete();
			}
		};

		// 请求相关
		mRequestList = new ArrayList<>();
		// 处理相关
		if (mHandler == null) {
			// Created before initData, whose showPeopleCount call posts to it.
			mHandler = new InternalHandler();
		}
		initData();
		// Pull-down passes -1L here, as the first load does, while pull-up passes null.
		NetBase mNetBase = DonateManager.getInstance().unitionFirstPage(mDonateOnResultListener, -1L);
		if (mNetBase != null) {
			mRequestList.add(mNetBase);
		}

		/**
		 * 添加ListView的相关下拉事件
		 */
		mShowListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				Log.e(TAG, "onPullDownToRefresh");
				onPullDownRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				Log.e(TAG, "onPullUpToRefresh");
				onLoadingMore();
			}
		});

		mShowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Click positions run one ahead of adapter rows, since data is read at position -
				// 1; position 1 is the banner row at adapter index 0, so only positions from 2 on
				// open a detail.
				if (position >= 2) {
					// Cancels each pending list request before the detail request is sent.
					if (mRequestList.size() > 0) {
						for (int i = 0; i < mRequestList.size(); i++) {
							RequestSend.cancelRequest(mRequestList.get(i));
						}
						mRequestList.clear();
					}
					// Remembers the most recently tapped id so replies for earlier taps are
					// dropped below.
					mRequestId = mDataList.get(position - 1).getId();
					DonateManager.getInstance().unitionDetail(mDataList.get(position - 1).getId(), new DonateManager.OnResultListener() {
						@Override
						public void onResult(boolean result, CommReply res) {
							if (result) {
								AssnDonateDetailReply reply = (AssnDonateDetailReply) res;
								// Only the reply matching the latest tap opens the screen;
								// resetting to -1 keeps a second matching reply from opening it
								// again.
								if (mRequestId == reply.getId()) {
									mRequestId = -1;
									// The whole reply is serialized with fastjson and handed to
									// the detail activity as the "detail" extra.
									String replyStr = JSON.toJSONString(reply);
									mContext.startActivity(new Intent(mContext, CharityDonationDetailActivity.class).putExtra("detail", replyStr));
								}
							} else {
								ToastUtil.makeTextAndShowToast(mContext, res == null ? "内容获取失败，向下拉再次刷新（建议在wifi环境下）" : res.getMessage(), Toast.LENGTH_SHORT);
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
		// Draws the current total with no offset, so no climbing steps follow.
		showPeopleCount(totalDonate, 0);
		Trace.d(TAG, "initData()");
	}

	public View getRootView(){
		return rootView;
	}

    /**
     * 显示在公益页面的人数
     *
     * @param destCount
     * @param offset
     */
    private void showPeopleCount(Long destCount, int offset) {
        Trace.d(TAG, "showPeopleCount()使用了！！" + destCount);
        mShowNumber.removeAllViews();
        // The shown value is the target minus the remaining steps. If that goes negative, e.g.
        // target 30 with offset 100, the target itself is shown and countOffset is zeroed so the
        // handler stops stepping.
        String s = String.valueOf(destCount - offset);
        if((destCount-offset) < 0){
            countOffset = 0;
            s = destCount + "";
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (s.length() == 0) {
            TextView v = new TextView(mContext);
            v.setText("0");
            v.setTextColor(0xffffffff);
            mShowNumber.addView(v, params);
        } else {
            // One inflated cell per digit, e.g. "19950" gives five cells; the separator line is
            // hidden on the last cell only.
            for (int i = 0; i < s.length(); i++) {
                View linearLayout;
                linearLayout = LayoutInflater.from(mContext).inflate(R.layout.show_number, null);
                TextView tv = (TextView) linearLayout.findViewById(R.id.tv_shownumbe);
                tv.setText(s.charAt(i) + "");

                View v = linearLayout.findViewById(R.id.view_shownumbe_line);
                if (i == s.length() - 1) {
                    v.setVisibility(View.GONE);
                }

                mShowNumber.addView(linearLayout, params);
            }
        }
        mShowNumber.invalidate();
        // Clearing the queued tick before posting a new one leaves at most one pending tick, even
        // though the handler also posts one before calling back in here.
        mHandler.removeMessages(MSG_UPATE_COUNT);
        mHandler.sendEmptyMessageDelayed(MSG_UPATE_COUNT, 500);
    }

    /**
     * Rotates the banner through the top group list, moving one entry each time row 0 is bound.
     */
    private int showTopDonateIndex = 0;

    private class MyListViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Row 0 is taken by the banner, so the first entry of mDataList is not drawn as a
            // content row.
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the entry.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.list_item_fortune_public, null);
                holder.mContentLayout = (LinearLayout) convertView.findViewById(R.id.ll_fortune_content);
                holder.mTopBanner = (ImageView) convertView.findViewById(R.id.iv_fortune_top);
                holder.mImageView = (ImageView) convertView.findViewById(R.id.iv_fortune_pubimg);
                holder.mTitle = (TextView) convertView.findViewById(R.id.tv_fortune_pubtitle);
                holder.mContent = (TextView) convertView.findViewById(R.id.tv_fortune_pubcontent);
                holder.mImageIcon = (ImageView) convertView.findViewById(R.id.iv_is_favorite);
                holder.mCounts = (TextView) convertView.findViewById(R.id.tv_fortune_pubcount);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Example with three top groups: the index starts at 0 and steps to 1, 2, 0, 1 on
            // successive binds. With no top groups it wraps straight to 0 and the size check skips
            // loading.
            if (position == 0) {
                holder.mTopBanner.setVisibility(View.VISIBLE);
                holder.mContentLayout.setVisibility(View.GONE);
                final ImageView iv = holder.mTopBanner;
                showTopDonateIndex++;
                if (showTopDonateIndex >= DonateManager.getInstance().mTopGroupList.size()) {
                    showTopDonateIndex = 0;
                }
                if (DonateManager.getInstance().mTopGroupList.size() > 0) {
                    // A disk-cached image is decoded right away and stretched at once; otherwise
                    // it is fetched asynchronously and stretched to screen width once it arrives.
                    if (JaldaniaApplication.getInstance().getImageLoader().getDiskCache().get(DonateManager.getInstance().mTopGroupList.get(showTopDonateIndex).getTitle_img()).exists()) {
                        Bitmap bmp = JaldaniaApplication.getInstance().getImageLoader().loadImageSync(DonateManager.getInstance().mTopGroupList.get(showTopDonateIndex).getTitle_img(), JaldaniaApplication.getInstance().getDefaultDisplayImageOptions());
                        holder.mTopBanner.setImageBitmap(bmp);
                        ImageViewStretch.stretchByWidth(iv, SysInfo.getScreenWidth());
                    } else {
                        JaldaniaApplication.getInstance().getImageLoader().displayImage(DonateManager.getInstance().mTopGroupList.get(showTopDonateIndex).getTitle_img(), holder.mTopBanner, JaldaniaApplication.getInstance().getDefaultDisplayImageOptions(), new SimpleImageLoadingListener() {

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                ImageViewStretch.stretchByWidth(iv, SysInfo.getScreenWidth());
                            }
                        });
                    }
                }
            } else {
                holder.mTopBanner.setVisibility(View.GONE);
                holder.mContentLayout.setVisibility(View.VISIBLE);
                final ImageView miv = holder.mImageView;
                AssnDonate data = mDataList.get(position);
                // The URL tag lets the async callback detect that this recycled view has since
                // been bound to another entry; a null URL leaves a null tag and the placeholder
                // image.
                miv.setTag(data.getTitle_img());
                if (data.getTitle_img() != null) {
                    if (JaldaniaApplication.getInstance().getImageLoader().getDiskCache().get(data.getTitle_img()).exists()) {
                        Bitmap bmp = JaldaniaApplication.getInstance().getImageLoader().loadImageSync(data.getTitle_img(), JaldaniaApplication.getInstance().getDefaultDisplayImageOptions());
                        holder.mImageView.setImageBitmap(bmp);
                    } else {
                        JaldaniaApplication.getInstance().getImageLoader().loadImage(data.getTitle_img(), JaldaniaApplication.getInstance().getDefaultDisplayImageOptions(), new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                miv.setImageResource(R.drawable.icon_donate_load_bg);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // Sets the bitmap only if the view still shows the same URL, so a
                                // late reply cannot put one entry's image on another entry's row.
                                if (imageUri.equals(miv.getTag())) {
                                    miv.setImageBitmap(loadedImage);
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });
                    }
                } else {
                    miv.setImageResource(R.drawable.icon_donate_load_bg);
                }
                holder.mTitle.setText(data.getTitle());
                holder.mContent.setText(data.getSub_title());
                SpannableStringBuilder style = new SpannableStringBuilder("共 " + data.getDonate_members() + " 人捐助");
                // Colors the member number red. Example: 12 members gives "共 12 人捐助", length 8;
                // the span covers indices 1 to 4, i.e. " 12 ", leaving the last three characters
                // uncolored.
                style.setSpan(new ForegroundColorSpan(Color.RED), 1, style.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mCounts.setText(style);
            }

            return convertView;
        }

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

    /**
     * Drives the climbing count: while steps remain, each tick removes one and redraws, so a full
     * 100-step offset takes about 50 seconds.
     */
    private class InternalHandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPATE_COUNT:
                    if (countOffset > 0) {
                        countOffset--;
                        sendEmptyMessageDelayed(MSG_UPATE_COUNT, 500);
                        showPeopleCount(totalDonate, countOffset);
                    }
                    break;
            }
        }
    }

	/**
	 * Id of the latest tapped entry, or -1 once its detail screen has opened.
	 */
	private long mRequestId;
	private DonateManager.OnResultListener mDonateOnResultListener;
    /**
     * Re-requests the list the same way as the first load; the reply goes to the shared result
     * listener.
     */
    public void onPullDownRefresh() {
		NetBase mNetBase = DonateManager.getInstance().unitionFirstPage(mDonateOnResultListener, -1L);
		if (mNetBase != null) {
			mRequestList.add(mNetBase);
		}
    }

    /**
     * Passes null instead of -1L; the reply goes to the same result listener, which replaces the
     * list with the manager's group list.
     */
    public void onLoadingMore() {
        NetBase mNetBase = DonateManager.getInstance().unitionFirstPage(mDonateOnResultListener, null);
        if (mNetBase != null) {
            mRequestList.add(mNetBase);
        }
    }

}
