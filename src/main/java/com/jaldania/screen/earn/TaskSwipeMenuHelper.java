/*
 * Supplies the task list's swipe menu: a main view and a secondary view per row, reset and
 * refilled for the row's position each time getMenuView runs. The handle-type tag decides what a
 * button stands for. Each button that gets disabled here is retagged TYPE_PAGE. The content tag
 * holds the page, download or wallpaper object.
 */
package com.jaldania.screen.earn;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jaldania.account.AdvManager;
import com.jaldania.account.PanningManager;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.R;
import com.jaldania.screen.controlers.swipelistview.SwipeMenu;
import com.jaldania.screen.controlers.swipelistview.SwipeMenuCreator;
import com.jaldania.screen.controlers.swipelistview.SwipeMenuItem;
import com.jaldania.user.action.param.PanningDown;
import com.jaldania.user.action.param.PanningPage;
import com.jaldania.user.action.param.PanningWallpaper;

/**
 * Builds two swipe buttons per row; getMenuView fills them per item type and tags each with a handle
 * type and the item it acts on.
 */
class TaskSwipeMenuHelper implements SwipeMenuCreator {
	final TabTaskMoney tabTaskMoney;

	TaskSwipeMenuHelper(TabTaskMoney tabTaskMoney) {
		this.tabTaskMoney = tabTaskMoney;
	}

	@Override
	public void create(SwipeMenu menu) {
		// create "open" item
		SwipeMenuItem openItem = new SwipeMenuItem(JaldaniaApplication.getContext());
		// Both layouts are inflated without a parent. The item carries only the custom view, with
		// no title or icon of its own.
		View view = LayoutInflater.from(tabTaskMoney.getActivity()).inflate(R.layout.list_item_swipemenu, null);
		openItem.setView(view);
		// add to menu
		menu.addMenuItem(openItem);

		// This second view becomes item 1. getMenuView shows it only for page items not yet
		// applied.
		View view2 = LayoutInflater.from(tabTaskMoney.getActivity()).inflate(R.layout.list_item_swipemenu_next, null);
		SwipeMenuItem openItem2 = new SwipeMenuItem(JaldaniaApplication.getContext());
		openItem2.setView(view2);
		menu.addMenuItem(openItem2);

	}

