/*
 * A profile screen that shows the signed-in account's avatar, nickname, phone, gender and
 * birthday, all read from the static AccountInfo store. refreshUI fills the views on every resume.
 * The gender, birthday, address, password and logout handlers in slideOnLeftClick open dialogs
 * that write edits back into AccountInfo. Edits are only marked as changed there; the actual
 * upload through UserManager.setUserInfo happens in onDestroy, or just before logout. Both upload
 * paths clear the changed flags only after the server accepts the upload.
 */
package com.jaldania.screen.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.data.AccountInfo;
import com.jaldania.manager.AccountManager;
import com.jaldania.manager.AppManager;
import com.jaldania.manager.UserManager;
import com.jaldania.net.param.CommReply;
import com.jaldania.user.data.UserAccount;
import com.jaldania.user.action.param.UserInfoUploadReply;
import com.jaldania.screen.R;
import com.jaldania.screen.base.FloatEditTextView;
import com.jaldania.screen.base.StateTitleTextView;
import com.jaldania.screen.base.StatisticsActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.dialog.DialogCalenda;
import com.jaldania.screen.dialog.DialogMemberResetPasswd;
import com.jaldania.screen.dialog.DialogMoreAddress;
import com.jaldania.screen.dialog.DialogPublic;
import com.jaldania.screen.dialog.DialogSexSelect;
import com.jaldania.screen.dialog.DialogWaiting;
import com.jaldania.screen.login.LoginNormalActivity;
import com.jaldania.util.CircleImage;
import com.jaldania.util.ConstellationMatch;
import com.jaldania.util.Image2String;
import com.tencent.stat.StatService;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDK;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class UserProfileActivity extends StatisticsActivity {

	private StateTitleTextView textGender,textBirthday;
	private FloatEditTextView editTextPhone,editTextNickName;
	private TextView textViewHeaderHint;
	private ImageView imageHeaderBorder;
	private CircleImage imageHeader;
	/**
	 * Kept so that a previously shown address dialog can be dismissed before a fresh one replaces
	 * it.
	 */
	private DialogMoreAddress dlgAddr;
	/**
	 * Shared by the address flow and the logout flow. Each callback dismisses it and sets it to
	 * null, so the next flow builds a new one.
	 */
	private DialogWaiting progressDlg;
	// 定义图片加载选项
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	/**
	 * Read once from the "modify" intent extra; when true, the logout row is hidden for the life
	 * of the screen.
	 */
	boolean mModifyType = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slide_menu_mineinfo);
		
		//头像
		imageHeader=(CircleImage) findViewById(R.id.iv_mine_avatar);
		imageHeaderBorder= (ImageView) findViewById(R.id.iv_mine_avatar_border);
		textViewHeaderHint=(TextView) findViewById(R.id.tv_mine_hint_avatar);

		textGender=(StateTitleTextView) findViewById(R.id.tv_sender_content);
		editTextPhone=(FloatEditTextView) findViewById(R.id.tv_mobile_content);
		editTextPhone.setOnInnerListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only experience users are redirected to the login screen when they tap the phone
				// field; for other user types this listener does nothing.
				if(AccountInfo.getUserType().equals("experience")){
					UserProfileActivity.this.startActivity(new Intent(
							UserProfileActivity.this,
							LoginNormalActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
				}
			}
		});
		editTextPhone.setInnerable(true);
		textBirthday=(StateTitleTextView) findViewById(R.id.tv_birthday_content);
		editTextNickName=(FloatEditTextView) findViewById(R.id.tv_nickname_content);
		editTextNickName.setFilterSpecialText();
		// 体验用户点击时跳转到登录页
		editTextNickName.setOnInnerListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AccountInfo.getUserType().equals("experience")) {
					UserProfileActivity.this.startActivity(new Intent(
							UserProfileActivity.this,
							LoginNormalActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
				}
			}
		});
		editTextNickName.setOnFloatTextChangeListener(new FloatEditTextView.onFloatEditTextViewChangedListener() {
			
			@Override
			public void onTextChanged(String str) {
				// Each text change is written straight into AccountInfo, so the nickname needs no
				// save step before the upload in onDestroy or logout; null text is ignored.
				if(str!=null){
					AccountInfo.setNickname(str);
				}
			}
		});
		findViewById(R.id.layoutBack).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mModifyType=getIntent().getBooleanExtra("modify", false);
		if(mModifyType){
			findViewById(R.id.rl_logout_leftside).setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the views only for the "member" user type; any other type leaves the layout's default
	 * contents. Because onResume calls it, an avatar chosen in the photo screen shows up on
	 * return.
	 */
	private void refreshUI() {
		if (AccountInfo.getUserType().equals("member")) {

			editTextNickName.setText((AccountInfo.getNickName() == null ? ""
					: AccountInfo.getNickName()));
			editTextPhone.setText(AccountInfo.getPhone());
			// decodeFile yields null when the local portrait file is missing or cannot be decoded,
			// which is what triggers the remote fallback below.
			Bitmap b=BitmapFactory.decodeFile(AccountInfo.getPortrait());
			if(b!=null){
				imageHeader.setImageBitmap(b);
				imageHeader.invalidate();
				textViewHeaderHint.setVisibility(View.INVISIBLE);
				imageHeaderBorder.setVisibility(View.VISIBLE);
			}
			else if (AccountInfo.getUrlPortrait() != null) {// 本地没有头像时从服务器加载并保存到本地

				// The loader puts the image into the view itself. The completion callback also
				// saves it as PNG to the local portrait path, so the next refreshUI finds it
				// through decodeFile and skips the network.
				JaldaniaApplication.getInstance().getImageLoader()
						.displayImage(AccountInfo.getUrlPortrait(),
								imageHeader, options,
								new ImageLoadingListener() {

									@Override
									public void onLoadingStarted(
											String imageUri, View view) {

									}

									@Override
									public void onLoadingFailed(
											String imageUri, View view,
											FailReason failReason) {

									}

									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {
										imageHeader
												.setImageBitmap(loadedImage);
										imageHeader.invalidate();
										if (imageUri != null) {
											try {
												File f = new File(
														AccountInfo.getPortrait());
												FileOutputStream fOut = new FileOutputStream(
														f);
												// The quality argument 100 has no effect for PNG,
												// which is lossless.
												loadedImage
														.compress(
																Bitmap.CompressFormat.PNG,
																100, fOut);
												fOut.flush();
												fOut.close();
											} catch (IOException e) {
												// A failed save is only printed; the hint and border
												// below are still switched, because the image is
												// already on screen.
												e.printStackTrace();
											}
										}

										textViewHeaderHint.setVisibility(View.INVISIBLE);
										imageHeaderBorder.setVisibility(View.VISIBLE);
									}

									@Override
									public void onLoadingCancelled(
											String imageUri, View view) {

									}
								});
			}
			// -1 shows the placeholder label, 1 shows the male label, and any other value shows
			// the female label; for example, gender 0 is displayed as female.
			textGender
					.setContentText(AccountInfo.getGender() == -1 ? "性别"
							: AccountInfo.getGender() == 1 ? "男" : "女");
			textBirthday.setContentText(new SimpleDateFormat("yyyy-MM-dd")
					.format(AccountInfo.getBirthday()));
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The self-update SDK is resumed only for this market value. Throwable is caught so that
		// an SDK failure cannot break onResume.
		if(JaldaniaApplication.getInstance().market.equals("yingyongbao")){
			try {
		    	TMSelfUpdateSDK.getInstance().onResume(this);
		    } catch (Throwable e) {
		        e.printStackTrace();
		    }
		}
		//启动统计
		TCAgent.onResume(this);
		StatService.onResume(this);
		// Runs on every resume, not only the first, so changes made in dialogs or other screens
		// are re-rendered.
		refreshUI();
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//判断用户资料是否需要更新，头像和资料一并上传
		if(AccountManager.getInstance().getAccountState()==2){
			if(AccountInfo.isChanged() || AccountInfo.isAvatarChanged()){
				UserManager.getInstance().setUserInfo(Image2String.getUserAccount(new UserAccount(), AccountInfo.isAvatarChanged()), new UserManager.OnResultListener() {
					
					@Override
					public void onResult(boolean result,CommReply res) {
						if(result){
							UserInfoUploadReply reply=(UserInfoUploadReply) res;
							// The flags are cleared only on success; after a failed upload they
							// stay set, so the next onDestroy or logout retries.
							AccountInfo.setAvatarChanged(false);
							AccountInfo.setChanged(false);	
						}
					}
				});				
			}			
		}
	}
	
	/**
	 * Logs out through AccountManager and reports the outcome to both statistics SDKs. On success
	 * it sets result code 4096 and finishes; on failure it shows the reason. Either way it
	 * dismisses the progress dialog that the logout confirmation opened.
	 */
	protected void quitAccount() {
		AccountManager.getInstance().logout(new AccountManager.OnResultListener() {

			@Override
			public void onResult(boolean result,String reason) {
				if (result) {
					TCAgent.onEvent(UserProfileActivity.this, "登录统计", "会员登出成功");
					Properties prop = new Properties();
					prop.setProperty("会员登出", "成功");
					StatService.trackCustomKVEvent(
							UserProfileActivity.this, "member_logout",
							prop);
					ToastUtil.makeTextAndShowToast(
							UserProfileActivity.this, "感谢您的使用！",
							Toast.LENGTH_SHORT);
					// The launching activity receives result code 4096 in onActivityResult.
					UserProfileActivity.this.setResult(4096);
					UserProfileActivity.this.finish();
				} else {
					ToastUtil.makeTextAndShowToast(
							UserProfileActivity.this, reason,Toast.LENGTH_SHORT);
					Map<String, Object> map = new HashMap<String, Object>();
					Properties prop = new Properties();
					// A null reason is recorded as an empty string, because Properties.setProperty
					// would throw on a null value.
					if (reason != null) {
						map.put("失败类型", reason);
						prop.setProperty("失败类型", reason);
					} else {
						map.put("失败类型", "");
						prop.setProperty("失败类型", "");
					}
					StatService.trackCustomKVEvent(
							UserProfileActivity.this,
							"member_logouterror", prop);
					TCAgent.onEvent(UserProfileActivity.this, "登录统计",
							"会员登出失败", map);
				}
				if(progressDlg!=null){
					progressDlg.dismiss();
					progressDlg=null;
				}
			}
		});
	}
	
	/**
	 * Dispatches on the id of the clicked view; ids not listed fall through to default and do
	 * nothing.
	 */
	public void slideOnLeftClick(View v){
		switch (v.getId()) {
		case R.id.iv_mine_avatar:
			// The new avatar is not applied here; refreshUI picks it up from AccountInfo when this
			// screen resumes.
			this.startActivity(new Intent(UserProfileActivity.this,
					MinePhotoTakeSelectActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			break;
		case R.id.tv_sender_content:
			final DialogSexSelect sexDlg = new DialogSexSelect(this);
			sexDlg.setOnSelectSexListener(new DialogSexSelect.onSexSelectedListener() {

				@Override
				public void onSelected() {
					// The dialog updates AccountInfo itself; this listener only re-renders the
					// label with the same mapping as refreshUI.
					textGender
							.setContentText(AccountInfo.getGender() == -1 ? "性别"
									: AccountInfo.getGender() == 1 ? "男" : "女");
				}
			});
			sexDlg.show();
			break;
		case R.id.tv_birthday_content:
			final DialogCalenda birthDlg = new DialogCalenda(this,
					AccountInfo.getBirthday());
			birthDlg.setOnDateConfirmClick(new DialogCalenda.onDateConfirmClick() {

				@Override
				public void onSelectConfirmClick(View v, Date date) {
					// Date.getMonth is zero-based, hence the +1 below; for example, 21 March gives
					// getMonth 2, so month 3 and day 21 are passed to ConstellationMatch.
					AccountInfo.setBirthday(date);
					((StateTitleTextView) findViewById(R.id.tv_birthday_content))
							.setContentText(new SimpleDateFormat("yyyy-MM-dd")
									.format(date));
					// 选择了新的日期，则星座需要改变
					int con = ConstellationMatch.getConstellation(
							date.getMonth() + 1, date.getDate());
					// Setting the birthday and the constellation here only updates AccountInfo;
					// nothing is uploaded until onDestroy or logout.
					AccountInfo.setConstell(con);
					birthDlg.dismiss();
				}
			});
			birthDlg.show();
			break;
		case R.id.tv_passwd_content:
		case R.id.rl_passwd_leftside:
			DialogMemberResetPasswd dlgRest=new DialogMemberResetPasswd(this);
			dlgRest.show();
			break;
		case R.id.tv_address_content:
		case R.id.rl_address_leftside: {
				// 先获取服务器时间，成功后再显示地址对话框
				if (progressDlg == null)
					progressDlg = new DialogWaiting(this);
				progressDlg.show();
				// The address dialog opens only after the server time request succeeds; a failure
				// is treated as no network and only shows a toast.
				AppManager.getInstance().NetGetSeverTime(new AppManager.OnResultListener() {
					@Override
					public void onResult(boolean result,CommReply res) {

						if (progressDlg != null) {
							progressDlg.dismiss();
							progressDlg = null;
						}
						if (result) {
							if (dlgAddr == null) {
								dlgAddr = new DialogMoreAddress(
										UserProfileActivity.this);
							} else {
								// Any earlier address dialog is dismissed and replaced, so at most
								// one is ever held in dlgAddr.
								dlgAddr.dismiss();
								dlgAddr = new DialogMoreAddress(
										UserProfileActivity.this);
							}
							dlgAddr.show();
						} else {
							// 没有网络获取服务器时间失败
							ToastUtil
									.makeTextAndShowBottomToast(
											UserProfileActivity.this,
											"没有可用网络，请稍后再试",
											0);
						}
					}
				});
			}
			break;
		case R.id.rl_logout_leftside:
		case R.id.tv_logout_content: {
				// Confirming first uploads any pending profile or avatar edits, then logs out.
				final DialogPublic dlg=new DialogPublic(this, "退出登录", "聚宝盆将停止计算您的收益，直到下次登录为止。确认退出吗？");
				dlg.show();
				dlg.setOKButtonTitle("确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (progressDlg == null) {
							progressDlg = new DialogWaiting(
									UserProfileActivity.this);
						}
						progressDlg.show();
						//修改了信息才去同步，同时也修改过头像但只会同步一次
						if (AccountInfo.isChanged() || AccountInfo.isAvatarChanged()) {
							UserManager.getInstance().setUserInfo(
									Image2String.getUserAccount(
											new UserAccount(), AccountInfo.isAvatarChanged()),
									new UserManager.OnResultListener() {
										@Override
										public void onResult(boolean result,CommReply res) {
											if (result) {
												UserInfoUploadReply reply=(UserInfoUploadReply) res;
												AccountInfo.setAvatarChanged(false);
												AccountInfo.setChanged(false);
											}
											// quitAccount runs whether or not the upload
											// succeeded, so a failed sync never blocks logout.
											quitAccount();
										}
									});
						} else {
							quitAccount();
						}	
						// The confirmation dialog closes right away, while progressDlg stays up
						// until the logout callback dismisses it.
						dlg.dismiss();
					}
				});
					
		}
			break;
		default:
			break;
		}
		
	}
	
}
