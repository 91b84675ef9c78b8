package com.jaldania.screen.address;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one address row's views, plus the adapter that created it.
 */
class AddressViewHolder {
	final AddressListAdapter adapter;
	AddressViewHolder(AddressListAdapter adapter) {
		this.adapter = adapter;
	}
    TextView    textName;
    TextView    textPhone;
    TextView    textAddress;
    ImageView   imageEdit;
    ImageView   imageDelete;
}
