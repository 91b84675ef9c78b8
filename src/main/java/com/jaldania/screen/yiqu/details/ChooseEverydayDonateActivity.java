/*
 * Lets the user pick up to five charities for a recurring donation from two swipeable pages, one
 * of random recommendations and one of favorites loaded page by page, and submits the picks
 * through CharityManager. The charities already chosen arrive as a JSON string in the intent and
 * are kept in selectedCharityList. That list is shown at the top of both pages, so each adapter's
 * count and each click index is the selection size plus the page's own list. Picking moves an
 * entry from a page list into the selection, unpicking moves it back, and both adapters are then
 * invalidated. Server replies pass through deleteSameItem so no chosen charity is listed twice,
 * and the confirm button sends the selection and closes the screen on success.
 */
package com.jaldania.screen.yiqu.details;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaldania.application.ApplicationInit;
import com.jaldania.manager.CharityManager;
import com.jaldania.net.param.CharityFavoriteReply;
import com.jaldania.net.param.CharityPojo;
import com.jaldania.net.param.CharityRecommendReply;
import com.jaldania.net.param.CommReply;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.base.MyViewPagerAdapter;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.util.CommonUtils;
import com.jaldania.util.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择定捐活动
 */
public class ChooseEverydayDonateActivity extends BackTitleActivity {
    private static final String TAG = "ChooseEverydayDonateActivity-->";

    /**
     * Holds the two pages in pager order: index 0 is the recommendation page and index 1 the
     * favorites page, the same indexes used by the tab buttons and onPageSelected.
     */
    private List<View> viewList;
    private ViewPager vp_assn_group;
    private RadioGroup rg_assn_group_type;

    private View charityRecommendView;
    private PullToRefreshListView charityRecommendListView;
    private MyCharityRecommendAdapter charityRecommendAdapter;
    
    private View charityFavoriteView;
    private PullToRefreshListView charityFavoriteListView;
    private MyCharityFavoriteAdapter charityFavoriteAdapter;


    private List<CharityPojo> charityRecommendList;//随机推荐的慈善组织列表
    private List<CharityPojo> charityFavoriteList;//收藏的慈善组织列表

    /**
     * Shared by both adapters and both click handlers, and the only list sent on confirm; its size
     * is the offset that separates the selected rows from each page's own rows.
     */
    private List<CharityPojo> selectedCharityList;//已经选择的活动

