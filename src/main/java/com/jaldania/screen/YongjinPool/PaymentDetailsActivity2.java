/*
 * Shows one day's income and expense bills on two swipeable pages, with income at index 0 and
 * expense at index 1. A radio group and the pager keep each other in step through their listeners.
 * The query date starts at yesterday. Each page fills from a JSON list cached under the shown date
 * plus "_IN" or "_OUT", and only when that cached string is empty does it ask GoldPoolManager for
 * the day, with type 1 for income or 0 for expense. A successful reply replaces the list,
 * recomputes its coin total, refreshes the adapter and writes the cache, while picking a date in
 * the calendar dialog requests the current type for that date.
 */
package com.jaldania.screen.YongjinPool;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jaldania.data.CacheData;
import com.jaldania.manager.GoldPoolManager;
import com.jaldania.net.param.Bill;
import com.jaldania.net.param.BillReply;
import com.jaldania.net.param.CommReply;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.base.MyViewPagerAdapter;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.dialog.DialogCalenda;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PaymentDetailsActivity2 extends BackTitleActivity {
    private RadioGroup paymentType;
    private ListView inListView;
    private ListView outListView;
    private ListViewAdapter inListViewAdapter;
    private ListViewAdapter outListViewAdapter;

    private DialogCalenda calendDlg;
    /**
     * Date shown on both pages and used in both cache keys; it moves to a picked date only after
     * the server answers successfully for it, so a failed request leaves the old date and lists in
     * place.
     */
    private Date queryDate;
    /**
     * Sums of getCoin over inList and outList in raw units; convertYuanbao2Str divides them by
     * 1000 for display.
     */
    private double incomeTotal, expendTotal;

    private TextView inQueryDateText, inTotalText, outQueryDateText, outTotalText;
    private ViewPager vp_payment_details;
    private ArrayList<View> viewList;
    private View inView, outView;

    /**
     * Serves both as the guard in the radio listener and as the type code sent to the server;
     * initData sets it to 1 because income is loaded first.
     */
    private int showType; // 0:支出，1：收入
    /**
     * These lists are the same objects the two adapters hold, so they are cleared and refilled in
     * place and are only assigned in initData.
     */
    private List<Bill> inList;
    private List<Bill> outList;
    private SimpleDateFormat dateFormatShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: initData writes into the views initView looked up, and creates
        // the adapters and dialog that initView's listeners use.
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_payment_details);

        setTitle("收支明细", "#b29469");
        setBackTitleBackgroundColor(Color.parseColor("#f0f0f0"));
        setLeftTextShow(true, "", R.drawable.ic_wback_bg, getResources().getColor(R.color.transparent));

        vp_payment_details = (ViewPager) findViewById(R.id.vp_payment_details);
        inView = View.inflate(this, R.layout.activity_payment_details_viewpager, null);
        inListView = (ListView) inView.findViewById(R.id.lv_payment);
        inQueryDateText = (TextView) inView.findViewById(R.id.tv_showtime);
        inTotalText = (TextView) inView.findViewById(R.id.tv_payment_yuanbaocount);
        outView = View.inflate(this, R.layout.activity_payment_details_viewpager, null);
        outListView = (ListView) outView.findViewById(R.id.lv_payment);
        outQueryDateText = (TextView) outView.findViewById(R.id.tv_showtime);
        outTotalText = (TextView) outView.findViewById(R.id.tv_payment_yuanbaocount);

        paymentType = (RadioGroup) findViewById(R.id.rg_payment_type);
        paymentType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_in_type) {
                    // The showType guard keeps a repeated check of the same button from reloading
                    // data and moving the pager again.
                    if (showType != 1) {
                        ((TextView) inView.findViewById(R.id.tv_payment_yuanbaotype))
                                .setText("总收入");

                        showType = 1;
                        // The previous total appears at once; refreshInData replaces it from the
                        // cache, or, when the cache is empty, the network reply replaces it later.
                        inTotalText.setText(convertYuanbao2Str(incomeTotal));
                        refreshInData();
                        vp_payment_details.setCurrentItem(0);
                        inListViewAdapter.notifyDataSetChanged();
                    }
                } else if (checkedId == R.id.rb_out_type) {
                    if (showType != 0) {
                        ((TextView) outView.findViewById(R.id.tv_payment_yuanbaotype))
                                .setText("总支出");
                        showType = 0;
                        outTotalText.setText(convertYuanbao2Str(expendTotal));
                        refreshOutData();
                        vp_payment_details.setCurrentItem(1);
                        outListViewAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        vp_payment_details.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the income view and page 1 the expense view, matching the order
                // addViewPager adds them; checking the button runs the radio listener above.
                switch (position) {
                    case 0:
                        paymentType.check(R.id.rb_in_type);
                        break;
                    case 1:
                        paymentType.check(R.id.rb_out_type);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        inQueryDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The dialog is created in initData after this listener is set, and both pages
                    // share it; it opens on the current queryDate.
                    calendDlg.show();
                    calendDlg.setOKTitle("确定");
                    calendDlg.setShowDate(queryDate);
            }
        });

        outQueryDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendDlg.show();
                calendDlg.setOKTitle("确定");
                calendDlg.setShowDate(queryDate);
            }
        });
    }

    private void initData() {

        // Defaults to yesterday through getLastData.
        queryDate = getLastData();
        inList = new ArrayList<>();
        outList = new ArrayList<>();

        showType = 1;
        // This pattern also builds the cache keys, so the same day maps to the same key on every
        // load.
        dateFormatShow = new SimpleDateFormat("yyyy年MM月dd日");

        inListViewAdapter = new ListViewAdapter(inList);
        outListViewAdapter = new ListViewAdapter(outList);

        inQueryDateText.setText(dateFormatShow.format(queryDate));
        outQueryDateText.setText(dateFormatShow.format(queryDate));
        // Only income is loaded at start; expense is loaded when its button is first checked.
        refreshInData();
        addViewPager();


        // The confirm callback fetches the currently shown type for the chosen date; the dialog
        // stays open until that request succeeds, and getPaymentList then dismisses it.
        calendDlg = new DialogCalenda(this, queryDate);
        calendDlg.setOnDateConfirmClick(new DialogCalenda.onDateConfirmClick() {
            @Override
            public void onSelectConfirmClick(View view, Date showdate) {
                getPaymentList(showdate, showType);
            }
        });

    }

    private void refreshInData(){
        // The key is the displayed date string plus "_IN"; an empty value means nothing is cached,
        // so the list is emptied and refilled by the network reply, while the total text keeps its
        // old value until then.
        String jsonInStr = CacheData.get(dateFormatShow.format(queryDate)+"_IN");
        if(jsonInStr.isEmpty()){
            inList.clear();
            getPaymentList(queryDate, 1);
        }else{
            inList.clear();
            // The total is recomputed from the cached bills rather than stored separately.
            inList.addAll(JSON.parseArray(jsonInStr, Bill.class));
            incomeTotal = 0;
            for(Bill bill : inList){
                incomeTotal += bill.getCoin();
            }
            inTotalText.setText(convertYuanbao2Str(incomeTotal));
        }

    }

    private void refreshOutData(){
        String jsonOutStr = CacheData.get(dateFormatShow.format(queryDate)+"_OUT");
        if(jsonOutStr.isEmpty()){
            outList.clear();
            getPaymentList(queryDate, 0);
        }else{
            outList.clear();
            outList.addAll(JSON.parseArray(jsonOutStr, Bill.class));
            expendTotal = 0;
            for(Bill bill : outList){
                expendTotal += bill.getCoin();
            }
            outTotalText.setText(convertYuanbao2Str(expendTotal));
        }
    }

    /**
     * Returns now minus one day; a lenient Calendar turns a DATE of 0 into the last day of the
     * previous month, so on the first of a month this still gives the day before.
     */
    private Date getLastData(){
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.set(c.DATE, c.get(c.DATE) - 1);
        return c.getTime();
    }

    private void addViewPager() {
        viewList = new ArrayList<>();

        // This order fixes the page indexes: inView becomes page 0 and outView page 1.
        inListView.setAdapter(inListViewAdapter);
        viewList.add(inView);

        outListView.setAdapter(outListViewAdapter);
        viewList.add(outView);

        vp_payment_details.setAdapter(new MyViewPagerAdapter(viewList));
    }


    private void getDataFromNet(final Date date, final int type){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String querydateStr = dateFormat.format(date);


        GoldPoolManager.getInstance().getPaymentDetail(querydateStr, type, new GoldPoolManager.OnResultListener() {
            @Override
            public void onResult(boolean result, CommReply res) {
                if (result) {
                    BillReply reply = (BillReply)res;
                    if(reply.getBillList() == null){

                        return;
                    }
                    reply.getBillList();

                    if (type == 1) {
                    }
                } else {
                    if(res != null && res.getMessage() != null) {
                        ToastUtil.makeTextAndShowToast(PaymentDetailsActivity2.this, res.getMessage(), Toast.LENGTH_SHORT);
                    }else{
                        ToastUtil.makeTextAndShowToast(PaymentDetailsActivity2.this, "没有可用网络，请稍后再试", Toast.LENGTH_SHORT);
                    }
                }
            }
        });
    }

    /**
     * Asynchronous fetch for one type; on success it commits date as queryDate before building the
     * cache key, so the key belongs to the requested date, not the old one.
     */
    private void getPaymentList(final Date date, final int type){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String querydateStr = dateFormat.format(date);

        GoldPoolManager.getInstance().getPaymentDetail(querydateStr, type, new GoldPoolManager.OnResultListener() {
            @Override
            public void onResult(boolean result, CommReply res) {
                if (result) {
                    queryDate = date;
                    BillReply reply = (BillReply)res;
                    if(reply.getBillList() != null){

                        List<Bill> billShowList = reply.getBillList();
                        double total = 0;
                        for(Bill bill : billShowList){
                            total += bill.getCoin();
                        }

                        // Both lists are emptied even though only one is refilled, so the other
                        // page does not keep bills from another date; it reloads from cache or
                        // network when its button is next checked.
                        inList.clear();
                        outList.clear();

                        if (type == 1) {
                            //收入数据

                            inList.addAll(billShowList);
                            incomeTotal = total;
                            inTotalText.setText(convertYuanbao2Str(incomeTotal));
                            inListViewAdapter.notifyDataSetInvalidated();
                            // The list is serialized after the addAll, so the cache holds exactly
                            // what the page now shows.
                            CacheData.set(dateFormatShow.format(queryDate) + "_IN", JSON.toJSONString(inList));

                        } else {
                            //支出数据
                            outList.addAll(billShowList);
                            expendTotal = total;
                            outTotalText.setText(convertYuanbao2Str(expendTotal));
                            outListViewAdapter.notifyDataSetInvalidated();
                            CacheData.set(dateFormatShow.format(queryDate) + "_OUT", JSON.toJSONString(outList));
                        }
                    }

                    // A request from the date dialog is recognised by the dialog still being open;
                    // then the other type's total is zeroed as well, and both date labels move to
                    // the new date.
                    if(calendDlg.isShowing()){
                        calendDlg.dismiss();
                        calendDlg.setShowDate(queryDate);
                        if(type == 1){
                            outList.clear();
                            expendTotal = 0;
                        }else{
                            inList.clear();
                            incomeTotal = 0;
                        }

                        inQueryDateText.setText(dateFormatShow.format(queryDate));
                        outQueryDateText.setText(dateFormatShow.format(queryDate));
                    }


                } else {
                    // Uses the server's message when there is one, otherwise a fixed no-network
                    // notice; the dialog stays open and queryDate is unchanged.
                    if(res != null && res.getMessage() != null) {
                        ToastUtil.makeTextAndShowToast(PaymentDetailsActivity2.this, res.getMessage(), Toast.LENGTH_SHORT);
                    }else{
                        ToastUtil.makeTextAndShowToast(PaymentDetailsActivity2.this, "没有可用网络，请稍后再试", Toast.LENGTH_SHORT);
                    }
                }
            }
        });
    }


    /**
     * Scales raw coins down by 1000 and floors to two decimals: 12345 gives 12.345 and prints
     * "12.34", and 5 prints "0.00". Only an exact zero prints as "0" without decimals, and FLOOR
     * rounds toward negative infinity, so -12345 prints "-12.35".
     */
    private String convertYuanbao2Str(Double yuanbao) {
        String realYuanbao = "";
        if (yuanbao == 0) {
            realYuanbao = "0";
        } else {
            DecimalFormat df = new DecimalFormat("######0.00");
            df.setGroupingUsed(false);
            df.setRoundingMode(RoundingMode.FLOOR);
            realYuanbao = df.format(yuanbao / 1000);
        }

        return realYuanbao;
    }

    /**
     * Holds the list it is given rather than a copy, so the activity's clear and addAll followed
     * by a notify call are what update the rows.
     */
    private class ListViewAdapter extends BaseAdapter {
        private List<Bill> billShowList;

        public ListViewAdapter(List<Bill> billShowList){
            this.billShowList = billShowList;
        }

        @Override
        public int getCount() {
            return billShowList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index rather than the Bill; getView reads the list directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Each row is inflated once and then reused through the tagged holder, so findViewById
            // is not repeated on every scroll.
            if (convertView == null) {
                convertView = LayoutInflater.from(PaymentDetailsActivity2.this).inflate(R.layout.list_item_payment_detail, null);
                viewHolder = new ViewHolder();
                viewHolder.mDetailItem = (TextView) convertView.findViewById(R.id.iv_payment_title);
                viewHolder.mYuanBaoItem = (TextView) convertView.findViewById(R.id.iv_payment_detail);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.mDetailItem.setText(billShowList.get(position).getTitle());
            // Each bill's coins go through the same conversion as the totals, so row amounts and
            // the total use one scale and one rounding.
            viewHolder.mYuanBaoItem.setText(convertYuanbao2Str(billShowList.get(position).getCoin()));

            return convertView;
        }

        private class ViewHolder {
            TextView mDetailItem;
            TextView mYuanBaoItem;
        }
    }

}
