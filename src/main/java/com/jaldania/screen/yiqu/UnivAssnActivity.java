/*
 * Shows a pull-to-refresh list of association fundraising entries kept by DonateManager, with a
 * digit-by-digit people counter above it and a search panel that can take the counter's place.
 * onCreate sets the layout and title, then initView wires the listeners and asks for the first
 * page, and initData binds the adapter. Result callbacks point mDataList at either the manager's
 * group list or its search list and notify the adapter. refreshComplete ends the waiting dialog
 * and the pull state. The counter counts up because showPeopleCount draws totalDonate minus
 * countOffset and InternalHandler lowers countOffset once every 500 ms.
 */
package com.jaldania.screen.yiqu;

import android.content.Context;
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.database.AssnDonate;
import com.jaldania.manager.AccountManager;
import com.jaldania.manager.DonateManager;
import com.jaldania.net.param.CommReply;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.dialog.DialogWaiting;
import com.jaldania.screen.yiqu.details.UnitonDetailActivity;
import com.jaldania.util.ImageViewStretch;
import com.jaldania.util.SysInfo;
import com.jaldania.util.Trace;

import java.util.List;

public class UnivAssnActivity extends BackTitleActivity {
    /**
     * Log tag for the Log and Trace calls below.
     */
    private static final String TAG = "UnivAssnActivity-->";
    // 中间pulltorefreshlistview
    private PullToRefreshListView mShowListView;

    // 点击项ID
    private long mRequestId;

    // 数据列表对象
    private List<AssnDonate> mDataList;

    // 数据列表适配器
    private MyListViewAdapter myListViewAdapter;

    // 显示器
    private LinearLayout mShowNumber;

    // 动画记数
    private static final int MSG_UPATE_COUNT = 1;

    /**
     * Steps left in the count-up animation. The success callback clamps it to 0..100, and
     * showPeopleCount resets it to 0 when the shown value would go negative.
     */
    private int countOffset = 0;
    /**
     * Last people total received from DonateManager. It starts at 0, so the first result animates
     * up from at most 100 below the real total.
     */
    private Long totalDonate = 0L;
    private Handler mHandler;

    // 搜索框控件
    private RelativeLayout rl_search_panel;
    private RelativeLayout rl_commonweal_home_peopelcounts;
    private EditText et_search;
    private DonateManager.OnResultListener mDonateOnResultListener;

