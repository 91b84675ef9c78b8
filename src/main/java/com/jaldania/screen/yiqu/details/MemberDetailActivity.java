package com.jaldania.screen.yiqu.details;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.manager.GroupManager;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.GroupMemberPojo;
import com.jaldania.net.param.GroupMembersReply;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.dialog.DialogPublic;
import com.jaldania.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员资料：one member of a group (extras "groupId", "uid"). A manager (extra "selfIsManager" 1)
 * may put a member who is not a manager out of the group from here.
 */
public class MemberDetailActivity extends BackTitleActivity {

	private String groupId;
	private String uid;
	private int selfIsManager;
	private GroupMemberPojo groupMemberPojo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		groupId = getIntent().getStringExtra("groupId");
		uid = getIntent().getStringExtra("uid");
		selfIsManager = getIntent().getIntExtra("selfIsManager", 0);
		setContentView(R.layout.activity_member_detail);
		((ImageView) findViewById(R.id.imageBack)).setImageResource(R.drawable.ic_wback_white_normal);
		setBackTitleBackgroundColor(getResources().getColor(R.color.base_unition_color));
		setTitle("成员资料", getResources().getColor(R.color.base_light_gray_color));
		findViewById(R.id.bt_member_kickout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				kickout();
			}
		});

		List<Long> uidList = new ArrayList<Long>();
		uidList.add(Long.decode(uid));
		GroupManager.getInstance().groupMemberByUid(Long.decode(groupId), uidList, new GroupManager.OnGroupListener() {

			@Override
			public void onFinish(boolean result, String message, CommReply reply) {
				List<GroupMemberPojo> members = result ? ((GroupMembersReply) reply).getMembers() : null;
				if (members != null && !members.isEmpty()) {
					groupMemberPojo = members.get(0);
					refreshView();
				} else {
					ToastUtil.makeTextAndShowToast(MemberDetailActivity.this, result ? "该成员已不在群组中" : message, Toast.LENGTH_SHORT);
				}
			}
		});
	}

	private void refreshView() {
		CommonUtils.loadImage(groupMemberPojo.getAvatar(), R.drawable.default_user,
				(ImageView) findViewById(R.id.iv_member_detail_icon));
		((TextView) findViewById(R.id.tv_member_detail_name)).setText(groupMemberPojo.getNickName());
		((TextView) findViewById(R.id.tv_member_detail_role)).setText(groupMemberPojo.getIsManager() == 1 ? "创建者" : "成员");
		// Only a manager sees the button, and a manager cannot be put out.
		findViewById(R.id.bt_member_kickout).setVisibility(
				selfIsManager == 1 && groupMemberPojo.getIsManager() == 0 ? View.VISIBLE : View.GONE);
	}

	private void kickout() {
		final DialogPublic dialogPublic = new DialogPublic(this, "踢出群组", "是否将“" + groupMemberPojo.getNickName() + "”踢出群组？");
		dialogPublic.show();
		dialogPublic.setOKButtonTitle("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GroupManager.getInstance().kickoutGroup(groupMemberPojo.getGroupUserId(), new GroupManager.OnGroupListener() {

					@Override
					public void onFinish(boolean result, String message, CommReply data) {
						if (result) {
							dialogPublic.dismiss();
							ToastUtil.makeTextAndShowToast(MemberDetailActivity.this, "成功踢出", Toast.LENGTH_SHORT);
							finish();
						} else {
							ToastUtil.makeTextAndShowToast(MemberDetailActivity.this, message, Toast.LENGTH_SHORT);
						}
					}
				});
			}
		});
	}
}
