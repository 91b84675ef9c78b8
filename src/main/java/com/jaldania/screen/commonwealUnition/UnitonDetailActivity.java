/*
 * Shows an association donation project from the JSON reply passed in the "detail" extra. onCreate
 * parses the reply, fills the title, counts, description parts, protocol link, amount input and
 * share fields, then loads the header and title images. The plus and minus buttons change the
 * amount in steps of 5. The share panel is configured on demand from the success prompt, using the
 * downloaded share bitmap if there is one.
 */
package com.jaldania.screen.commonwealUnition;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.base.ShareThirdMarketGroup;
import com.jaldania.user.action.param.AssnDonateDetailReply;
import com.jaldania.util.JustifyTextView;

public class UnitonDetailActivity extends BackTitleActivity {
	
	private TextView projectTitleView;//项目标题
	private JustifyTextView subtitleView;//项目副标题
	private TextView projectNameView;//项目名称（施行方）
	ImageView publicImageView;//项目图片
	TextView joinerCountView;//项目参与人数
	TextView moneyView;//项目财神币
	RadioButton protocolRadio;//协议单选框
	private TextView protocolView;//协议文本
	EditText donateEditText;//捐助额输入框
	AssnDonateDetailReply detailReply;//项目详情
	RelativeLayout donateSuccessLayout;//捐助成功提示图层
	RelativeLayout sharePanelLayout;//分享面板
	private JustifyTextView[] programContentViews;//说明内容
	private ImageView[] programImageViews;//说明图片
	/**
	 * share() passes these fields to shareGroup.
	 */
	private String shareUrl;//分享页面url
	private String shareTitle;//分享标题
	private String shareSubTitle;//分享副标题
	private String shareImg;//分享预览图片
	private String shareDesc;//分享描述
	private int defaultShareImgRes;//默认的分享预览图片
	Button confirmButton;//确认按钮
	/**
	 * These strings bracket the counts; their lengths mark where the red span starts and ends.
	 */
	private final String joinPrefix = "共";
	private final String joinSuffix = "人支持";
	private final String raisedPrefix = "已筹";
	private final String raisedSuffix = "元宝";
	/**
	 * Starts from the radio button's state in onCreate.
	 */
	boolean protocolChecked;
	/**
	 * While null, share() falls back to defaultShareImgRes.
	 */
	Bitmap shareBitmap = null;
	private ShareThirdMarketGroup shareGroup;
	
	/**
	 * Sets the share content each time the panel opens, choosing the bitmap or the default
	 * resource.
	 */
	protected void share() {
		if (shareBitmap != null) {
			shareGroup.setShareContent(shareUrl, shareTitle, shareSubTitle, shareBitmap, shareImg, shareDesc);
		} else {
			shareGroup.shareByResourceId(shareUrl, shareTitle, shareSubTitle, defaultShareImgRes, shareImg, shareDesc);
		}
		// The style config is applied after the content on every call.
		shareGroup.setStyleConfig(new UnitonDetailCallbackStub(this));
	}
	
