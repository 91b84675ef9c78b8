/*
 * Shows two pages in a ViewPager: the communities the user has joined and those they have
 * favorited, each a pull-to-refresh list with its own backing list and adapter. The lists are
 * rebuilt on every visit: onPause empties both and onResume fetches the first page of each through
 * GroupManager. Pulling from the end of a list fetches the next page, using its last item's type
 * and id as a cursor. A RadioGroup and a sliding divider stay in step with the pager in both
 * directions. Tapping a row opens a screen chosen by community type, and row buttons open group
 * chat or a donation dialog.
 */
package com.jaldania.screen.yiqu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaldania.application.ApplicationInit;
import com.jaldania.manager.DonateManager;
import com.jaldania.manager.GroupManager;
import com.jaldania.user.action.param.CoDonateDetailReply;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.CommunityFavoriteListReply;
import com.jaldania.net.param.CommunityInfo;
import com.jaldania.net.param.CommunityJoinListReply;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.base.MyViewPagerAdapter;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.dialog.DialogDonate;
import com.jaldania.screen.dialog.DialogWaiting;
import com.jaldania.screen.yiqu.details.CharityDonationDetailActivity;
import com.jaldania.screen.yiqu.details.GroupChatActivity;
import com.jaldania.screen.yiqu.details.UnitonDetailActivity;
import com.jaldania.util.CommonUtils;
import com.jaldania.util.Trace;

import java.util.ArrayList;
import java.util.List;

public class AssnGroupActivity extends BackTitleActivity {
	private RadioGroup rg_assn_group_type;
	private ViewPager  vp_assn_group;

	/**
	 * Holds the two pager pages in order: index 0 is the joined list and index 1 the favorited
	 * list, matching the radio buttons.
	 */
	private List<View> viewList;
	
	/**
	 * These lists are shared by reference with the adapters and item-click listeners, so they are
	 * changed in place with addAll and clear, never replaced.
	 */
	private List<CommunityInfo> joinedGroupList;
	private List<CommunityInfo> favoritedGroupList;
	
	private PullToRefreshListView joinedGroupListView;
	private PullToRefreshListView favoritedGroupListView;
	private MyListAdapter joinedGroupAdapter;
	private MyListAdapter favoritedGroupAdapter;
	/**
	 * Shown while the first joined-group load runs; the onResume callback dismisses it whether
	 * that load succeeds or fails.
	 */
	private DialogWaiting dialogWaiting;

