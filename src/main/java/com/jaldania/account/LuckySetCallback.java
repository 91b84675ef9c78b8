/*
 * Handles the reply to a lucky-package reply request from LuckyPackageManager.replyPackage. On
 * full success it stores the new win-coin total, broadcasts ACTION_TRY_FINISH with the award
 * details, removes the package and broadcasts ACTION_UNREPLY_CHANGED, and only then calls the
 * listener. Failures reach the listener with a message and null amounts. After any non-expired
 * reply, pendingId is cleared.
 */
package com.jaldania.account;

import android.content.Intent;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.AdvLuckySetReply;
import com.jaldania.user.net.CommReply;

class LuckySetCallback implements ResponseListener {
	final LuckyPackageManager manager;
	final FinishCallback listener;
	/**
	 * Copied into the ACTION_TRY_FINISH broadcast as the cpa extra.
	 */
	final int cpaType;
	/**
	 * Fixed when the request is made, so it removes the right package even if pendingId has
	 * changed since.
	 */
	final long packageId;
	
	LuckySetCallback(LuckyPackageManager manager, FinishCallback listener, int cpaType, long packageId) {
		this.manager = manager;
		this.listener = listener;
		this.cpaType = cpaType;
		this.packageId = packageId;
	}

	@Override
	public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
        if (resultCode == NetBase.RESULT_SESSION_EXPIRED) {
            if (listener != null) {
                listener.onFinish(
                        false,
                        null,
                        null,
                        "没有可用网络，请稍后再试");
            }
        } else {
            AdvLuckySetReply setReply = (AdvLuckySetReply) reply;
			if (setReply.getReplyCode() == 0 && setReply.getResultCode() == 0) {
				// update winCoin num in user info
				Long awardWincoin = setReply.getAwardWincoin();
				Long wincoin = setReply.getWincoin();
				Integer tryNum = setReply.getTryNum();

				ServerConfig.setWinCoinCount(wincoin);

				// Missing award or try count defaults to 0, so the broadcast and the listener
				// always get numbers; for example, a null award is reported as 0.
				if (awardWincoin == null) {
					awardWincoin = (long) 0;
				}
				
				if (tryNum ==null) {
					tryNum = 0;
				}
				
				JaldaniaApplication.getContext().sendBroadcast(
						new Intent(
								LuckyPackageManager.ACTION_TRY_FINISH)
								.putExtra("result", true).putExtra("cpa", cpaType)
								.putExtra(
										"award",
										awardWincoin == null ? 0L
												: awardWincoin.longValue())
								.putExtra(
										"total",
										wincoin == null ? ServerConfig.getWinCoinCount() : wincoin.longValue())
								.putExtra("tryNum", tryNum == null ? 0 : tryNum.intValue()));

				// remove from lucky package
				manager.removePackage(packageId);
				JaldaniaApplication.getContext().sendBroadcast(new Intent(LuckyPackageManager.ACTION_UNREPLY_CHANGED));

				if (listener != null) {
					listener.onFinish(
							true,
							awardWincoin,
							tryNum,
							"成功");
				}
			} else {
				if (listener != null) {
					listener.onFinish(
							false,
							null,
							null,
							setReply.getMessage());
				}
			}

			// Reached after both success and failure, but not after an expired session, which
			// leaves pendingId set.
			manager.pendingId = null;
        }
		
	}
	
}
