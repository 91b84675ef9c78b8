/*
 * Handles the server reply to an invite code submitted on FreshMemberAwardRecipients, and every
 * path re-enables the complete button. A reply whose result and reply codes are both 0 marks the
 * user as referred and refreshes the base user info. If the activity is still open, it also shows
 * a dialog with both coin rewards. Any other outcome shows the reply's message, or a no-network
 * text when the reply is null.
 */
package com.jaldania.screen.shake;

import android.widget.Toast;

import com.jaldania.account.AccountManager2;
import com.jaldania.account.UserInfoCallback;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.screen.address.ConfirmDialog;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.RefReply;
import com.jaldania.user.net.CommReply;

class InviteCodeCallback implements UserInfoCallback
{
	final FreshMemberAwardRecipients activity;

	InviteCodeCallback(FreshMemberAwardRecipients activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResult(boolean succ, CommReply reply)
	{
		if (succ)
		{
			activity.completeButton.setEnabled(true);

			// The cast assumes that a successful call delivers a RefReply.
			RefReply refReply = (RefReply) reply;
			if (refReply.getResultCode() == 0 && refReply.getReplyCode() == 0)
			{
				ServerConfig.setIsRef(1);
				AccountManager2.getInstance().getUserBaseInfo(null);
				if (!activity.isFinishing())
				{
					// Coin amounts from ServerConfig use long division by 1000, so both 5000 and
					// 5999 display as 5.
					String msg = "邀请码：" + activity.inviteCodeInput.getText() + "，您将获得" + ServerConfig.getBerefearnCoin() / 1000L
							+ "个财神元宝，邀请码拥有者将获得" + ServerConfig.getRefearnCoin() / 1000L + "个财神元宝。\n本奖励只发放一次，请查收。";
					final ConfirmDialog confirmDialog = new ConfirmDialog(activity, "正确的邀请码", msg);
					confirmDialog.show();
					confirmDialog.setOkButton("确定", new InviteDialogClickListener(this, confirmDialog), true);
				}
			}
			else
			{
				activity.completeButton.setEnabled(true);
				ToastUtil.showToast(
						activity,
						reply == null ? "没有可用网络，请稍后再试" : ((RefReply) reply).getMessage(),
						Toast.LENGTH_SHORT);
			}
		}
		else
		{
			activity.completeButton.setEnabled(true);
			ToastUtil.showToast(
					activity,
					reply == null ? "没有可用网络，请稍后再试" : ((RefReply) reply).getMessage(),
					Toast.LENGTH_SHORT);
		}
	}
}
