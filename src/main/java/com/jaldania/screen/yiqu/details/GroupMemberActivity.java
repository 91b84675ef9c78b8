/*
 * Lists the members of one group in a pull-to-refresh list with a swipe menu, letting a manager
 * kick ordinary members. groupId and selfIsManager come from intent extras. onCreate sets the
 * layout, wires the list listeners, and creates an empty memberList with its adapter. Each
 * onResume fetches the first page and replaces memberList; onLoadingMore fetches the page after
 * the last member's groupUserId and appends it. Paging stays on only while the list holds more
 * than nine members. A confirmed kick calls kickoutGroup and removes that member locally, and
 * tapping a row opens the member detail screen.
 */
package com.jaldania.screen.yiqu.details;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.manager.GroupManager;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.GroupMemberPojo;
import com.jaldania.net.param.GroupMembersReply;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.controlers.swipelistview.SwipeMenu;
import com.jaldania.screen.controlers.swipelistview.SwipeMenuCreator;
import com.jaldania.screen.controlers.swipelistview.SwipeMenuItem;
import com.jaldania.screen.controlers.swipelistview.SwipeMenuListView;
import com.jaldania.screen.dialog.DialogPublic;
import com.jaldania.screen.dialog.DialogWaiting;
import com.jaldania.screen.yiqu.view.SwipeMenuPullToRefreshListView;
import com.jaldania.util.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组成员
 */