    private DialogWaiting dialogWaiting;// 加载中对话框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initTitle calls setContentView before initView looks up views, and
        // initView creates mHandler before initData's showPeopleCount posts to it.
        super.onCreate(savedInstanceState);
        initTitle();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds the rows from whatever list mDataList refers to each time the screen returns to
        // the foreground.
        myListViewAdapter.notifyDataSetChanged();
    }

    private void initTitle() {
        setContentView(R.layout.fragment_donate_viewpager);
        final ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
        imageBack.setImageResource(R.drawable.ic_wback_white_normal);

        setBackTitleBackgroundColor(getResources().getColor(R.color.base_charity_color));
        setTitle("社团募资", Color.WHITE);
        // The title button toggles between the search panel and the people counter. Closing the
        // panel this way clears the query, but unlike tv_search_cancel it leaves mDataList on
        // whichever list was last shown.
        setCustomBtn(R.drawable.ic_commonweal_seach_white_state, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rl_search_panel.getVisibility() == View.VISIBLE) {
                    UnivAssnActivity.this.et_search.setText("");
                    rl_search_panel.setVisibility(View.GONE);
                    rl_commonweal_home_peopelcounts.setVisibility(View.VISIBLE);

                } else {
                    rl_search_panel.setVisibility(View.VISIBLE);
                    rl_commonweal_home_peopelcounts.setVisibility(View.GONE);
                }
            }
        });

    }

    private void initView() {

        dialogWaiting = new DialogWaiting(this);
        // The dialog stays up until refreshComplete runs after the first result. A logged-out
        // state only dismisses it early; the first-page request below is still sent.
        dialogWaiting.show();

        if (AccountManager.getInstance().getAccountState() == 0) {
            ToastUtil.makeTextAndShowToast(this, "账户信息为空，请登录后再试", Toast.LENGTH_SHORT);
            if (dialogWaiting != null) {
                dialogWaiting.dismiss();
            }
        }

        mShowNumber = (LinearLayout) findViewById(R.id.sng_peopelcounts);

        mShowListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

        // 搜素框
        rl_search_panel = (RelativeLayout) findViewById(R.id.rl_search_panel);
        rl_commonweal_home_peopelcounts = (RelativeLayout) findViewById(R.id.rl_commonweal_home_peopelcounts);
        et_search = (EditText) findViewById(R.id.et_search);
        findViewById(R.id.tv_search_cancel).setOnClickListener(onClickListener);
        findViewById(R.id.tv_search).setOnClickListener(onClickListener);
        findViewById(R.id.iv_search_cancel_icon).setOnClickListener(onClickListener);

        mDonateOnResultListener = new DonateManager.OnResultListener() {
            @Override
            public void onResult(boolean isSuccess, CommReply reply) {
                // One listener serves the first load, pull-down refresh and load-more on the
                // unsearched list.
                if (isSuccess) {
                    mDataList = DonateManager.getInstance().mGroupList;
                    // The animation length is the change in the total, capped at 100. For example,
                    // a total going from 0 to 250 gives an offset of 100, so the counter shows 150
                    // and then climbs to 250 over 100 ticks.
                    countOffset = (int) Math.abs(totalDonate - DonateManager.getInstance().mGroupPeopleNumber);
                    if (countOffset > 100) {
                        countOffset = 100;
                    }
                    if (countOffset < 0) {
                        countOffset = 0;
                    }
                    totalDonate = DonateManager.getInstance().mGroupPeopleNumber;
                    showPeopleCount(totalDonate, countOffset);
                    Trace.d(TAG, "-->showPeopleCount()" + String.valueOf(totalDonate));
                    myListViewAdapter.notifyDataSetChanged();
                } else {
                    // A null reply gets a generic retry hint; otherwise the server message is
                    // shown.
                    String errMessage = (reply == null) ? "内容获取失败，向下拉再次刷新（建议在wifi环境下）" : reply.getMessage();
                    ToastUtil.makeTextAndShowToast(UnivAssnActivity.this, errMessage, Toast.LENGTH_SHORT);
                }
                // Runs on success and on failure, so the dialog and the pull indicator always end.
                refreshComplete();
            }

        };

        // Created once, on the thread running onCreate. showPeopleCount needs it to exist before
        // it first runs.
        if (mHandler == null) {
            mHandler = new InternalHandler();
        }
        // The second argument is -1L here and in pull-down refresh, and null in onLoadingMore.
        DonateManager.getInstance().unitionFirstPage(mDonateOnResultListener, -1L);

        mShowListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e(TAG, "-->onPullDownToRefresh");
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
                // 非置顶内容
                if (position >= 2) {
                    mRequestId = mDataList.get(position - 1).getId();
                    startActivity(new Intent(UnivAssnActivity.this, UnitonDetailActivity.class).putExtra("id", "" + mRequestId));
                }
            }
        });
    }

    public void initData() {

        // mDataList holds a reference to the manager's list object, not a copy of it.
        mDataList = DonateManager.getInstance().mGroupList;

        // The adapter is created and attached only on the first call; later calls just notify it.
        if (myListViewAdapter == null) {
            myListViewAdapter = new MyListViewAdapter();
            mShowListView.setAdapter(myListViewAdapter);
        } else {
            myListViewAdapter.notifyDataSetChanged();
        }

        // Draws the starting total with no animation.
        showPeopleCount(totalDonate, 0);
        Trace.d(TAG, "-->initData()");
    }

    /**
     * 显示人数
     *
     * @param destCount
     * @param offset
     */
    private void showPeopleCount(Long destCount, int offset) {
        Trace.d(TAG, "-->showPeopleCount()使用了！！" + destCount);

        // Each call rebuilds the whole display from scratch.
        mShowNumber.removeAllViews();

        // If the offset exceeds the total, the animation stops and the plain total is shown. For
        // example, a drop from 80 to 30 gives an offset of 50; since 30 - 50 is negative, 30 is
        // shown and countOffset becomes 0.
        String number = String.valueOf(destCount - offset);
        if (destCount - offset < 0) {
            countOffset = 0;
            number = ("" + destCount);
        }
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (number.length() == 0) {
            TextView mTextView = new TextView(UnivAssnActivity.this);
            mTextView.setText("0");
            mTextView.setTextColor(Color.WHITE);
            mShowNumber.addView(mTextView, mParams);
        } else {
            // Inflates one show_number cell per character, so "150" becomes three cells. The
            // separator line is hidden on the last cell.
            for (int i = 0; i < number.length(); i++) {
                View viewshownumber;
                viewshownumber = LayoutInflater.from(UnivAssnActivity.this).inflate(R.layout.show_number, null);
                TextView mTextView = (TextView) viewshownumber.findViewById(R.id.tv_shownumbe);
                mTextView.setText(number.charAt(i) + "");

                View v = viewshownumber.findViewById(R.id.view_shownumbe_line);
                if (i == number.length() - 1) {
                    v.setVisibility(View.GONE);
                }
                mShowNumber.addView(viewshownumber, mParams);
            }
        }
        mShowNumber.invalidate();
        // Clears any pending tick and schedules exactly one, so at most one update message is ever
        // queued, whoever calls this.
        mHandler.removeMessages(MSG_UPATE_COUNT);
        mHandler.sendEmptyMessageDelayed(MSG_UPATE_COUNT, 500);
    }

    /**
     * Reads mDataList on every call, so changing that field and notifying the adapter switches
     * between the full list and the search list. Row 0 draws the banner instead of
     * mDataList.get(0).
     */
    private class MyListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the data object; item clicks go through mDataList
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Recycled rows reuse the ViewHolder stored as the view's tag, so every field below
            // must be reset for each bind.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(UnivAssnActivity.this, R.layout.list_item_fortune_public, null);
                holder.mContentLayout = (LinearLayout) convertView.findViewById(R.id.ll_fortune_content); // 内容
                holder.mTopBanner = (ImageView) convertView.findViewById(R.id.iv_fortune_top); // 轮播
                holder.mImageView = (ImageView) convertView.findViewById(R.id.iv_fortune_pubimg); // 图片
                holder.mTitle = (TextView) convertView.findViewById(R.id.tv_fortune_pubtitle); // 标题
                holder.mContent = (TextView) convertView.findViewById(R.id.tv_fortune_pubcontent); // 内容
                holder.iv_is_favorite = (ImageView) convertView.findViewById(R.id.iv_is_favorite);
                holder.mCounts = (TextView) convertView.findViewById(R.id.tv_fortune_pubcount);
                holder.tv_group_member_count = (TextView) convertView.findViewById(R.id.tv_group_member_count);
                holder.ll_group_level = (LinearLayout) convertView.findViewById(R.id.ll_group_level);
                holder.iv_group_stars1 = (ImageView) convertView.findViewById(R.id.iv_group_stars1);
                holder.iv_group_stars2 = (ImageView) convertView.findViewById(R.id.iv_group_stars2);
                holder.iv_group_stars3 = (ImageView) convertView.findViewById(R.id.iv_group_stars3);
                holder.iv_group_stars4 = (ImageView) convertView.findViewById(R.id.iv_group_stars4);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Row 0 cycles through mTopGroupList, moving one step each time it is bound. The index
            // is advanced before use, so with three entries successive binds show 1, 2, 0, 1 and
            // so on. An empty list leaves the banner image unchanged.
            if (position == 0) {
                holder.mTopBanner.setVisibility(View.VISIBLE);
                holder.mContentLayout.setVisibility(View.GONE);

                final ImageView iv = holder.mTopBanner;

                showTopDonateIndex++;
                if (showTopDonateIndex >= DonateManager.getInstance().mTopGroupList.size()) {
                    showTopDonateIndex = 0;
                }

                if (DonateManager.getInstance().mTopGroupList.size() > 0) {
                    // A disk-cached banner is decoded synchronously and stretched at once.
                    // Otherwise it loads asynchronously and is stretched to screen width when the
                    // load completes.
                    if (JaldaniaApplication.getInstance().getImageLoader().getDiskCache().get(DonateManager.getInstance().mTopGroupList.get(showTopDonateIndex).getTitle_img()).exists()) {
                        Bitmap bmp = JaldaniaApplication.getInstance().getImageLoader().loadImageSync(DonateManager.getInstance().mTopGroupList.get(showTopDonateIndex).getTitle_img(), JaldaniaApplication.getInstance().getDefaultDisplayImageOptions());
                        holder.mTopBanner.setImageBitmap(bmp);
                        ImageViewStretch.stretchByWidth(iv, SysInfo.getScreenWidth());
                    } else {
                        JaldaniaApplication.getInstance().getImageLoader().displayImage(DonateManager.getInstance().mTopGroupList.get(showTopDonateIndex).getTitle_img(), holder.mTopBanner,
                                JaldaniaApplication.getInstance().getDefaultDisplayImageOptions(), new SimpleImageLoadingListener() {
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
                // The URL tag lets the async callback check the view is still bound to the same
                // image after recycling.
                miv.setTag(data.getTitle_img());
                if (data.getTitle_img() != null) {
                    // Cached images are decoded synchronously. Otherwise a placeholder is shown
                    // when loading starts, and a failed load leaves that placeholder in place.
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

                                // Drops results meant for an earlier row that this recycled view
                                // used to show.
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
                    // Entries without an image URL show the placeholder.
                    miv.setImageResource(R.drawable.icon_donate_load_bg);
                }
                holder.mTitle.setText(data.getTitle());
                holder.mContent.setText(data.getSub_title());
                SpannableStringBuilder sb = new SpannableStringBuilder("共 " + data.getDonate_members() + " 人捐助");
                ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                // Colours from index 1 up to the last three characters, that is, the count plus
                // its surrounding spaces. For "共 25 人捐助" (length 8) the span is 1..5, covering "
                // 25 ".
                sb.setSpan(span, 1, sb.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字的颜色
                holder.mCounts.setText(sb);

                SpannableStringBuilder mSBgroup = new SpannableStringBuilder(data.getGroupNum() + "位成员");
                ForegroundColorSpan spangroup = new ForegroundColorSpan(Color.RED);
                // Colours everything except the three-character suffix. For "12位成员" (length 5) the
                // span is 0..2, covering "12".
                mSBgroup.setSpan(spangroup, 0, mSBgroup.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字的颜色
                holder.tv_group_member_count.setText(mSBgroup);
                // All four stars are reset to empty first because a recycled row keeps the
                // previous entry's stars.
                holder.ll_group_level.setVisibility(View.VISIBLE);
                holder.iv_group_stars1.setImageResource(R.drawable.star_e);
                holder.iv_group_stars2.setImageResource(R.drawable.star_e);
                holder.iv_group_stars3.setImageResource(R.drawable.star_e);
                holder.iv_group_stars4.setImageResource(R.drawable.star_e);
                // A null level hides the star row. Levels 1 to 4 fill that many stars, and 0 or
                // any other value leaves all four empty.
                if (data.getGroupLevel() == null) {
                    holder.ll_group_level.setVisibility(View.GONE);
                } else if (data.getGroupLevel() != 0) {
                    if (data.getGroupLevel() == 1) {
                        holder.iv_group_stars1.setImageResource(R.drawable.star_f);
                    } else if (data.getGroupLevel() == 2) {
                        holder.iv_group_stars1.setImageResource(R.drawable.star_f);
                        holder.iv_group_stars2.setImageResource(R.drawable.star_f);
                    } else if (data.getGroupLevel() == 3) {
                        holder.iv_group_stars1.setImageResource(R.drawable.star_f);
                        holder.iv_group_stars2.setImageResource(R.drawable.star_f);
                        holder.iv_group_stars3.setImageResource(R.drawable.star_f);
                    } else if (data.getGroupLevel() == 4) {
                        holder.iv_group_stars1.setImageResource(R.drawable.star_f);
                        holder.iv_group_stars2.setImageResource(R.drawable.star_f);
                        holder.iv_group_stars3.setImageResource(R.drawable.star_f);
                        holder.iv_group_stars4.setImageResource(R.drawable.star_f);
                    }
                }
            }
            return convertView;
        }

        /**
         * Caches the row's child views so findViewById runs only when a row is first inflated.
         */
        private class ViewHolder {
            LinearLayout mContentLayout;
            ImageView mTopBanner;
            ImageView mImageView;
            TextView mTitle;
            TextView mContent;
            ImageView iv_is_favorite;
            TextView mCounts;
            TextView tv_group_member_count;
            LinearLayout ll_group_level;
            ImageView iv_group_stars1, iv_group_stars2, iv_group_stars3, iv_group_stars4;
        }
    }

    /**
     * Each tick lowers countOffset by one and redraws until it reaches 0. showPeopleCount clears
     * and re-queues the message itself, so only one tick is ever pending.
     */
    private class InternalHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_UPATE_COUNT:
                if (countOffset > 0) {
                    countOffset--;
                    // The message queued here is replaced by the one showPeopleCount queues on the
                    // next line.
                    sendEmptyMessageDelayed(MSG_UPATE_COUNT, 500);
                    showPeopleCount(totalDonate, countOffset);
                }
                break;
            default:
                break;
            }

        }
    }

    /**
     * Posts to the main looper so result callbacks can call this from any thread. It dismisses the
     * dialog and ends the pull-to-refresh state.
     */
    private void refreshComplete() {
        Handler handler = new Handler(getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                dialogWaiting.dismiss();
                mShowListView.onRefreshComplete();
            }
        });
    }

    /**
     * One listener shared by the three search controls in the panel.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            switch (v.getId()) {
            // Cancel hides the panel, shows the counter again and switches the list back to the
            // manager's group list.
            case R.id.tv_search_cancel:
                et_search.setText("");
                rl_search_panel.setVisibility(View.GONE);
                rl_commonweal_home_peopelcounts.setVisibility(View.VISIBLE);
                mDataList = DonateManager.getInstance().mGroupList;
                myListViewAdapter.notifyDataSetChanged();
                break;

            case R.id.tv_search:
                String content = et_search.getText().toString();
                // An empty query is rejected with a toast and no request is sent.
                if (content.length() == 0) {
                    ToastUtil.makeTextAndShowToast(UnivAssnActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT);
                } else {
                    // On success the list switches to the manager's search list. A failed search
                    // leaves the current list in place, and the dialog is dismissed either way.
                    DonateManager.getInstance().unitionFirstPageSearch(new DonateManager.OnResultListener() {
                        @Override
                        public void onResult(boolean b, CommReply res) {
                            if (b) {
                                mDataList = DonateManager.getInstance().mGroupSerachList;
                                myListViewAdapter.notifyDataSetInvalidated();
                            }
                            dialogWaiting.dismiss();
                        }
                    }, -1L, content, 1);
                    // The dialog is shown and the keyboard hidden only after the request has been
                    // issued.
                    dialogWaiting.show();
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                }
                break;
            case R.id.iv_search_cancel_icon:
                et_search.setText("");
                break;
            }
        }
    };
    /**
     * Index into mTopGroupList for the rotating banner on row 0. It is advanced and wrapped in
     * getView.
     */
    private int showTopDonateIndex = 0;

    /**
     * Whether the search panel is visible decides between refreshing the full list and repeating
     * the current search.
     */
    public void onPullDownRefresh() {
        if (rl_search_panel.getVisibility() != View.VISIBLE) {
            DonateManager.getInstance().unitionFirstPage(mDonateOnResultListener, -1L);
        } else {
            String content = et_search.getText().toString();
            if (content.length() == 0) {
                ToastUtil.makeTextAndShowToast(UnivAssnActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT);
                // Ends the pull indicator even though no request was made.
                refreshComplete();
            } else {
                DonateManager.getInstance().unitionFirstPageSearch(new DonateManager.OnResultListener() {
                    @Override
                    public void onResult(boolean b, CommReply res) {
                        if (b) {
                            mDataList = DonateManager.getInstance().mGroupSerachList;
                            myListViewAdapter.notifyDataSetInvalidated();
                        }
                        dialogWaiting.dismiss();
                        refreshComplete();
                    }
                }, -1L, content, 1);
            }
        }

    }

    /**
     * Load-more passes null instead of -1L as the second argument, in both modes.
     */
    public void onLoadingMore() {
        if (rl_search_panel.getVisibility() != View.VISIBLE) {
            DonateManager.getInstance().unitionFirstPage(mDonateOnResultListener, null);
        } else {
            String content = et_search.getText().toString();
            if (content.length() == 0) {
                ToastUtil.makeTextAndShowToast(UnivAssnActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT);
                // Ends only the pull indicator here; the dialog is left as it is.
                mShowListView.onRefreshComplete();
            } else {
                DonateManager.getInstance().unitionFirstPageSearch(new DonateManager.OnResultListener() {
                    @Override
                    public void onResult(boolean b, CommReply res) {
                        if (b) {
                            mDataList = DonateManager.getInstance().mGroupSerachList;
                            myListViewAdapter.notifyDataSetInvalidated();
                        }
                        // Called on success and failure alike so the pull indicator always ends.
                        refreshComplete();
                    }
                }, null, content, 1);
            }
        }
    }
}
