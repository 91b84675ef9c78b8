/*
 * Shows a share panel for one donation detail. initView sets the share layout and looks up the
 * third-party panel. initData then initializes the panel with the activity and binds the reply's
 * link, title, subtitle and image to it. initData uses the panel field that initView sets, so
 * initView must run first.
 */
package com.jaldania.screen.dialog;

import android.app.Activity;

import com.jaldania.user.action.param.AssnDonateDetailReply;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ShareThirdMarketGroup;

/***
 * 分享Dialog
 */
public class DialogShare extends BaseDialog {
	private static final String TAG = "DialogShare";
	private Activity activity;

	private ShareThirdMarketGroup stmg_share_thirdparty_panel;

	private AssnDonateDetailReply detailReply;

	public DialogShare(Activity context, AssnDonateDetailReply detailReply) {
		super(context);
		this.activity = context;
		this.detailReply = detailReply;
	}

	protected void initView() {
		setContentView(R.layout.dialog_share);
		stmg_share_thirdparty_panel = (ShareThirdMarketGroup) findViewById(R.id.stmg_share_thirdparty_panel);
	}

	@Override
	protected void initData() {
		stmg_share_thirdparty_panel.init(activity);
		// The local drawable R.drawable.winwho_donate is passed next to the remote image that
		// comes from the reply.
		stmg_share_thirdparty_panel.bindClickListener(detailReply.getShare_url(), detailReply.getTitle(), detailReply.getSub_title(), R.drawable.winwho_donate, detailReply.getShare_img(), "");
	}
}
