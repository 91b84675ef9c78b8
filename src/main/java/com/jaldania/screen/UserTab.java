/*
 * Builds the account tab: it shows a guest or member panel, a coin and cash balance, and tiles
 * that open other screens. onCreateView inflates the layout once and keeps it in root. onResume
 * refreshes the panel and balance from the static AccountInfo and JaldaniaInfo values each time
 * the tab returns, and asks AppManager for new config at most once an hour. The click listener
 * gates most screens on AccountManager's account state. onActivityResult closes the host activity
 * when the profile screen reports a quit.
 */
package com.jaldania.screen;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.data.AccountInfo;
import com.jaldania.data.NetReqInterval;
import com.jaldania.data.JaldaniaInfo;
import com.jaldania.manager.AccountManager;
import com.jaldania.manager.AppManager;
import com.jaldania.net.param.CommReply;
import com.jaldania.screen.YongjinPool.PaymentDetailsActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.earn.TaskRecommendActivity;
import com.jaldania.screen.exchange.ExchangeHomePageActivity;
import com.jaldania.screen.login.LoginNormalActivity;
import com.jaldania.screen.login.RegisterPhoneActivity;
import com.jaldania.screen.mine.UserProfileActivity;
import com.jaldania.screen.setting.SettingActivity;
import com.jaldania.screen.shake.FreshMemberAwardRecipients;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class UserTab extends Fragment {

	/**
	 * Request code for the profile screen (8192); it fits in the lower 16 bits that
	 * support-library fragments allow for request codes.
	 */
	final public static int USER_PROFILE_CODE = 1 << 13;
	/**
	 * Result code (4096) that the profile screen returns to make this tab finish its host
	 * activity.
	 */
	final public static int USER_PROFILE_RESULT_QUIT = 1 << 12;

	private View root;
	private TextView mTextTip;
	private TextView mTextYaoqing;

	public UserTab() {
	}

	/**
	 * One listener serves every clickable view, branching on view id. Setting and register open in
	 * every state, the profile tile only in state 2, login only for user type "experience", and
	 * the other tiles in any non-zero state. SINGLE_TOP with BROUGHT_TO_FRONT reuses an open
	 * screen rather than stacking a copy.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.layoutWallpaper) {
				if (AccountManager.getInstance().getAccountState() != 0) {
					startActivity(new Intent(getActivity(), PaymentDetailsActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
							.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
				}
			} else if (v.getId() == R.id.layoutShop) {
				if (AccountManager.getInstance().getAccountState() != 0) {
					startActivity(new Intent(getActivity(), ExchangeHomePageActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
							.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
				}
			} else if (v.getId() == R.id.layoutShare) {
				if (AccountManager.getInstance().getAccountState() != 0) {
					startActivity(new Intent(getActivity(), TaskRecommendActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
							.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
				}
			} else if (v.getId() == R.id.layoutSetting) {
				startActivity(new Intent(getActivity(), SettingActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
						.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
			} else if (v.getId() == R.id.layoutYaoqing) {
				if (AccountManager.getInstance().getAccountState() != 0) {
					startActivity(new Intent(getActivity(), FreshMemberAwardRecipients.class)
							.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
							.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
				}
			} else if (v.getId() == R.id.layoutUser) {
				if (AccountManager.getInstance().getAccountState() == 2) {
					startActivityForResult(new Intent(getActivity(), UserProfileActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
							.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT), USER_PROFILE_CODE);
				}
			} else if (v.getId() == R.id.btnCopy) {
				inviteCopyFunc();
			} else if (v.getId() == R.id.btnLogin) {
				if (AccountInfo.getUserType().equals("experience")){
					startActivity(new Intent(getActivity(), LoginNormalActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
				}
			} else if (v.getId() == R.id.btnRegist) {
				startActivity(new Intent(getActivity(), RegisterPhoneActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			}
		}

	};


	/**
	 * Picks which of the two layouts shows from the account state. States 0 and 1 both show the
	 * guest layout and differ only in the tip text (a fixed prompt versus the UID). State 2 shows
	 * the member layout. Any other value hides both layouts.
	 */
	protected void udpateUserPanel() {
		if(AccountManager.getInstance().getAccountState() == 0) {
			root.findViewById(R.id.layoutGuest).setVisibility(View.VISIBLE);
			root.findViewById(R.id.layoutMember).setVisibility(View.GONE);
			mTextTip.setText("无名英雄，快去注册或登录吧！");
		}
		else if(AccountManager.getInstance().getAccountState() == 1) {
			root.findViewById(R.id.layoutGuest).setVisibility(View.VISIBLE);
			root.findViewById(R.id.layoutMember).setVisibility(View.GONE);
			mTextTip.setText(String.format("游客 UID %s", AccountInfo.getUID()));
		}
		else if(AccountManager.getInstance().getAccountState() == 2) {
			root.findViewById(R.id.layoutMember).setVisibility(View.VISIBLE);
			root.findViewById(R.id.layoutGuest).setVisibility(View.GONE);
			// The nickname wins when it is set, and the phone number is the fallback when it is
			// null.
			mTextTip.setText(String.format("%s", AccountInfo.getNickName() == null ? AccountInfo.getPhone() : AccountInfo.getNickName()));
			mTextYaoqing.setText(String.format("邀请码：%d", JaldaniaInfo.getRefCode()));
			ImageView imageHeader = (ImageView) root.findViewById(R.id.imageViewHead);
			// A portrait file on disk is tried first. If decoding fails, the image loader fetches
			// the portrait URL and shows the default head drawable as its placeholder. With
			// neither, the view keeps its current image.
			Bitmap b = BitmapFactory.decodeFile(AccountInfo.getPortrait());
			if(b != null) {
				imageHeader.setImageBitmap(b);
				imageHeader.invalidate();
			}
			else if(AccountInfo.getUrlPortrait() != null) {
				JaldaniaApplication.getInstance().getImageLoader().displayImage(AccountInfo.getUrlPortrait(),
						(ImageView)root.findViewById(R.id.imageViewHead), 
						JaldaniaApplication.getInstance().getCustomDisplayImageOptions(R.drawable.ic_default_head));
			}
		}
		else {
			root.findViewById(R.id.layoutGuest).setVisibility(View.GONE);
			root.findViewById(R.id.layoutMember).setVisibility(View.GONE);
		}
	}

	/**
	 * Puts the referral code, as decimal text, on the clipboard under the label "copyCode" and
	 * confirms it with a short toast. It needs an attached activity, because getActivity()
	 * supplies the clipboard.
	 */
	public void inviteCopyFunc() {
		ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
		String copyCode = JaldaniaInfo.getRefCode()+"";
		ClipData clip = ClipData.newPlainText("copyCode", copyCode);
		clipboard.setPrimaryClip(clip);
		ToastUtil.makeTextAndShowToast(getActivity(), "复制成功，可将内容复制给小伙伴了", Toast.LENGTH_SHORT);

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is inflated and wired only on the first call. Later calls reuse the same root,
		// so the listeners and the cached TextViews survive the view being recreated.
		if (root == null) {
			root = inflater.inflate(R.layout.fragment_home_user, null);
			root.findViewById(R.id.layoutWallpaper).setOnClickListener(mOnClickListener);
			root.findViewById(R.id.layoutShop).setOnClickListener(mOnClickListener);
			root.findViewById(R.id.layoutShare).setOnClickListener(mOnClickListener);
			root.findViewById(R.id.layoutSetting).setOnClickListener(mOnClickListener);
			root.findViewById(R.id.layoutYaoqing).setOnClickListener(mOnClickListener);
			root.findViewById(R.id.btnCopy).setOnClickListener(mOnClickListener);
			root.findViewById(R.id.btnLogin).setOnClickListener(mOnClickListener);
			root.findViewById(R.id.btnRegist).setOnClickListener(mOnClickListener);
			root.findViewById(R.id.layoutUser).setOnClickListener(mOnClickListener);
			mTextTip = (TextView) root.findViewById(R.id.textViewTip);
			mTextYaoqing = (TextView) root.findViewById(R.id.textViewYaoqing);

		}

		// parent should be removed
		if (root.getParent() != null) { 
			((ViewGroup) root.getParent()).removeView(root);
		}
		// Detaching root from its old parent first matters: the container would throw
		// IllegalStateException when it adds a view that still has a parent.
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		udpateUserPanel();
		updateYuanbao();
		// The invitation tile is shown only to members whose isRef is 0. For other user types its
		// visibility is left as it was.
		if(AccountInfo.getUserType().equals("member")) {
			if(JaldaniaInfo.getIsRef() ==0){
				root.findViewById(R.id.layoutYaoqing).setVisibility(View.VISIBLE);
			}else {
				root.findViewById(R.id.layoutYaoqing).setVisibility(View.GONE);
			}
		}
		// 如果距离上次超过1个小时，更新一次配置文件
		if (NetReqInterval.isBeyondLast(NetReqInterval.KEY_INTERVAL_CONFIG,
				3600000L)) {
			// The interval is marked done only on success, so a failed update is retried on the
			// next resume. On success the balance is redrawn with the new values.
			AppManager.getInstance().updateConfigInfo(
					new AppManager.OnResultListener() {

						@Override
						public void onResult(boolean result, CommReply res) {
							if (result) {
								updateYuanbao();
								NetReqInterval
										.done(NetReqInterval.KEY_INTERVAL_CONFIG);
							}
						}
					});
		}
	}

	/**
	 * In state 0 both fields show zero. Otherwise the total is the win-coin term plus the gold
	 * pool, each divided by 1000. The cash value is that total over 100, floored to two decimals.
	 * Example: a win-coin term of 12 and a gold pool of 3456 give 15.456, which shows as "15.456"
	 * and cash "0.15". A total below 1 floors to "0.00", which is shown as "0".
	 */
	protected void updateYuanbao() {
		if(AccountManager.getInstance().getAccountState() == 0) {
			((TextView)root.findViewById(R.id.tv_yuanbao_total)).setText(String.format("%d", 0));
			((TextView)root.findViewById(R.id.tv_rmb_total)).setText(String.format("人民币  %s 元", "0"));

		}
		else {
			// With at least one integer digit, a value like 0.05 prints as "0.05" and not ".05".
			// FLOOR makes the cash value round down and never up.
			DecimalFormat df = new DecimalFormat("######0.00");
			df.setGroupingUsed(false);
			df.setRoundingMode(RoundingMode.FLOOR);
			double totalYuanbao = JaldaniaInfo.getWinCoinCount()/1000 + ((double)JaldaniaInfo.getGoldPool())/1000;
			String rmbStr = df.format(totalYuanbao/100);
			((TextView)root.findViewById(R.id.tv_yuanbao_total)).setText(String.format("%.3f", totalYuanbao));
			
			((TextView)root.findViewById(R.id.tv_rmb_total)).setText(String.format("人民币  %s 元", rmbStr.equals("0.00") ? "0" : rmbStr));
		}
	}

    

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A quit result from the profile screen ends the whole host activity and not just this
		// tab.
		if (requestCode == USER_PROFILE_CODE) {
			if (resultCode == USER_PROFILE_RESULT_QUIT) {
				getActivity().finish();
			}
		}

	}
}
