/*
 * Shows the user's delivery addresses and marks the default one. initViews shows a non-cancelable
 * loading dialog and binds the views, then initData starts a query whose AddressListHandler sets
 * addresses, defaultAddressId and the adapter. Until then addresses is null, which onClick checks.
 * The handler classes here edit addresses and defaultAddressId directly, then redraw through the
 * adapter and refreshEmptyState.
 */
package com.jaldania.screen.address;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.account.UserAddrManager;
import com.jaldania.appconfig.PrefsHolder;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.UserAddr;
import com.jaldania.util.DebugLog;

import java.util.ArrayList;

public class AddressListDialog extends FullWidthDialog implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Null until the query succeeds. AddressListHandler replaces it as a whole, and the add,
	 * delete and update handlers edit it in place.
	 */
	ArrayList<UserAddr> addresses;
	ListView addressList;
	AddressListAdapter adapter;
	private TextView emptyText;
	private TextView addAddressButton;
	/**
	 * Compared by equals with each entry's id; when it is null, no entry counts as the default.
	 */
	Long defaultAddressId;
	LoadingDialog loadingDialog;
	LinearLayout addAddressLayout;

	public AddressListDialog(Context context) {
		super(context);			
	}

	/**
	 * For a null or empty list, shows the empty message in place of the list; otherwise it
	 * disables the add button when exactly 10 addresses are held.
	 */
	final void refreshEmptyState() {
		if (addresses == null || addresses.isEmpty()) {
			addressList.setVisibility(View.GONE);
			emptyText.setText("您还没有收货地址，赶紧点击下方 “添加新地址” 来添加吧，不然您的宝贝货物会迷路的。");
			emptyText.setVisibility(View.VISIBLE);
			DebugLog.debug("tv_no_address-->", "显示了");
		} else {
			addressList.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
			addAddressButton.setEnabled(addresses.size() != 10);
		}
	}

	/**
	 * Clears the preference before showing the guide, so the guide appears once while the flag
	 * stays cleared.
	 */
	final void showGuideIfNeeded() {

		if (PrefsHolder.isHelpUseraddr()) {
			PrefsHolder.clearHelpUseraddr();
			new IntroDialog(appContext, R.drawable.user_addr_guide).show();
		}
	}

	@Override
	protected void initViews() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(appContext);
		}
		loadingDialog.setCancelable(false);
		loadingDialog.show();

		setContentView(R.layout.dialog_more_address);
		addressList = (ListView) findViewById(R.id.lv_more_address);
		emptyText = (TextView) findViewById(R.id.tv_no_address);
		addAddressButton = (TextView) findViewById(R.id.tv_address_add);
		addAddressLayout = (LinearLayout) findViewById(R.id.ll_address_add);
		addressList.setOnItemClickListener(this);
		addressList.setOnItemLongClickListener(this);
		addAddressLayout.setOnClickListener(this);
	}

	@Override
	public void initData() {
		UserAddrManager.getInstance()
				.queryUserAddrs(new AddressListHandler(this));
	}

	@Override
	public void onClick(View v) {
		// Disabled at once so repeated taps cannot open several edit dialogs; each early return
		// re-enables it, and ShowEnableListener re-enables it when the edit dialog shows.
		addAddressLayout.setEnabled(false);

		if (addresses == null) {
			addAddressLayout.setEnabled(true);
			return;
		}
		else if (addresses.size() >= 10) {
			ToastUtil.showToast(appContext, "收货地址已满10个，无法添加",
					Toast.LENGTH_SHORT);
			addAddressLayout.setEnabled(true);
			return;

		}

		AddressEditDialog editDialog = new AddressEditDialog(appContext);
		editDialog.setOnAddressAddedListener(new AddressAddedHandler(this));
		editDialog.setOnShowListener(new ShowEnableListener(this));
		editDialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only a non-default entry sends a request; SetDefaultAddressHandler moves
		// defaultAddressId if the request succeeds.
		if ((addresses.get(position).getId() == null)
				|| (!addresses.get(position).getId().equals(defaultAddressId))) {
			UserAddrManager.getInstance()
					.setDefaultAddr(addresses.get(position).getId(),
							new SetDefaultAddressHandler(this, position));
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		DebugLog.debug("id-->", String.valueOf(id));
		AddressActionDialog dialog = new AddressActionDialog(appContext, addresses.get(position));
		dialog.setCallback(new AddressItemHandler(this, position));
		dialog.show();
		// Returning true consumes the long press, so the item click does not also fire.
		return true;
	}
}
