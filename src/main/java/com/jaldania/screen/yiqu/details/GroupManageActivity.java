/*
 * Shows the management screen for one group and routes the user to its sub-screens. onCreate
 * parses the donation detail from a JSON intent extra, takes its id as groupId, sets the layout
 * and binds the rows. Each onResume calls GroupManager.managementGroup; a successful reply is
 * stored and drawn by refreshView, which picks manager or member rows and fills in counts, avatars
 * and the star level. onClick uses groupId, the parsed detail and the stored reply to open
 * sub-screens, show the share dialog, or confirm and call exitGroup. The stored reply is null
 * until the first successful load, so the clicks that read it check for null first.
 */
package com.jaldania.screen.yiqu.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jaldania.application.ApplicationInit;
import com.jaldania.manager.GroupManager;
import com.jaldania.user.action.param.AssnDonateDetailReply;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.GroupManagementReply;
import com.jaldania.net.param.GroupMemberPojo;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.dialog.DialogPublic;
import com.jaldania.screen.dialog.DialogShare;
import com.jaldania.screen.dialog.DialogWaiting;
import com.jaldania.util.CircleImage;
import com.jaldania.util.CommonUtils;
import com.jaldania.util.Trace;

import java.util.List;

/**
 * 群组管理
 */
public class GroupManageActivity extends BackTitleActivity implements View.OnClickListener {
	
	private static final String TAG = "GroupManageActivity";
	private TextView tv_group_member_count;//成员数量
	private TextView tv_apply_count;//申请人数
	private RelativeLayout rl_apply_check;//申请审核
	private RelativeLayout rl_report_receive;//举报接收
	private RelativeLayout rl_exit_group;//退出群组
	
