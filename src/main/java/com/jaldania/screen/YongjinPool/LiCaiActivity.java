/*
 * Shows the gold pool home screen: a total balance, an income figure drawn as digit images,
 * annualized, cumulative, monthly and weekly figures, and a seven-day trend chart. onCreate binds
 * the views and, if GoldPoolManager already holds a cached reply, fills the screen from it at
 * once. Every onResume then asks ShowHomePage for fresh data; the callback passes a success to
 * refreshUI or shows a toast, and onPause cancels the request kept in mNetBase. The loading dialog
 * appears only for the first request after creation, and shouyiHistoryClick routes taps to detail
 * screens and gates deposit and withdrawal on account state.
 */
package com.jaldania.screen.YongjinPool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jaldania.data.JaldaniaInfo;
import com.jaldania.manager.AccountManager;
import com.jaldania.manager.GoldPoolManager;
import com.jaldania.net.NetBase;
import com.jaldania.net.RequestSend;
import com.jaldania.user.log.LogViewChange;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.GoldpoolReply;
import com.jaldania.net.param.Trend;
import com.jaldania.screen.R;
import com.jaldania.screen.base.StatisticsActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.dialog.DialogRegisterPrompt;
import com.jaldania.screen.address.LoadingDialog;
import com.jaldania.util.ShiChen;
import com.tendcloud.tenddata.TCAgent;

import java.text.DecimalFormat;
import java.util.List;

public class LiCaiActivity extends StatisticsActivity {

	/**
	 * Page name given to TCAgent at page start and end, and the prefix of the event labels sent
	 * from setYuanBaoImages.
	 */
	private static final String TAG = "TabLiCai";
	private TextView totalYuanBaoTV;
	private LinearLayout ll_yuanbao_count;
	private TextView timezoneTitle;
    private TextView MillionAnnualYear;
    private TextView CumulativeGain;
    private TextView RecentOneMonth;
    private TextView RecentOneWeek;
	/**
	 * Chart filled by refreshUI from the reply's week rate list and its trend maximum.
	 */
	private TrendGraphic sevenDayTrend;
	
