/*
 * Shows a swipeable list of panning pages fetched through PanningManager. Each row offers apply
 * and share actions in its swipe menu and opens a detail screen when tapped. onResume fills
 * mPanningList, which the adapter rows and the swipe menu creator both read by position. Each
 * swipe menu view carries its action and PanningPage as view tags: getMenuView writes them and the
 * menu click listener reads them back after the register prompt continues. A row tap first asks
 * AppManager for the server time and opens the detail activity only when that call succeeds.
 */
package com.jaldania.screen.panning;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.manager.AccountManager;
import com.jaldania.manager.AppManager;
import com.jaldania.manager.PanningManager;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.PanningPage;
import com.jaldania.screen.R;
import com.jaldania.screen.base.StatisticsActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.controlers.swipelistview.SwipeMenu;
import com.jaldania.screen.controlers.swipelistview.SwipeMenuCreator;
import com.jaldania.screen.controlers.swipelistview.SwipeMenuItem;
import com.jaldania.screen.controlers.swipelistview.SwipeMenuListView;
import com.jaldania.screen.dialog.DialogRegisterPrompt;
import com.jaldania.screen.dialog.DialogWaiting;
import com.jaldania.screen.earn.TaskRecommendActivity;
import com.jaldania.screen.webview.WebActivity;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class PanningPageActivity extends StatisticsActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_taojin);

		((TextView) findViewById(R.id.textView1)).setText("福利任务");

		progressDlg = new DialogWaiting(this);

		// Starts empty so getCount returns 0 and getMenuView returns early until the first fetch
		// in onResume replaces the reference.
		mPanningList = new ArrayList<PanningPage>();
		mlistView = (SwipeMenuListView) findViewById(R.id.lilv_listview);

		// Created in onCreate, so it runs on the main thread. MSG_UPDATE_LIST refreshes the
		// adapter unless the activity is finishing, and MSG_SHOW_INTRO_GUIDE is queued one second
		// after each successful fetch.
		mHandle = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_UPDATE_LIST:
					if (!PanningPageActivity.this.isFinishing())
						mAdapter.notifyDataSetChanged();
					break;
				case MSG_SHOW_INTRO_GUIDE:
					showIntroGuide();
					break;
				}
			}
		};

		// Each swipe menu gets two custom item views, index 0 from list_item_swipemenu and index 1
		// from list_item_swipemenu_next; getMenuView then rebinds them for every position.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(JaldaniaApplication.getContext());
				openItem.setCustomView(LayoutInflater.from(PanningPageActivity.this)
						.inflate(R.layout.list_item_swipemenu, null));
				menu.addMenuItem(openItem);

				openItem = new SwipeMenuItem(JaldaniaApplication.getContext());
				openItem.setCustomView(LayoutInflater.from(PanningPageActivity.this).inflate(
						R.layout.list_item_swipemenu_next, null));
				menu.addMenuItem(openItem);

			}

			@Override
			public void getMenuView(SwipeMenu menu, int position) {

				// Menu views are reused across positions, so visibility, enabled state and tags
				// are reset here before the page-specific branch below overwrites them.
				View v = menu.getMenuItem(0).getCustomView();
				View v2 = menu.getMenuItem(1).getCustomView();

				v.setVisibility(View.VISIBLE);
				v2.setVisibility(View.GONE);

				v.findViewById(R.id.layout_swipe).setEnabled(true);
				v.findViewById(R.id.tv_swipe_title).setEnabled(true);

				v2.findViewById(R.id.layout_swipe).setEnabled(true);
				v2.findViewById(R.id.tv_swipe_title).setEnabled(true);

				// With no pages loaded there is nothing to bind, and reading position would throw,
				// so the reset defaults stay.
				if (mPanningList.size() <= 0)
					return;

				PanningPage mPanningPage = mPanningList.get(position);

				// Not yet applied: item 0 applies and item 1 shares, so both are shown. Coin
				// values are shown after integer division by 1000, e.g. an apply coin of 2500
				// displays as 2.
				if (mPanningPage.getIsApplied() == 0) {
					((TextView) v.findViewById(R.id.tv_swipe_title)).setText(Html.fromHtml(String.format(
							"<strong><big>申请</big></strong><br>奖励<strong>%d</strong>个元宝", mPanningPage
									.getApplyCoin().longValue() / 1000L)));

					((TextView) v2.findViewById(R.id.tv_swipe_title)).setText(Html.fromHtml(String.format(
							"<strong><big>分享</big></strong><br>奖励<strong>%d</strong>个元宝", mPanningPage
									.getShareCoin().longValue() / 1000L)));

					v2.setVisibility(View.VISIBLE);

					v.setTag(R.id.TAG_KEY_PANNING_HANDLE_TYPE, PanningManager.HANDLE_APPLY);
					v.setTag(R.id.TAG_KEY_PANNING_CONTENT, mPanningPage);

					v2.setTag(R.id.TAG_KEY_PANNING_HANDLE_TYPE, PanningManager.HANDLE_SHARE);
					v2.setTag(R.id.TAG_KEY_PANNING_CONTENT, mPanningPage);

					// When today's task is finished the share item is greyed out and tagged
					// HANDLE_NONE, so the click listener matches neither branch and does nothing.
					if (mPanningPage.getTodayIsfinish() == 1) {
						v2.findViewById(R.id.layout_swipe).setEnabled(false);
						v2.findViewById(R.id.tv_swipe_title).setEnabled(false);
						v2.setTag(R.id.TAG_KEY_PANNING_HANDLE_TYPE, PanningManager.HANDLE_NONE);
					}

				} else {
					((TextView) v.findViewById(R.id.tv_swipe_title)).setText(Html.fromHtml(String.format(
							"<strong><big>分享</big></strong><br>奖励<strong>%d</strong>个元宝", mPanningPage
									.getShareCoin().longValue() / 1000L)));
					// Already applied: only item 0 is shown, and it carries the share action,
					// while item 1 stays GONE from the reset above.
					v.setTag(R.id.TAG_KEY_PANNING_HANDLE_TYPE, PanningManager.HANDLE_SHARE);
					v.setTag(R.id.TAG_KEY_PANNING_CONTENT, mPanningPage);

					if (mPanningPage.getTodayIsfinish() == 1) {
						v.findViewById(R.id.layout_swipe).setEnabled(false);
						v.findViewById(R.id.tv_swipe_title).setEnabled(false);
						v.setTag(R.id.TAG_KEY_PANNING_HANDLE_TYPE, PanningManager.HANDLE_NONE);
					}
				}
			}
		};
		// set creator
		mlistView.setMenuCreator(creator);
		mAdapter = new myAdapter();
		mlistView.setAdapter(mAdapter);

		// listener menu item click event
		mlistView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(final int position, final SwipeMenu menu, final int index) {
				// The action runs only in onContinue, after AccountManager.promptRegister lets the
				// user go on; the tags read there are the ones the last getMenuView call set on
				// this menu's views.
				AccountManager.promptRegister(PanningPageActivity.this,
						1, new DialogRegisterPrompt.onContinueLisenter() {
							@Override
							public void onContinue() {
								int handleType = (Integer) menu.getMenuItem(index).getCustomView()
										.getTag(R.id.TAG_KEY_PANNING_HANDLE_TYPE);
								// Apply opens WebActivity with the page's url, js and id, from set
								// to 1 and quit set to true.
								if (handleType == PanningManager.HANDLE_APPLY.intValue()) {
									PanningPage panningPage = (PanningPage) menu.getMenuItem(index)
											.getCustomView().getTag(R.id.TAG_KEY_PANNING_CONTENT);
									startActivity(new Intent(PanningPageActivity.this, WebActivity.class)
											.putExtra("url", panningPage.getUrl())
											.putExtra("js", panningPage.getJsworm())
											.putExtra("id", panningPage.getId()).putExtra("from", 1)
											.putExtra("quit", true)
											.putExtra("title", "完成该品牌的调查活动，即领取奖励！"));
								} else if (handleType == PanningManager.HANDLE_SHARE.intValue()) {
									PanningPage panningPage = (PanningPage) menu.getMenuItem(index)
											.getCustomView().getTag(R.id.TAG_KEY_PANNING_CONTENT);
									// Share hands the whole PanningPage to TaskRecommendActivity
									// as a JSON string, with taojin set to true.
									startActivity(new Intent(PanningPageActivity.this,
											TaskRecommendActivity.class).putExtra("taojin", true)
											.putExtra("panningpage", JSON.toJSONString((Object) panningPage)));
								}
							}
						});
				return false;
			}
		});

		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				// The waiting dialog covers the server time request and is dismissed in the
				// callback whether the request succeeded or failed.
				if (progressDlg != null)
					progressDlg.show();

				AppManager.getInstance().NetGetSeverTime(new AppManager.OnResultListener() {
					@Override
					public void onResult(boolean result, final CommReply res) {
						if (progressDlg != null)
							progressDlg.dismiss();

						// position is looked up in mPanningList when the callback fires, so the
						// JSON sent is the page at that index at that moment;
						// PanningPageDetailActivity parses it back from the detail extra.
						if (result) {
							if (!PanningPageActivity.this.isFinishing())
								startActivity(new Intent(PanningPageActivity.this,
										PanningPageDetailActivity.class)
										.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
										.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
										.putExtra(
												"detail",
												JSON.toJSONString(mPanningList.get(position))));
						} else
							ToastUtil.makeTextAndShowBottomToast(PanningPageActivity.this,
									"没有可用网络，请稍后再试",
									Toast.LENGTH_SHORT);
					}
				});
			}
		});

		findViewById(R.id.layoutBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Adapter over mPanningList that uses the position as the item id. Rows follow the view holder
	 * pattern, keeping child views in a TaskViewHolder stored as the row's tag.
	 */
	class myAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mPanningList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TaskViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new TaskViewHolder();
				convertView = LayoutInflater.from(PanningPageActivity.this).inflate(
						R.layout.list_item_taojin,
						null);
				convertView.setTag(viewHolder);

				viewHolder.contentAppIcon = (ImageView) convertView.findViewById(R.id.iv_taojin_appicon);
				viewHolder.contentNewTag = (ImageView) convertView.findViewById(R.id.iv_taojin_new);
				viewHolder.contentTitle = (TextView) convertView.findViewById(R.id.tv_taojin_title);
				viewHolder.contentHint = (TextView) convertView.findViewById(R.id.tv_taojin_hint);
				viewHolder.contentPrompt = (TextView) convertView.findViewById(R.id.tv_taojin_prompt);
				viewHolder.contentProgressBar = (ProgressBar) convertView
						.findViewById(R.id.progressbar_download);
				viewHolder.contentTaskFinished = convertView.findViewById(R.id.tv_taojin_taskfinished);
			} else {
				viewHolder = (TaskViewHolder) convertView.getTag();
			}

			// LogoOptions puts the same placeholder in place while loading, for an empty URI and
			// on failure.
			JaldaniaApplication.getInstance().getImageLoader()
					.displayImage(mPanningList.get(position).getLogo(), viewHolder.contentAppIcon, LogoOptions);

			// The download progress bar is hidden on every bind, including on recycled rows.
			viewHolder.contentProgressBar.setVisibility(View.GONE);

			PanningPage mPanningPage = mPanningList.get(position);
			viewHolder.contentTitle.setText(Html.fromHtml(String.format(
					"<font color=0xB89D67><strong><big>%s</big></strong></font><font color=0xD1C4AC> ● %s</font>",
					mPanningPage.getTypeName(), mPanningList.get(position).getTitle())));

			// The total award is divided by 1000 as well, e.g. 12000 shows 12.
			viewHolder.contentHint.setText(Html.fromHtml(String.format(
					"总奖励<font color=0xB89D67><strong>%d</strong></font>元宝",
					mPanningPage.getTotalAward().longValue() / 1000L)));

			viewHolder.contentTaskFinished.setVisibility(mPanningPage.getTodayIsfinish() == 1 ? View.VISIBLE
					: View.GONE);
			viewHolder.contentNewTag.setVisibility(mPanningPage.getIsNew() == 1 ? View.VISIBLE : View.GONE);

			// New pages show an empty prompt; others show share progress such as 3/10 from
			// getProgressNum and getTotalNum.
			viewHolder.contentPrompt.setText(Html.fromHtml(
					mPanningPage.getIsNew() == 1 ? "" : String.format(
							"<font color=0xB89D67>分享丨%d/%d</font>", mPanningPage.getProgressNum(),
							mPanningPage.getTotalNum())));

			convertView.setTag(viewHolder);

			return convertView;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Page timing for TCAgent runs from here to the matching onPageEnd in onPause, both under
		// TAG.
		TCAgent.onPageStart(this, TAG);

		// The list is refetched on every resume. On success the reference is replaced, not copied,
		// and the adapter is notified of the change. On failure a toast shows the reason, or a fallback text
		// when the reason is null.
		PanningManager.getInstance().getPanningPageList(new PanningManager.OnPanningPageListListener() {
			@Override
			public void onFinish(boolean result, String resultReason, List<PanningPage> panningList) {
				if (result) {
					PanningPageActivity.this.mPanningList = panningList;
					mAdapter.notifyDataSetChanged();
					mHandle.sendEmptyMessageDelayed(MSG_SHOW_INTRO_GUIDE, 1000);
				} else
					ToastUtil.makeTextAndShowToast(JaldaniaApplication.getContext(),
							resultReason == null ? "网络错误" : resultReason, Toast.LENGTH_SHORT);
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(this, TAG);
	}

	private void showIntroGuide() {
	}

	/**
	 * Caches one row's child views so getView skips findViewById on recycled rows.
	 */
	public final class TaskViewHolder {
		ImageView contentAppIcon;
		ImageView contentNewTag;
		TextView contentTitle;
		TextView contentHint;
		TextView contentPrompt;
		ProgressBar contentProgressBar;
		View contentTaskFinished;
	}

	private static final String TAG = "PanningPageActivity";

	private static final int MSG_UPDATE_LIST = 32;
	private static final int MSG_SHOW_INTRO_GUIDE = 33;

	private Handler mHandle;

	public static final String ACTION_WELFARE_DOWNLOAD_APP = "com.jaldania.screen.TabTaskMoney.ACTION_WELFARE_DOWNLOAD_APP";

	/**
	 * Images are cached in memory and on disk and decoded as RGB_565, two bytes per pixel, with
	 * EXIF orientation ignored.
	 */
	private DisplayImageOptions LogoOptions = new DisplayImageOptions.Builder().showImageOnLoading(
			R.drawable.ic_commonweal_logo).showImageForEmptyUri(R.drawable.ic_commonweal_logo)
			.showImageOnFail(R.drawable.ic_commonweal_logo).cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).build();

	private List<PanningPage> mPanningList;

	private DialogWaiting progressDlg;
	private myAdapter mAdapter;
	private SwipeMenuListView mlistView;
}