	private String groupId;//群组ID
	/**
	 * Parsed from the "detailReply" extra; it supplies groupId, the group title for the exit
	 * dialog, the chatId for the chat history screen and the content of the share dialog.
	 */
	private AssnDonateDetailReply detailReply;//捐赠详情
	/**
	 * Stays null until a managementGroup call succeeds, and is replaced on every later successful
	 * resume.
	 */
	private GroupManagementReply groupManagementReply;
	private DialogWaiting dialogWaiting;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity needs a "detailReply" JSON extra; its id is kept as a string and decoded
		// back to a Long for each GroupManager request.
		detailReply = JSON.parseObject(getIntent().getStringExtra("detailReply"), AssnDonateDetailReply.class);
		groupId = detailReply.getId().toString();
		// initTitle calls setContentView, so it must run before initView, whose findViewById calls
		// need that layout.
		initTitle();
		initView();
	}
	private void initTitle(){
		setContentView(R.layout.activity_group_manage);
		((ImageView)findViewById(R.id.imageBack)).setImageResource(R.drawable.ic_wback_white_normal);
		setBackTitleBackgroundColor(getResources().getColor(R.color.base_unition_color));
		setTitle("群组管理", getResources().getColor(R.color.base_light_gray_color));
	}
	private void initView(){
		// Shown once here and dismissed in the initData callback, whether the request succeeds or
		// fails.
		dialogWaiting = new DialogWaiting(this);
		dialogWaiting.show();
		tv_group_member_count = (TextView) findViewById(R.id.tv_group_member_count);
		tv_apply_count = (TextView) findViewById(R.id.tv_apply_count);
		rl_apply_check = (RelativeLayout) findViewById(R.id.rl_apply_check);
		rl_report_receive = (RelativeLayout) findViewById(R.id.rl_report_receive);
		rl_exit_group = (RelativeLayout) findViewById(R.id.rl_exit_group);
		
		// The sixth avatar slot also works as the invite button that opens the share dialog.
		findViewById(R.id.iv_member_icon_6).setOnClickListener(this);
		findViewById(R.id.rl_group_member).setOnClickListener(this);
		findViewById(R.id.rl_group_grade).setOnClickListener(this);
		findViewById(R.id.rl_apply_check).setOnClickListener(this);
		findViewById(R.id.rl_report_receive).setOnClickListener(this);
		findViewById(R.id.rl_chat_history).setOnClickListener(this);
		findViewById(R.id.rl_exit_group).setOnClickListener(this);
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume refreshes the counts, avatars and badge after the user returns
		// from a sub-screen.
		initData();
	}
	
	private void initData(){
		GroupManager.getInstance().managementGroup(Long.decode(groupId), new GroupManager.OnGroupListener() {
			
			@Override
			public void onFinish(boolean result, String message, CommReply data) {
				// On success the generic reply is cast to GroupManagementReply; on failure the
				// server message is toasted and the old view stays.
				if(result)
				{
					groupManagementReply = (GroupManagementReply) data;
					refreshView(groupManagementReply);
				}else
				{
					ToastUtil.makeTextAndShowToast(GroupManageActivity.this, message, Toast.LENGTH_SHORT);
				}
				dialogWaiting.dismiss();
			}
		});
	}
	
	/**
	 * isManager 0 shows only the exit row, and 1 shows the apply and report rows and hides exit;
	 * any other value leaves those rows as they were.
	 */
	private void refreshView(GroupManagementReply groupManagementReply){
		//判断是否为管理员
		if (groupManagementReply.getIsManager() == 0)
		{
			rl_apply_check.setVisibility(View.GONE);
			rl_report_receive.setVisibility(View.GONE);
			rl_exit_group.setVisibility(View.VISIBLE);
		}else if (groupManagementReply.getIsManager() == 1)
		{
			rl_apply_check.setVisibility(View.VISIBLE);
			rl_report_receive.setVisibility(View.VISIBLE);
			rl_exit_group.setVisibility(View.GONE);
			//申请人数不空且不为零时显示
			if (groupManagementReply.getApplyCount() != null && groupManagementReply.getApplyCount()!=0){
				tv_apply_count.setVisibility(View.VISIBLE);
				tv_apply_count.setText(groupManagementReply.getApplyCount() > 99 ? "99+" : groupManagementReply.getApplyCount().toString());
			}else{
				tv_apply_count.setVisibility(View.GONE);
			}
		}
		//群组成员数量
		tv_group_member_count.setText(groupManagementReply.getMemberCount()+"/"+groupManagementReply.getMemberMax());
		//展示前五人头像及邀请按钮
		
		List<GroupMemberPojo> groupMemberPojoList = groupManagementReply.getList();
		// Six slots; member i of the reply list goes into slot i, loaded with default_user passed
		// as the fallback image.
		int [] imageIds = {R.id.iv_member_icon_1,R.id.iv_member_icon_2,R.id.iv_member_icon_3,R.id.iv_member_icon_4,R.id.civ_member_icon_5,R.id.iv_member_icon_6};
		for (int i = 0; i < groupMemberPojoList.size(); i++)
		{
			findViewById(imageIds[i]).setVisibility(View.VISIBLE);
			CommonUtils.loadImage(groupMemberPojoList.get(i).getAvatar(), R.drawable.default_user, (CircleImage)findViewById(imageIds[i]));
		}
		
		// On screens narrower than 500 the fifth slot is hidden after loading, even when it holds
		// a member.
		if (ApplicationInit.screenW<500){
			findViewById(R.id.civ_member_icon_5).setVisibility(View.GONE);
		}
		//群组等级
		setGroupLevel(groupManagementReply.getLevel()==null?0:groupManagementReply.getLevel().intValue());
	}

	/**
	 * 设置群级别
	 */
	private void setGroupLevel(int level){
		// All four stars are reset to empty first so that a lower level after a refresh does not
		// keep earlier filled stars; level 2 fills stars 1 and 2 and leaves 3 and 4 empty.
		int []imageIds = {R.id.iv_group_stars1, R.id.iv_group_stars2, R.id.iv_group_stars3, R.id.iv_group_stars4};
		//初始化为空星darwable
		for (int i = 0 ; i < imageIds.length ; i++)
		{
			((ImageView)findViewById(imageIds[i])).setImageResource(R.drawable.star_e);
		}
		for (int i = 0 ; i < level ; i++)
		{
			((ImageView)findViewById(imageIds[i])).setImageResource(R.drawable.star_f);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_group_member://群组成员
			// Ignored until the reply has loaded, because the member screen is told whether the
			// user is a manager.
			if (groupManagementReply == null) break;
			startActivity(
					new Intent(this, GroupMemberActivity.class)
					.putExtra("groupId", groupId)
					.putExtra("selfIsManager", groupManagementReply.getIsManager().intValue())
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
					);
			break;
		case R.id.iv_member_icon_6:// 邀请好友
			Trace.d(TAG, "分享界面");
			new DialogShare(this, detailReply).show();
			break;
		case R.id.rl_group_grade:// 群组等级
			startActivity(
					new Intent(this, GroupGradeActivity.class)
					.putExtra("groupId", groupId)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
			break;
		case R.id.rl_apply_check:// 申请审核
			if (groupManagementReply == null) break;
			// Opens the applicant list only for a non-null, non-zero count; otherwise a toast says
			// there is no one to review.
			if (groupManagementReply.getApplyCount() != null && groupManagementReply.getApplyCount()!=0){
				startActivity(
						new Intent(this, GroupMemberApplyActivity.class)
						.putExtra("groupId", groupId)
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
						.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
			}else{
				ToastUtil.makeTextAndShowToast(this, "没有需要审核的人员", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.rl_report_receive:// 群组邮箱
			// Needs only groupId, so it works before the reply has loaded.
			startActivity(
					new Intent(this, GroupEmailActivity.class)
					.putExtra("groupId", groupId)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
			break;
		case R.id.rl_chat_history:// 聊天记录
			startActivity(
					new Intent(this, ChatHistoryActivity.class)
					.putExtra("chatId", detailReply.getChatId())
					.putExtra("groupId", groupId)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
			break;
		case R.id.rl_exit_group:// 退出群组
			final DialogPublic dialogPublic = new DialogPublic(this, "退出群组", "是否退出“"+detailReply.getTitle()+"”？");
			dialogPublic.show();
			dialogPublic.setOKButtonTitle("确定", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// exitGroup runs only after OK is pressed; on success the dialog closes and
					// the activity finishes, and on failure the dialog stays open and the server
					// message is toasted.
					GroupManager.getInstance().exitGroup(Long.decode(groupId), new GroupManager.OnGroupListener() {
						
						@Override
						public void onFinish(boolean result, String message, CommReply data) {
							if(result)
							{
								ToastUtil.makeTextAndShowToast(GroupManageActivity.this, "成功退出此群组", Toast.LENGTH_SHORT);
								dialogPublic.dismiss();
								finish();
							}else
							{
								ToastUtil.makeTextAndShowToast(GroupManageActivity.this, message, Toast.LENGTH_SHORT);
							}
						}
					});
				}
			});
			break;
		}
	}
	
	
}
