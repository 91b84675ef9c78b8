/*
 * Shows the detail page of a donation project that belongs to a group, lets the user donate coins
 * to it, and lets them act on the group. onCreate binds the layout and shows a waiting dialog.
 * Every onResume then requests the detail again by the intent's "id" extra through DonateManager.
 * The reply is kept in detailReply and drives refreshView, which fills the text, images and
 * counters and picks the status section that matches orgMemType. The confirm button sends the
 * entered amount times 1000 to doUnitionDonate. The group actions (favorite, apply, sign in, chat,
 * manage, share) use detailReply's ids, so they rely on a reply having arrived.
 */
package com.jaldania.screen.yiqu.details;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.data.AccountInfo;
import com.jaldania.data.JaldaniaInfo;
import com.jaldania.database.AssnDonateDetailImg;
import com.jaldania.manager.AccountManager;
import com.jaldania.manager.DonateManager;
import com.jaldania.manager.DonateManager.OnResultListener;
import com.jaldania.manager.GroupManager;
import com.jaldania.manager.GroupManager.OnGroupListener;
import com.jaldania.user.action.param.AssnDonateDetailReply;
import com.jaldania.user.action.param.AssnDonateSetReply;
import com.jaldania.net.param.CommReply;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ShareThirdMarketGroup;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.dialog.DialogRegisterPrompt;
import com.jaldania.screen.dialog.DialogWaiting;
import com.jaldania.screen.setting.SettingDonateAgreementActivity;
import com.jaldania.util.CommonUtils;
import com.jaldania.util.ImageViewStretch;
import com.jaldania.util.JustifyTextView;
import com.jaldania.util.SysInfo;
import com.jaldania.util.Trace;

/**
 * Also acts as the click listener for the title bar back and message buttons and for the group
 * action buttons registered in initTitle and initView; onClick dispatches them by view id.
 */
public class UnitonDetailActivity extends Activity implements OnClickListener {

	private TextView projectTitle;
	private JustifyTextView projectSubTitle;
	private ImageView iv_wealth_publicImg;
	/**
	 * Six image slots and six text slots, filled by index in parseImageAndContent; image i belongs
	 * under text i. Both arrays are created in refreshView, so they are null until the first
	 * successful reply.
	 */
	private ImageView[] detailImgs;
	private JustifyTextView[] detailTexts;
	private TextView projectMoney;
	private TextView joinerCount;
	private TextView tv_is_favorite;
	private TextView tv_apply_count;

	private Button btn_donate_confirm;
	private EditText donateCountET;
	private RadioButton winwhoProtolRB;
	private TextView winwhoProtolTV;
	/**
	 * Mirrors the protocol radio button's checked state. The button's click handler flips this
	 * flag, which lets a second click clear the button; a radio button's own toggle only ever
	 * checks it.
	 */
	private boolean mProtolChecked;

	private ScrollView sv_uniton_detail;

	private String id;

	private RelativeLayout shareThirdParty;
	private RelativeLayout donateSuccess;
	private ShareThirdMarketGroup shareThirdGroup;

	private TextView orginzationTV;

	/**
	 * The last detail reply from the server, read by the donate, share and group handlers. Its
	 * orgMemType is changed locally after a donation or an application, so the shown section stays
	 * consistent without a reload.
	 */
	private AssnDonateDetailReply detailReply;
	private DialogWaiting dialogWaiting;
	private TextView tv_group_member_count;

	private final String strMembersPrefix = "共";
	private final String strMembersSuffix = "人支持";
	private final String strMoneyPrefix = "已筹";
	private final String strMoneySuffix = "元宝";

