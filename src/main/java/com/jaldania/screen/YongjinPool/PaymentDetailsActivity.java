/*
 * Shows income or expense bills for one chosen day. onCreate sets up the list and adapter, a radio
 * group whose listener switches the bill type, and a date row whose click listener works with a
 * calendar dialog. It sets the date to yesterday before the first loadBills call. loadBills
 * formats the date and hands the type, date and string to a BillQueryCallback, so the listener and
 * callback classes, each given this activity, share the bill lists, totals, selectedDate and
 * billType kept here.
 */
package com.jaldania.screen.YongjinPool;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaldania.account.GoldpoolManager;
import com.jaldania.screen.R;
import com.jaldania.screen.address.CalendarDialog;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.user.goldpool.Bill;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class PaymentDetailsActivity extends BackTitleActivity {
    ListView recordListView;
    PaymentDetailAdapter billAdapter;
    RadioGroup typeRadioGroup;
    TextView timeTextView;
    TextView yuanbaoCountTextView;
    //选择的日期
    Date selectedDate;

    //选择日期插件
    CalendarDialog datePicker;
    List<Bill> incomeBills;
    List<Bill> expenseBills;
    /**
     * Points at one of the two lists above instead of owning its own; onCreate starts it on
     * incomeBills.
     */
    List<Bill> currentBills;
    double incomeTotal;
    double expenseTotal;
    /**
     * Type code sent with each bill query; it starts at 1, set together with currentBills pointing
     * at the income list.
     */
    int billType;

    /**
     * Only starts the request; the callback gets this activity, the type, the Date and its
     * formatted string.
     */
    void loadBills(Date date, int type) {
        // The pattern is zero-padded, so day 5 of month 3 is written as 03-05 after the year.
        String dateString = new SimpleDateFormat("yyyy-MM-dd").format(date);
        GoldpoolManager.getInstance().loadBill(dateString, type,
                new BillQueryCallback(this, type, date, dateString));
    }



    /**
     * Returns "0" for an exact zero; otherwise divides by 1000 and keeps two decimals rounded
     * toward negative infinity, so 12345 gives "12.34" and -12345 gives "-12.35". The separator
     * follows the default locale, and a null amount throws when it is unboxed.
     */
    protected String formatAmount(Double amount) {
        if (amount.doubleValue() == 0d) {
            return "0";
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("######0.00");//格式化设置
            decimalFormat.setRoundingMode(RoundingMode.FLOOR);
            return decimalFormat.format(amount.doubleValue() / 1000.0);
        }
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_details);

        //标题
        setTitleColorHex("收支明细", "#b29469");
        //标题栏背景颜色
        setTitleBarColor(Color.parseColor("#f0f0f0"));
        //返回按钮
        setLeftButton(true, "", R.drawable.ic_wback_bg, getResources().getColor(R.color.transparent));
        //listview显示数据
        recordListView = (ListView) findViewById(R.id.lv_payment);

        incomeBills = new ArrayList<Bill>();
        expenseBills = new ArrayList<Bill>();
        // The income tab is the default, so the list shown first and billType 1 are set together.
        currentBills = incomeBills;
        billType = 1;

        billAdapter = new PaymentDetailAdapter(this);
        recordListView.setAdapter(billAdapter);

        typeRadioGroup = (RadioGroup) findViewById(R.id.rg_payment_type);
        typeRadioGroup.setOnCheckedChangeListener(new PaymentTypeChangeListener(this));
        //UI---余额
        yuanbaoCountTextView = (TextView) findViewById(R.id.tv_payment_yuanbaocount);
        //UI---显示的日期
        timeTextView = (TextView) findViewById(R.id.tv_showtime);
        findViewById(R.id.layout_showtime).setOnClickListener(new PaymentQueryClickListener(this));
        Calendar today = Calendar.getInstance();
        //默认为前一天
        today.setTime(new Date());
        // Calendar is lenient by default, so on the 1st of a month day 0 rolls back to the last
        // day of the previous month.
        today.set(Calendar.DAY_OF_MONTH, (today.get(Calendar.DAY_OF_MONTH) - 1));
        //选择的日期
        selectedDate = today.getTime();
        // The display uses the 年/月/日 pattern, while queries use yyyy-MM-dd built from the same
        // selectedDate.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        timeTextView.setText(formatter.format(selectedDate));
        loadBills(selectedDate, billType);


        // Created after selectedDate is set so the dialog opens on yesterday; the date listener
        // receives this activity to act on the chosen day.
        datePicker = new CalendarDialog(this, selectedDate);
        datePicker.setOnDateSelectedListener(new PaymentDateSelectListener(this));

    }

}