	@Override
	public void getMenuView(SwipeMenu menu, int position) {
		// Items 0 and 1 always exist because create adds exactly two.
		View v1 = menu.getMenuItem(0).getView();
		View v2 = menu.getMenuItem(1).getView();
		// Menu views are reused between rows, so visibility and enabled state are reset first.
		// Without this, a hidden or disabled button from another row would carry over.
		v1.setVisibility(View.VISIBLE);
		v2.setVisibility(View.GONE);
		v1.findViewById(R.id.layout_swipe).setEnabled(true);
		v1.findViewById(R.id.tv_swipe_title).setEnabled(true);
		v2.findViewById(R.id.layout_swipe).setEnabled(true);
		v2.findViewById(R.id.tv_swipe_title).setEnabled(true);
		// With an empty list the reset buttons are left as they are, and get(position) is never
		// reached.
		if (tabTaskMoney.pannings.size() <= 0) {
			return;
		}

		// Any type other than page, download or 2 hides v1 as well, which leaves the row with no
		// buttons.
		if (tabTaskMoney.pannings.get(position).getType().intValue() == PanningManager.TYPE_PAGE) {
			PanningPage page = tabTaskMoney.pannings.get(position).getPage();
			// 如果未领取申请按钮
			if (page.getIsApplied() == 0) {
				((TextView) (v1.findViewById(R.id.tv_swipe_title))).setText(Html.fromHtml(String.format("<strong><big>申请</big></strong><br>奖励<strong>%d</strong>个元宝",
						page.getApplyCoin() / 1000)));
				((TextView) (v2.findViewById(R.id.tv_swipe_title))).setText(Html.fromHtml(String.format("<strong><big>分享</big></strong><br>奖励<strong>%d</strong>个元宝",
						page.getShareCoin() / 1000)));
				// An unapplied page shows two buttons. v1 is tagged TYPE_DOWN for applying, and v2
				// is tagged TYPE_HEADER for sharing, both with the page as content. Coins use
				// integer division by 1000.
				v2.setVisibility(View.VISIBLE);
				v1.setTag(R.id.TAG_KEY_PANNING_HANDLE_TYPE, PanningManager.TYPE_DOWN);
				v1.setTag(R.id.TAG_KEY_PANNING_CONTENT, page);
				v2.setTag(R.id.TAG_KEY_PANNING_HANDLE_TYPE, PanningManager.TYPE_HEADER);
				v2.setTag(R.id.TAG_KEY_PANNING_CONTENT, page);
				// Once today's task is done, only the share button is disabled and retagged. The
				// apply button stays enabled.
				if (page.getTodayIsfinish() == 1) {
					v2.findViewById(R.id.layout_swipe).setEnabled(false);
					v2.findViewById(R.id.tv_swipe_title).setEnabled(false);
					v2.setTag(R.id.TAG_KEY_PANNING_HANDLE_TYPE, PanningManager.TYPE_PAGE);
				}
			}
			// 已领取申请按钮，显示分享
			else {
				((TextView) (v1.findViewById(R.id.tv_swipe_title))).setText(Html.fromHtml(String.format("<strong><big>分享</big></strong><br>奖励<strong>%d</strong>个元宝",
						page.getShareCoin() / 1000)));
				// An applied page keeps a single share button, on v1.
				v1.setTag(R.id.TAG_KEY_PANNING_HANDLE_TYPE, PanningManager.TYPE_HEADER);
				v1.setTag(R.id.TAG_KEY_PANNING_CONTENT, page);
				if (page.getTodayIsfinish() == 1) {
					v1.findViewById(R.id.layout_swipe).setEnabled(false);
					v1.findViewById(R.id.tv_swipe_title).setEnabled(false);
					v1.setTag(R.id.TAG_KEY_PANNING_HANDLE_TYPE, PanningManager.TYPE_PAGE);
				}
			}
		} else if (tabTaskMoney.pannings.get(position).getType().intValue() == PanningManager.TYPE_DOWN) {
			PanningDown down = tabTaskMoney.pannings.get(position).getDown();
			// 按钮根据状态：打开、继续下载、下载、下载进度
			tabTaskMoney.updatePanningDownView(down, v1);

			v1.setTag(R.id.TAG_KEY_PANNING_CONTENT, down);

			if (down.getTodayIsfinish() == 1) {
				v1.findViewById(R.id.layout_swipe).setEnabled(false);
				v1.findViewById(R.id.tv_swipe_title).setEnabled(false);
				v1.setTag(R.id.TAG_KEY_PANNING_HANDLE_TYPE, PanningManager.TYPE_PAGE);
			}
		} else if (tabTaskMoney.pannings.get(position).getType() == 2) {
			PanningWallpaper wallpaper = tabTaskMoney.pannings.get(position).getWallpaper();
			((TextView) (v1.findViewById(R.id.tv_swipe_title)))
					.setText(Html.fromHtml(String.format("<strong><big>一键淘金</big></strong><br>自动补齐10张")));
			// The wallpaper button is tagged TYPE_LIMIT until getSelectedAdvs(-1L, 2) returns 10
			// or more ads. It is then disabled and tagged TYPE_PAGE.
			v1.setTag(R.id.TAG_KEY_PANNING_HANDLE_TYPE, PanningManager.TYPE_LIMIT);
			v1.setTag(R.id.TAG_KEY_PANNING_CONTENT, wallpaper);

			if (AdvManager.getInstance().getSelectedAdvs(-1L, 2).size() >= 10) {
				v1.findViewById(R.id.layout_swipe).setEnabled(false);
				v1.findViewById(R.id.tv_swipe_title).setEnabled(false);
				v1.setTag(R.id.TAG_KEY_PANNING_HANDLE_TYPE, PanningManager.TYPE_PAGE);
			}
		} else
			v1.setVisibility(View.GONE);
	}

}
