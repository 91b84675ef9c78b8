/*
 * The mobile-credit recharge screen: it loads the available packages from DonateManager2, turns
 * them into radio buttons, and takes a phone number typed by the user, prefilled from the account,
 * or picked from contacts. On OK it checks that a number was entered and a package chosen,
 * normalises and parses the number, then submits the package id and number with
 * RechargeCommitListener. selectedIndex is -1 until packages are populated, and the buttons start
 * disabled until RechargeProtocolCheckListener acts on the protocol checkbox.
 */
package com.jaldania.screen.exchange;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.account.DonateManager2;
import com.jaldania.appconfig.Account;
import com.jaldania.screen.R;
import com.jaldania.screen.address.TimedMessageDialog;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.data.HuafeiPackageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RechargeMobileStepOneActivity extends BackTitleActivity {

	private RadioGroup typeGroup;
	private TextView protocolText;
	private EditText mobileInput;
	private RadioButton protocolCheckBox;
	List<HuafeiPackageEntity> packages = new ArrayList<HuafeiPackageEntity>();
	/**
	 * Holds -1 from onCreate until populatePackageOptions resets it to 0. After that it follows
	 * the checked button's id, which equals the package's list index.
	 */
	int selectedIndex;
	
	TextView okButton, cancelButton;
	TimedMessageDialog exchangeSuccessDialog;
	TextView lessHint;

	/**
	 * Expects a cursor already positioned on a Contacts row. It looks up that contact's phone rows
	 * and returns the mobile number found, or "" when the contact has no phone or no mobile-type
	 * entry.
	 */
	private String readPhoneFromContact(Cursor cursor) {
		if (cursor
				.getInt(cursor
						.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
			String contractId = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Contacts._ID));
			Cursor phones = getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID
							+ " = " + contractId, null, null);
			String phone = "";
			try {
			if (phones.moveToFirst()) {
				while (!phones.isAfterLast()) {
					int index = phones
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
					int type = phones.getInt(phones
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
					String number = phones.getString(index);
					// only the last mobile number is kept
					switch (type) {
					case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
						phone = number;
						break;
					}
					phones.moveToNext();
				}
				if (!phones.isClosed()) {
					phones.close();
				}
				return phone;
			}
			} finally {
				if (!phones.isClosed()) {
					phones.close();
				}
			}
		}

		return "";
	}

	/**
	 * Builds one radio button per package, giving each the id i so the checked id doubles as the
	 * index. The first button is checked. The parameter shadows the packages field, and onClick
	 * indexes the field, so the field must hold the same list that is passed here.
	 */
	void populatePackageOptions(List<HuafeiPackageEntity> packages) {
		selectedIndex = 0;
		ColorStateList colorStateList = getResources().getColorStateList(R.color.item_rechange_select_text);
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i=0;i<packages.size();i++) {
			RadioButton button = new RadioButton(this);
			button = (RadioButton) inflater.inflate(R.layout.view_custom_radiobutton, null);
		
			button.setText(packages.get(i).getContent());
			button.setId(i);
			if (i == selectedIndex) {
				button.setChecked(true);
			}
			typeGroup.addView(button);

		}
		// The listener is attached after the buttons are added, so the initial setChecked on
		// button 0 does not go through it. selectedIndex is set to 0 directly instead.
		typeGroup.setOnCheckedChangeListener(new PackageSelectListener(this));
	}

	/**
	 * Returns the number as a long, or -1 when the input cannot be parsed as one.
	 */
	protected long parseMobileNumber(String input) {
		long mobile = -1;
		// Matches an 11-digit number starting with 1, optionally preceded by 86 or +86. For
		// example, "+8613800000000" matches and becomes 13800000000.
		String reg = "^((\\+{0,1}86){0,1})1[0-9]{10}";
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(input);
		if (matcher.matches()) {
			// strip the optional +86 / 86 prefix
			String reg0 = "^((\\+{0,1}86){0,1})";
			pattern = Pattern.compile(reg0);
			matcher = pattern.matcher(input);
			StringBuffer sb = new StringBuffer();
			// The prefix pattern is anchored with ^, so find succeeds at most once, at position 0.
			// It removes the prefix, or an empty match when there is none, and appendTail keeps
			// the remaining digits.
			while (matcher.find()) {
				matcher.appendReplacement(sb, "");
			}
			matcher.appendTail(sb);
			try {
				mobile = Long.parseLong(sb.toString());
			} catch (Exception e) {
			}
		} else {
			try {
				// Input outside that format is still accepted if Long.parseLong can read it, so
				// "12345" yields 12345. Text such as "abc" leaves the result at -1.
				mobile = Long.parseLong(input);
			} catch (Exception e) {
			}

		}
		return mobile;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 1 is the one onSelectPhone uses for the contact picker.
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				try {
					Cursor cursor = managedQuery(data.getData(), null, null,
							null, null);
					cursor.moveToFirst();
					// Spaces are removed before parsing, so a stored "138 0000 0000" becomes
					// 13800000000.
					long mobile = parseMobileNumber(readPhoneFromContact(cursor)
							.replaceAll(" ", ""));

					// Only a positive result replaces the field, and any exception is swallowed. A
					// failed or cancelled pick therefore leaves the current input untouched.
					if (mobile > 0) {
						String mobileStr = "" + mobile;
						mobileInput.setText(mobileStr);
						mobileInput.setSelection(mobileStr.length());
					}
				} catch (Exception e) {
				}
			}
			break;
		default:
			break;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_rechange_stepone_ok:
			if(mobileInput.length() > 0){
				// Checked before parsing: -1 means no packages have been populated, so
				// packages.get would have no valid index.
				if (selectedIndex == -1) {
					ToastUtil.showToast(this, "您还没有确定选择哪个套餐！", Toast.LENGTH_SHORT);
					return;
				} 
				// Whitespace and hyphens are removed first, so "138-0000 0000" parses as
				// 13800000000.
				long mobile = parseMobileNumber(mobileInput.getText().toString().replaceAll("[\\s-]", ""));
				if (mobile <= 0) {
					ToastUtil.showToast(this, "手机号格式不正确！", Toast.LENGTH_SHORT);
					return;
				}
				// The OK button is made unclickable before the request, so a second tap cannot
				// submit twice while this commit is pending.
				okButton.setClickable(false);
				DonateManager2.getInstance().commitCashhf(new RechargeCommitListener(this), packages.get(selectedIndex).getId(),  mobile);
			} else {
				ToastUtil.showToast(this, "充值的手机号不能为空！", Toast.LENGTH_SHORT);
			}
			
			break;
		case R.id.tv_rechange_stepone_cancel:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rechange_stepone);
		setTitleBarColor(getResources().getColor(R.color.title_bg_color));
		setTitleColor("话费兑换", getResources().getColor(R.color.base_text_color));
		
		okButton = (TextView) findViewById(R.id.tv_rechange_stepone_ok);
		cancelButton = (TextView) findViewById(R.id.tv_rechange_stepone_cancel);
		
		okButton.setClickable(false);
		cancelButton.setClickable(false);
		okButton.setAlpha(0.3f);
		cancelButton.setAlpha(0.3f);
		
		mobileInput = (EditText) findViewById(R.id.ed_rechange_mobile);
		// The account string is used as the default number only when one exists. The user can
		// still edit it or pick a contact.
		if(Account.getAccount() != null){
			mobileInput.setText(Account.getAccount());
			mobileInput.setSelection(mobileInput.length());
		}
		// Reset here so OK is refused until the package load has populated the options.
		selectedIndex = -1;
		exchangeSuccessDialog = new TimedMessageDialog(this, "兑换成功", "您兑换的充值卡将在五个工作日内，完成充值服务。", new RechargeDismissListener(this));
		typeGroup = (RadioGroup) findViewById(R.id.rg_rechange_mobile);
		
		protocolCheckBox = (RadioButton) findViewById(R.id.rb_exchange_rechange_protol);
		protocolCheckBox.setOnCheckedChangeListener(new RechargeProtocolCheckListener(this));
		
		protocolText = (TextView) findViewById(R.id.tv_exchange_rechange_protol);
		
		SpannableString styledText = new SpannableString("元宝兑换充值卡协议");
		styledText.setSpan(new RechargeClauseSpan(this), 0, protocolText.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#b2d0f4")), 0, protocolText.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		protocolText.setText(styledText);
		protocolText.setMovementMethod(LinkMovementMethod.getInstance());
		
		DonateManager2.getInstance().loadCashhfPackages(new RechargeLoadCallback(this));
		
		lessHint = (TextView) findViewById(R.id.tv_rechange_hint_less);
	}

	public void onSelectPhone(View v) {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			// The request code must match case 1 in onActivityResult. The catch covers a device
			// with no contact picker to handle ACTION_PICK.
			startActivityForResult(intent, 1);
		} catch (Exception e) {
		}
	}

}
