/*
 * Lets a user enter an inviter's code to claim the newcomer reward described in the award text.
 * When opened from registration (FROM_REGISTER equal to 1), the back control is hidden and a skip
 * link finishes the screen and tells MainActivity that registration is complete; otherwise the
 * back control shows. Submitting disables the button until onResume enables it again, and
 * InviteCodeCallback receives the upload result.
 */
package com.jaldania.screen.shake;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.account.AccountManager2;
import com.jaldania.screen.MainActivity;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.base.ToastUtil;

public class FreshMemberAwardRecipients extends BackTitleActivity implements View.OnClickListener {

	Button completeButton;
	EditText inviteCodeInput;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reward_complete:
			
			// Only a non-empty code is sent; disabling the button first keeps repeated taps from
			// uploading the code again while this request is pending.
			if (inviteCodeInput.getText().length() > 0) {
				completeButton.setEnabled(false);
				AccountManager2.getInstance().uploadInviteCode("" + inviteCodeInput.getText(), Account.getSession(),
						new InviteCodeCallback(this));

			} else {
				ToastUtil.showToast(this, "邀请码输入错误", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.tv_skip:
			finish();
			// The static MainActivity.instance is null-checked before the completion call.
			if (MainActivity.instance != null) {
				MainActivity.instance.onRegisterComplete();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_freshmemberaward);
		int whereFrom = getIntent().getIntExtra("FROM_REGISTER", 0);
		// 是否从注册页面过来的
		if (whereFrom == 1) {
			setTitle("注册完成");
			findViewById(R.id.title_left_layout).setVisibility(View.GONE);
			findViewById(R.id.tv_skip).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_skip).setOnClickListener(this);
		} else {
			setTitle("领取新手奖励");
			findViewById(R.id.title_left_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_skip).setVisibility(View.GONE);
		}
		
		completeButton = (Button)findViewById(R.id.btn_reward_complete);
		
		completeButton.setOnClickListener(this);
		
		inviteCodeInput = (EditText) findViewById(R.id.ed_input_mycode);
		
		TextView textViewAward = 
				(TextView)findViewById(R.id.textViewAward);
		// Config values are divided by 1000 for display; for example 5000 shows as 5, and integer
		// division drops any remainder.
		textViewAward.setText(String.format("您好，现在输入您的邀请人的邀请码，" +
				"您和他都将获得奖励！邀请码拥有者将获得%d个财神元宝，"
				+ "您将获得%d个财神元宝。新手奖励只能领取一次奥~",
				ServerConfig.getRefearnCoin() / 1000,
				ServerConfig.getBerefearnCoin() / 1000));
	}
	
	public void completeReward(View view) {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		completeButton.setEnabled(true);
	}
}
