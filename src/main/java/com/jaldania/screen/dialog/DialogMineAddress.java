/*
 * Edits one delivery address, either filling the form from a given UserAddr or starting from an
 * empty one when none is passed. initView must run before initData, since initData writes into the
 * views it binds. On confirm, checkData validates the form, prepareData copies the fields into
 * mUserAddr, and the presence of an id decides whether UserAddrManager updates or adds the
 * address. The matching registered listener then receives the address and the dialog closes.
 * Tapping the region line opens DialogLocationSelect, and the chosen value is written back into
 * that line as a slash-separated province/city/district string.
 */
package com.jaldania.screen.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.manager.UserAddrManager;
import com.jaldania.user.action.param.UserAddr;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.util.Trace;

public class DialogMineAddress extends BaseDialog implements View.OnClickListener{
    private TextView tv_add_or_update_addr;
    private TextView provinceCitySTTV;
    private EditText addressFETV;
    private EditText nameFETV;
    private EditText mobileFETV;
    private EditText zipCodeFETV;
    /**
     * The address being edited; it is null until initData creates a blank one for add mode, so
     * until then its nullness marks add versus edit.
     */
    private UserAddr mUserAddr;
    /**
     * Called after a successful update and after a successful add respectively, with no null
     * check, so the caller must set the one for its mode before the user can confirm.
     */
    private OnUpdateSuccessListener mOnUpdateSuccessListener;
    private OnUserAddrAddListener onUserAddrAddListener;

    public DialogMineAddress(Context context) {
        super(context);
    }

