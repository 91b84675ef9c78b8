/*
 * Offers update or delete for one saved address and hands each choice to a follow-up dialog. A tap
 * on the update item opens DialogMineAddress and a tap on delete opens DialogNegOrPos, both for
 * the same address, and this dialog then dismisses itself at once. When the follow-up reports
 * success, the result goes to the OnItemChangedListner together with the tapped view, so the
 * caller can tell update from delete by the view's id.
 */
package com.jaldania.screen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.jaldania.user.action.param.UserAddr;
import com.jaldania.screen.R;

/***
 * 修改和删除地址
 *
 */
public class DialogUpdateOrDel extends Dialog implements View.OnClickListener{
	/**
	 * item的变化接口
	 * @param view 点击的按钮
	 * @param userAddr 需要添加或修改地址
	 */
	interface OnItemChangedListner{
		/**
		 * Receives the tapped view and the address that the follow-up dialog returns.
		 */
		public void onItemChanged(View view, UserAddr userAddr);
	}

	private Context mContext;
	private UserAddr mUserAddr;
	private OnItemChangedListner onItemChangedListner;
	
	public DialogUpdateOrDel(Context context, UserAddr userAddr) {
		super(context, R.style.JaldaNiaDialog);
		mContext = context;
		mUserAddr = userAddr;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_update_or_del);
		initView();
	}

	private void initView() {
		findViewById(R.id.tv_useraddr_update).setOnClickListener(this);
		findViewById(R.id.tv_useraddr_del).setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		// The ids match the two items wired in initView; any other id only dismisses.
		switch(v.getId()){
		case R.id.tv_useraddr_update:
			DialogMineAddress dialogMineAddress = new DialogMineAddress(mContext, mUserAddr);
			dialogMineAddress.setOnUpdateSuccessListener(new DialogMineAddress.OnUpdateSuccessListener() {
				@Override
				public void onUpdateSuccess(UserAddr caAddr) {
					// The listener is called without a null check, so setOnItemChangedListner must
					// be called before an update or delete can succeed.
					onItemChangedListner.onItemChanged(v,caAddr);
				}
			});
			dialogMineAddress.show();
			break;
		case R.id.tv_useraddr_del:
			DialogNegOrPos dialogNegOrPos = new DialogNegOrPos(mContext, mUserAddr);
			dialogNegOrPos.setOnDelSuccessListener(new DialogNegOrPos.OnDelSuccessListener() {
				@Override
				public void onDelSuccess(UserAddr caAddr) {
					onItemChangedListner.onItemChanged(v, caAddr);
				}
			});
			dialogNegOrPos.show();
			break;
		}
		// Runs after both branches, so this dialog closes as the follow-up opens; the callbacks
		// still hold v and the listener.
		dismiss();
	}

	/**
	 * Holds a single listener; a later call replaces the earlier one.
	 */
	public void setOnItemChangedListner(OnItemChangedListner listner){
		onItemChangedListner = listner;
	}

	@Override
	public void show() {
		super.show();
		WindowManager windowManager = getWindow().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = display.getWidth();
		getWindow().setAttributes(lp);
	}
}
