/*
 * Handles the reply to a shake draw. It first closes any open dialog. On success it updates the
 * shared remaining-shake count and picks a result by cpaType: the yuanbao path, a LuckyBagDialog
 * with or without a claim button, or a toast. On failure it only shows the message as a toast. In
 * both cases it then stops the progress animation, puts back the prompt that ShakeSensorListener
 * changed, and queues uiHandler messages 2 and 3.
 */
package com.jaldania.screen.shake;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.account.LuckyTryCallback;
import com.jaldania.account.PanningManager;
import com.jaldania.screen.R;
import com.jaldania.screen.address.LuckyBagDialog;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.AdvLuckyTryReply;
import com.jaldania.util.SoundPlayer;

@SuppressWarnings("deprecation")
class AdvLuckyTryCallback implements LuckyTryCallback {
	
	final ShakeMoneyActivity activity;
	
	AdvLuckyTryCallback(ShakeMoneyActivity shakeMoneyActivity) {
		this.activity = shakeMoneyActivity;
	}

	@Override
	public void onTryResult(boolean result, int cpaType, String message,
			AdvLuckyTryReply reply) {

		// The activity's single dialog slot is also used by ShakeSensorListener and
		// LuckyPackageCallback; clearing it here keeps a stale dialog from lingering when a new
		// one is shown below.
		if (activity.dialog != null) {
			activity.dialog.dismiss();
			activity.dialog = null;
		}

		if (result) {
			SoundPlayer.getInstance().playIfEnabled(1);

			activity.shakeableCountLayout.setVisibility(View.VISIBLE);

			if (cpaType == 0) {
				// remainingShakes is static and ShakeResultReceiver writes it too. The 0, -2 and
				// -3 branches each copy it to PanningManager and to the tv_can_shake_time label.
				ShakeMoneyActivity.remainingShakes = reply.getTryNum();
				PanningManager.getInstance().updateTreeNum(
						ShakeMoneyActivity.remainingShakes);
				TextView textViewRemain = (TextView) activity
						.findViewById(R.id.tv_can_shake_time);
				textViewRemain.setText(ShakeMoneyActivity.remainingShakes + "");

				if (reply.getCpaType() == 2) {
					// Integer division truncates: an award of 25500 shows 25.
					long count = reply.getAward_wincoin() / 1000;
					((TextView) activity.findViewById(R.id.tv_count_yuanbao))
							.setText(count + "");
					activity.luckyReply = reply;
					activity.takeYuanbao();
				} else if (!activity.isFinishing()) {
					// Only this dialog gets a confirm button, and its click leads through
					// LuckyTryClickListener to LuckyPackageActivity with this reply.
					activity.dialog = new LuckyBagDialog(activity, true);
					activity.dialog.show();
					((LuckyBagDialog) activity.dialog)
							.setConfirmButton("马上领取", new LuckyTryClickListener(
									this, reply));
				}

			} else if (cpaType == -2) {
				ShakeMoneyActivity.remainingShakes = reply.getTryNum();
				PanningManager.getInstance().updateTreeNum(
						ShakeMoneyActivity.remainingShakes);
				TextView textViewRemain = (TextView) activity
						.findViewById(R.id.tv_can_shake_time);
				textViewRemain.setText(ShakeMoneyActivity.remainingShakes + "");

				ToastUtil.showToast(activity, reply.getMessage(), Toast.LENGTH_LONG);
			} else if (cpaType == -3) {
				ShakeMoneyActivity.remainingShakes = reply.getTryNum();
				PanningManager.getInstance().updateTreeNum(
						ShakeMoneyActivity.remainingShakes);
				TextView textViewRemain = (TextView) activity
						.findViewById(R.id.tv_can_shake_time);
				textViewRemain.setText(ShakeMoneyActivity.remainingShakes + "");
				if (!activity.isFinishing()) {
					activity.dialog = new LuckyBagDialog(activity, false);
					activity.dialog.show();
				}
			} else {
				// Any other cpaType leaves the shake count as it was.
				if (!activity.isFinishing()) {
					activity.dialog = new LuckyBagDialog(activity, false);
					activity.dialog.show();
				}
			}

			if (!activity.isFinishing()) {
				activity.vibrator.vibrate(50); // 震动50毫秒
			}

		} else {
			// Failure neither vibrates nor changes the shake count.
			ToastUtil.showToast(activity, message, Toast.LENGTH_LONG);
		}

		// 恢复到初始状态
		ImageView progressView = (ImageView) activity
				.findViewById(R.id.imageViewProgress);
		if (progressView != null) {
			progressView.setVisibility(View.GONE);
			progressView.clearAnimation();
		}
		
		TextView textViewPrompt = (TextView) activity.findViewById(R.id.textViewPrompt);
		textViewPrompt.setText("摇一摇，财气来");
		// Message 2 is posted after 1000 ms and message 3 at once; ShakeSensorListener removed any
		// pending message 3 when the draw began.
		activity.uiHandler.sendEmptyMessageDelayed(2, 1000);
		activity.uiHandler.sendEmptyMessageDelayed(3, 0);
	}

}
