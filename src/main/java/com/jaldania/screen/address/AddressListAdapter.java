/*
 * Renders AddressListDialog's addresses as list rows, reading parent.addresses and
 * parent.defaultAddressId on every getView, so handlers that change them only need to call
 * notifyDataSetChanged. Rows are recycled, with an AddressViewHolder kept in each view's tag. The
 * default address row is drawn enabled with its mark shown; every other row is drawn disabled with
 * the mark hidden.
 */
package com.jaldania.screen.address;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldania.screen.R;
import com.jaldania.user.action.param.UserAddr;
import com.jaldania.util.DebugLog;

class AddressListAdapter extends BaseAdapter {
	final AddressListDialog parent;

	AddressListAdapter(AddressListDialog addressListDialog) {
		this.parent = addressListDialog;
	}

	@Override
	public int getCount() {
		// Needs addresses to be set; the shown code creates the adapter only in
		// AddressListHandler, after it assigns the list.
		return parent.addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {
		AddressViewHolder holder = null;
		// A recycled row already carries its holder in the tag, so inflation and view lookups
		// happen only for new rows.
		if (convertView == null) {
			holder = new AddressViewHolder(this);
			convertView = View.inflate(FullWidthDialog.appContext,
					R.layout.list_item_receiver_address, null);
			holder.receiverName = (TextView) convertView
					.findViewById(R.id.tv_receiver_name);
			holder.receiverPhone = (TextView) convertView
					.findViewById(R.id.tv_receiver_phone);
			holder.detailAddress = (TextView) convertView
					.findViewById(R.id.tv_detail_address);
			holder.defaultMark = (ImageView) convertView
					.findViewById(R.id.iv_address_def);
			holder.divider = (ImageView) convertView
					.findViewById(R.id.iv_item_divider);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}

		UserAddr userAddr = parent.addresses.get(position);
		holder.receiverName.setText(userAddr.getAddrName());
		holder.receiverPhone.setText(userAddr.getAddrMobile());
		// The parts are joined with no separator: province "A", city "B", district "C" and address
		// "12MainSt" show as "ABC12MainSt".
		holder.detailAddress.setText(userAddr.getProvince()
				+ userAddr.getCity() + userAddr.getDistrict()
				+ userAddr.getAddress());

		// A null id never matches. Both branches set every state because a recycled row keeps
		// whatever its previous item left.
		if ((userAddr.getId() != null)
				&& userAddr.getId().equals(parent.defaultAddressId)) {
			DebugLog.debug("userAddr.getId()-->", userAddr.getId().toString());
			convertView.setEnabled(true);
			holder.receiverName.setEnabled(true);
			holder.receiverPhone.setEnabled(true);
			holder.detailAddress.setEnabled(true);
			holder.defaultMark.setVisibility(View.VISIBLE);

		} else {
			DebugLog.debug("item-->", "false");
			convertView.setEnabled(false);
			holder.receiverName.setEnabled(false);
			holder.receiverPhone.setEnabled(false);
			holder.detailAddress.setEnabled(false);
			holder.defaultMark.setVisibility(View.INVISIBLE);
		}
		// No divider below the last item or below the default address.
		if (parent.addresses.size() == (position + 1)
				|| (userAddr.getId() != null
						&& userAddr.getId().equals(parent.defaultAddressId))) {
			holder.divider.setVisibility(View.INVISIBLE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
