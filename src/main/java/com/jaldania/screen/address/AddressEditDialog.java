/*
 * Lets the user create a delivery address, or edit one passed to the constructor. FullWidthDialog
 * runs initViews and then initData, which either fills the fields or starts a blank UserAddr. On
 * confirm, validateInput, saveAddress and a UserAddrManager call run in that order, and the
 * address id picks add or update. The region text is set by fillFields or by a CityPickerDialog.
 */
package com.jaldania.screen.address;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.account.UserAddrManager;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.UserAddr;
import com.jaldania.util.DebugLog;

public class AddressEditDialog extends FullWidthDialog implements View.OnClickListener {
	private TextView titleText;
	 TextView regionText;
	private EditText detailAddressEdit, receiverNameEdit, phoneEdit, zipCodeEdit;
	/**
	 * The address being edited; a null id marks a new address, which onClick sends to addUserAddr
	 * instead of updateUserAddr.
	 */
	UserAddr address;
	/**
	 * Must be set before an existing address is saved, because UpdateAddressHandler calls it on
	 * success.
	 */
	OnAddressChangedListener addressChangedListener;
	/**
	 * Must be set before a new address is saved, because AddAddressHandler calls it with the
	 * returned address on success.
	 */
	OnAddressAddedListener addressAddedListener;

	public AddressEditDialog(Context context) {
		super(context);
	}

	public AddressEditDialog(Context context, UserAddr address) {
		super(context);
		this.address = address;
	}

	 /**
	  * Accepts exactly 11 digits, a 1 followed by 3 to 9, since matches needs the whole string to
	  * fit: "13812345678" passes, while "12812345678" and "1381234567" fail. Null or empty input
	  * returns false first.
	  */
	 public static boolean isValidPhone(String phoneNumber){

	        if (TextUtils.isEmpty(phoneNumber))
	            return false;
	        else
	            return phoneNumber.matches("[1][3-9]\\d{9}");
	    }
	 
	/**
	 * Checks in a fixed order: region, then empty detail, name, phone and zip, then phone and zip
	 * format. Values are trimmed first, and only the first problem found is shown.
	 */
	private Boolean validateInput() {
		// A region text of five characters or fewer is rejected; saveAddress and the picker branch
		// use the same length test.
		if (regionText.getText().toString().trim().length() <= 5) {
			ToastUtil.showToast(appContext, "请选择省市区",
					Toast.LENGTH_SHORT);
			return false;
		}
		if (TextUtils.isEmpty(detailAddressEdit.getText().toString().trim())) {
			ToastUtil.showToast(appContext, "详细地址不能为空",
					Toast.LENGTH_SHORT);
			return false;
		}
		if (TextUtils.isEmpty(receiverNameEdit.getText().toString().trim())) {
			ToastUtil.showToast(appContext, "收货人姓名不能为空",
					Toast.LENGTH_SHORT);
			return false;
		}

		if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
			ToastUtil.showToast(appContext, "手机号不能为空",
					Toast.LENGTH_SHORT);
			return false;
		}
		if (TextUtils.isEmpty(zipCodeEdit.getText().toString().trim())) {
			ToastUtil.showToast(appContext, "邮政编码不能为空",
					Toast.LENGTH_SHORT);
			return false;
		}
		if (!isValidPhone(phoneEdit.getText().toString().trim())) {
			ToastUtil.showToast(appContext, "手机号格式不正确",
					Toast.LENGTH_SHORT);
			return false;
		}
		// The zip code must be exactly six digits: "123456" passes, while "12345" and "12345a"
		// fail.
		if (!zipCodeEdit.getText().toString().trim().matches("\\d{6}")) {
			ToastUtil.showToast(appContext, "邮政编码格式不正确",
					Toast.LENGTH_SHORT);
			return false;
		}

