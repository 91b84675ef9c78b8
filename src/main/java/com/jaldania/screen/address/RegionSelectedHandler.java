/*
 * Writes the location chosen in a CityPickerDialog into the AddressEditDialog's region text, where
 * validation and saveAddress read it.
 */
package com.jaldania.screen.address;

import android.view.View;

class RegionSelectedHandler implements OnLocationSelectedListener {
		final AddressEditDialog parent;

		RegionSelectedHandler(AddressEditDialog addressEditDialog) {
			this.parent = addressEditDialog;
		}

		@Override
		public void onLocationSelected(View parentView, String location) {
			
			parent.regionText.setText(location);
		}
	}