	private String url;
	private String title;
	private String description;
	private String logoUrl;
	private String inviteCode;
	private int logoResId;
	/**
	 * The title image loaded in refreshView for the share icon. It stays null until that load
	 * completes, and share() falls back to logoResId while it is null.
	 */
	private Bitmap logoBmp = null;
	private FrameLayout btnMsg;
	private ImageView iv_is_favorite;
	private TextView tv_unread_message;
	private static final String TAG = "UnitonDetailActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initTitle must run first because it calls setContentView; initView looks up views in
		// that layout.
		initTitle();
		initView();
	}

	private void initTitle() {
		setContentView(R.layout.activity_fortune_charitydonatedetail);
		findViewById(R.id.rl_group_title).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_group_back).setOnClickListener(this);
		tv_apply_count = (TextView) findViewById(R.id.tv_apply_count);
		btnMsg = (FrameLayout) findViewById(R.id.btnMsg);
		btnMsg.setOnClickListener(this);
	}

	private void initView() {

		dialogWaiting = new DialogWaiting(UnitonDetailActivity.this);
		// The waiting dialog is shown only here, once per activity instance, and the detail
		// callback in initDate dismisses it.
		dialogWaiting.show();
		sv_uniton_detail = (ScrollView) findViewById(R.id.sv_uniton_detail);
		// The content stays invisible until a detail reply succeeds, so fields that are only
		// partly filled are never shown.
		sv_uniton_detail.setVisibility(View.INVISIBLE);
		findViewById(R.id.ll_assn_group).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_is_favorite).setVisibility(View.VISIBLE);

		iv_wealth_publicImg = (ImageView) findViewById(R.id.iv_wealth_publicImg);
		projectTitle = (TextView) findViewById(R.id.tv_project_title);
		projectSubTitle = (JustifyTextView) findViewById(R.id.tv_project_subtitle);
		joinerCount = (TextView) findViewById(R.id.tv_project_joiner_count);
		projectMoney = (TextView) findViewById(R.id.tv_project_money);
		tv_is_favorite = (TextView) findViewById(R.id.tv_is_favorite);

		donateCountET = (EditText) findViewById(R.id.et_donate);
		donateSuccess = (RelativeLayout) findViewById(R.id.rl_donate_success);
		shareThirdParty = (RelativeLayout) findViewById(R.id.rl_share_thidparty);
		((TextView) findViewById(R.id.tv_donate_left)).setText("支持");
		btn_donate_confirm = (Button) findViewById(R.id.btn_donate_confirm);
		btn_donate_confirm.setText("支持");
		winwhoProtolRB = (RadioButton) findViewById(R.id.rb_donate_protol);
		winwhoProtolTV = (TextView) findViewById(R.id.tv_donate_protol);
		orginzationTV = (TextView) findViewById(R.id.tv_project_name);

		tv_group_member_count = (TextView) findViewById(R.id.tv_group_member_count);

		iv_is_favorite = (ImageView) findViewById(R.id.iv_is_favorite);
		tv_unread_message = (TextView) findViewById(R.id.tv_unread_message);

		findViewById(R.id.bt_join_apply).setOnClickListener(this);
		findViewById(R.id.bt_sign_in).setOnClickListener(this);
		findViewById(R.id.bt_group_chat).setOnClickListener(this);
		findViewById(R.id.bt_group_share).setOnClickListener(this);
		findViewById(R.id.ll_is_favorite).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the page comes to the front, the content is hidden again and the detail is
		// fetched again, so the counters and the status section reflect the server's current data.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		sv_uniton_detail.setVisibility(View.INVISIBLE);
		initDate();
	}

	private void initDate() {
		// The id extra is a numeric string parsed with Long.decode; for example "1024" gives 1024.
		// The reply arrives asynchronously through the listener.
		id = getIntent().getStringExtra("id");
		DonateManager.getInstance().unitionDetail(Long.decode(id), new OnResultListener() {
			@Override
			public void onResult(boolean success, CommReply res) {
				if (success) {
					detailReply = (AssnDonateDetailReply) res;
					sv_uniton_detail.setVisibility(View.VISIBLE);
					refreshView(detailReply);
				} else {
					// On failure the server's message is shown when a reply object exists, and a
					// null reply gets a fixed network-failure text. The dialog is dismissed in
					// both cases.
					ToastUtil.makeTextAndShowToast(UnitonDetailActivity.this, res == null ? "内容获取失败，向下拉再次刷新（建议在wifi环境下）" : res.getMessage(), Toast.LENGTH_SHORT);
				}
				dialogWaiting.dismiss();
			}
		});
	}

	/**
	 * 刷新界面
	 */
	private void refreshView(final AssnDonateDetailReply detailReply) {
		// addAssnGroupView resets the bottom status section and picks the one to show.
		// getUnreadMsgs then sets the chat badge, which only applies to member types 5 and 6.
		addAssnGroupView(detailReply);
		getUnreadMsgs(detailReply);
		// 获取标题Logo对应图片,作为本次分享的图标格式转化用
		JaldaniaApplication.getInstance().getImageLoader().loadImage(detailReply.getTitle_img(), new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// The bitmap is kept for share(); this load is not bound to any view.
				logoBmp = loadedImage;
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
		((TextView) findViewById(R.id.tv_donate_success_title)).setText("支持成功");
		((TextView) findViewById(R.id.tv_donate_success_content)).setText("亲，谢谢你的爱心支持，世界因为有你满满的都是爱哦！");
		// 设置界面上的各种内容
		projectTitle.setText(detailReply.getTitle());
		projectSubTitle.setText(detailReply.getSlogan_intr());
		orginzationTV.setText(detailReply.getActuator());
		// These fields form the share payload that share() reads later. inviteCode is left empty,
		// and logoResId is the fallback icon used when no bitmap has loaded.
		url = detailReply.getShare_url();
		title = detailReply.getTitle();
		description = detailReply.getSub_title();
		logoUrl = detailReply.getShare_img();
		inviteCode = "";
		logoResId = R.drawable.winwho_donate;
		shareThirdGroup = (ShareThirdMarketGroup) findViewById(R.id.stmg_share_thirdparty_panel);
		shareThirdGroup.init(UnitonDetailActivity.this);
		// 隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// The text is a four-character label, a newline, then the count, so the number starts at
		// index 5. For count "128", changePartTextColor colors indices 5 to 8, which covers only
		// the number.
		String count = detailReply.getDonate_members().toString();
		joinerCount.setText("支持人数\n" + count);
		CommonUtils.changePartTextColor(joinerCount, 5, count.length() + 5, Color.parseColor("#FF3426"));

		// The server amount is 1000 times the shown amount; the donate path multiplies by 1000
		// too. Integer division drops the remainder, so 25600 shows "25".
		String momey = (detailReply.getDonate_coins() / 1000) + "";
		projectMoney.setText("已筹元宝\n" + momey);
		CommonUtils.changePartTextColor(projectMoney, 5, momey.length() + 5, Color.parseColor("#FF3426"));

		donateCountET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An emptied field is reset to "0" with the cursor moved to the end, so it never
				// stays empty. The reset itself fires this watcher again with "0".
				if (TextUtils.isEmpty(s)) {
					donateCountET.setText("0");
					donateCountET.setSelection(donateCountET.length());
				} else if (Long.valueOf(s.toString()) * 1000 > JaldaniaInfo.getWinCoinCount()) {
				}
			}
		});
		detailTexts = new JustifyTextView[6];
		detailImgs = new ImageView[6];
		detailTexts[0] = (JustifyTextView) findViewById(R.id.tv_donate_programcontent1);
		detailImgs[0] = (ImageView) findViewById(R.id.iv_donate_programcontent1);
		detailTexts[1] = (JustifyTextView) findViewById(R.id.tv_donate_programcontent2);
		detailImgs[1] = (ImageView) findViewById(R.id.iv_donate_programcontent2);
		detailTexts[2] = (JustifyTextView) findViewById(R.id.tv_donate_programcontent3);
		detailImgs[2] = (ImageView) findViewById(R.id.iv_donate_programcontent3);
		detailTexts[3] = (JustifyTextView) findViewById(R.id.tv_donate_programcontent4);
		detailImgs[3] = (ImageView) findViewById(R.id.iv_donate_programcontent4);
		detailTexts[4] = (JustifyTextView) findViewById(R.id.tv_donate_programcontent5);
		detailImgs[4] = (ImageView) findViewById(R.id.iv_donate_programcontent5);
		detailTexts[5] = (JustifyTextView) findViewById(R.id.tv_donate_programcontent6);
		detailImgs[5] = (ImageView) findViewById(R.id.iv_donate_programcontent6);
		Spannable span = new SpannableString("财神意趣元宝捐助协议");
		span.setSpan(new MyClickableSpan(), 0, winwhoProtolTV.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new ForegroundColorSpan(Color.parseColor("#b2d0f4")), 0, winwhoProtolTV.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		winwhoProtolTV.setText(span);
		winwhoProtolTV.setMovementMethod(LinkMovementMethod.getInstance());

		// Seeds the flag from the layout's initial state before the listeners are wired.
		mProtolChecked = winwhoProtolRB.isChecked();
		// A click first runs the radio button's own toggle, then this handler flips the flag and
		// applies it. Trace: unchecked, toggle checks it, flag goes false to true. Checked, toggle
		// does nothing, flag goes true to false, so the button unchecks.
		winwhoProtolRB.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mProtolChecked = !mProtolChecked;
				winwhoProtolRB.setChecked(mProtolChecked);
			}
		});

		// The confirm button is enabled only while the protocol is checked. This runs on every
		// change of the checked state, including changes made by the click handler above.
		winwhoProtolRB.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					btn_donate_confirm.setEnabled(true);
				} else {
					btn_donate_confirm.setEnabled(false);
				}
			}
		});

		// 添加确认捐赠按钮的监听器
		btn_donate_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Account state 2 is the only one allowed to donate. Any other state shows the
				// register prompt, whose continue action does nothing.
				if (AccountManager.getInstance().getAccountState() != 2) {
					DialogRegisterPrompt dlg = new DialogRegisterPrompt(UnitonDetailActivity.this, 3,
							new DialogRegisterPrompt.onContinueLisenter() {
								@Override
								public void onContinue() {
								}
							});
					dlg.show();
				} else {
					if (donateCountET.getText().length() > 0) {
						// 如果校验成功进入下一些事件处理
						if (Long.parseLong(donateCountET.getText().toString()) == 0) {
							ToastUtil.makeTextAndShowToast(UnitonDetailActivity.this, "您还没有输入支持金额", Toast.LENGTH_SHORT);
						} else {
							// The button is disabled during the request so a second tap cannot
							// send a duplicate donation. It is re-enabled when the callback runs,
							// whatever the result.
							btn_donate_confirm.setEnabled(false);
							long wincoin = Long.parseLong(donateCountET.getText().toString()) * 1000;
							DonateManager.getInstance().doUnitionDonate(detailReply.getId(), detailReply.getAssn_id(), wincoin,
									new OnResultListener() {
										@Override
										public void onResult(boolean success, CommReply res) {
											if (success) {
												ToastUtil.makeTextAndShowToast(UnitonDetailActivity.this, "感谢您的支持", Toast.LENGTH_SHORT);
												donateSuccess.setVisibility(View.VISIBLE);
												shareThirdParty.setVisibility(View.GONE);

												// 更新缓存及界面中的支持人数和金额
												AssnDonateSetReply reply = (AssnDonateSetReply) res;
												// Updates the cached group list entry for this id
												// with the new member count. The shown totals are
												// then updated, each only when the reply carries
												// that value.
												DonateManager.getInstance().updateGroupList(detailReply.getId(), reply.getDonate_members());
												{
													if (reply.getDonate_coins() != null) {
														String momey = (reply.getDonate_coins() / 1000) + "";
														projectMoney.setText("已筹元宝\n" + momey);
														CommonUtils.changePartTextColor(projectMoney, 5, momey.length() + 5, Color.parseColor("#FF3426"));
													}
													if (reply.getDonate_members() != null) {
														String count = reply.getDonate_members().toString();
														joinerCount.setText("支持人数\n" + count);
														CommonUtils.changePartTextColor(joinerCount, 5, count.length() + 5, Color.parseColor("#FF3426"));
													}
													// A donation moves type 1 to type 2 locally. The
													// undonated text is swapped for the apply section,
													// which is what addAssnGroupView shows for type 2.
													if (detailReply.getOrgMemType() == 1) {
														findViewById(R.id.tv_assn_undonate).setVisibility(View.GONE);
														findViewById(R.id.ll_donate_unapply).setVisibility(View.VISIBLE);
														detailReply.setOrgMemType(2);
													}
												}
											} else {
												ToastUtil.makeTextAndShowToast(UnitonDetailActivity.this, res == null ? "没有可用网络，请稍后再试" : res.getMessage(),
														Toast.LENGTH_SHORT);
											}
											btn_donate_confirm.setEnabled(true);
										}
									});
						}
					} else {
						ToastUtil.makeTextAndShowToast(UnitonDetailActivity.this, "您还没有输入捐助金额", Toast.LENGTH_SHORT);
					}
				}
			}
		});
		// Fills the text and image slots from the detail string. It needs detailTexts and
		// detailImgs, which are created above.
		parseImageAndContent(detailReply.getDetail());

		// 加载活动图片
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// The header image is stretched to the full screen width once it has loaded. The options
		// cache it in memory and on disk, and RGB_565 uses two bytes per pixel instead of
		// ARGB_8888's four.
		JaldaniaApplication.getInstance().getImageLoader().displayImage(detailReply.getHead_img(), iv_wealth_publicImg, options, new SimpleImageLoadingListener() {

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				ImageViewStretch.stretchByWidth(iv_wealth_publicImg, SysInfo.getScreenWidth());
			}
		});
	}

	private void getUnreadMsgs(AssnDonateDetailReply detailReply) {
		// Unread messages are read only when the chat client is connected and the user is a member
		// (type 5 or 6); otherwise the badge keeps its current state.
		if (EMChatManager.getInstance().isConnected()
				&& (detailReply.getOrgMemType() == 5 || detailReply.getOrgMemType() == 6)) {
			EMConversation conversation = EMChatManager.getInstance().getConversation(detailReply.getChatId());
			int unReadMsgCount = conversation.getUnreadMsgCount();
			if (unReadMsgCount > 0) {
				tv_unread_message.setVisibility(View.VISIBLE);
				// Counts above 99 show as "99+"; for example 150 shows "99+". A count of 0 hides
				// the badge.
				tv_unread_message.setText(unReadMsgCount > 99 ? "99+" : unReadMsgCount + "");
			} else {
				tv_unread_message.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置组织界面中底部的文字内容显示
	 * 
	 * @param detailReply2
	 *            详情数据
	 */
	private void addAssnGroupView(AssnDonateDetailReply detailReply2) {
		// Every status view and the message button are hidden first, so at most one section ends
		// up visible for the given orgMemType, and none for types outside 1 to 6.
		findViewById(R.id.tv_assn_undonate).setVisibility(View.GONE);
		findViewById(R.id.ll_donate_unapply).setVisibility(View.GONE);
		findViewById(R.id.tv_apply_wait_check).setVisibility(View.GONE);
		findViewById(R.id.ll_assn_group_member).setVisibility(View.GONE);
		findViewById(R.id.tv_not_allow_join).setVisibility(View.GONE);
		btnMsg.setVisibility(View.GONE);
		int orgMemType = detailReply2.getOrgMemType();
		Trace.d(TAG, detailReply2.getOrgMemType() + "---" + detailReply2.getIsSign());
		if (orgMemType == 1) {// 可支持未申请：支持之后出现1未申请切换为2，
			findViewById(R.id.tv_assn_undonate).setVisibility(View.VISIBLE);
		} else if (orgMemType == 2) {
			findViewById(R.id.ll_donate_unapply).setVisibility(View.VISIBLE);
		} else if (orgMemType == 3) {
			findViewById(R.id.tv_apply_wait_check).setVisibility(View.VISIBLE);
		} else if (orgMemType == 4) {
			findViewById(R.id.tv_not_allow_join).setVisibility(View.VISIBLE);
		} else if (orgMemType == 5 || orgMemType == 6) {
			findViewById(R.id.ll_assn_group_member).setVisibility(View.VISIBLE);
			btnMsg.setVisibility(View.VISIBLE);
			// isSign picks the sign-in button background: 0 means unsigned and 1 means signed. Any
			// other value leaves the background unchanged.
			if (detailReply2.getIsSign() == 0) {
				findViewById(R.id.bt_sign_in).setBackgroundResource(R.drawable.btn_sign);
			} else if (detailReply2.getIsSign() == 1) {
				findViewById(R.id.bt_sign_in).setBackgroundResource(R.drawable.btn_signed);
			}
		}
		// 群组红心是否亮
		if (detailReply2.getFavorite() != null && detailReply2.getFavorite() == 1) {
			iv_is_favorite.setEnabled(true);
		} else {
			iv_is_favorite.setEnabled(false);
		}
		// 文字内容显示
		tv_group_member_count.setText("群组成员：" + detailReply2.getGroupNum() + "/" + detailReply2.getMaxMembers());
		// Pending applications are shown only for type 6 with a non-null, non-zero count, shown as
		// "99+" above 99.
		if (orgMemType == 6 && detailReply2.getGroupApplys() != null && detailReply2.getGroupApplys() != 0) {
			tv_apply_count.setVisibility(View.VISIBLE);
			tv_apply_count.setText(detailReply2.getGroupApplys() > 99 ? "99+" : detailReply2.getGroupApplys().toString());
		} else {
			tv_apply_count.setVisibility(View.GONE);
		}
		// 群组星级
		setGroupLevel(detailReply2.getGroupLevel() == null ? 0 : detailReply2.getGroupLevel());
		Trace.d(TAG, "detailReply.getGroupLevel()-->" + detailReply2.getGroupLevel());
	}

	/**
	 * 设置小组星级别
	 * 
	 * @param level
	 *            点亮的星星数量
	 */
	private void setGroupLevel(int level) {
		// All four stars are reset to empty before the first "level" stars are filled, so a lower
		// level after a refresh clears stars left over from before. Level 2 fills stars 1 and 2
		// and leaves 3 and 4 empty.
		int[] starIds = { R.id.iv_group_stars1, R.id.iv_group_stars2, R.id.iv_group_stars3, R.id.iv_group_stars4 };
		for (int i = 0; i < starIds.length; i++) {
			((ImageView) findViewById(starIds[i])).setImageResource(R.drawable.star_e);
		}
		for (int i = 0; i < level; i++) {
			((ImageView) findViewById(starIds[i])).setImageResource(R.drawable.star_f);
		}
	}

	protected void share() {
		// Uses the loaded title bitmap when the async load has finished, and otherwise the
		// drawable resource. The share listener callbacks are left empty.
		if (logoBmp != null) {
			shareThirdGroup.bindClickListener(url, title, description, logoBmp, logoUrl, inviteCode);
		} else {
			shareThirdGroup.bindClickListener(url, title, description, logoResId, logoUrl, inviteCode);
		}
		shareThirdGroup.setOnShareListener(new ShareThirdMarketGroup.onShareListener() {
			@Override
			public void onStart(String shareType) {
			}

			@Override
			public void onError() {
			}

			@Override
			public void onComplete() {
			}

			@Override
			public void onCancel() {
			}

		});

	}

	public void parseImageAndContent(String string) {

		// Splits the detail on markers made of one digit in braces, such as "{1}".
		// "Intro{1}Body{2}End" yields three pieces for slots 0 to 2. split drops trailing empty
		// pieces, so "Intro{1}" yields one.
		String[] contents = string.split("\\{[0-9]{1}\\}");

		for (int i = 0; i < contents.length; i++) {

			detailTexts[i].setText(contents[i].trim());
			detailTexts[i].setVisibility(View.VISIBLE);
			// Slot i gets an image only when the detail image list has an entry at index i. The
			// image is made visible only once it has loaded, stretched to three fifths of the
			// screen width.
			if (detailReply.getDetailImg().size() > i) {
				final ImageView imgView = detailImgs[i];
				JaldaniaApplication.getInstance().getImageLoader().displayImage(detailReply.getDetailImg().get(i).getImg(), detailImgs[i],
						JaldaniaApplication.getInstance().getDefaultDisplayImageOptions(), new SimpleImageLoadingListener() {

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view, loadedImage);
								if (imgView != null) {
									ImageViewStretch.stretchByWidth(imgView, SysInfo.getScreenWidth() * 3 / 5);
									imgView.setVisibility(View.VISIBLE);
								}
							}
						});
			}
		}

	}

	// 加减按钮
	public void donateAddSubstrat(View view) {
		// An empty field counts as 0.
		long donateCount = 0;
		if (donateCountET.length() > 0) {
			donateCount = Long.parseLong(donateCountET.getText().toString());
		}
		switch (view.getId()) {
		case R.id.btn_donate_substract:
			// Minus steps down by 5 and never goes below 1: 3 becomes -2 and is then set to 1. An
			// empty field also gives 1.
			donateCount -= 5;
			if (donateCount < 1)
				donateCount = 1;
			break;

		case R.id.btn_donate_plus:
			// Plus stops when adding 5 could push the value past Long.MAX_VALUE / 1000, so the
			// later multiplication by 1000 in the confirm handler cannot overflow. At the limit
			// the method returns without touching the field.
			if (donateCount <= Long.MAX_VALUE / 1000 - 5) {
				donateCount += 5;
			} else {
				return;
			}
			break;

		default:
			break;
		}
		// Rewriting the field also fires the text watcher; the cursor is then moved to the end.
		donateCountET.setText("" + donateCount);
		donateCountET.setSelection(donateCountET.length());

	}

	/**
	 * Tapping either overlay's own background closes it. The share button on the success overlay
	 * replaces that overlay with the share panel and binds the share data.
	 */
	public void onShareClick(View view) {
		switch (view.getId()) {
		case R.id.rl_share_thidparty:
			shareThirdParty.setVisibility(View.GONE);
			break;
		case R.id.rl_donate_success:
			donateSuccess.setVisibility(View.GONE);
			break;
		case R.id.tv_donate_success_share:
			donateSuccess.setVisibility(View.GONE);
			shareThirdParty.setVisibility(View.VISIBLE);
			share();
			break;

		default:
			break;
		}

	}

	/**
	 * Link span for the protocol label: a tap opens the agreement screen, and the text is drawn in
	 * the paint's link color without an underline.
	 */
	class MyClickableSpan extends ClickableSpan {
		@Override
		public void onClick(View widget) {
			startActivity(new Intent(UnitonDetailActivity.this, SettingDonateAgreementActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(ds.linkColor);
			ds.setUnderlineText(false);
		}
	}

	public void goBack(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_group_back:
			finish();
			break;
		case R.id.btnMsg:
			// The whole detail reply is passed to the manage screen as a JSON string under the
			// "detailReply" key.
			startActivity(new Intent(this, GroupManageActivity.class).putExtra("detailReply", JSON.toJSONString(detailReply)).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
			break;
		case R.id.ll_is_favorite:
			// An enabled heart means favorited, so the call sends 0 to remove the favorite;
			// otherwise it sends 1 to add it. The heart flips only after the server reports
			// success.
			if (iv_is_favorite.isEnabled()) {
				GroupManager.getInstance().favoriteGroup(detailReply.getId(), 0, new OnGroupListener() {
					@Override
					public void onFinish(boolean result, String reason, CommReply reply) {
						if (result) {
							ToastUtil.makeTextAndShowToast(UnitonDetailActivity.this, "取消收藏成功", Toast.LENGTH_SHORT);
							iv_is_favorite.setEnabled(false);
						} else {
							ToastUtil.makeTextAndShowToast(UnitonDetailActivity.this, reason, Toast.LENGTH_SHORT);
						}
					}
				});
			} else {
				GroupManager.getInstance().favoriteGroup(detailReply.getId(), 1, new OnGroupListener() {
					@Override
					public void onFinish(boolean result, String reason, CommReply reply) {
						if (result) {
							ToastUtil.makeTextAndShowToast(UnitonDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT);
							iv_is_favorite.setEnabled(true);
						} else {
							ToastUtil.makeTextAndShowToast(UnitonDetailActivity.this, reason, Toast.LENGTH_SHORT);
						}
					}
				});
			}
			break;
		case R.id.bt_join_apply:
			GroupManager.getInstance().applyGroup(detailReply.getId(), new OnGroupListener() {
				@Override
				public void onFinish(boolean result, String reason, CommReply reply) {
					if (result) {
						ToastUtil.makeTextAndShowToast(UnitonDetailActivity.this, "申请成功! 请等待管理员审核。", Toast.LENGTH_SHORT);
						// Only type 2 moves to type 3 locally, which matches the waiting section
						// shown below.
						if (detailReply.getOrgMemType() == 2) {
							detailReply.setOrgMemType(3);
						}
						findViewById(R.id.ll_donate_unapply).setVisibility(View.GONE);
						findViewById(R.id.tv_apply_wait_check).setVisibility(View.VISIBLE);
					} else {
						ToastUtil.makeTextAndShowToast(UnitonDetailActivity.this, reason, Toast.LENGTH_SHORT);
					}
				}
			});
			break;
		case R.id.bt_sign_in:
			GroupManager.getInstance().signinCheckGroup(detailReply.getId(), new OnGroupListener() {
				@Override
				public void onFinish(boolean result, String reason, CommReply reply) {
					if (result) {
						// Success changes only the button background; the isSign value in
						// detailReply is not updated.
						findViewById(R.id.bt_sign_in).setBackgroundResource(R.drawable.btn_signed);
						Trace.d("", result + "--" + reason);
						ToastUtil.makeTextAndShowToast(UnitonDetailActivity.this, result ? "签到成功" : reason, Toast.LENGTH_SHORT);
					} else {
						ToastUtil.makeTextAndShowToast(UnitonDetailActivity.this, reason, Toast.LENGTH_SHORT);
					}
				}
			});
			break;
		case R.id.bt_group_chat:
			// Chat needs a logged-in user id. A null or empty id shows a login toast instead.
			if (AccountInfo.getUID() == null || AccountInfo.getUID().length() == 0) {
				ToastUtil.makeTextAndShowToast(this, "您还未登录，请登录后再试", Toast.LENGTH_SHORT);
			} else {
				Intent intent = new Intent(this, GroupChatActivity.class);
				intent.putExtra("chatId", detailReply.getChatId());
				intent.putExtra("groupId", detailReply.getId().toString());
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(intent);
			}
			break;
		case R.id.bt_group_share:
			// Does the same as the success overlay's share action: hides the success panel, shows
			// the share panel and binds the share data.
			donateSuccess.setVisibility(View.GONE);
			shareThirdParty.setVisibility(View.VISIBLE);
			share();
			break;
		default:
			break;
		}

	}
}
