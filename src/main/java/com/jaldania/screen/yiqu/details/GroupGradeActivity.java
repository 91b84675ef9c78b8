/*
 * Fetches a group's level details once by groupId and shows them as star images and five text
 * lines about score and member limits. The waiting dialog shown in initView is dismissed by the
 * getGroupLevelDetail callback, whether the call succeeds or fails. refreshView picks either the
 * top-level text or the progress text, and then colors the number inside each line by character
 * offsets.
 */
package com.jaldania.screen.yiqu.details;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.manager.GroupManager;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.GroupLevelReply;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.dialog.DialogWaiting;
import com.jaldania.util.CommonUtils;

public class GroupGradeActivity extends BackTitleActivity {

	private DialogWaiting	dialogWaiting;
	private TextView		tv_group_grade_point_1;
	private TextView		tv_group_grade_point_2;
	private TextView		tv_group_grade_point_3;
	private TextView		tv_group_grade_point_4;
	private TextView		tv_group_grade_point_5;
	/**
	 * Parsed with Long.decode for the request, so it must be a decimal, hex or octal literal.
	 */
	private String groupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		groupId=getIntent().getStringExtra("groupId");
		initTitle();
		initView();
		initData();
	}

	/**
	 * Calls setContentView here, so this must run before initView looks up the text views.
	 */
	private void initTitle() {
		setContentView(R.layout.activity_group_grade);
		ImageView imageview = (ImageView) findViewById(R.id.imageBack);
		imageview.setImageResource(R.drawable.ic_wback_white_normal);
		setBackTitleBackgroundColor(getResources().getColor(R.color.base_unition_color));
		setTitle("群组等级", getResources().getColor(R.color.base_light_gray_color));
	}

	private void initView() {
		dialogWaiting = new DialogWaiting(this);
		dialogWaiting.show();
		tv_group_grade_point_1 = (TextView) findViewById(R.id.tv_group_grade_point_1);
		tv_group_grade_point_2 = (TextView) findViewById(R.id.tv_group_grade_point_2);
		tv_group_grade_point_3 = (TextView) findViewById(R.id.tv_group_grade_point_3);
		tv_group_grade_point_4 = (TextView) findViewById(R.id.tv_group_grade_point_4);
		tv_group_grade_point_5 = (TextView) findViewById(R.id.tv_group_grade_point_5);
	}

	private void initData() {
		GroupManager.getInstance().getGroupLevelDetail( Long.decode(groupId), new GroupManager.OnGroupListener() {
			
			@Override
			public void onFinish(boolean result, String reason, CommReply reply) {
				if(result)
				{
					GroupLevelReply groupLevelReply=(GroupLevelReply)reply;
					refreshView(groupLevelReply);
				}
				else
				{
					ToastUtil.makeTextAndShowToast(GroupGradeActivity.this, reason, Toast.LENGTH_SHORT);
				}
				dialogWaiting.dismiss();
			}
		});
	}
	
	private void refreshView(GroupLevelReply groupLevelReply)
	{
		setGroupLevel(groupLevelReply.getLevel());
		if (groupLevelReply.getCurrScore().intValue() >= 576000) {
			tv_group_grade_point_1.setText("当前积分：" + groupLevelReply.getCurrScore().toString());
			tv_group_grade_point_2.setVisibility(View.GONE);
			tv_group_grade_point_3.setVisibility(View.GONE);
			tv_group_grade_point_4.setText("当前等级人数上限为" + groupLevelReply.getCurrMemberMax().toString() + "人，");
			tv_group_grade_point_5.setText("您达到最高等级，敬请更新。");
			// 改变部分字体颜色
			CommonUtils.changePartTextColor(tv_group_grade_point_1, 5, groupLevelReply.getCurrScore().toString().length() + 5, Color.parseColor("#62D793"));

			// The member-limit prefix is 9 characters long. A limit of 50 is colored from index 9
			// to index 11.
			CommonUtils.changePartTextColor(tv_group_grade_point_4, 9, groupLevelReply.getCurrMemberMax().toString().length() + 9, Color.parseColor("#62D793"));
		} else {
			// If the next score is 3000 and the current score is 1200, then upgradeNeed is 1800.
			int upgradeNeed = groupLevelReply.getNextScore().intValue() - groupLevelReply.getCurrScore().intValue();
			tv_group_grade_point_1.setText("当前积分：" + groupLevelReply.getCurrScore().toString());
			tv_group_grade_point_2.setText("，升级积分为：" + groupLevelReply.getNextScore().toString() + "，");
			tv_group_grade_point_3.setText("升级还需积分为：" + upgradeNeed + "。");
			tv_group_grade_point_4.setText("当前等级人数上限为" + groupLevelReply.getCurrMemberMax().toString() + "人，");
			tv_group_grade_point_5.setText("下一等级人数上限为" + groupLevelReply.getNextMemberMax().toString() + "人。");

			// 改变部分字体颜色
			CommonUtils.changePartTextColor(tv_group_grade_point_1, 5, groupLevelReply.getCurrScore().toString().length() + 5, Color.parseColor("#62D793"));

			CommonUtils.changePartTextColor(tv_group_grade_point_2, 7, groupLevelReply.getNextScore().toString().length() + 7, Color.parseColor("#62D793"));

			// The prefix is 8 characters long. An upgradeNeed of 1800 is colored from index 8 to
			// index 12.
			CommonUtils.changePartTextColor(tv_group_grade_point_3, 8, ("" + upgradeNeed).length() + 8, Color.parseColor("#62D793"));

			CommonUtils.changePartTextColor(tv_group_grade_point_4, 9, groupLevelReply.getCurrMemberMax().toString().length() + 9, Color.parseColor("#62D793"));

			CommonUtils.changePartTextColor(tv_group_grade_point_5, 9, groupLevelReply.getNextMemberMax().toString().length() + 9, Color.parseColor("#62D793"));
		}
	}

	/**
	 * All four stars are first reset to the empty image, and then the first `level` stars are
	 * filled. A level of 2 fills stars 1 and 2, and a level of 0 leaves every star empty.
	 */
	private void setGroupLevel(int level) {
		int[] starsResId =
		{ R.id.iv_group_stars1, R.id.iv_group_stars2, R.id.iv_group_stars3, R.id.iv_group_stars4 };
		for (int i = 0; i < starsResId.length; i++) {
			((ImageView) findViewById(starsResId[i])).setImageResource(R.drawable.star_e);
		}

		for (int i = 0; i < level; i++) {
			((ImageView) findViewById(starsResId[i])).setImageResource(R.drawable.star_f);
		}
	}

}
