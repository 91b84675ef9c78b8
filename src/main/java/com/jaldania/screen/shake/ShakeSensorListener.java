/*
 * Detects a shake from successive sensor readings. It sums each axis's change since the previous
 * reading, keeps the last shakeTimes sums in activity.resourceIds, and fires once the window total
 * passes shakeThreshold while canShake is true. Firing begins the draw: vibration, prompt text,
 * closing the dialog and yuanbao hint, the progress animation, message 1 after 2000 ms, and a
 * faster blink.
 */
package com.jaldania.screen.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldania.screen.R;
import com.jaldania.util.DebugLog;
import com.jaldania.util.SoundPlayer;

/**
 * 重力感应回调
 * 
 */
class ShakeSensorListener implements SensorEventListener {
	final ShakeMoneyActivity activity;
	
	ShakeSensorListener(ShakeMoneyActivity shakeMoneyActivity) {
		this.activity = shakeMoneyActivity;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float[] values = event.values;
		float x = values[0];
		float y = values[1];
		float z = values[2];
		// sensorValues holds the previous reading, so the first event compares against whatever
		// the array starts with.
		float deltaX = Math.abs(x - activity.sensorValues[0]);
		float deltaY = Math.abs(y - activity.sensorValues[1]);
		float deltaZ = Math.abs(z - activity.sensorValues[2]);
		activity.sensorValues[0] = x;
		activity.sensorValues[1] = y;
		activity.sensorValues[2] = z;

		// 保存最新的ShakeMoneyActivity.shakeTimes个传感器变化量绝对值总和
		if (activity.resourceIds.size() >= ShakeMoneyActivity.shakeTimes) {
			// This is a sliding window: with shakeTimes 5 and five entries stored, the oldest is
			// dropped before adding, so a list that starts empty stays at 5 once full.
			activity.resourceIds.remove(0);
		}
		// The cast truncates: changes of 3.7, 2.2 and 1.5 sum to 7.4 and store 7.
		Integer delta = (int) (deltaX + deltaY + deltaZ);
		activity.resourceIds.add(delta);

		// 检查合计传感器绝对值
		int total = 0;
		for (Integer i : activity.resourceIds) {
			total += i;
		}

		DebugLog.verbose(
				"TestSensorActivity",
				String.format(
						"x轴加速度变化：%.1f；y轴加速度变化：%.1f ；z轴加速度变化：%.1f; total:%d",
						deltaX, deltaY, deltaZ, total));
		if (total > ShakeMoneyActivity.shakeThreshold) {
			// canShake is cleared at once, so later readings above the threshold only log until it
			// becomes true again.
			if (activity.canShake) {
				activity.canShake = false;

				// 震动200毫秒
				activity.vibrator.vibrate(200);

				TextView shakeHint = (TextView) activity
						.findViewById(R.id.textViewPrompt);
				shakeHint.setText("正在抽取福袋中");

				// 关闭对话框并隐藏元宝提示
				if (activity.dialog != null) {
					activity.dialog.dismiss();
					activity.dialog = null;
				}
				activity.findViewById(R.id.rl_hint_yuanbao).setVisibility(
						View.GONE);

				// 开始进度条动画
				ImageView progressView = (ImageView) activity
						.findViewById(R.id.imageViewProgress);
				if (progressView != null) {
					Animation animation = AnimationUtils.loadAnimation(
							activity, R.anim.tip);
					animation.setInterpolator(new LinearInterpolator());
					if (animation != null) {
						progressView.setVisibility(View.VISIBLE);
						progressView.startAnimation(animation);
					}
				}

				// 2秒后发送消息1
				activity.uiHandler.sendEmptyMessageDelayed(1, 2000);

				activity.blinkDuration = 100;
				// Any pending message 3 is dropped; AdvLuckyTryCallback posts it again when the
				// draw reply arrives.
				activity.uiHandler.removeMessages(3);

				SoundPlayer.getInstance().playIfEnabled(2);
			} else {
				DebugLog.verbose("", "mbCanShake：" + activity.canShake);
			}

		}

	}

}
