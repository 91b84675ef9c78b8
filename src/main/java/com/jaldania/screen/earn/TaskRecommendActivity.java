/*
 * Share screen that picks what to share from boolean intent extras, fills the
 * ShareThirdMarketGroup panel and, from performShare, reports the share to the manager matching
 * its kind. onCreate keeps the kind in static shareType and the parsed payload in static panning,
 * welfareDetail or luckyPackage, and performShare reads those statics, so it relies on onCreate
 * having set them for the same kind. The static instance points at the live activity and is
 * cleared in onDestroy. The screen also copies the invite link or code to the clipboard and shows
 * the invite reward rule.
 */
package com.jaldania.screen.earn;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jaldania.account.LuckyPackageManager;
import com.jaldania.account.PanningManager;
import com.jaldania.account.WelfareManager;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.base.ShareThirdMarketGroup;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.base.WeChatForegroundChecker;
import com.jaldania.user.action.param.Panning;
import com.jaldania.user.action.param.WelfareDetailReply;
import com.jaldania.user.action.param.WelfareHandleRequest;
import com.jaldania.user.data.LuckyPackage;
import com.jaldania.util.DebugLog;

public class TaskRecommendActivity extends BackTitleActivity {
	public static TaskRecommendActivity instance;
	
	/**
	 * Taken from the "finish" extra; false when the extra is absent.
	 */
	public boolean finishOnShare;
	
	/**
	 * Set from the extras to 272–276; performShare has cases for 273–276, so 272 reports nothing.
	 */
	public static int shareType; 
		
	public static LuckyPackage luckyPackage;
	
	public static WelfareDetailReply welfareDetail;
	
	public static Panning panning;
		
	private TextView inviteCodeView;
	
	ShareThirdMarketGroup shareGroup;
	private Bitmap shareBitmap;
	/**
	 * Defaults used when no branch below or server value replaces them.
	 */
	private int iconRes = R.drawable.winwho_recommend;
	private String shareUrl = "http://www.lockapp.example";
	private String shareTitle = "财神锁屏，让你乐在其中的锁屏应用";
	private String shareContent = "在你点亮屏幕的那一刻，享受创意的壁纸，赢取海量的财富，传递真诚的爱心...";
	private String shareImageUrl = "http://images.lockapp.example/app/recommend.png" ;
	/**
	 * Stays empty except in the "share" branch and the final fallback branch, which add the invite
	 * code.
	 */
	private String inviteText ="";
	