	private static final String TAG = "AssnGroupActivity-->";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initTitle must run first because it calls setContentView; initView and initData look up
		// views from that layout.
		initTitle();
		initView();
		initData();
	}
	
	private void initTitle() {
		setContentView(R.layout.activity_assn_group);
		
		((ImageView) findViewById(R.id.imageBack))
				.setImageResource(R.drawable.ic_wback_white_normal);
		setBackTitleBackgroundColor(getResources().getColor(R.color.base_golden_color));
		setTitle("爱心轴",
				getResources().getColor(R.color.base_light_gray_color));
	}
	
	private void initView() {
		dialogWaiting = new DialogWaiting(AssnGroupActivity.this);
        // Shown before any request is made; the first joined-group response in onResume closes it.
        dialogWaiting.show();
        
		rg_assn_group_type = (RadioGroup) findViewById(R.id.rg_assn_group_type);
		vp_assn_group      = (ViewPager)  findViewById(R.id.vp_assn_group);
		// Swipes drive the radio buttons and divider through onPageChangeListener, while the radio
		// buttons drive the pager through rbOnClickListener.
		vp_assn_group.setOnPageChangeListener(onPageChangeListener);
		
		findViewById(R.id.rb_assn_group_join).setOnClickListener(rbOnClickListener);
		findViewById(R.id.rb_assn_group_collect).setOnClickListener(rbOnClickListener);
		
	}

	private void initData() {
		// 初始化ViewPager数据
		viewList = new ArrayList<View>();
        		
		// The list views are built in code rather than inflated, and become the pager's pages at
		// the end of this method.
		joinedGroupListView = new PullToRefreshListView(this);
		favoritedGroupListView = new PullToRefreshListView(this);
		joinedGroupList = new ArrayList<CommunityInfo>();
		favoritedGroupList = new ArrayList<CommunityInfo>();
		joinedGroupAdapter = new MyListAdapter(true,joinedGroupList);
		favoritedGroupAdapter = new MyListAdapter(false,favoritedGroupList);
		
		// Only pulling up from the bottom triggers a refresh, which here loads the next page
		// rather than reloading from the top.
		joinedGroupListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		favoritedGroupListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		
		joinedGroupListView.setAdapter(joinedGroupAdapter);
		favoritedGroupListView.setAdapter(favoritedGroupAdapter);

		// Each click listener reads from the same list its adapter shows, so the clicked row and
		// the looked-up item match.
		joinedGroupListView.setOnItemClickListener(new MyOnItemClickListener(joinedGroupList));
		favoritedGroupListView.setOnItemClickListener(new MyOnItemClickListener(favoritedGroupList));
		
		joinedGroupListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// An empty list sends null cursors, which asks for the first page, the same
				// request onResume makes.
				Integer lastType = null;
				Long lastId = null;
				Integer size = joinedGroupList.size();
				// Example: with 20 rows loaded, the type and id of the item at index 19 become the
				// cursor for the next page.
				if (size > 0) {
					lastType = joinedGroupList.get(size - 1).getType();
					lastId = joinedGroupList.get(size - 1).getId();
				}

				GroupManager.getInstance().getJoinedGroup(lastType, lastId,
						new GroupManager.OnGroupListener() {

							@Override
							public void onFinish(boolean success, String desc,
									CommReply reply) {
								
								if (success) {
									List<CommunityInfo> list = ((CommunityJoinListReply) reply)
											.getCommunityList();
									// A successful but empty page means the end was reached; a
									// toast says so and the list is left unchanged.
									if (list == null || list.isEmpty()) {
										ToastUtil.makeTextAndShowToast(
												AssnGroupActivity.this,
												"没有更多数据了", 
												Toast.LENGTH_SHORT);
									}
									else {
										joinedGroupList.addAll(list);
										joinedGroupAdapter.notifyDataSetChanged();
									}
								} else {
									ToastUtil.makeTextAndShowToast(
											AssnGroupActivity.this,
											desc,
											Toast.LENGTH_SHORT);
								}

						        // Called on every outcome, success, empty or failure, so the pull
						        // indicator does not stay spinning.
						        joinedGroupListView.onRefreshComplete();								
							}
					
						});
			}

		});
		// Uses the same paging scheme as the joined list, against the favorites call and its reply
		// type.
		favoritedGroupListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				Integer lastType = null;
				Long lastId = null;
				int size = favoritedGroupList.size();
				if (size > 0) {
					lastType = favoritedGroupList.get(size - 1).getType();
					lastId = favoritedGroupList.get(size - 1).getId();
				}

				GroupManager.getInstance().getFavoriteGroup(lastType, lastId,
						new GroupManager.OnGroupListener() {

							@Override
							public void onFinish(boolean success, String desc,
									CommReply reply) {
								
								if (success) {
									List<CommunityInfo> list = ((CommunityFavoriteListReply) reply)
											.getCommunityList();
									if (list == null || list.isEmpty()) {
										ToastUtil.makeTextAndShowToast(
												AssnGroupActivity.this,
												"没有更多数据了", 
												Toast.LENGTH_SHORT);
									}
									else {
										favoritedGroupList.addAll(list);
										favoritedGroupAdapter.notifyDataSetChanged();
									}
								} else {
									ToastUtil.makeTextAndShowToast(
											AssnGroupActivity.this,
											desc,
											Toast.LENGTH_SHORT);
								}

								favoritedGroupListView.onRefreshComplete();								
							}
					
						});
			}

		});
		
		// The order added here fixes what pages 0 and 1 mean in onPageSelected and
		// rbOnClickListener.
		viewList.add(joinedGroupListView);
		viewList.add(favoritedGroupListView);
		vp_assn_group.setAdapter(new MyViewPagerAdapter(viewList));
	}

	@Override
	protected void onResume() {
		
		// Null type and id request the first page. Because onPause cleared the list, this refill
		// starts from empty and results are not doubled across visits.
		GroupManager.getInstance().getJoinedGroup(null, null, new GroupManager.OnGroupListener(){

			@Override
			public void onFinish(boolean success, String desc, CommReply reply) {
				if (success) {
					CommunityJoinListReply res = (CommunityJoinListReply) reply;
					if(res.getCommunityList() != null){
						joinedGroupList.addAll(res.getCommunityList());
						joinedGroupAdapter.notifyDataSetChanged();
					}
				}
				else{
					ToastUtil.makeTextAndShowToast(AssnGroupActivity.this, desc, Toast.LENGTH_SHORT);
				}
				// Only this callback closes the waiting dialog, on success or failure; the
				// favorites load does not affect it.
				dialogWaiting.dismiss();
			}
			
		});
		
		GroupManager.getInstance().getFavoriteGroup(null, null, new GroupManager.OnGroupListener(){

			@Override
			public void onFinish(boolean success, String desc, CommReply reply) {
				if (success) {
					CommunityFavoriteListReply res = (CommunityFavoriteListReply) reply;
					// Unlike the joined load, an empty page here also skips notifyDataSetChanged;
					// in either case nothing is added.
					if(res.getCommunityList() != null && res.getCommunityList().size() != 0){
						favoritedGroupList.addAll(res.getCommunityList());
						favoritedGroupAdapter.notifyDataSetChanged();
					}
				}
				else
					ToastUtil.makeTextAndShowToast(AssnGroupActivity.this, desc, Toast.LENGTH_SHORT);
			}
			
		});
		super.onResume();
	}

	@Override
	protected void onPause() {
		
		// Clearing both lists and notifying the adapters keeps each view's count matched to the
		// emptied data until onResume refills it.
		joinedGroupList.clear();
		favoritedGroupList.clear();
		joinedGroupAdapter.notifyDataSetChanged();
		favoritedGroupAdapter.notifyDataSetChanged();
		
		super.onPause();
	}

	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int currentIndex, float offsetPercent,
				int offsetPixels) {
			// The divider is half the screen wide and slides with the pager, with leftMargin =
			// (page + offset) * screenW / 2. Example: for screenW 1080, page 0 at offset 0.5 gives
			// a width of 540 and a leftMargin of 270; page 1 at offset 0 gives 540.
			LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) findViewById(
					R.id.iv_assn_group_divider)
					.getLayoutParams();
			params.width = ApplicationInit.screenW / 2;
			params.leftMargin = (int) ((currentIndex + offsetPercent)
					* ApplicationInit.screenW / (2 * 1.0f));
			findViewById(R.id.iv_assn_group_divider).setLayoutParams(params);
		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the radio buttons in step when the page changes by swipe; positions other than
			// 0 and 1 are ignored.
			switch (position) {
			case 0:
				rg_assn_group_type.check(R.id.rb_assn_group_join);
				break;
			case 1:
				rg_assn_group_type.check(R.id.rb_assn_group_collect);
				break;
			default:
				break;
			}
		}
	};

	private View.OnClickListener rbOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Maps radio button ids to pager pages 0 and 1, the reverse of onPageSelected.
			switch (v.getId()) {
			case R.id.rb_assn_group_join:
				vp_assn_group.setCurrentItem(0);
				break;
			case R.id.rb_assn_group_collect:
				vp_assn_group.setCurrentItem(1);
				break;
			default:
				break;
			}
		}
	};
	
	private class MyOnItemClickListener implements AdapterView.OnItemClickListener{
		private List<CommunityInfo> communityInfoList;
		
		public MyOnItemClickListener(List<CommunityInfo> communityInfoList) {
			this.communityInfoList = communityInfoList;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions reported by the pull-to-refresh list are one ahead of the backing list, so
			// the first row, at position 1, reads index 0.
			final CommunityInfo communityInfo = communityInfoList.get(position - 1);
			Trace.d(TAG, position+".."+communityInfo.getType()+".."+communityInfo.getId());
			// Type 1 opens the detail screen with the id as a string, and type 2 first fetches
			// donation detail; any other type does nothing.
			if(communityInfo.getType() == 1){	//Uniton
				startActivity(new Intent(AssnGroupActivity.this, UnitonDetailActivity.class)
										.putExtra("id",communityInfo.getId().toString()));
			}
			else if(communityInfo.getType() == 2){	//Donate
				DonateManager.getInstance().donateDetail(
						communityInfo.getId(),
						new DonateManager.OnResultListener() {
			
							@Override
							public void onResult(boolean bSuccess, CommReply res) {
								if (bSuccess) {
									CoDonateDetailReply reply = (CoDonateDetailReply) res;
									
									// The whole reply is serialised with fastjson and passed as a
									// "detail" string extra for the detail screen to read back.
									String detailStr = JSON.toJSONString(reply);
									startActivity(new Intent(AssnGroupActivity.this,CharityDonationDetailActivity.class)
															.putExtra("detail", detailStr));
								} else {
									
									// A null reply gets a fixed hint to pull down and retry;
									// otherwise the reply's own message is shown.
									ToastUtil.makeTextAndShowToast(AssnGroupActivity.this,
											res == null ? "内容获取失败，向下拉再次刷新（建议在wifi环境下）"
													: res.getMessage(), Toast.LENGTH_SHORT);
								}
							}
						});		
			}
		}
		
	}

	private class MyListAdapter extends BaseAdapter {
		List<CommunityInfo> infoList;
		/**
		 * Fixed per adapter, true for the joined list and false for favorites; it chooses which
		 * buttons a row shows and what the right button does.
		 */
		Boolean isJoined;
		public MyListAdapter(Boolean isJoined, List<CommunityInfo> infoList) {
			this.infoList = infoList;
			this.isJoined = isJoined;
		}

		@Override
		public int getCount() {
			return infoList.size();
		}

		/**
		 * getItem and getItemId return null and 0; clicks look items up in the backing list
		 * directly instead of through the adapter.
		 */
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

			// Inflates a row and caches its four child views in a ViewHolder tag only when no
			// recycled row is passed in; recycled rows reuse the cached views.
			if (convertView == null) {
				convertView = View.inflate(AssnGroupActivity.this,
						R.layout.item_group_joined, null);
				viewHolder = new ViewHolder();
				viewHolder.iv_group_icon = (ImageView) convertView
						.findViewById(R.id.iv_group_icon);
				viewHolder.tv_group_name = (TextView) convertView
						.findViewById(R.id.tv_group_name);
				viewHolder.iv_group_left = (ImageView) convertView
						.findViewById(R.id.iv_group_left);
				viewHolder.iv_group_right = (ImageView) convertView
						.findViewById(R.id.iv_group_right);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// set the data
			final CommunityInfo communityInfo = infoList.get(position);
			CommonUtils.loadImage(communityInfo.getTitleImg(),
					R.drawable.icon_donate_load_bg, viewHolder.iv_group_icon);

			viewHolder.tv_group_name.setText(communityInfo.getTitle());
			
			// Favorited rows hide the left button and restyle the right one as a donate button.
			if(!isJoined){
				viewHolder.iv_group_left.setVisibility(View.GONE);
				viewHolder.iv_group_right.setBackgroundResource(R.drawable.btn_donate_blue);
			}

			// set listener
			viewHolder.iv_group_left.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// The left button, visible only on joined rows, opens the donation dialog for
					// this row's community.
					DialogDonate dialogDonate = new DialogDonate(AssnGroupActivity.this,communityInfo);
					dialogDonate.show();
				}
				
			});
			// Listeners are set again on every bind, so a recycled row acts on its current
			// community rather than the one it first showed.
			viewHolder.iv_group_right.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Joined rows open group chat with the chat id and the community id as a
					// string; favorited rows open the donation dialog, the same as the left
					// button.
					if(isJoined)
						startActivity(new Intent(AssnGroupActivity.this, GroupChatActivity.class)
																.putExtra("chatId", communityInfo.getChatId())
																.putExtra("groupId", communityInfo.getId().toString()));
					else{
						DialogDonate dialogDonate = new DialogDonate(AssnGroupActivity.this,communityInfo);
						dialogDonate.show();
					}
				}
			});
			
			return convertView;
		}

		/**
		 * Caches one row's child views so each bind avoids repeated findViewById calls.
		 */
		private class ViewHolder {
			ImageView iv_group_icon;
			TextView tv_group_name;
			ImageView iv_group_left;
			ImageView iv_group_right;
		}
	}

}
