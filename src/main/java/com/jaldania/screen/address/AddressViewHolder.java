/*
 * Holds the views of one address row (receiver name, phone, detail text, default mark and divider)
 * along with its adapter.
 */
package com.jaldania.screen.address;

import android.widget.ImageView;
import android.widget.TextView;

class AddressViewHolder {
	final AddressListAdapter adapter;
	AddressViewHolder(AddressListAdapter adapter) {
		this.adapter = adapter;
	}
    TextView    receiverName;
    TextView    receiverPhone;
    TextView    detailAddress;
    ImageView   defaultMark;
    ImageView   divider;
}
