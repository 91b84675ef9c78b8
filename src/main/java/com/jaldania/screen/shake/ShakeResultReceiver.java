/*
 * Reacts to the ACTION_TRY_FINISH broadcast. Only a successful result updates the stored coin
 * total, the static remaining-shake count, PanningManager and the count label, and may show a
 * congratulation dialog.
 */
package com.jaldania.screen.shake;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.jaldania.account.LuckyPackageManager;
import com.jaldania.account.PanningManager;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.TimeUtils;
import com.jaldania.screen.R;
import com.jaldania.screen.address.MessageDialog;
import com.jaldania.util.DebugLog;

/**
 * 摇一摇抽取福袋结果广播接收器
 */
class ShakeResultReceiver extends BroadcastReceiver {

	final ShakeMoneyActivity activity;
	
	ShakeResultReceiver(ShakeMoneyActivity shakeMoneyActivity) {
		this.activity = shakeMoneyActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.info("", "ShakeMoneyActivity onReceive() ACTION:"
				+ intent.getAction());
		if (!intent.getAction().equals(LuckyPackageManager.ACTION_TRY_FINISH)) {
			return;
		}
		// A missing result extra counts as failure, so the broadcast is ignored.
		if (!intent.getBooleanExtra("result", false)) {
			return;
		}
		Long award = intent.getLongExtra("award", 0);
		Long total = intent.getLongExtra("total", 0);
		Integer tryNum = intent.getIntExtra("tryNum", 0);
		// Missing numeric extras read as 0, and a missing cpa reads as -1, which still allows the
		// dialog below.
		Integer cpa = intent.getIntExtra("cpa", -1);

		ServerConfig.setWinCoinCount(total);
		DebugLog.debug("",
				String.format("award:%d, total:%d, tryNum:%d", award, total,
						tryNum));

		// This overwrites the value AdvLuckyTryCallback may also have set; whichever runs last
		// wins.
		ShakeMoneyActivity.remainingShakes = tryNum;
		PanningManager.getInstance().updateTreeNum(
				ShakeMoneyActivity.remainingShakes);

		// 更新可用摇摇次数
		TextView textViewRemain = (TextView) activity
				.findViewById(R.id.tv_can_shake_time);
		textViewRemain.setText(ShakeMoneyActivity.remainingShakes + "");

		// No dialog appears when cpa is 2, the value AdvLuckyTryCallback sends to takeYuanbao.
		// Otherwise the dialog needs TimeUtils.toSeconds(award) above zero, and it shows that
		// value.
		if (cpa != 2 && TimeUtils.toSeconds(award) > 0) {
			MessageDialog dialog = new MessageDialog(activity, "恭喜您!",
					String.format("获取%d个元宝！", TimeUtils.toSeconds(award)));
			dialog.show();
			dialog.setOkText("知道了");
		}
	}

}