	/**
	 * Fills description slot i with part i of the split text, and fills image slot i only if the
	 * reply has a detail image at that index.
	 */
	public void showDetail(String source) {
		//按{数字}标记拆分说明内容
		String[] contents = source.split("\\{[0-9]{1}\\}");
		
		// For example, "intro{1}body{2}end" splits into three parts and fills slots 0 to 2; "{12}"
		// is not a marker because the pattern takes exactly one digit.
		for(int i=0; i< contents.length; i++) {
			programContentViews[i].setText(contents[i].trim());
			programContentViews[i].setVisibility(View.VISIBLE);
			
			if (detailReply.getDetailImg().size()>i) {
				final ImageView iv = programImageViews[i];
				JaldaniaApplication.getInstance().getImageLoader().displayImage(detailReply.getDetailImg().get(i).getImg(), programImageViews[i], 
						JaldaniaApplication.getInstance().getDefaultDisplayImageOptions(), new ImageLoadingListener() {

							@Override
							public void onLoadingCancelled(String arg0, View arg1) {
							}
							@Override
							public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
								// The image slot becomes visible only after a successful load; a
								// failed or cancelled load leaves it as it was.
								iv.setVisibility(View.VISIBLE);
							}
							@Override
							public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
							}
							@Override
							public void onLoadingStarted(String arg0, View arg1) {
							}
						});
			}
		}
	}
	
	public void onClick(View view) {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//头部图片
		detailReply = JSON.parseObject(getIntent().getStringExtra("detail"), AssnDonateDetailReply.class);
		JaldaniaApplication.getInstance().getImageLoader().loadImage(detailReply.getTitle_img(), new TitleImageLoadListener(this));
		
		setContentView(R.layout.activity_fortune_charitydonatedetail);
		
		//分享面板
		TextView inviteOtherView = (TextView) findViewById(R.id.tv_invite_other);
		inviteOtherView.setText("邀请好友支持");
		TextView successTitleView = (TextView) findViewById(R.id.tv_donate_success_title);
		successTitleView.setText("支持成功");
		TextView shareSuccessContent = (TextView) findViewById(R.id.tv_donate_success_content);
		shareSuccessContent.setText("亲，谢谢你的爱心支持，世界因为有你满满的都是爱哦！");
		
		//设置标题栏属性
		setTitleBarColor(getResources().getColor(R.color.base_unition_color));
		setLeftButton(true, "", R.drawable.ic_wback_white_bg, getResources().getColor(R.color.transparent));
		setTitleColor("财神社团", Color.WHITE);
		setCustomTitleBackground(R.drawable.ic_donate_share_state, new DetailRetryClickListener(this));
		
		//项目标题
		projectTitleView = (TextView) findViewById(R.id.tv_project_title);
		projectTitleView.setText(detailReply.getTitle());
		subtitleView = (JustifyTextView) findViewById(R.id.tv_project_subtitle);
		subtitleView.setText(detailReply.getSlogan_intr());
		projectNameView = (TextView) findViewById(R.id.tv_project_name);
		projectNameView.setText(detailReply.getActuator());
		joinerCountView = (TextView) findViewById(R.id.tv_project_joiner_count);
		
		shareUrl = detailReply.getShare_url();
		shareTitle = detailReply.getTitle();
		shareSubTitle = detailReply.getSub_title();
		shareImg = detailReply.getShare_img();
		shareDesc = "";
		defaultShareImgRes = R.drawable.winwho_donate;
		shareGroup = (ShareThirdMarketGroup) findViewById(R.id.stmg_share_thirdparty_panel);
		shareGroup.initShareApis(this);
		
		moneyView = (TextView) findViewById(R.id.tv_project_money);
		donateSuccessLayout = (RelativeLayout) findViewById(R.id.rl_donate_success);
		sharePanelLayout = (RelativeLayout) findViewById(R.id.rl_share_thidparty);
		
		// Keeps the keyboard closed on entry even though the amount field exists.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		//项目筹集数量及参与者人数
		String join = joinPrefix + detailReply.getDonate_members() + joinSuffix;
		// The coin count is divided by 1000 before display.
		String rise = raisedPrefix + (detailReply.getDonate_coins()/1000) + raisedSuffix;
		SpannableString s1 = new SpannableString(join);
		// The span covers only the number. For example, 25 members give "共25人支持" with red on
		// characters 1 to 3.
		s1.setSpan(new ForegroundColorSpan(Color.RED), joinPrefix.length(), join.length() - joinSuffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		joinerCountView.setText(s1);
		SpannableString s2 = new SpannableString(rise);
		s2.setSpan(new ForegroundColorSpan(Color.RED), raisedPrefix.length(), rise.length() - raisedSuffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		moneyView.setText(s2);
		
		//捐助额输入相关
		donateEditText = (EditText) findViewById(R.id.et_donate);
		// The default amount is 10, with the cursor placed after its two digits.
		donateEditText.setText("10");
		donateEditText.setSelection(2);
		donateEditText.addTextChangedListener(new AmountTextWatcher(this));
		
		confirmButton = (Button) findViewById(R.id.btn_donate_confirm);//添加事件在协议点击事件后面
		confirmButton.setText("支持");
		TextView donateAmountTitle = (TextView) findViewById(R.id.tv_donate_left);
		donateAmountTitle.setText("支持");
		
		//说明相关
		programContentViews = new JustifyTextView[6];
		programImageViews = new ImageView[6];
		programContentViews[0] = (JustifyTextView) findViewById(R.id.tv_donate_programcontent1);
		programImageViews[0] = (ImageView) findViewById(R.id.iv_donate_programcontent1);
		programContentViews[1] = (JustifyTextView) findViewById(R.id.tv_donate_programcontent2);
		programImageViews[1] = (ImageView) findViewById(R.id.iv_donate_programcontent2);
		programContentViews[2] = (JustifyTextView) findViewById(R.id.tv_donate_programcontent3);
		programImageViews[2] = (ImageView) findViewById(R.id.iv_donate_programcontent3);
		programContentViews[3] = (JustifyTextView) findViewById(R.id.tv_donate_programcontent4);
		programImageViews[3] = (ImageView) findViewById(R.id.iv_donate_programcontent4);
		programContentViews[4] = (JustifyTextView) findViewById(R.id.tv_donate_programcontent5);
		programImageViews[4] = (ImageView) findViewById(R.id.iv_donate_programcontent5);
		programContentViews[5] = (JustifyTextView) findViewById(R.id.tv_donate_programcontent6);
		programImageViews[5] = (ImageView) findViewById(R.id.iv_donate_programcontent6);
		
		protocolView = (TextView) findViewById(R.id.tv_donate_protol);
		Spannable sss = new SpannableString("财神锁屏元宝捐助协议");
		// The span end is the length of the text the view holds from the layout, not of sss.
		sss.setSpan(new UnitonDetailAgreementSpan(this), 0, protocolView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sss.setSpan(new ForegroundColorSpan(Color.parseColor("#b2d0f4")), 0, protocolView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		protocolView.setText(sss);
		// LinkMovementMethod lets the clickable span receive taps.
		protocolView.setMovementMethod(LinkMovementMethod.getInstance());
		protocolRadio = (RadioButton) findViewById(R.id.rb_donate_protol);
		protocolChecked = protocolRadio.isChecked();
		protocolRadio.setOnClickListener(new AgreeToggleClickListener(this));
		protocolRadio.setOnCheckedChangeListener(new AgreementCheckListener(this));
		
		//捐助提交按钮
		confirmButton.setOnClickListener(new DonateSubmitClickListener(this));
		
		// Runs after the slot arrays are filled, because showDetail writes into them.
		showDetail(detailReply.getDetail());
		
		//显示图片
		DisplayImageOptions imgcfg = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		publicImageView = (ImageView) findViewById(R.id.iv_wealth_publicImg);
		JaldaniaApplication.getInstance().getImageLoader().displayImage(detailReply.getHead_img(), publicImageView, imgcfg, new UnitonDetailImageListener(this));
	}
	
	/**
	 * An empty field counts as 0. Plus adds 5 and minus subtracts 5.
	 */
	public void donateAddSubstrat(View v) {
		long count = 0;
		if (donateEditText.length() > 0)
			count = Long.parseLong(donateEditText.getText().toString());
		//每次加减5，减到负数时归零
		switch (v.getId()) {
		default:
			break;
		case R.id.btn_donate_plus:
			// Stops increasing once count is near Long.MAX_VALUE / 1000, so count times 1000 still
			// fits in a long.
			if (count <= Long.MAX_VALUE / 1000 - 5)
				count = count +5;
			else
				return;
			break;
		case R.id.btn_donate_substract:
			// Subtraction floors at 0; for example, 3 becomes -2 and is then set to 0.
			count = count - 5;
			if (count < 0)
				count = 0;
			break;
		}
		donateEditText.setText("" + count);
		// Puts the cursor at the end of the new number.
		donateEditText.setSelection(donateEditText.length());
	}
	
	public void goBack(View v) {
		finish();
	}
	
	public void onShareClick(View v) {
		switch (v.getId()) {
		default:
			break;
		case R.id.rl_share_thidparty: //点击其他部分，分享面板隐藏
			sharePanelLayout.setVisibility(View.GONE);
			break;
		case R.id.rl_donate_success: //点击其他部分，成功提示隐藏
			donateSuccessLayout.setVisibility(View.GONE);
			break;
		// Hides the success prompt, opens the share panel, then fills it through share().
		case R.id.tv_donate_success_share: //点击分享，弹出分享页面
			donateSuccessLayout.setVisibility(View.GONE);
			sharePanelLayout.setVisibility(View.VISIBLE);
			share();
			break;
		}
	}
	
}
