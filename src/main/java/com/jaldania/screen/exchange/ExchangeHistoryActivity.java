/*
 * Shows the user's exchange history in a list, filled asynchronously by DonateManager2 through
 * ExchangeHistoryLoadCallback while a loading dialog is displayed. Touch and long-click listeners
 * on the list, which receive this activity, drive a floating "copy" menu that positionFloatMenu
 * places next to a row. Tapping the menu copies statusDigits to the clipboard. A one-time intro
 * dialog is shown the first time, controlled by a stored preference flag.
 */
package com.jaldania.screen.exchange;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jaldania.account.DonateManager2;
import com.jaldania.appconfig.PrefsHolder;
import com.jaldania.application.ApplicationInit;
import com.jaldania.screen.R;
import com.jaldania.screen.address.IntroDialog;
import com.jaldania.screen.address.LoadingDialog;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.MallHistory;
import com.jaldania.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class ExchangeHistoryActivity extends BackTitleActivity {
	ListView listView;
	private ExchangeHistoryAdapter historyAdapter;
	
	List<MallHistory> historyList;
	View floatMenu;
	String statusDigits;
	LoadingDialog loadingDialog;
	
	private void showIntroDialog(){
		// The flag is cleared before the dialog is shown, so the intro appears at most once even
		// if the activity is recreated.
		if(PrefsHolder.isHelpExchangeHistory()){
			PrefsHolder.clearHelpExchangeHistory();
			new IntroDialog(this, R.drawable.intro_bg_exchange_history).show();
		}
	}
	
	/**
	 * Places popupView either just below anchorView or above it, whichever fits. The popup's
	 * parent must be a ViewGroup that already contains it and accepts RelativeLayout params.
	 */
	protected void positionFloatMenu(View anchorView, View popupView) {
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

		int location[] = new int[2];
		anchorView.getLocationInWindow(location);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		int offsetY = AndroidUtils.dp2px(this, 48);
		// Converts the anchor's window y into a coordinate inside the visible area, below the
		// status frame's top and a further 48dp.
		int paddingTop = location[1] - rect.top - offsetY;

		// Centres the popup horizontally over the anchor, clamped at 0 when the popup is wider.
		// For example, an anchor 600px wide and a popup 200px wide give an offset of 200.
		int offsetX = Math.max(0, (anchorView.getWidth() - popupView.getWidth())/2);
		layoutParams.leftMargin = location[0] + offsetX;
		layoutParams.topMargin = paddingTop + anchorView.getHeight();

		int screenHeight = ApplicationInit.screenH - rect.top - offsetY;
		// Example: rect.top is 50, offsetY is 144 (48dp at density 3), the anchor is at y=900 and
		// 120px high, and screenH is 1920. Then topMargin is 706+120=826 and the limit is 1726. A
		// 100px popup fits because 931<1726, so it is drawn below with the upward background.
		if (layoutParams.topMargin + popupView.getHeight() + 5 < screenHeight) {
			popupView.setBackgroundResource(R.drawable.menu_copy_bg);
		} else{
			// When there is no room below, the popup goes above the anchor, capped so its bottom
			// stays inside the visible height, and the down-pointing background is used.
			layoutParams.topMargin = Math.min(paddingTop - popupView.getHeight(),
					screenHeight - popupView.getHeight());
			popupView.setBackgroundResource(R.drawable.menu_copy_down_bg);
		}

		((ViewGroup) popupView.getParent()).updateViewLayout(popupView,
				layoutParams);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_history);
		((ImageView)findViewById(R.id.imageBack)).setImageResource(R.drawable.ic_wback_white_normal);
		setTitleBarColor(getResources()
				.getColor(R.color.base_text_color));
		setTitleColor("兑换记录", getResources().getColor(R.color.base_light_gray_color));
		// Created before the adapter and load callback are handed this activity, so the list is
		// non-null whenever they reach it.
		historyList = new ArrayList<MallHistory>();
		floatMenu = findViewById(R.id.textViewFloatMenu);
		floatMenu.setOnClickListener(new ExchangeHistoryMenuClickListener(this));
		floatMenu.setVisibility(View.INVISIBLE);
		
		listView = (ListView) findViewById(R.id.lv_exchange_type);
		historyAdapter = new ExchangeHistoryAdapter(this);
		listView.setAdapter(historyAdapter);
		listView.setOnTouchListener(new ExchangeHistoryTouchListener(this));
		listView.setOnItemLongClickListener(new ExchangeHistoryItemLongClickListener(this));
		
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		
		DonateManager2.getInstance().loadExchangeHistory(new ExchangeHistoryLoadCallback(this));
		
		showIntroDialog();
	}
	
	public void onFloatMenuClick(View v) {
		floatMenu.setVisibility(View.INVISIBLE);
		ClipboardManager clip=(ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(statusDigits); 
		ToastUtil.showToast(this, "单号复制成功", Toast.LENGTH_SHORT);
	}

}