	/**
	 * True from onCreate until the first showHomePage, so the loading dialog shows once per
	 * activity instance rather than on every resume.
	 */
	private boolean isTabChanged;
	/**
	 * Handle of the latest home page request; each showHomePage replaces it, and onPause passes it
	 * to RequestSend.cancelRequest.
	 */
	private NetBase mNetBase;
	/**
	 * Set to null in onDestroy, which is why every use is null-checked, including the one in the
	 * network callback.
	 */
	private LoadingDialog progressDlg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yongjin_pool);
		
        // Tapping the title bar opens the rules screen; FLAG_ACTIVITY_SINGLE_TOP keeps it from
        // being launched again when it is already on top.
        findViewById(R.id.title_custom_bg).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(LiCaiActivity.this, GoldPoolRuleActivity.class).addFlags(
                            Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
        });
        
		ll_yuanbao_count = (LinearLayout) findViewById(R.id.ll_yongjishouyi);
		totalYuanBaoTV = (TextView) findViewById(R.id.tv_wealth_total_count);
		sevenDayTrend= ((TrendGraphic) findViewById(R.id.rl_chart_trend));
        timezoneTitle = (TextView) findViewById(R.id.tv_timezone_income_title);
        MillionAnnualYear = (TextView) findViewById(R.id.tv_wanfen_nianhua);
        CumulativeGain = (TextView) findViewById(R.id.tv_leiji);
        RecentOneMonth = (TextView) findViewById(R.id.tv_jinyiyue);
        RecentOneWeek = (TextView) findViewById(R.id.tv_jinyizhou);
		
		isTabChanged = true;
        progressDlg = new LoadingDialog(this);
        
		
		// The cached reply lets the screen show figures before the network answers; the request
		// made in onResume overwrites them later.
		if (GoldPoolManager.getInstance().getCacheHomeReply() != null)
		{
			refreshUI(GoldPoolManager.getInstance().getCacheHomeReply());
		}
        
        //返回
        this.findViewById(R.id.layoutBack).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	finish();
            }
        });
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onPageStart(this, TAG);
		
		// Runs on every resume, including returns from the detail screens, so the figures refresh
		// each time the screen comes back.
		showHomePage();
        
        // The stored amount is divided by 1000, rounded to three decimals, then parsed back, which
        // drops trailing zeros: 123456 shows as 123.456, and 1500 becomes "1.500" and then shows
        // as 1.5.
        double totalCoin = JaldaniaInfo.getGoldPool();
        DecimalFormat df = new DecimalFormat("######0.000");
        df.setGroupingUsed(false);           //去掉千分位
        String totalCoinStr = df.format(totalCoin / 1000); 
        totalCoin = Double.parseDouble(totalCoinStr);
        totalYuanBaoTV.setText("" + totalCoin);
	}
	
	private void showHomePage()
	{
		if (isTabChanged)
    	{
        	if (progressDlg != null)
        	{
        		progressDlg.show();
        	}
        	isTabChanged = false;
    	}
		
		//基金池主页页面
		mNetBase = GoldPoolManager.getInstance().ShowHomePage(new GoldPoolManager.OnResultListener() {

            @Override
            public void onResult(boolean result, CommReply res) {
                // A success reply is cast to GoldpoolReply; on failure a null reply means no
                // server message, so the fixed no-network text is shown.
                if (result) {
                    refreshUI((GoldpoolReply) res);
                    
                } else {
                    ToastUtil.makeTextAndShowToast(LiCaiActivity.this, res == null ? "没有可用网络，请稍后再试" :  res.getMessage(), Toast.LENGTH_SHORT);
                }
                
                // The dialog is dismissed after both success and failure.
                if (progressDlg != null)
                {
                	progressDlg.dismiss();
                }
            }
        });
	}

	@Override
	public void onPause() {
		super.onPause();
        // Cancels any request still in flight when the screen leaves the foreground.
        if (mNetBase != null)
        {
        	RequestSend.cancelRequest(mNetBase);
        }
		TCAgent.onPageEnd(this, TAG);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		
	}
	
	/**
	 * Clears the container, then adds one image per digit or '.' of the number. The round trip
	 * through Double normalizes the text, so "12.340" becomes 12.34 and shows as "12.34". Any
	 * character other than a digit or '.' gets no image.
	 */
	private void setYuanBaoImages(String yuanbaoStr)
	{
		ImageView imgView = null;
		try {
			ll_yuanbao_count.removeAllViews();
			yuanbaoStr = yuanbaoStr.trim();
			if (yuanbaoStr == null || yuanbaoStr.equals(0d))
			{
				return;
			}
			
			Double double1 = Double.parseDouble(yuanbaoStr);
			yuanbaoStr = "" + double1;
			
			int[] numArray = new int[]{R.drawable.history_0, R.drawable.history_1, R.drawable.history_2, R.drawable.history_3,
					R.drawable.history_4, R.drawable.history_5, R.drawable.history_6, R.drawable.history_7, R.drawable.history_8,
					R.drawable.history_9};
			for (int i = 0; i < yuanbaoStr.length(); i++)
			{
				char tempC = yuanbaoStr.charAt(i);
				if (tempC == '.')
				{
					imgView = new ImageView(LiCaiActivity.this);
					imgView.setImageResource(R.drawable.history_dot);
					ll_yuanbao_count.addView(imgView);
				}
				else if ('0' <= tempC && tempC <= '9')
				{
					String tempStr = "" + tempC;
					int temp = Integer.parseInt(tempStr);
					imgView = new ImageView(LiCaiActivity.this);
					imgView.setImageResource(numArray[temp]);
					ll_yuanbao_count.addView(imgView);
				}
			}
		} catch (NullPointerException e)
		{
			if (yuanbaoStr == null)
			{
				TCAgent.onEvent(this, "NullPointerException", TAG + "_setYuanBaoImages_ll_yuanbaoStr");
			}
			if (ll_yuanbao_count == null)
			{
				TCAgent.onEvent(this, "NullPointerException", TAG + "_setYuanBaoImages_ll_yuanbao_count");
			}
			if (imgView == null)
			{
				TCAgent.onEvent(this, "NullPointerException", TAG + "_setYuanBaoImages_imgView");
			}
		} catch (Exception e)
		{
			return;
		}
	}
	
	/**
	 * Switches on the tapped view's id; each title id and its value id open the same history
	 * screen.
	 */
	public void shouyiHistoryClick(View v)
	{
		switch (v.getId())
		{
		//时区收益历史
		case R.id.ll_twelve_history:
			startActivity(new Intent(LiCaiActivity.this, TwelveZoneGainHistoryActivity.class).addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
			break;
		//近期盈亏详情
		case R.id.ralative2:
			startActivity(new Intent(LiCaiActivity.this, YongjinInOutDetailActivity.class).addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
			break;
		//万份年化历史
		case R.id.ll_wanfen_nianhua_title:
		case R.id.tv_wanfen_nianhua:
			startActivity(new Intent(LiCaiActivity.this, NearyWanfenActivity.class).addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
			break;
		//累计收益历史
		case R.id.ll_leiji_title:
		case R.id.tv_leiji:
			startActivity(new Intent(LiCaiActivity.this, CumulativeGainActivity.class).addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
			break;
		//近一月收益历史
		case R.id.ll_jinyiyue_title:
		case R.id.tv_jinyiyue:
			startActivity(new Intent(LiCaiActivity.this, NearlyOneMonthGainActivity.class).addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
			break;
		//近一周收益历史
		case R.id.ll_jinyizhou_title:
		case R.id.tv_jinyizhou:
			startActivity(new Intent(LiCaiActivity.this, NearlyOneWeekGainActivity.class).addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
			break;
		//七日详情
		case R.id.ralative4:
			startActivity(new Intent(LiCaiActivity.this, QiRiDetailActivity.class).addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
			break;
		case R.id.btn_checkin:
            {
                // Only account state 2 may deposit or withdraw. Other states get a
                // DialogRegisterPrompt whose continue listener does nothing, so the dialog only
                // informs the user.
                if(AccountManager.getInstance().getAccountState() != 2){
                    DialogRegisterPrompt dlg = new DialogRegisterPrompt(this, 2, new DialogRegisterPrompt.onContinueLisenter(){
                        @Override
                        public void onContinue()
                        {
                        }});
                    dlg.show();
                } else {
                    LogViewChange.showOff(getClass().getSimpleName());
                    // The "inout" extra is true for check-in and false for check-out in the
                    // otherwise identical branch below.
                    startActivity(new Intent(LiCaiActivity.this, YongjinInOutActivity.class).putExtra("inout", true).addFlags(
                            Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
                }
                
            }
            break;
		case R.id.btn_checkout:
            {
                
                if(AccountManager.getInstance().getAccountState() != 2){
                    DialogRegisterPrompt dlg = new DialogRegisterPrompt(this, 2, new DialogRegisterPrompt.onContinueLisenter(){
                        @Override
                        public void onContinue()
                        {
                        }});
                    dlg.show();
                } else {
                    LogViewChange.showOff(getClass().getSimpleName());
                    startActivity(new Intent(LiCaiActivity.this, YongjinInOutActivity.class).putExtra("inout", false).addFlags(
                            Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));                
                }
                
            }
            break;
		       
		default:
			break;
		}
	}

    /**
     * Divides every reply amount by 1000, formats it to three decimals with df, then parses it
     * back so trailing zeros are dropped: a total income of 25000 gives "25.000", which shows as
     * 25.0.
     */
    private void refreshUI(GoldpoolReply reply)
    {
        double totalCoin = JaldaniaInfo.getGoldPool();
        DecimalFormat df = new DecimalFormat("######0.000");
        df.setGroupingUsed(false);           //去掉千分位
        String totalCoinStr = df.format(totalCoin / 1000);
        totalCoin = Double.parseDouble(totalCoinStr);
        totalYuanBaoTV.setText(""+totalCoin);

        // The title is the ShiChen label for the reply's two-hour value followed by "收益".
        timezoneTitle.setText(ShiChen.getShiChen(reply.getTwoHour().intValue()) + "收益");
        // When income is null the digit images are left as they were from the previous refresh.
        if (reply.getIncome() != null)
        {
            double income = reply.getIncome()/1000.00d;
            // Passed as the formatted string; setYuanBaoImages normalizes it, so "1.500" is drawn
            // as 1.5.
            setYuanBaoImages(df.format(income));
        }

        double millionIncome = reply.getMillionIncome()/1000.00d;
        millionIncome = Double.parseDouble(df.format(millionIncome));

        MillionAnnualYear.setText(""+millionIncome);

        double totalIncome = reply.getTotalIncome()/1000.00d;
        totalIncome = Double.parseDouble(df.format(totalIncome));
        CumulativeGain.setText(""+totalIncome);

        double weekIncome = reply.getWeekIncome()/1000.00d;
        weekIncome = Double.parseDouble(df.format(weekIncome));
        RecentOneWeek.setText(""+weekIncome);

        double monthIncome = reply.getMonthIncome()/1000.00d;
        monthIncome = Double.parseDouble(df.format(monthIncome));
        RecentOneMonth.setText(""+monthIncome);

        java.util.List<Trend> list = reply.getWeekRateList();
        // Converts the reply's Trend items to the other Trend class by serializing them to JSON
        // and parsing them back, which copies the fields that share a name.
        sevenDayTrend.showTrend(JSON.parseArray(JSON.toJSONString(list), com.jaldania.user.goldpool.Trend.class), reply.getTrendMax());
        // The extra chart labels become visible only once a reply has been shown.
        findViewById(R.id.tv_chart_additional1).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_chart_additional1).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_chart_additional2).setVisibility(View.VISIBLE);

    }

    @Override
    protected void onDestroy()
    {
        // Dismisses the dialog and drops the reference before the activity is torn down, so a late
        // network callback finds it null.
        if (progressDlg != null)
        {
            progressDlg.dismiss();
            progressDlg = null;
        }
        super.onDestroy();
    }
}
