/*
 * Shows the user's list of daily charity donations and lets them change an amount, delete an entry
 * by swiping, or open a chooser to add one. The list is fetched from CharityManager each time the
 * activity resumes. A single list field, charityPojoList, is shared by the adapter, the swipe-menu
 * handler and the amount dialog. Each server callback changes that list and then refreshes the
 * adapter and, where needed, the header text. Amounts are kept in thousandths and shown divided by
 * 1000.
 */
package com.jaldania.screen.yiqu;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jaldania.manager.CharityManager;
import com.jaldania.net.param.CharityPojo;
import com.jaldania.net.param.CharityQueryReply;
import com.jaldania.net.param.CommReply;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.controlers.swipelistview.SwipeMenu;
import com.jaldania.screen.controlers.swipelistview.SwipeMenuCreator;
import com.jaldania.screen.controlers.swipelistview.SwipeMenuItem;
import com.jaldania.screen.controlers.swipelistview.SwipeMenuListView;
import com.jaldania.screen.dialog.DialogEverydayDonate;
import com.jaldania.screen.dialog.DialogWaiting;
import com.jaldania.screen.yiqu.details.ChooseEverydayDonateActivity;
import com.jaldania.util.CommonUtils;
import com.jaldania.util.Trace;

import java.util.ArrayList;
import java.util.List;

public class EverydayDonateActivity extends BackTitleActivity {

    private static final String TAG = "EverydayDonateActivity";

    private DialogWaiting dialogWaiting;
    private TextView tv_everyday_donate;
    private SwipeMenuListView smlv_everyday_donate;

    private Button bt_everyday_donate_add;