public class GroupMemberActivity extends BackTitleActivity {
	private SwipeMenuPullToRefreshListView ptrlv_group_member;//群成员
	private static final String TAG = "GroupMemberActivity";
	/**
	 * Reads memberList directly, so every change to the list is followed by a notify call.
	 */
	private MyBaseAdpter myBaseAdpter;//适配器
	/**
	 * Shared by the adapter, the row click and the swipe handlers; replaced on resume, appended on
	 * load-more and shrunk on a kick.
	 */
	private List<GroupMemberPojo> memberList;//成员列表
	/**
	 * Shows the same logo while loading, for an empty URI and on failure, and caches decoded
	 * avatars in memory and on disk as RGB_565.
	 */
	private DisplayImageOptions LogoOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.ic_commonweal_logo)
	.showImageForEmptyUri(R.drawable.ic_commonweal_logo)
	.showImageOnFail(R.drawable.ic_commonweal_logo).cacheInMemory(true)
	.cacheOnDisk(true).considerExifParams(false)
	.bitmapConfig(Bitmap.Config.RGB_565).build();//头像
	private String groupId;//群组ID
	/**
	 * 1 marks the viewer as a manager; it defaults to 0 when the extra is missing.
	 */
	private int selfIsManager;//是否为管理员
	private DialogWaiting dialogWaiting;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		groupId = getIntent().getStringExtra("groupId");
		selfIsManager = getIntent().getIntExtra("selfIsManager", 0);
		// initTitle sets the layout and finds the list view, which initView and initData both use,
		// so it runs first.
		initTitle();
		initView();
		initData();
	}
	private void initTitle(){
		setContentView(R.layout.activity_group_member);
		ptrlv_group_member = (SwipeMenuPullToRefreshListView) findViewById(R.id.smptrlv_group_member);
		((ImageView)findViewById(R.id.imageBack)).setImageResource(R.drawable.ic_wback_white_normal);
		setBackTitleBackgroundColor(getResources().getColor(R.color.base_unition_color));
		setTitle("群组成员", getResources().getColor(R.color.base_light_gray_color));
	}
	private void initView(){
		dialogWaiting = new DialogWaiting(this);
		dialogWaiting.dismiss();
		ptrlv_group_member.setOnItemClickListener(onItemClickListener);
		// Paging starts enabled, and each loaded reply then turns it on or off from the member
		// count.
		ptrlv_group_member.isEnabledLoadingMore(true);
		ptrlv_group_member.setDividerHeight(1);
		ptrlv_group_member.setMenuCreator(creator);
		ptrlv_group_member.setOnMenuItemClickListener(onMenuItemClickListener);
		ptrlv_group_member.setOnRefreshListener(new SwipeMenuPullToRefreshListView.OnRefreshListener() {

			@Override
			public void onLoadingMore() {
				// With an empty list lastId stays null, which requests from the start as onResume
				// does.
				Long lastId = null;
				if (memberList.size()>0)
				{
					lastId = memberList.get(memberList.size()-1).getGroupUserId();
				}
				GroupManager.getInstance().groupMember(Long.decode(groupId), lastId, null, new GroupManager.OnGroupListener() {

					@Override
					public void onFinish(boolean result, String message, CommReply data) {
						if (result)
						{
							List<GroupMemberPojo> groupMemberPojoList = ((GroupMembersReply)data).getMembers();
							if (groupMemberPojoList == null || groupMemberPojoList.isEmpty())
							{
								ToastUtil.makeTextAndShowToast(GroupMemberActivity.this, "没有更多数据了", Toast.LENGTH_SHORT);
							}else{
								memberList.addAll(groupMemberPojoList);
								// The threshold applies to the total after appending; for example
								// 10 existing plus 5 new gives 15 and keeps paging on.
								if (memberList.size()>9)
								{
									ptrlv_group_member.isEnabledLoadingMore(true);
								}else
								{
									ptrlv_group_member.isEnabledLoadingMore(false);
								}
								myBaseAdpter.notifyDataSetInvalidated();
							}
						}else
						{
							ToastUtil.makeTextAndShowToast(GroupMemberActivity.this, message, Toast.LENGTH_SHORT);
						}
						// Called on every outcome so the loading indicator always stops.
						ptrlv_group_member.onRefreshFinish();
					}
				});

			}
		});
	}
	private void initData(){
		memberList = new ArrayList<GroupMemberPojo>();
		myBaseAdpter = new MyBaseAdpter();
		ptrlv_group_member.setAdapter(myBaseAdpter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A null lastId requests the first page; the result replaces the list, so kicks made here
		// or in the detail screen show after returning.
		GroupManager.getInstance().groupMember(Long.decode(groupId), null, null, new GroupManager.OnGroupListener() {
			
			@Override
			public void onFinish(boolean result, String message, CommReply data) {
				if (result)
				{
					GroupMembersReply groupMembersReply = (GroupMembersReply) data;
					// A null member list keeps the current rows.
					if (groupMembersReply.getMembers() != null)
					{
						memberList = groupMembersReply.getMembers();
						// For example 10 members keep paging on, while 9 turn it off.
						if (memberList.size()>9)
						{
							ptrlv_group_member.isEnabledLoadingMore(true);
						}else
						{
							ptrlv_group_member.isEnabledLoadingMore(false);
						}
						myBaseAdpter.notifyDataSetInvalidated();
					}
				}else
				{
					ToastUtil.makeTextAndShowToast(GroupMemberActivity.this, message, Toast.LENGTH_SHORT);
				}
				dialogWaiting.dismiss();
			}
		});
	}
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Passes the viewer's manager flag and groupId along with the tapped member's uid as a
			// string.
			startActivity(new Intent(GroupMemberActivity.this, MemberDetailActivity.class)
			.putExtra("selfIsManager", selfIsManager)
			.putExtra("groupId", groupId)
			.putExtra("uid", memberList.get(position).getUid().toString())
			.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
			.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
		}
	};

	/**
	 * 侧滑按钮点击：踢出成员
	 */
	private SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {

		@Override
		public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
			// The member object is captured so that the later asynchronous removal removes that
			// object rather than whatever sits at the position by then.
			final GroupMemberPojo groupMemberPojo = memberList.get(position); 
			final DialogPublic dialogPublic = new DialogPublic(GroupMemberActivity.this, "踢出群组", "是否将“"+groupMemberPojo.getNickName()+"”踢出群组？" );
			dialogPublic.show();
			dialogPublic.setOKButtonTitle("确定", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Kicking is keyed by groupUserId, the same id used as the paging cursor, not
					// by uid.
					GroupManager.getInstance().kickoutGroup(groupMemberPojo.getGroupUserId(), new GroupManager.OnGroupListener() {
						
						@Override
						public void onFinish(boolean result, String message, CommReply data) {
							if (result)
							{
								dialogPublic.dismiss();
								memberList.remove(groupMemberPojo);
								myBaseAdpter.notifyDataSetChanged();
								ToastUtil.makeTextAndShowToast(GroupMemberActivity.this, "成功踢出", Toast.LENGTH_SHORT);
							}else
							{
								ToastUtil.makeTextAndShowToast(GroupMemberActivity.this, message, Toast.LENGTH_SHORT);
							}
						}
					});
				}
			});
			return false;
		}
	};
	
	/**
	 * 用于添加侧滑按钮
	 */
	private SwipeMenuCreator creator = new SwipeMenuCreator() {

		@Override
		public void create(SwipeMenu menu) {
			// Each row's menu gets one item with a custom view from a shared layout, relabelled as
			// the kick action at text size 16.
			SwipeMenuItem delete = new SwipeMenuItem(GroupMemberActivity.this);
			View view = View.inflate(GroupMemberActivity.this, R.layout.item_everyday_donate_swipemenu, null);
			TextView tv_delete = (TextView) view.findViewById(R.id.tv_charity_delete);
			tv_delete.setText("踢出");
			tv_delete.setTextSize(16);
			delete.setCustomView(view);
			menu.addMenuItem(delete);
		}
		@Override
		public void getMenuView(SwipeMenu menu ,int position) {
			// Decided per row: the kick button is visible only when the viewer is a manager and
			// the row's member is not, so managers cannot be kicked.
			View view  = menu.getMenuItem(0).getCustomView();
			//要求是管理员才能踢人,并且不能把管理员踢出
			if (selfIsManager==1 && memberList.get(position).getIsManager()==0)
			{
				view.setVisibility(View.VISIBLE);
			}else
			{
				view.setVisibility(View.GONE);
			}
		}
	};
	private class MyBaseAdpter extends BaseAdapter
	{
		@Override
		public int getCount() {
			// Row count follows memberList, so the list must be non-null before the adapter is
			// set.
			return memberList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// First inflation stores the three child views in a holder kept as the view's tag;
			// recycled rows reuse them instead of searching again.
			if (convertView == null) {
				convertView = View.inflate(GroupMemberActivity.this, R.layout.item_group_member, null);
				viewHolder = new ViewHolder();
				viewHolder.iv_group_member_icon = (ImageView) convertView.findViewById(R.id.iv_group_member_icon);
				viewHolder.tv_group_member_role = (TextView) convertView.findViewById(R.id.tv_group_member_role);
				viewHolder.tv_group_member_name = (TextView) convertView.findViewById(R.id.tv_group_member_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			GroupMemberPojo groupMemberPojo = memberList.get(position);
			// Each bound row gets default_user as its background, then the avatar is loaded over
			// it with LogoOptions.
			viewHolder.iv_group_member_icon.setBackgroundResource(R.drawable.default_user);
			viewHolder.iv_group_member_icon.setBackgroundResource(R.drawable.default_user);
			Trace.d(TAG, groupMemberPojo.getAvatar()+"..."+viewHolder.iv_group_member_icon+"..."+position);
			JaldaniaApplication.getInstance().getImageLoader().displayImage(groupMemberPojo.getAvatar(),viewHolder.iv_group_member_icon,LogoOptions);
			
			// isManager 1 is labelled as the creator with the label enabled; every other value is
			// labelled as a member with the label disabled.
			if (groupMemberPojo.getIsManager() == 1)
			{
				viewHolder.tv_group_member_role.setText("创建者");
				viewHolder.tv_group_member_role.setEnabled(true);
			}else
			{
				viewHolder.tv_group_member_role.setText("成员");
				viewHolder.tv_group_member_role.setEnabled(false);
			}
			viewHolder.tv_group_member_name.setText(groupMemberPojo.getNickName());

			return convertView;
		}

		private class ViewHolder
		{
			ImageView iv_group_member_icon;
			TextView  tv_group_member_role;
			TextView  tv_group_member_name;
		}
	}
}
