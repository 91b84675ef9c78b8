/*
 * Confirm dialog for deleting one address. The positive button asks UserAddrManager to delete it
 * by id. The result comes back through DeleteAddressResultListener, which notifies the
 * OnAddressDeletedListener set here.
 */
package com.jaldania.screen.address;

import android.content.Context;
import android.view.View;

import com.jaldania.account.UserAddrManager;
import com.jaldania.screen.R;
import com.jaldania.user.action.param.UserAddr;

/**
 * @description 确认删除对话框
 */
public class AddressDeleteDialog extends FullWidthDialog implements View.OnClickListener {

	UserAddr address;
    OnAddressDeletedListener listener;

	public AddressDeleteDialog(Context context, UserAddr address) {
		super(context);
		this.address = address;
	}
	
    @Override
    protected void initViews() {
    	setContentView(R.layout.dialog_neg_or_pos);
		findViewById(R.id.tv_useraddr_pos).setOnClickListener(this);
		findViewById(R.id.tv_useraddr_neg).setOnClickListener(this);
    }

    @Override
    protected void initData() {
   }

    public void setOnAddressDeletedListener(OnAddressDeletedListener l) {
    	this.listener = l;
    }
    
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
        case R.id.tv_useraddr_pos:
			UserAddrManager.getInstance().deleteUserAddr(address.getId(),
					new DeleteAddressResultListener(this));
            break;
        default:
            break;
        }
        // Closes right away for both buttons. The delete result arrives later, and the result
        // listener then still reads address and listener from this object.
        dismiss();
    }


}
