/*
 * Reacts to the show-password radio button by switching the input type of the old, new and confirm
 * password fields of a ResetPasswordDialog together.
 */
package com.jaldania.screen.address;

import android.text.InputType;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	final ResetPasswordDialog dialog;

	PasswordVisibilityListener(ResetPasswordDialog resetPasswordDialog) {
		this.dialog = resetPasswordDialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Switch between plain and masked input, keeping the cursor at the end.
		if (isChecked) {
			// The text class alone shows the characters; adding the password variation in the
			// other branch masks them.
			dialog.oldPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			dialog.newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			dialog.confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT);

		} else {
			dialog.oldPasswordEdit
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			dialog.newPasswordEdit
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			dialog.confirmPasswordEdit
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// Each field's cursor goes to that field's own length, after its last character; a
		// six-character entry puts it at index 6.
		dialog.oldPasswordEdit.setSelection(dialog.oldPasswordEdit.length());
		dialog.newPasswordEdit.setSelection(dialog.newPasswordEdit.length());
		dialog.confirmPasswordEdit.setSelection(dialog.confirmPasswordEdit
				.length());
	}
}
