/*
 * Lets the user edit the nickname in a field capped at the user_name_max_length resource and
 * prefilled from UserProfile. Saving and clearing are handed to NicknameSaveListener and
 * ClearNameClickListener, which get this activity and read nicknameEdit from it.
 */
package com.jaldania.screen.mine;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;

public class MineChangeNameActivity extends BackTitleActivity {

	EditText nicknameEdit;
	private ImageView cancelIcon;
	private Button saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_changename);
		setTitle("昵称");

		nicknameEdit = (EditText) findViewById(R.id.ed_nickname_edit);
		cancelIcon = (ImageView) findViewById(R.id.iv_cancel);
		saveButton = (Button) findViewById(R.id.btn_savenickname);

		int nameMaxLen = getResources().getInteger(R.integer.user_name_max_length);
		// Android applies input filters to setText as well, so a stored nickname longer than the
		// cap is shown cut to the cap.
		nicknameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(nameMaxLen) });
		
		if (UserProfile.getNickname() != null) {
			nicknameEdit.setText(UserProfile.getNickname());
			nicknameEdit.setSelection(nicknameEdit.getText().length());
		}

		saveButton.setOnClickListener(new NicknameSaveListener(this));
		
		cancelIcon.setOnClickListener(new ClearNameClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