    /* ----------------------Activity生命周期方法---------------------- */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTitle calls setContentView, so it must run before initView looks up views; initData
        // must follow initView because it attaches adapters to the list views found there.
        initTitle();
        initView();
        initData();
    }

    private void initTitle() {
        setContentView(R.layout.activity_assn_group);
        ((ImageView) findViewById(R.id.imageBack)).setImageResource(R.drawable.ic_wback_white_normal);
        setBackTitleBackgroundColor(getResources().getColor(R.color.base_golden_color));
        setTitle("选择定捐", getResources().getColor(R.color.base_light_gray_color));


        // The confirm action sends the whole selectedCharityList in one charitySet request.
        setCustomTextView(R.color.white, Color.parseColor("#f0f0f0"), 16, "确定", new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Disabling the clicked view blocks a second submission while the request is
                // pending; the callback re-enables it on both outcomes, so a failed request can be
                // retried.
                v.setEnabled(false);
                CharityManager.getInstance().charitySet(selectedCharityList, new CharityManager.OnCharityListener() {
                    @Override
                    public void onFinish(boolean result, String reason, CommReply reply) {
                        if (result) {
                            ToastUtil.makeTextAndShowToast(ChooseEverydayDonateActivity.this, "定捐项目设置成功", Toast.LENGTH_SHORT);
                            // The screen closes only on success; on failure it stays open and
                            // shows the reason.
                            finish();
                        } else {
                            ToastUtil.makeTextAndShowToast(ChooseEverydayDonateActivity.this, reason, Toast.LENGTH_SHORT);
                        }
                        v.setEnabled(true);
                    }
                });
            }
        });
    }

    private void initView() {
        rg_assn_group_type = (RadioGroup) findViewById(R.id.rg_assn_group_type);
        vp_assn_group = (ViewPager) findViewById(R.id.vp_assn_group);

        // Both pages inflate the same view_charity layout, so each lookup goes through its own
        // root view rather than the activity's findViewById, which could not tell the two apart.
        charityRecommendView = View.inflate(this, R.layout.view_charity, null);
        charityRecommendListView = (PullToRefreshListView) charityRecommendView.findViewById(R.id.ptrlv_charity);
        // Recommendations are not paged; they are replaced as a whole by the update button below.
        charityRecommendListView.setMode(PullToRefreshBase.Mode.DISABLED);

        charityFavoriteView = View.inflate(this, R.layout.view_charity, null);
        charityFavoriteListView = (PullToRefreshListView) charityFavoriteView.findViewById(R.id.ptrlv_charity);
        // Favorites load more when pulled at the end, handled by the refresh listener set in
        // initData.
        charityFavoriteListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The update button is used only on the recommendation page.
        charityFavoriteView.findViewById(R.id.bt_charity_recommend_update).setVisibility(View.GONE);

        ((RadioButton) findViewById(R.id.rb_assn_group_join)).setText("随机推荐");

        vp_assn_group.setOnPageChangeListener(onPageChangeListener);
        findViewById(R.id.rb_assn_group_join).setOnClickListener(rbOnClickListener);
        findViewById(R.id.rb_assn_group_collect).setOnClickListener(rbOnClickListener);

        charityRecommendView.findViewById(R.id.bt_charity_recommend_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches a fresh recommendation set that replaces the old list; deleteSameItem
                // then drops entries already in the selection so none appears twice.
                CharityManager.getInstance().charityRecommend(new CharityManager.OnCharityListener() {
                    @Override
                    public void onFinish(boolean result, String reason, CommReply reply) {
                        if (result) {
                            charityRecommendList = ((CharityRecommendReply) reply).getCharityPojos();
                            charityRecommendList = deleteSameItem(selectedCharityList, charityRecommendList);
                            charityRecommendAdapter.notifyDataSetInvalidated();
                        } else {
                            ToastUtil.makeTextAndShowToast(ChooseEverydayDonateActivity.this, reason, Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        });

        charityRecommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Trace.d(TAG, "-->" + position);//position-1 是数据的下标，（是选择定捐的项目，在上面，就去掉定捐，是随机推荐列表中的，就加入定捐)
                // Index arithmetic with two selected: position 1 or 2 hits the selection at index
                // 0 or 1, and position 3 hits recommendation index 0.
                if (position - 1 < selectedCharityList.size()) {
                    // Unpicking puts the entry back at the front of this page's list before
                    // removing it from the selection; reading it first keeps the get valid.
                    charityRecommendList.add(0, selectedCharityList.get(position - 1));
                    selectedCharityList.remove(position - 1);
                } else {
                    // A size above 4 means five are already chosen, so five is the cap; the return
                    // skips the refresh below.
                    if (selectedCharityList.size()>4) {
                        ToastUtil.makeTextAndShowToast(ChooseEverydayDonateActivity.this,"定捐对象已满5个",Toast.LENGTH_SHORT);
                        return;
                    }
                    CharityPojo charityPojo = charityRecommendList.get(position - 1 - selectedCharityList.size());
                    // A newly picked charity is given 1000 coins before it joins the selection.
                    charityPojo.setCoin(1000L);//设置一个默认的值
                    selectedCharityList.add(charityPojo);
                    // The selection has just grown by one, so position minus the new size equals
                    // the index used in get. With two selected and position 4: get uses 4-1-2=1,
                    // the size becomes 3, and remove uses 4-3=1.
                    charityRecommendList.remove(position - selectedCharityList.size());
                }

                // Both adapters are invalidated, not only this page's, because the selection rows
                // appear on both pages.
                refreshCustomTextView(selectedCharityList);
                charityRecommendAdapter.notifyDataSetInvalidated();
                charityFavoriteAdapter.notifyDataSetInvalidated();
            }
        });

        charityFavoriteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same logic as the recommendation handler, applied to the favorites list; an
                // entry unpicked here returns to the favorites list, whichever page it was first
                // picked from.
                if (position - 1 < selectedCharityList.size()) {
                    charityFavoriteList.add(0, selectedCharityList.get(position - 1));
                    selectedCharityList.remove(position - 1);
                } else {
                    if (selectedCharityList.size()>4) {
                        ToastUtil.makeTextAndShowToast(ChooseEverydayDonateActivity.this,"定捐对象已满5个",Toast.LENGTH_SHORT);
                        return;
                    }
                    CharityPojo charityPojo = charityFavoriteList.get(position - 1 - selectedCharityList.size());
                    charityPojo.setCoin(1000L);//设置一个默认的值
                    selectedCharityList.add(charityPojo);
                    charityFavoriteList.remove(position - selectedCharityList.size());
                }

                refreshCustomTextView(selectedCharityList);
                charityRecommendAdapter.notifyDataSetInvalidated();
                charityFavoriteAdapter.notifyDataSetInvalidated();
            }
        });
    }

    private void initData() {
        String charityPojoListStr = getIntent().getStringExtra("charityPojoListStr");
        // The intent extra is a JSON array of CharityPojo, and the parsed list becomes the shared
        // selection read by both adapters.
        selectedCharityList = JSON.parseArray(charityPojoListStr, CharityPojo.class);
        refreshCustomTextView(selectedCharityList);//刷新按钮样式

        // Empty lists and adapters are set up before any reply arrives so getCount works at once;
        // the callbacks then swap in new list objects and invalidate.
        viewList = new ArrayList<>();
        charityRecommendList = new ArrayList<>();
        charityRecommendAdapter = new MyCharityRecommendAdapter();
        charityRecommendListView.setAdapter(charityRecommendAdapter);
        charityFavoriteList = new ArrayList<>();
        charityFavoriteAdapter = new MyCharityFavoriteAdapter();
        charityFavoriteListView.setAdapter(charityFavoriteAdapter);

        // The recommendation and favorites requests are independent and either may finish first;
        // each one filters only its own list against the selection.
        CharityManager.getInstance().charityRecommend(new CharityManager.OnCharityListener() {
            @Override
            public void onFinish(boolean result, String reason, CommReply reply) {
                if (result) {
                    charityRecommendList = ((CharityRecommendReply) reply).getCharityPojos();
                    charityRecommendList = deleteSameItem(selectedCharityList, charityRecommendList);
                    charityRecommendAdapter.notifyDataSetInvalidated();
                } else {
                    ToastUtil.makeTextAndShowToast(ChooseEverydayDonateActivity.this, reason, Toast.LENGTH_SHORT);
                }
            }
        });

        // A null argument asks for the first page of favorites; later pages pass the donateId of
        // the last loaded favorite.
        CharityManager.getInstance().charityFavorite(null, new CharityManager.OnCharityListener() {
            @Override
            public void onFinish(boolean result, String reason, CommReply reply) {
                if (result) {
                    charityFavoriteList = ((CharityFavoriteReply) reply).getCharityPojos();
                    charityFavoriteList = deleteSameItem(selectedCharityList, charityFavoriteList);
                    charityFavoriteAdapter.notifyDataSetInvalidated();
                } else {
                    ToastUtil.makeTextAndShowToast(ChooseEverydayDonateActivity.this, reason, Toast.LENGTH_SHORT);
                }
            }
        });
        charityFavoriteListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loads the next page using the donateId of the last favorite as the cursor; with
                // no favorites loaded there is no cursor, so the pull ends without a request.
                Integer listSize = charityFavoriteList.size();
                if (listSize > 0) {
                    CharityManager.getInstance().charityFavorite(charityFavoriteList.get(listSize - 1).getDonateId(), new CharityManager.OnCharityListener() {
                        @Override
                        public void onFinish(boolean result, String reason, CommReply reply) {
                            if (result) {
                                List<CharityPojo> charityPojoList = ((CharityFavoriteReply) reply).getCharityPojos();
                                // A null or empty page means the end of the favorites; only a
                                // non-empty page is appended and the whole list filtered again.
                                if (charityPojoList != null && !charityPojoList.isEmpty()) {
                                    charityFavoriteList.addAll(charityPojoList);
                                    charityFavoriteList = deleteSameItem(selectedCharityList, charityFavoriteList);
                                    charityFavoriteAdapter.notifyDataSetInvalidated();
                                } else {
                                    ToastUtil.makeTextAndShowToast(ChooseEverydayDonateActivity.this, "没有更多数据了", Toast.LENGTH_SHORT);
                                }
                            } else {
                                ToastUtil.makeTextAndShowToast(ChooseEverydayDonateActivity.this, reason, Toast.LENGTH_SHORT);
                            }
                            // onRefreshComplete runs on every outcome so the pull indicator always
                            // stops.
                            charityFavoriteListView.onRefreshComplete();
                        }
                    });
                } else {
                    charityFavoriteListView.onRefreshComplete();
                }
            }
        });

        // This add order fixes the page indexes that rbOnClickListener and onPageSelected rely on.
        viewList.add(charityRecommendView);
        viewList.add(charityFavoriteView);

        vp_assn_group.setAdapter(new MyViewPagerAdapter(viewList));
    }


    /**
     * 按钮点击监听
     */
    private View.OnClickListener rbOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping a tab moves the pager, and onPageSelected then checks the matching button,
            // which keeps the tabs and pages in step.
            switch (v.getId()) {
                case R.id.rb_assn_group_join:
                    vp_assn_group.setCurrentItem(0);
                    break;
                case R.id.rb_assn_group_collect:
                    vp_assn_group.setCurrentItem(1);
                    break;
            }
        }
    };

    /**
     * 动态改变分割线的位置
     * 上下页滑动的状态监听
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Moves the underline below the tabs as the pager scrolls; it is half the screen wide
            // and its left edge follows the fractional page. With screenW 1080, position 0 and
            // offset 0.5, leftMargin is 270, halfway between tab 0 at 0 and tab 1 at 540.
            LinearLayout.LayoutParams ll_divider = (LinearLayout.LayoutParams) findViewById(R.id.iv_assn_group_divider).getLayoutParams();
            ll_divider.width = ApplicationInit.screenW / 2;
            ll_divider.leftMargin = (int) ((position + positionOffset) * ApplicationInit.screenW / 2);
            findViewById(R.id.iv_assn_group_divider).setLayoutParams(ll_divider);
        }

        @Override
        public void onPageSelected(int position) {
            // Checks the matching radio button when the page is changed by swiping.
            switch (position) {
                case 0:
                    rg_assn_group_type.check(R.id.rb_assn_group_join);
                    break;
                case 1:
                    rg_assn_group_type.check(R.id.rb_assn_group_collect);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Shows the selection first, then the recommendations; getItem and getItemId return
     * placeholders because the click handlers read the lists directly.
     */
    private class MyCharityRecommendAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count is the selected count plus the recommended count, so 2 selected and 8
            // recommended give 10 rows.
            return selectedCharityList.size() + charityRecommendList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(ChooseEverydayDonateActivity.this, R.layout.item_everyday_donate, null);
                viewHolder = new ViewHolder();

                viewHolder.iv_charity_icon = (ImageView) convertView.findViewById(R.id.iv_charity_icon);
                viewHolder.tv_charity_name = (TextView) convertView.findViewById(R.id.tv_charity_name);
                viewHolder.rl_charity_coin = (RelativeLayout) convertView.findViewById(R.id.rl_charity_coin);
                viewHolder.tv_charity_coin = (TextView) convertView.findViewById(R.id.tv_charity_coin);
                viewHolder.rl_charity_delete = (RelativeLayout) convertView.findViewById(R.id.rl_charity_delete);
                viewHolder.tv_charity_delete = (TextView) convertView.findViewById(R.id.tv_charity_delete);
                viewHolder.rl_charity_select = (RelativeLayout) convertView.findViewById(R.id.rl_charity_select);
                viewHolder.iv_charity_select = (ImageView) convertView.findViewById(R.id.iv_charity_select);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The coin and delete areas are hidden on every row of this screen; they are reset on
            // each call because rows are recycled.
            viewHolder.rl_charity_coin.setVisibility(View.GONE);
            viewHolder.rl_charity_delete.setVisibility(View.GONE);

            CharityPojo charityPojo;

            // Rows below the selection size show the selection mark; the rest map to the page list
            // by subtracting that size.
            if (position < selectedCharityList.size()) {
                charityPojo = selectedCharityList.get(position);
                viewHolder.rl_charity_select.setVisibility(View.VISIBLE);
            } else {
                charityPojo = charityRecommendList.get(position - selectedCharityList.size());
                viewHolder.rl_charity_select.setVisibility(View.GONE);
            }

            CommonUtils.loadImage(charityPojo.getIcon(), R.drawable.icon_donate_load_bg, viewHolder.iv_charity_icon);
            viewHolder.tv_charity_name.setText(charityPojo.getName());
            return convertView;
        }
    }
    
    /**
     * Same row layout and logic as the recommendation adapter, backed by charityFavoriteList
     * instead.
     */
    private class MyCharityFavoriteAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return selectedCharityList.size() + charityFavoriteList.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(ChooseEverydayDonateActivity.this, R.layout.item_everyday_donate, null);
                viewHolder = new ViewHolder();

                viewHolder.iv_charity_icon = (ImageView) convertView.findViewById(R.id.iv_charity_icon);
                viewHolder.tv_charity_name = (TextView) convertView.findViewById(R.id.tv_charity_name);
                viewHolder.rl_charity_coin = (RelativeLayout) convertView.findViewById(R.id.rl_charity_coin);
                viewHolder.tv_charity_coin = (TextView) convertView.findViewById(R.id.tv_charity_coin);
                viewHolder.rl_charity_delete = (RelativeLayout) convertView.findViewById(R.id.rl_charity_delete);
                viewHolder.tv_charity_delete = (TextView) convertView.findViewById(R.id.tv_charity_delete);
                viewHolder.rl_charity_select = (RelativeLayout) convertView.findViewById(R.id.rl_charity_select);
                viewHolder.iv_charity_select = (ImageView) convertView.findViewById(R.id.iv_charity_select);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.rl_charity_coin.setVisibility(View.GONE);
            viewHolder.rl_charity_delete.setVisibility(View.GONE);

            CharityPojo charityPojo;

            // As in the recommendation adapter, the selection comes first and the favorites follow
            // it, offset by the selection size.
            if (position < selectedCharityList.size()) {
                charityPojo = selectedCharityList.get(position);
                viewHolder.rl_charity_select.setVisibility(View.VISIBLE);
            } else {
                charityPojo = charityFavoriteList.get(position - selectedCharityList.size());
                viewHolder.rl_charity_select.setVisibility(View.GONE);
            }

            CommonUtils.loadImage(charityPojo.getIcon(), R.drawable.icon_donate_load_bg, viewHolder.iv_charity_icon);
            viewHolder.tv_charity_name.setText(charityPojo.getName());
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * Caches a row's child views in its tag so recycled rows skip findViewById; the coin and
     * delete views are looked up but only hidden on this screen.
     */
    private class ViewHolder {
        ImageView iv_charity_icon;
        TextView tv_charity_name;
        RelativeLayout rl_charity_coin;
        TextView tv_charity_coin;
        RelativeLayout rl_charity_delete;
        TextView tv_charity_delete;
        RelativeLayout rl_charity_select;
        ImageView iv_charity_select;
    }
    
    /**
     * Greys out and disables the confirm button when nothing is selected, a null list included,
     * and enables it otherwise.
     */
    private void refreshCustomTextView(List<CharityPojo> selectedCharityList) {
        if (selectedCharityList ==null || selectedCharityList.size()==0) {
            setCustomTextView(Color.parseColor("#CDB792"), "确定", false);
        } else {
            setCustomTextView(Color.parseColor("#f0f0f0"), "确定", true);
        }
    }

    /**
     * Removes in place from charityList every entry whose donateId matches one in the selection,
     * and returns the same list object. With selection ids A and C and list A, B, C, A, only B
     * remains.
     */
    private List<CharityPojo> deleteSameItem(List<CharityPojo> selectedCharityList, List<CharityPojo> charityList) {
        for (int i = 0; i < selectedCharityList.size(); i++) {
            CharityPojo charityPojo = selectedCharityList.get(i);
            for (int j = 0; j < charityList.size(); j++) {
                if (charityList.get(j).getDonateId().equals(charityPojo.getDonateId())) {
                    charityList.remove(j);
                    // Stepping j back re-checks the element that shifted into slot j, so matching
                    // entries that sit next to each other are all removed.
                    j--;
                }
            }
        }
        return charityList;
    }
}
