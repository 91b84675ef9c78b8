/*
 * Fragment for the gold pool tab: shows total wealth, the current period's income as digit images,
 * several income totals and a trend chart, and sends taps to the detail, rule and transfer
 * screens. Each onResume starts GoldpoolManager.loadHomepage with a TabLiCaiRateCallback built on
 * this fragment, and onPause cancels it through the kept request handle. showGoldpoolReply draws a
 * reply; it is package-private and is also called from onActivityCreated when a reply is already
 * cached. Amounts are divided by 1000 and rounded to three decimals before display.
 */
package com.jaldania.screen.YongjinPool;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldania.account.AccountManager;
import com.jaldania.account.GoldpoolManager;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.request.RequestLoop;
import com.jaldania.request.api.NetBase;
import com.jaldania.screen.R;
import com.jaldania.screen.address.ConfirmDialog2;
import com.jaldania.screen.address.LoadingDialog;
import com.jaldania.screen.base.StatisticsFragment;
import com.jaldania.user.goldpool.GoldpoolReply;
import com.jaldania.user.goldpool.Trend;
import com.jaldania.user.log.LogViewChange;
import com.jaldania.util.ShichenNames;
import com.tendcloud.tenddata.TCAgent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class TabLiCai extends StatisticsFragment {

	/**
	 * Created in onActivityCreated, after onCreateView, so refreshGoldPoolData checks it for null
	 * before showing it.
	 */
	LoadingDialog loadingDialog;
	/**
	 * Set true when the view is created; the first refresh clears it so later resumes reload
	 * without the dialog.
	 */
	private boolean needsRefresh;
	private View rootView;
	
	/**
	 * Handle of the latest homepage request, kept so onPause can cancel it.
	 */
	private NetBase dataSubscription;

	//金银投资收益
	private LinearLayout yuanbaoContainer;
	//钱庄总价值
	private TextView wealthTotalTextView;
	//万份盈利
	private TextView millionIncomeTextView;
	//累计收益
    private TextView totalIncomeTextView;
    //近一周收益
    private TextView weekIncomeTextView;
    //近一月收益
    private TextView monthIncomeTextView;
    //底部区间走势图
 	private TrendGraphic trendChart;
	/**
	 * Header for the current period's income, set from the reply's two-hour index.
	 */
	private TextView incomeTitleTextView;
	
	@Override
	public void initView() {
		needsRefresh = true;
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {

	}

	@Override
	public void onAdvMenu(View view) {

	}

	@Override
	public void onAdvSelectedMenu(View view) {

	}

	@Override
	public void onAdvTestMenu(View view) {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadingDialog = new LoadingDialog(getActivity());
		// A reply already cached in GoldpoolManager is drawn at once, so the tab has data before
		// the request started in onResume returns.
		if (GoldpoolManager.getInstance().getGoldpoolReply() != null) {
			showGoldpoolReply(GoldpoolManager.getInstance().getGoldpoolReply());
		}
	}

	@Override
	public void homepageOnClick(View v) {

	}

	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onPageStart(getActivity(), "TabLiCai");
		// The request only starts here; the wealth text below comes from the value ServerConfig
		// already holds, which showGoldpoolReply updates.
		refreshGoldPoolData();
		//钱庄
		double goldpoolCoin = ServerConfig.getGoldpoolCoinDouble();
        // Locale.US forces a dot separator so parseDouble can read the text back: 123456 becomes
        // "123.456", while 120000 becomes "120.000" and then prints as "120.0".
        DecimalFormat df = new DecimalFormat("######0.000", new DecimalFormatSymbols(Locale.US));
        double wealth_income = Double.parseDouble(df.format(goldpoolCoin/1000));
        wealthTotalTextView.setText(wealth_income+"");
	}

	private void refreshGoldPoolData() {
		// 仅在需要刷新时显示加载框
		if (needsRefresh) {
			// The flag is cleared even when the dialog is null, so that refresh and every later
			// one skip the dialog.
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			needsRefresh = false;
		}
		// Each call starts a new request and overwrites the handle, so only the latest one can be
		// cancelled in onPause.
		dataSubscription=GoldpoolManager.getInstance().loadHomepage(
			        new TabLiCaiRateCallback(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		// The request is cancelled so it does not outlive the visible tab; the next onResume
		// starts a fresh one.
		if (dataSubscription != null) {
			RequestLoop.cancelRequest(dataSubscription);
		}
		TCAgent.onPageEnd(getActivity(), "TabLiCai");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching to the container, since the framework attaches the returned
		// view itself.
		rootView = inflater.inflate(R.layout.activity_yongjin_pool, container, false);
		// Taps on the title background go to a TabLiCaiRuleClickListener that holds this fragment.
		rootView.findViewById(R.id.title_custom_bg).setOnClickListener(
				new TabLiCaiRuleClickListener(this));

		yuanbaoContainer = (LinearLayout) rootView.findViewById(R.id.ll_yongjishouyi);
		wealthTotalTextView = (TextView) rootView.findViewById(R.id.tv_wealth_total_count);
		
		trendChart = (TrendGraphic) rootView.findViewById(R.id.rl_chart_trend);
		incomeTitleTextView = (TextView) rootView.findViewById(R.id.tv_timezone_income_title);
		
		millionIncomeTextView = (TextView) rootView.findViewById(R.id.tv_wanfen_nianhua);
		totalIncomeTextView = (TextView) rootView.findViewById(R.id.tv_leiji);
		monthIncomeTextView = (TextView) rootView.findViewById(R.id.tv_jinyiyue);
		weekIncomeTextView = (TextView) rootView.findViewById(R.id.tv_jinyizhou);
		// Reset here as well as in initView so a recreated view shows the loading dialog on its
		// next refresh.
		needsRefresh = true;
		return rootView;
	}

	@Override
	public void shouyiHistoryClick(View v) {
		// Each title row and its value view fall through to one case, so both open the same
		// screen; every launch adds single-top and brought-to-front flags.
		switch (v.getId()) {
		//历史十二时辰
		case R.id.ll_twelve_history:
			startActivity(new Intent(getActivity(),TwelveZoneGainHistoryActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
			break;
		//出入金流水详情
		case R.id.ralative2:
			startActivity(new Intent(getActivity(),YongjinInOutDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
			break;
		//万份盈利标题
		case R.id.ll_wanfen_nianhua_title:
			//万份盈利
		case R.id.tv_wanfen_nianhua:
			startActivity(new Intent(getActivity(),NearyWanfenActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
			break;
		//累计盈利标题
		case R.id.ll_leiji_title:
			//累计盈利
		case R.id.tv_leiji:
				startActivity(new Intent(getActivity(),CumulativeGainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
				break;
		//近一月(标题)
		case R.id.ll_jinyiyue_title:
			//近一月
		case R.id.tv_jinyiyue:
				startActivity(new Intent(getActivity(),NearlyOneMonthGainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
				break;
		//近一周(标题)
		case R.id.ll_jinyizhou_title:
			//近一周
		case R.id.tv_jinyizhou:
				startActivity(new Intent(getActivity(),NearlyOneWeekGainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
				break;
		//钱庄走势详情（详情）
		case R.id.ralative4:
			startActivity(new Intent(getActivity(),QiRiDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
				break;
				
			//钱庄入金
			case R.id.btn_checkin:
				// An account state other than 2 shows a ConfirmDialog2 in place of the transfer
				// screen; the check-out button below uses the same check and listener.
				if (AccountManager.getInstance().getAccountState() != 2) {
					new ConfirmDialog2(getActivity(), 2, new TabLiCaiCheckInDialogListener(this)).show();
				} else {

					LogViewChange.showOff(getClass().getSimpleName());
					// The inout extra is true for the check-in button and false for check-out,
					// both opening YongjinInOutActivity.
					startActivity(new Intent(getActivity(),YongjinInOutActivity.class).putExtra("inout", true).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
				}
				break;
				//钱庄出金
			case R.id.btn_checkout:
				if (AccountManager.getInstance().getAccountState() != 2) {
					new ConfirmDialog2(getActivity(), 2, new TabLiCaiCheckInDialogListener(this)).show();
				}

				else {
					LogViewChange.showOff(getClass().getSimpleName());
					startActivity(new Intent(getActivity(),YongjinInOutActivity.class).putExtra("inout", false).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
				}
			break;
		default:
			break;
		}
	}

	/**
	 * Stores the win coin count and the wealth in ServerConfig first, then shows every amount
	 * divided by 1000 and rounded to three decimals with the US-locale format, so 1500 shows as
	 * "1.5". Only getIncome is checked for null; when it is null, the digit images from an earlier
	 * reply stay in place.
	 */
	void showGoldpoolReply(GoldpoolReply reply) {

			ServerConfig.setWinCoinCount(reply.getWinCoin());
			ServerConfig.setGoldpoolCoinDouble(reply.getWealth().doubleValue());
			//钱庄
			double goldpoolCoin = ServerConfig.getGoldpoolCoinDouble();
            DecimalFormat df = new DecimalFormat("######0.000", new DecimalFormatSymbols(Locale.US));
            double wealth_income = Double.parseDouble(df.format(goldpoolCoin/1000));
            wealthTotalTextView.setText(wealth_income+"");	
			//当前时辰收益标题
			incomeTitleTextView.setText(ShichenNames.getShichenName(reply.getTwoHour().intValue())+"收益");
			//本时辰收益
			if(reply.getIncome()!=null){
				// The formatted string goes in as is, so 2500 passes "2.500", which
				// setYuanBaoImages parses again.
				setYuanBaoImages(df.format(reply.getIncome().doubleValue()/1000));
			}
			//万份盈利
			double millionIncome = Double.parseDouble(df.format(reply.getMillionIncome().doubleValue()/1000));
			millionIncomeTextView.setText(millionIncome+"");
			//累计收益
			double totalIncome = Double.parseDouble(df.format(reply.getTotalIncome().doubleValue()/1000));
			totalIncomeTextView.setText(totalIncome+"");
			//近一周
			double weekIncome = Double.parseDouble(df.format(reply.getWeekIncome().doubleValue()/1000));
			weekIncomeTextView.setText(weekIncome+"");
			//近一月
			double monthIncome = Double.parseDouble(df.format(reply.getMonthIncome().doubleValue()/1000));
			monthIncomeTextView.setText(monthIncome+"");

			List<Trend> dailyList = reply.getWeekRateList();
			// The chart gets the reply's week rate list and its maximum, and then the three extra
			// chart labels are made visible.
			trendChart.showTrend(dailyList,reply.getTrendMax());
			rootView.findViewById(R.id.tv_chart_additional1).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.iv_chart_additional1).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.iv_chart_additional2).setVisibility(View.VISIBLE);
	}

	/*
	 * 设置金银投的图片
	 */
	private void setYuanBaoImages(String yuanbaoStr) {
		// Kept outside the try so the NullPointerException handler can tell whether any image view
		// was created.
		ImageView imgView = null;
		try {
			// Cleared first, so each call replaces the previous digits rather than adding to them.
			yuanbaoContainer.removeAllViews();
			yuanbaoStr = yuanbaoStr.trim();

            if ((null != yuanbaoStr) && !yuanbaoStr.equals(0d)) {
                // Parsing and re-printing drops trailing zeros, so "2.500" becomes "2.5" and
                // "3.000" becomes "3.0"; text that cannot be parsed falls to the generic catch and
                // leaves the container empty.
                yuanbaoStr = "" + Double.parseDouble(yuanbaoStr);
                // Indexed by digit value, so numResIds[7] is the image for 7.
                int[] numResIds = {
                        R.drawable.history_0,
                        R.drawable.history_1,
                        R.drawable.history_2,
                        R.drawable.history_3,
                        R.drawable.history_4,
                        R.drawable.history_5,
                        R.drawable.history_6,
                        R.drawable.history_7,
                        R.drawable.history_8,
						R.drawable.history_9
                };

                // One image per character: a dot image for '.', a digit image for 0 to 9, and
                // every other character skipped, so "2.5" gives images for 2, dot and 5.
                for (int i = 0; i < yuanbaoStr.length(); i++) {
                    char c = yuanbaoStr.charAt(i);

                    if (c == '.') {
                        imgView = new ImageView(getActivity());
                        imgView.setImageResource(R.drawable.history_dot);
                        yuanbaoContainer.addView(imgView);
                    } else if (c >= '0' && c <= '9') {
                        int num = Integer.parseInt(c + "");
                        imgView = new ImageView(getActivity());
                        imgView.setImageResource(numResIds[num]);
                        yuanbaoContainer.addView(imgView);
                    }
                }
            }
		} catch (NullPointerException e) {// ll_yongjishouyi：金银投资本时辰收益图文混排
			// For a NullPointerException, one analytics event is sent for each of the string, the
			// container and the last image view that is null; any other exception is dropped,
			// leaving whatever images were already added.
			if(null == yuanbaoStr){
				TCAgent.onEvent(getActivity(), "NullPointerException", "TabLiCai_setYuanBaoImages_ll_yuanbaoStr");
			}
			if(null == yuanbaoContainer){
				TCAgent.onEvent(getActivity(), "NullPointerException", "TabLiCai_setYuanBaoImages_ll_yuanbao_count");
			}
			if(null == imgView){
				TCAgent.onEvent(getActivity(), "NullPointerException", "TabLiCai_setYuanBaoImages_imgView");
			}
		} catch (Exception e) {
			// 其他异常忽略
		}
	}

}
