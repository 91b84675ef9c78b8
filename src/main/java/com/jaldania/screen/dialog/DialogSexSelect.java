package com.jaldania.screen.dialog;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jaldania.data.AccountInfo;
import com.jaldania.screen.R;

/**
 * Gender picker of the older profile screen (the live one is MineSexActivity, same layout):
 * male stores 1, female 0; the choice closes the dialog and tells the listener.
 */
public class DialogSexSelect extends BaseDialog {

	public interface onSexSelectedListener {
		void onSelected();
	}

	private onSexSelectedListener mListener;

	public DialogSexSelect(Context context) {
		super(context);
	}

	public void setOnSelectSexListener(onSexSelectedListener listener) {
		mListener = listener;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_mine_sex);
	}

	@Override
	protected void initData() {
		if (AccountInfo.getGender() == 1) {
			((RadioButton) findViewById(R.id.rl_sex_male)).setChecked(true);
		} else if (AccountInfo.getGender() == 0) {
			((RadioButton) findViewById(R.id.rl_sex_female)).setChecked(true);
		}
		((RadioGroup) findViewById(R.id.rg_sex_select)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rl_sex_male) {
					AccountInfo.setGender(1);
				} else if (checkedId == R.id.rl_sex_female) {
					AccountInfo.setGender(0);
				}
				if (mListener != null) {
					mListener.onSelected();
				}
				dismiss();
			}
		});
	}
}
