/*
 * Dialog offering update or delete for one saved address, stretched to the full display width when
 * shown. Either choice opens a follow-up dialog for the same address and closes this one. The
 * follow-up's result comes back through UpdateAddressListener or DeleteAddressListener to the
 * OnAddressActionListener set here, together with the button view that started it.
 */
package com.jaldania.screen.address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.jaldania.screen.R;
import com.jaldania.user.action.param.UserAddr;

/**
 * @description 详细地址对话框
 */
public class AddressActionDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private UserAddr address;
	/**
	 * Receives update and delete results. The result listeners read it without a null check, so
	 * set it before the user can pick an action.
	 */
	OnAddressActionListener callback;

	public AddressActionDialog(Context context, UserAddr address) {
		super(context, R.style.JaldaNiaDialog);
		this.context = context;
		this.address = address;
	}

	private void initViews() {
		findViewById(R.id.tv_useraddr_update).setOnClickListener(this);
		findViewById(R.id.tv_useraddr_del).setOnClickListener(this);
	}

	public void setCallback(OnAddressActionListener callback) {
		this.callback = callback;
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_useraddr_update:
			AddressEditDialog updateDialog = new AddressEditDialog(context,
					address);
			updateDialog.setOnAddressChangedListener(new UpdateAddressListener(this, arg0));
			updateDialog.show();
			break;
		case R.id.tv_useraddr_del:
			AddressDeleteDialog deleteDialog = new AddressDeleteDialog(context,
					address);
			deleteDialog.setOnAddressDeletedListener(new DeleteAddressListener(this, arg0));
			deleteDialog.show();
			break;
		}
		// Runs for any click, so this dialog is already gone while the follow-up dialog is
		// visible.
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_update_or_del);
		initViews();
	}

	@Override
	public void show() {
		super.show();
		Display d = this.getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lpLayoutParams = this.getWindow().getAttributes();
		lpLayoutParams.width = d.getWidth();
		this.getWindow().setAttributes(lpLayoutParams);
	}

	

}