		return true;
	}

	/**
	 * Copies the field values into address; call it only after validateInput succeeds, because the
	 * region split below expects three parts.
	 */
	private void saveAddress() {
		DebugLog.debug("provinceCitySTTV.getText().toString().length()-->",""+regionText.getText().toString().length());
		// The region text has the form "province/city/district".
		if (regionText.getText().toString().length()>5) {
			// Limit -1 keeps empty trailing parts, so "A/B/" still yields three entries with an
			// empty district.
			String pcd[] = regionText.getText().toString().split("/", -1);
			address.setProvince(pcd[0]);
			address.setCity(pcd[1]);
			address.setDistrict(pcd[2]);
		}else {
			 address.setProvince("");
	         address.setCity("");
	         address.setDistrict("");
		}
		// The regex removes whitespace inside the text too, so "12 Main St" is stored as
		// "12MainSt".
		address.setAddress(detailAddressEdit.getText().toString().replaceAll("\\s*", ""));
		address.setAddrName(receiverNameEdit.getText().toString().replaceAll("\\s*", ""));
		address.setAddrMobile(phoneEdit.getText().toString());
		DebugLog.debug("zipCodeFETV-->",zipCodeEdit.getText().toString());
		address.setZipcode(zipCodeEdit.getText().toString());

	}

	private void fillFields() {

		regionText.setText(address.getProvince() + 
				"/" + address.getCity() + "/" + 
				address.getDistrict());
		detailAddressEdit.setText(address.getAddress());
		receiverNameEdit.setText(address.getAddrName());
		phoneEdit.setText(address.getAddrMobile());
		zipCodeEdit.setText(address.getZipcode());
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_mine_address);
		titleText = (TextView) findViewById(R.id.tv_add_or_update_addr);
		detailAddressEdit = (EditText) findViewById(R.id.fetv_detail_address);
		receiverNameEdit = (EditText) findViewById(R.id.fetv_receiver_name);
		phoneEdit = (EditText) findViewById(R.id.fetv_receiver_mobile);
		zipCodeEdit = (EditText) findViewById(R.id.fetv_receiver_zipcode);
		regionText = (TextView) findViewById(R.id.sttv_province_city);

		findViewById(R.id.tv_member_reset_cancel).setOnClickListener(this);
		findViewById(R.id.tv_member_reset_success).setOnClickListener(this);
		findViewById(R.id.sttv_province_city).setOnClickListener(this);
	}	

	public void setOnAddressChangedListener(
			OnAddressChangedListener addressChangedListener) {
		this.addressChangedListener = addressChangedListener;
	}

	public void setOnAddressAddedListener(OnAddressAddedListener addressAddedListener) {
		this.addressAddedListener = addressAddedListener;
	}

	/**
	 * Runs after initViews, so titleText exists; a new UserAddr has no id, which later routes the
	 * save to the add call.
	 */
	@Override
	protected void initData() {
		if (address != null) {
			titleText.setText("收货地址");
			fillFields();
		} else {
			titleText.setText("添加收货地址");
			address = new UserAddr();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_member_reset_cancel:
			dismiss();
			break;
		case R.id.tv_member_reset_success:
			if (validateInput()) {
				saveAddress();
				if (address.getId() != null) {
					UserAddrManager.getInstance().updateUserAddr(address,
							new UpdateAddressHandler(this));
				} else {
					UserAddrManager.getInstance().addUserAddr(address,
							new AddAddressHandler(this));
				}
			}
			break;
		// Passes the current region text to the picker when it is longer than five characters,
		// otherwise an empty string; RegionSelectedHandler writes the chosen location back.
		case R.id.sttv_province_city:
			CityPickerDialog cityPickerDialog;
			if (regionText.getText().toString().length()>5) {
				cityPickerDialog = new CityPickerDialog(appContext,regionText.getText().toString());
			}else {
				cityPickerDialog = new CityPickerDialog(appContext,"");
			}
			cityPickerDialog.setOnLocationSelectedListener(new RegionSelectedHandler(this));
			cityPickerDialog.show();
			break;
		}

	}
}