	WeChatForegroundChecker shareHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduction);		
		
		// Title consistent
		setTitleColor("分享", Color.WHITE);
		setTitleBarColor(this.getResources().getColor(R.color.newui_gold_color));
		setLeftButton(true, "", 
				R.drawable.ic_wback_white_bg,
				this.getResources().getColor(R.color.transparent));
				
		instance = this;
		
		// About invite code
		inviteCodeView = (TextView) findViewById(R.id.tv_myinvite_code);
		inviteCodeView.setText(ServerConfig.getInviteUrl());// invite server url
		
		finishOnShare = getIntent().getBooleanExtra("finish", false);
		
		// Share content consistent
		if (this.getIntent().getBooleanExtra("taojin", false)) {
			shareType = 276;
			panning = JSON.parseObject(
					this.getIntent().getStringExtra("panning"), Panning.class);
			shareUrl = panning.getPage().getUrl(); 
			shareTitle = panning.getTitle(); 
			shareContent =panning.getPage().getShareContent();
			iconRes = R.drawable.winwho_welfare;
			shareImageUrl = panning.getPage().getShareImage();			
			// Only an image already in the disk cache is loaded here, synchronously; otherwise
			// shareBitmap stays null and the panel is built from iconRes.
			if(JaldaniaApplication.getInstance()
					.getImageLoader().getDiskCache().get(shareImageUrl).exists()){
				shareBitmap=JaldaniaApplication.getInstance().
						getImageLoader().loadImageSync(shareImageUrl, 
								JaldaniaApplication.getInstance().getLoadImageOnlyDiskOptions());
			}
		}
		else if (this.getIntent().getBooleanExtra("welfare", false)) {
			shareType = 275;
			welfareDetail = JSON.parseObject(
					this.getIntent().getStringExtra("package"), WelfareDetailReply.class);
			shareUrl = welfareDetail.getActivity().getUrl(); 
			shareTitle = welfareDetail.getTitle(); 
			shareContent = welfareDetail.getContent();
			iconRes = R.drawable.winwho_welfare;
			shareImageUrl = welfareDetail.getActivity().getShareImage();			
			if(JaldaniaApplication.getInstance()
					.getImageLoader().getDiskCache().get(shareImageUrl).exists()){
				shareBitmap=JaldaniaApplication.getInstance().
						getImageLoader().loadImageSync(shareImageUrl, 
								JaldaniaApplication.getInstance().getLoadImageOnlyDiskOptions());
			}
		} 
		else if (this.getIntent().getBooleanExtra("redPaper", false)) {
			shareType = 274;
			luckyPackage = JSON.parseObject(
					this.getIntent().getStringExtra("package"), LuckyPackage.class);
			shareUrl = luckyPackage.getWebsite(); 
			shareTitle = luckyPackage.getContent(); 
			shareContent = luckyPackage.getWebsiteContent();
			iconRes = R.drawable.winwho_redpaper;
			// This branch has no disk-cache check, so the panel always uses the icon resource.
			shareImageUrl = "http://activity.lockapp.example/images/previewhb.png";
		} 
		else if (this.getIntent().getBooleanExtra("share", false)) {
			shareType = 273;
			// share url
			String url = ServerConfig.getInviteUrl();
			// Server values replace the defaults only when they are non-null and non-empty.
			if (url!=null && !url.isEmpty()) {
				shareUrl = url;
			}
			
			// share title
			String t = ServerConfig.getInviteWeixinTitle();
			if (t!=null && !t.isEmpty()) {
				shareTitle = t;
			}
				
			// share content
			String c = ServerConfig.getInviteWeixinContent();
			if (c!=null && !c.isEmpty()) {
				shareContent = c;
			}
			
			ServerConfig.getInviteSmsContent();
			inviteText = "我的邀请码是：" +
					ServerConfig.getRefInviteCode();
		} 
		
		else {
			// Same setup as the "share" branch; only the shareType value differs.
			shareType = 272;
			// share url
			String url = ServerConfig.getInviteUrl();
			if (url!=null && !url.isEmpty()) {
				shareUrl = url;
			}
			
			// share title
			String t = ServerConfig.getInviteWeixinTitle();
			if (t!=null && !t.isEmpty()) {
				shareTitle = t;
			}
				
			// share content
			String c = ServerConfig.getInviteWeixinContent();
			if (c!=null && !c.isEmpty()) {
				shareContent = c;
			}
			
			ServerConfig.getInviteSmsContent();
			inviteText = "我的邀请码是：" +
					ServerConfig.getRefInviteCode();
		}
		
		// get the share groups
		shareGroup = (ShareThirdMarketGroup) this.findViewById(R.id.stmg_share_thirdparty_panel);
		shareGroup.initShareApis(this);
		// Without a cached bitmap the panel gets the icon resource id; with one it gets the
		// bitmap.
		if(shareBitmap == null){
			shareGroup.shareByResourceId(shareUrl, shareTitle, shareContent, iconRes,
					shareImageUrl,inviteText);
		}else{
			shareGroup.setShareContent(shareUrl, shareTitle, shareContent, shareBitmap,
					shareImageUrl,inviteText);
		}
		
		// 设置回调
		shareGroup.setStyleConfig(new TaskShareCallback(this));
			
		TextView descriptionView = (TextView) findViewById(R.id.tv_rule_description);
		// Both server coin values are divided by 1000 for display; e.g. 5000 is shown as 5.
		descriptionView.setText("规则：您的朋友通过您发送的邀请链接，下载安装并成为注册用户，并且在激活使用时" +
					"选择填入您的邀请码。您将立即获得" +
					ServerConfig.getRefearnCoin() /1000 +
					"个财神元宝，您的朋友也会获得" +
					ServerConfig.getBerefearnCoin()/1000 +
					"个财神元宝的奖励。");
	}
	
	
	protected void performShare() {
		switch(shareType) {
		case 276:{ 
			// Uses the page id of the panning parsed in onCreate, so panning must be set for this
			// kind.
			int type = PanningManager.TYPE_HEADER;
			PanningManager.getInstance().handlePanningRequest(panning.getPage().getId(), type, 
					new PanningAwardListener(this));
			
			break;
		}
		case 273:{
			LuckyPackageManager.getInstance().replyPackageByCpaType(5, new TaskRecommendListener(this));
			
			break;
		}
		
		case 274: {
			// Sends reply type 7 with the id of the package parsed in onCreate.
			LuckyPackageManager.getInstance().replyPackage(7, 
					luckyPackage.getId(), new ShareSuccessListener(this));
			break;
		}
		
		case 275: {			
			WelfareManager.getInstance().handleWelfare(welfareDetail.getId(),
					WelfareHandleRequest.HANDLE_SHARE, new AwardReplyListener(this));
			break;
		}
		
		}
	}
	
	public void inviteCopyFunc(View v) {
		ClipboardManager cm =(ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
		String copyStr = "";
		switch (v.getId()) {
			case R.id.btn_copyinvite_url:
				// The view shows the invite URL set in onCreate, so this copies that URL.
				copyStr = inviteCodeView.getText().toString();
				break;
			case R.id.btn_copyinvite_code:
				// Any other view id leaves copyStr empty, so an empty string is copied.
				copyStr = ""+ServerConfig.getRefInviteCode();
				break;
		}
		ClipData myClip = ClipData.newPlainText("copyCode", copyStr);
    	cm.setPrimaryClip(myClip);
		ToastUtil.showToast(this, "复制成功，可将内容复制给小伙伴了", Toast.LENGTH_SHORT);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		DebugLog.debug("", "onActivityResult() requestCode:" + requestCode + " resultCode:" + resultCode);
		
		switch(requestCode) {
		// Only request 1002 gets a toast: RESULT_OK shows success, any other result shows
		// cancelled.
		case 1002: {
			DebugLog.debug("", "resultCode:" + resultCode);
			if(resultCode == RESULT_OK){
				ToastUtil.showToast(this, "发送成功", Toast.LENGTH_LONG);
			}else {
				ToastUtil.showToast(this, "已取消", Toast.LENGTH_LONG);
			}
			break;
		}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DebugLog.debug("", "onDestroy()");
		// Clears the static so it no longer points at a destroyed activity.
		instance = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// When ServerConfig reports 1, the custom background is hidden each time the screen
		// resumes.
		if (ServerConfig.getIsRef()==1) {
			this.setCustomBgVisibility(View.INVISIBLE);
		}
	}
}