    /**
     * Reads the charityPojoList field on every call rather than holding its own copy, so replacing
     * the field in onResume is enough for it to see new data.
     */
    private MyBaseAdpter myBaseAdpter;
    /**
     * Starts empty in initData and is replaced wholesale by each successful query, so it is never
     * null when the adapter reads it.
     */
    private List<CharityPojo> charityPojoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initTitle calls setContentView, which initView's findViewById calls
        // depend on. initData needs the list view that initView looked up.
        initTitle();
        initView();
        initData();
    }

    private void initTitle() {
        setContentView(R.layout.activity_everyday_donate);
        ImageView iv_back = (ImageView) findViewById(R.id.imageBack);
        iv_back.setImageResource(R.drawable.ic_wback_white_normal);

        setBackTitleBackgroundColor(getResources().getColor(R.color.base_golden_color));
        setTitle("乐善好施", getResources().getColor(R.color.base_light_gray_color));
    }

    private void initView() {
        dialogWaiting = new DialogWaiting(this);
        // Shown once here, before any data exists; the query callback in onResume dismisses it.
        dialogWaiting.show();

        tv_everyday_donate = (TextView) findViewById(R.id.tv_everyday_donate);
        smlv_everyday_donate = (SwipeMenuListView) findViewById(R.id.smlv_everyday_donate);
        smlv_everyday_donate.setMenuCreator(creator);
        smlv_everyday_donate.setOnMenuItemClickListener(onMenuItemClickListener);

        bt_everyday_donate_add = (Button) findViewById(R.id.bt_everyday_donate_add);
        bt_everyday_donate_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hands the current entries to the chooser as a JSON string under the key
                // "charityPojoListStr".
                String charityPojoListStr = JSON.toJSONString(charityPojoList);
                startActivity(new Intent(EverydayDonateActivity.this, ChooseEverydayDonateActivity.class)
                        .putExtra("charityPojoListStr", charityPojoListStr));
            }
        });
    }

    private void initData() {
        // An empty list lets getCount return 0 safely before the first query finishes.
        charityPojoList = new ArrayList<CharityPojo>();
        myBaseAdpter = new MyBaseAdpter();
        smlv_everyday_donate.setAdapter(myBaseAdpter);
    }

    @Override
    protected void onResume() {
        Trace.d(TAG,"-->onResume");
        // Runs on every resume, not just on creation, so the list reloads after returning from the
        // chooser.
        CharityManager.getInstance().charityQuery(new CharityManager.OnCharityListener() {
            @Override
            public void onFinish(boolean result, String reason, CommReply reply) {
                if (result) {
                    charityPojoList = ((CharityQueryReply) reply).getCharityPojos();
                    // A successful reply may carry no list; an empty one keeps getCount and
                    // refreshView from failing.
                    if (charityPojoList == null) {
                        charityPojoList = new ArrayList<CharityPojo>();
                    }
                    refreshView(charityPojoList);
                } else {
                    ToastUtil.makeTextAndShowToast(EverydayDonateActivity.this, reason, Toast.LENGTH_SHORT);
                }
                // Dismissed on both success and failure, so the spinner never stays up after a
                // reply.
                dialogWaiting.dismiss();
            }
        });

        super.onResume();
    }

    /**
     * The parameter shadows the field; every caller passes the field itself, so clearing or
     * reading it affects the shared list.
     */
    private void refreshView(List<CharityPojo> charityPojoList) {
        if (charityPojoList == null || charityPojoList.size() == 0) {
            tv_everyday_donate.setText("您还未选择定捐对象，每设置一个捐赠对象，每天就能多获得一次摇钱树机会。");
            charityPojoList.clear();
            myBaseAdpter.notifyDataSetChanged();
        } else {
            tv_everyday_donate.setText("您已设置" + charityPojoList.size() + "个定捐对象，每天多获得" + charityPojoList.size() + "次摇钱树机会。");
            // With a single-digit count, index 16 falls on the second count. For 3 entries the
            // text is 您已设置3个定捐对象，每天多获得3次摇钱树机会, and index 16 is the second "3". A wider count would
            // shift the highlight.
            CommonUtils.changePartTextColor(tv_everyday_donate, 16, 18, Color.parseColor("#ff3a30"));

            // The add button is hidden only at exactly five entries. The empty branch above never
            // changes its visibility.
            bt_everyday_donate_add.setVisibility(charityPojoList.size() == 5 ? View.GONE : View.VISIBLE);
            myBaseAdpter.notifyDataSetChanged();
        }
    }



    private class MyBaseAdpter extends BaseAdapter {

        @Override
        public int getCount() {
            return charityPojoList.size();
        }

        @Override
        public Object getItem(int position) {
            // getView reads charityPojoList by position directly, so this adapter does not supply
            // item objects or ids.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // View-holder pattern: inflate and look up the children once per new row, then reuse
            // them through the tag when a row is recycled.
            if (convertView == null) {
                convertView = View.inflate(EverydayDonateActivity.this, R.layout.item_everyday_donate, null);
                viewHolder = new ViewHolder();
                viewHolder.iv_charity_icon = (ImageView) convertView.findViewById(R.id.iv_charity_icon);
                viewHolder.tv_charity_name = (TextView) convertView.findViewById(R.id.tv_charity_name);
                viewHolder.rl_charity_coin = (RelativeLayout) convertView.findViewById(R.id.rl_charity_coin);
                viewHolder.tv_charity_coin = (TextView) convertView.findViewById(R.id.tv_charity_coin);
                viewHolder.rl_charity_delete = (RelativeLayout) convertView.findViewById(R.id.rl_charity_delete);
                viewHolder.tv_charity_delete = (TextView) convertView.findViewById(R.id.tv_charity_delete);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final CharityPojo charityPojo = charityPojoList.get(position);
            CommonUtils.loadImage(charityPojo.getIcon(), R.drawable.icon_donate_load_bg, viewHolder.iv_charity_icon);
            viewHolder.tv_charity_name.setText(charityPojo.getName());
            // Coin is stored in thousandths and divided with integer division. For example, 5000
            // shows as 5元宝 and 5999 also shows as 5元宝.
            viewHolder.tv_charity_coin.setText(charityPojo.getCoin() / 1000 + "元宝");

            if (position < charityPojoList.size()) {
                // The listener is set again on every bind, so a recycled row captures its current
                // position rather than the one it was first built for.
                viewHolder.rl_charity_coin.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final DialogEverydayDonate dialogEverydayDonate = new DialogEverydayDonate(EverydayDonateActivity.this);
                        dialogEverydayDonate.show();
                        dialogEverydayDonate.setOnConfirmClickListener(new DialogEverydayDonate.OnConfirmClickListener() {

                            @Override
                            public void onConfirmClick(final int donateCoin) {
                                // Zero is treated as "nothing entered" and nothing is sent to the
                                // server.
                                if (donateCoin == 0) {
                                    ToastUtil.makeTextAndShowToast(EverydayDonateActivity.this, "您还没有输入捐助金额", Toast.LENGTH_SHORT);
                                } else {
                                    // The entry is read again by position when the user confirms,
                                    // not when the row was bound.
                                    final CharityPojo charityPojo2 = charityPojoList.get(position);
                                    // The old amount is kept so the local change can be undone if
                                    // the server rejects it.
                                    final long oldCoin = charityPojo2.getCoin();
                                    // Converts back to thousandths; for example, 5 becomes 5000.
                                    // The long literal makes the multiplication happen in long
                                    // arithmetic.
                                    charityPojo2.setCoin(donateCoin * 1000L);
                                    charityPojoList.set(position, charityPojo2);
                                    // The whole list is sent, not only the edited entry. The local
                                    // list already holds the new amount before the reply comes.
                                    CharityManager.getInstance().charitySet(charityPojoList, new CharityManager.OnCharityListener() {
                                        @Override
                                        public void onFinish(boolean result, String reason, CommReply reply) {
                                            if (result) {
                                                ToastUtil.makeTextAndShowToast(EverydayDonateActivity.this, "定捐" + donateCoin + "元宝，设置成功", Toast.LENGTH_SHORT);
                                                myBaseAdpter.notifyDataSetChanged();
                                            } else {
                                                ToastUtil.makeTextAndShowToast(EverydayDonateActivity.this, reason, Toast.LENGTH_SHORT);
                                                // Restores the previous amount on failure. The
                                                // notify call below then redraws the row with the
                                                // old value.
                                                charityPojo2.setCoin(oldCoin);
                                            }
                                            myBaseAdpter.notifyDataSetChanged();
                                            // The dialog stays open until the server replies,
                                            // whatever the result.
                                            dialogEverydayDonate.dismiss();
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView iv_charity_icon;
            TextView tv_charity_name;
            RelativeLayout rl_charity_coin;
            TextView tv_charity_coin;
            RelativeLayout rl_charity_delete;
            TextView tv_charity_delete;
        }
    }

    /**
     * Removes one entry on the server when a swipe-menu item is clicked. The local list changes
     * only after success.
     */
    private SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
            // Ignores clicks whose position is outside the current list.
            if (position < charityPojoList.size()){
                List<Long> ids = new ArrayList<Long>();
                // Only the swiped row's id is sent, wrapped in a one-element list.
                ids.add(charityPojoList.get(position).getId());
                CharityManager.getInstance().charityDelete(ids, new CharityManager.OnCharityListener() {
                    @Override
                    public void onFinish(boolean result, String reason, CommReply reply) {
                        if(result){
                            // Checked again because the list may have been replaced by an onResume
                            // query while the delete was in flight.
                            if (position < charityPojoList.size()){
                                charityPojoList.remove(position);
                                myBaseAdpter.notifyDataSetInvalidated();
                                // Rebuilds the header text and add-button visibility for the new
                                // count. For example, going from 5 entries to 4 makes the add
                                // button visible again.
                                refreshView(charityPojoList);
                                ToastUtil.makeTextAndShowToast(EverydayDonateActivity.this, "删除成功", Toast.LENGTH_SHORT);
                            }
                        }else{
                            ToastUtil.makeTextAndShowToast(EverydayDonateActivity.this, reason, Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
            return false;
        }
    };

    /**
     * Gives every row the same one-item swipe menu, built from a custom inflated layout instead of
     * a title or icon.
     */
    private SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem item1 = new SwipeMenuItem(EverydayDonateActivity.this);
            View item_view = View.inflate(EverydayDonateActivity.this, R.layout.item_everyday_donate_swipemenu, null);
            item1.setCustomView(item_view);
            menu.addMenuItem(item1);
        }
        @Override
        public void getMenuView(SwipeMenu menu, int index) {

        }
    };
}
