/*
 * Screen for moving whole units into or out of the pool. The boolean extra "inout" picks the
 * direction and defaults to true, a transfer in. It shows the available balance from ServerConfig
 * in whole units and starts with confirm disabled. YongjinInOutTextWatcher enables confirm for
 * valid amounts, and YongjinInOutClickListener sends the request.
 */
package com.jaldania.screen.YongjinPool;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldania.appconfig.ServerConfig;
import com.jaldania.screen.R;
import com.jaldania.screen.address.LoadingDialog;
import com.jaldania.screen.base.BackTitleActivity;

public class YongjinInOutActivity extends BackTitleActivity {
	/**
	 * True for a transfer in; it also picks the balance the watcher checks and the type code the
	 * click listener sends.
	 */
	boolean isTransferIn;
	private TextView titleView;
	TextView hintView;
	EditText inputEdit;
	Button confirmButton;
	LoadingDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_yongjin_inout);
		isTransferIn=this.getIntent().getBooleanExtra("inout", true);
		titleView=(TextView) findViewById(R.id.tv_inout_title);
		hintView=(TextView) findViewById(R.id.tv_inout_hint);
		inputEdit=(EditText) findViewById(R.id.ed_inout_input);
		confirmButton=(Button) findViewById(R.id.btn_inout_confirm);
		// Stays off until the text watcher sees a valid amount.
		confirmButton.setEnabled(false);
		if(isTransferIn){
			setTitleColorHex("转入", "#ffffff");;
			// The raw balance is in thousandths and the remainder is dropped, so 2500 shows as 2个.
			int win_coin=(int) (ServerConfig.getWinCoinCount() / 1000);
			String winCoin=win_coin+"个";
			hintView.setText(winCoin);
		}
		else{
			setTitleColorHex("转出", "#ffffff");;
			titleView.setText("输出元宝数：");
			// The pool balance is truncated the same way: 2999.0 shows as 2个.
			int gold_pool_coin=(int) (ServerConfig.getGoldpoolCoinDouble() / 1000.00d);
			String goldpoolCoin=gold_pool_coin+"个";
			hintView.setText(goldpoolCoin);
			inputEdit.setHint("请输入转出元宝数");
			confirmButton.setText("确定转出");
			TextView tips=(TextView) findViewById(R.id.tv_inout_hint_title);
			tips.setText("最大可转出元宝");
		}
		setTitleBarColor(Color.parseColor("#b49a66"));
		setLeftButton(true, "", R.drawable.ic_wback_white_bg,getResources().getColor(R.color.transparent));
		loadingDialog=new LoadingDialog(this);
		confirmButton.setOnClickListener(new YongjinInOutClickListener(this));

		inputEdit.addTextChangedListener(new YongjinInOutTextWatcher(this));
	}

}