    public DialogMineAddress(Context context, UserAddr addr) {
        super(context);
        mUserAddr = addr;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_address);
        tv_add_or_update_addr = (TextView) findViewById(R.id.tv_add_or_update_addr);
        addressFETV = (EditText) findViewById(R.id.fetv_detail_address);
        nameFETV = (EditText) findViewById(R.id.fetv_receiver_name);
        mobileFETV = (EditText) findViewById(R.id.fetv_receiver_mobile);
        zipCodeFETV = (EditText) findViewById(R.id.fetv_receiver_zipcode);
        provinceCitySTTV = (TextView) findViewById(R.id.sttv_province_city);
        findViewById(R.id.tv_member_reset_cancel).setOnClickListener(this);
        findViewById(R.id.tv_member_reset_success).setOnClickListener(this);
        findViewById(R.id.sttv_province_city).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (mUserAddr != null) {
            tv_add_or_update_addr.setText("收货地址");
            fillData();
        } else {
            tv_add_or_update_addr.setText("添加收货地址");
            mUserAddr = new UserAddr();
        }
    }

    private Boolean checkData(){
        // Checks run in order and stop at the first failure, each with its own toast. The region
        // line counts as chosen only when longer than five characters, the same threshold
        // prepareData and the region click use. Empty checks come before format checks, so a blank
        // mobile gets the empty message rather than the format one.
        if(provinceCitySTTV.getText().toString().trim().length() <= 5){
            ToastUtil.makeTextAndShowToast(mContext, "请选择省市区", Toast.LENGTH_SHORT);
            return false;
        }else if(TextUtils.isEmpty(addressFETV.getText().toString().trim())){
            ToastUtil.makeTextAndShowToast(mContext,"详细地址不能为空", Toast.LENGTH_SHORT);
            return false;
        }else if(TextUtils.isEmpty(nameFETV.getText().toString().trim())){
            ToastUtil.makeTextAndShowToast(mContext,"收货人姓名不能为空", Toast.LENGTH_SHORT);
            return false;
        }else if(TextUtils.isEmpty(mobileFETV.getText().toString().trim())){
            ToastUtil.makeTextAndShowToast(mContext,"手机号不能为空", Toast.LENGTH_SHORT);
            return false;
        }else if(TextUtils.isEmpty(zipCodeFETV.getText().toString().trim())){
            ToastUtil.makeTextAndShowToast(mContext,"邮政编码不能为空", Toast.LENGTH_SHORT);
            return false;
        }else if(!isMobileNO(mobileFETV.getText().toString().trim())){
            ToastUtil.makeTextAndShowToast(mContext,"手机号格式不正确", Toast.LENGTH_SHORT);
            return false;
        }else if(!zipCodeFETV.getText().toString().trim().matches("\\d{6}")){
            ToastUtil.makeTextAndShowToast(mContext,"邮政编码格式不正确", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * Accepts exactly eleven digits starting with 1 and a second digit from 3 to 9. For example,
     * 13812345678 passes, 12812345678 fails on the second digit, and a ten-digit number fails on
     * length. Empty or null input returns false before matching.
     */
    public static boolean isMobileNO(String mobiles) {
        String telRegex = "[1][3456789]\\d{9}";//"[1]"代表第1位为数字1，"[3456789]"代表第二位可以为3、4、5、6、7、8、9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        } else {
            return mobiles.matches(telRegex);
        }
    }

    private void prepareData() {
        Trace.d("provinceCitySTTV.getText().toString().length()-->", provinceCitySTTV.getText().toString().length()+"");
        if(provinceCitySTTV.getText().toString().length() > 5) {
            // The limit of -1 keeps trailing empty segments, so "A/B/" still yields three entries;
            // the text is expected in the province/city/district form that fillData builds.
            String[] pcs = provinceCitySTTV.getText().toString().split("/", -1);
            mUserAddr.setProvince(pcs[0]);
            mUserAddr.setCity(pcs[1]);
            mUserAddr.setDistrict(pcs[2]);
        }else {
            mUserAddr.setProvince("");
            mUserAddr.setCity("");
            mUserAddr.setDistrict("");
        }
        // The pattern removes every whitespace character, inner spaces included, from the address
        // and name, while the mobile and zip code are stored exactly as typed.
        mUserAddr.setAddress(addressFETV.getText().toString().replaceAll("\\s*", ""));
        mUserAddr.setAddrName(nameFETV.getText().toString().replaceAll("\\s*", ""));
        mUserAddr.setAddrMobile(mobileFETV.getText().toString());
        Trace.d("zipCodeFETV-->", zipCodeFETV.getText().toString());
        mUserAddr.setZipcode(zipCodeFETV.getText().toString());
    }

    private void fillData() {
        // Joins with "/" so prepareData's split gives the three parts back unchanged.
        provinceCitySTTV.setText(mUserAddr.getProvince()+"/"+mUserAddr.getCity()+"/"+mUserAddr.getDistrict());
        addressFETV.setText(mUserAddr.getAddress());
        nameFETV.setText(mUserAddr.getAddrName());
        mobileFETV.setText(mUserAddr.getAddrMobile());
        zipCodeFETV.setText(mUserAddr.getZipcode());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_member_reset_cancel:
                this.dismiss();
                break;
            case R.id.tv_member_reset_success:
                if(checkData()){
                    findViewById(R.id.tv_member_reset_success).setEnabled(false);
                    prepareData();
                    // An address with a non-null id is updated in place; otherwise it is added.
                    // The add callback passes on the UserAddr it receives rather than mUserAddr.
                    if (mUserAddr.getId() != null) {
                        UserAddrManager.getInstance().updateUserAddr(mUserAddr, new UserAddrManager.OnUpdateUserAddrListener(){
                            @Override
                            public void onFinish(boolean result, String reason) {
                                if (result){
                                    ToastUtil.makeTextAndShowToast(mContext, "成功修改地址", Toast.LENGTH_SHORT);
                                    mOnUpdateSuccessListener.onUpdateSuccess(mUserAddr);
                                    DialogMineAddress.this.dismiss();
                                } else {
                                    // A null reason is shown as the no-network message.
                                    ToastUtil.makeTextAndShowToast(mContext, (reason == null ? "没有可用网络，请稍后再试" : reason), Toast.LENGTH_SHORT);
                                }
                                findViewById(R.id.tv_member_reset_success).setEnabled(true);
                            }
                        });
                    } else {
                        UserAddrManager.getInstance().addUserAddr(mUserAddr, new UserAddrManager.OnAddUserAddrListener() {
                            @Override
                            public void onFinish(boolean result, String reason, UserAddr userAddr) {
                                if (result){
                                    ToastUtil.makeTextAndShowToast(mContext, "成功添加新地址", Toast.LENGTH_SHORT);
                                    onUserAddrAddListener.onUserAddrAdd(userAddr);
                                    DialogMineAddress.this.dismiss();
                                } else {
                                    ToastUtil.makeTextAndShowToast(mContext, (reason == null ? "没有可用网络，请稍后再试" : reason), Toast.LENGTH_SHORT);
                                }
                                findViewById(R.id.tv_member_reset_success).setEnabled(true);
                            }
                        });
                    }
                }
                break;
            case R.id.sttv_province_city:
                DialogLocationSelect localDlg ;
                // The current region is handed to the selector as a starting value only when it
                // passes the same five-character test; shorter text is replaced by an empty
                // string.
                if ( provinceCitySTTV.getText().toString().length() > 5) {
                    localDlg = new DialogLocationSelect(mContext, provinceCitySTTV.getText().toString());
                } else {
                    localDlg = new DialogLocationSelect(mContext, "");
                }
                localDlg.setOnLocationConfirmClick(new DialogLocationSelect.onLocationConfirmClick() {
                    @Override
                    public void onSelectConfirmClick(View v, String location) {
                        provinceCitySTTV.setText(location);
                    }
                });
                localDlg.show();
                break;
        }
    }

    public void setOnUpdateSuccessListener(OnUpdateSuccessListener onUpdateSuccessListener) {
        mOnUpdateSuccessListener = onUpdateSuccessListener;
    }

    public void setOnUserAddrAddListener(OnUserAddrAddListener listener) {
        onUserAddrAddListener = listener;
    }

    /**
     * Package-private callbacks: the first receives mUserAddr after an update, the second the
     * address delivered by the add call.
     */
    interface OnUpdateSuccessListener {
        void onUpdateSuccess(UserAddr addr);
    }

    interface OnUserAddrAddListener {
        void onUserAddrAdd(UserAddr addr);
    }

}
