package com.jaldania.screen.yiqu.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jaldania.manager.GroupManager;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.GroupApplyListReply;
import com.jaldania.net.param.GroupMemberPojo;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 申请审核：the join requests of one group (extra "groupId"); tapping one opens ApplyDetailActivity
 * to approve or refuse it. The list is loaded again on every resume, so a request dealt with
 * there is gone on return; scrolling to the end loads the next page.
 */
public class GroupMemberApplyActivity extends BackTitleActivity {

	private String groupId;
	private ListView lv_group_member_apply;
	private List<GroupMemberPojo> applyList = new ArrayList<GroupMemberPojo>();
	private MyBaseAdapter myBaseAdapter;
	private boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		groupId = getIntent().getStringExtra("groupId");
		setContentView(R.layout.activity_group_member_apply);
		((ImageView) findViewById(R.id.imageBack)).setImageResource(R.drawable.ic_wback_white_normal);
		setBackTitleBackgroundColor(getResources().getColor(R.color.base_unition_color));
		setTitle("申请审核", getResources().getColor(R.color.base_light_gray_color));

		lv_group_member_apply = (ListView) findViewById(R.id.lv_group_member_apply);
		myBaseAdapter = new MyBaseAdapter();
		lv_group_member_apply.setAdapter(myBaseAdapter);
		lv_group_member_apply.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(GroupMemberApplyActivity.this, ApplyDetailActivity.class)
						.putExtra("groupMemberPojoStr", JSON.toJSONString(applyList.get(position))));
			}
		});
		lv_group_member_apply.setOnScrollListener(new ListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && !applyList.isEmpty()
						&& view.getLastVisiblePosition() >= applyList.size() - 1) {
					load(applyList.get(applyList.size() - 1).getGroupUserId());
				}
			}

			@Override
			public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		load(null);
	}

	/** Loads the page after the request lastId (null: the first page, replacing the list). */
	private void load(final Long lastId) {
		if (loading && lastId != null) {
			return;
		}
		loading = true;
		GroupManager.getInstance().applyCheckList(Long.decode(groupId), lastId, new GroupManager.OnGroupListener() {

			@Override
			public void onFinish(boolean result, String message, CommReply reply) {
				loading = false;
				if (result) {
					List<GroupMemberPojo> members = ((GroupApplyListReply) reply).getMembers();
					if (lastId == null) {
						applyList.clear();
					}
					if (members != null) {
						applyList.addAll(members);
					}
					myBaseAdapter.notifyDataSetChanged();
					if (lastId == null && applyList.isEmpty()) {
						ToastUtil.makeTextAndShowToast(GroupMemberApplyActivity.this, "没有需要审核的人员", Toast.LENGTH_SHORT);
					}
				} else {
					ToastUtil.makeTextAndShowToast(GroupMemberApplyActivity.this, message, Toast.LENGTH_SHORT);
				}
			}
		});
	}

	private class MyBaseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return applyList.size();
		}

		@Override
		public Object getItem(int position) {
			return applyList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(GroupMemberApplyActivity.this, R.layout.item_group_member, null);
			}
			GroupMemberPojo groupMemberPojo = applyList.get(position);
			CommonUtils.loadImage(groupMemberPojo.getAvatar(), R.drawable.default_user,
					(ImageView) convertView.findViewById(R.id.iv_group_member_icon));
			((TextView) convertView.findViewById(R.id.tv_group_member_name)).setText(groupMemberPojo.getNickName());
			((TextView) convertView.findViewById(R.id.tv_group_member_role)).setText(groupMemberPojo.getUpdated() == null ? "申请"
					: new SimpleDateFormat("yyyy-MM-dd").format(new Date(groupMemberPojo.getUpdated())) + "申请");
			return convertView;
		}
	}
}
