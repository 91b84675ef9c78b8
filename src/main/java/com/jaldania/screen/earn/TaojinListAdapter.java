/*
 * Binds TabTaskMoney's pannings list to the task rows. Page, download, type 2 and tree items each
 * fill the title, hint, prompt and badges from their own sub-object. Rows are recycled through a
 * TaojinViewHolder kept as the view tag. For download items the row at selectedPosition shows its
 * ProgressBar and hands it to tabTaskMoney.progressBar, which DownloadProgressHandler then
 * updates.
 */
package com.jaldania.screen.earn;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldania.account.AdvManager;
import com.jaldania.account.PanningManager;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.R;
import com.jaldania.user.action.param.PanningDown;
import com.jaldania.user.action.param.PanningPage;
import com.jaldania.user.action.param.PanningTree;

class TaojinListAdapter extends BaseAdapter {
	final TabTaskMoney tabTaskMoney;

	TaojinListAdapter(TabTaskMoney tabTaskMoney) {
		this.tabTaskMoney = tabTaskMoney;
	}

	@Override
	public int getCount() {
		// The size is read straight from pannings, so the list must be set before the view asks
		// for it.
		return tabTaskMoney.pannings.size();
	}

	@Override
	public Object getItem(int arg0) {
		// No item object is returned. Callers reach items through tabTaskMoney.pannings by
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaojinViewHolder holder = null;
		// A new row inflates the layout and caches its child views in a holder. A recycled row
		// reuses the holder from its tag, so the findViewById lookups run once per view.
		if (convertView == null) {
			holder = new TaojinViewHolder(tabTaskMoney);
			convertView = LayoutInflater.from(tabTaskMoney.getActivity()).inflate(R.layout.list_item_taojin, null);

			convertView.setTag(holder);

			holder.appIcon = (ImageView) convertView.findViewById(R.id.iv_taojin_appicon);
			holder.newBadge = (ImageView) convertView.findViewById(R.id.iv_taojin_new);
			holder.title = (TextView) convertView.findViewById(R.id.tv_taojin_title);
			holder.hint = (TextView) convertView.findViewById(R.id.tv_taojin_hint);
			holder.prompt = (TextView) convertView.findViewById(R.id.tv_taojin_prompt);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar_download);
			holder.finishedView = convertView.findViewById(R.id.tv_taojin_taskfinished);
		} else
			holder = (TaojinViewHolder) convertView.getTag();

		// load images
		JaldaniaApplication.getInstance().getImageLoader().displayImage(tabTaskMoney.pannings.get(position).getLogo(), holder.appIcon, tabTaskMoney.imageOptions);

		// reset download progress bar
		holder.progressBar.setVisibility(ProgressBar.GONE);

		// set contents
		if (tabTaskMoney.pannings.get(position).getType().intValue() == PanningManager.TYPE_PAGE) {
			PanningPage page = tabTaskMoney.pannings.get(position).getPage();
			holder.title.setText(Html.fromHtml(String.format("<font color=0xB89D67><strong><big>%s</big></strong></font><font color=0xD1C4AC> ● %s</font>", page.getTypeName(),
					tabTaskMoney.pannings.get(position).getTitle())));
			// Awards use integer division by 1000, so a total award of 2500 shows as 2.
			holder.hint.setText(Html.fromHtml(String.format("总奖励<font color=0xB89D67><strong>%d</strong></font>元宝", page.getTotalAward() / 1000)));
			holder.finishedView.setVisibility(page.getTodayIsfinish() == 1 ? View.VISIBLE : View.GONE);
			holder.newBadge.setVisibility(page.getIsNew() == 1 ? View.VISIBLE : View.GONE);
			// New items show no prompt. Other items show progress as done/total, for example 3/5.
			holder.prompt.setText(Html.fromHtml(page.getIsNew() == 1 ? "" : String.format("<font color=0xB89D67>分享丨%d/%d</font>", page.getProgressNum(), page.getTotalNum())));

		} else if (tabTaskMoney.pannings.get(position).getType().intValue() == PanningManager.TYPE_DOWN) {
			PanningDown down = tabTaskMoney.pannings.get(position).getDown();
			holder.title.setText(Html.fromHtml(String.format("<font color=0xB89D67><strong><big>%s</big></strong></font><font color=0xD1C4AC> ● %s</font>", down.getTypeName(),
					tabTaskMoney.pannings.get(position).getTitle())));
			holder.hint.setText(Html.fromHtml(String.format("总奖励<font color=0xB89D67><strong>%d</strong></font>元宝", down.getTotalAward() / 1000)));
			holder.finishedView.setVisibility(down.getTodayIsfinish() == 1 ? View.VISIBLE : View.GONE);
			holder.newBadge.setVisibility(down.getIsNew() == 1 ? View.VISIBLE : View.GONE);
			holder.prompt.setText(Html.fromHtml(down.getIsNew() == 1 ? "" : String.format("<font color=0xB89D67>签到丨%d/%d</font>", down.getProgressNum(), down.getTotalNum())));

			// set download mark
			if (tabTaskMoney.selectedPosition == position) {
				holder.progressBar.setVisibility(ProgressBar.VISIBLE);
				tabTaskMoney.progressBar = holder.progressBar;
			} else
				holder.progressBar.setVisibility(ProgressBar.GONE);
		} else if (tabTaskMoney.pannings.get(position).getType() == 2) {
			tabTaskMoney.pannings.get(position).getWallpaper();
			holder.title.setText(Html.fromHtml(String.format("<font color=0xB89D67><strong><big>%s</big></strong></font>", tabTaskMoney.pannings.get(position).getTitle())));
			holder.hint.setText("");
			holder.finishedView.setVisibility(View.GONE);
			holder.newBadge.setVisibility(View.GONE);
			
			// The prompt shows the number of ads returned by getSelectedAdvs(-1L, 1) and stays
			// empty when there are none.
			int count = AdvManager.getInstance().getSelectedAdvs(-1L, 1).size();
			holder.prompt.setText(Html.fromHtml(count == 0 ? "" : String.format("<font color=0xD92C28><i>过期壁纸 x %d</i></font>", count)));
		} else if (tabTaskMoney.pannings.get(position).getType().intValue() == PanningManager.TYPE_TREE) {
			PanningTree tree = tabTaskMoney.pannings.get(position).getTree();
			holder.title.setText(Html.fromHtml(String.format("<font color=0xB89D67><strong><big>%s</big></strong></font>", tabTaskMoney.pannings.get(position).getTitle())));
			holder.hint.setText(Html.fromHtml(String.format("剩余<font color=0xB89D67><strong>%d</strong></font>次", tree.getTreeNum())));
			holder.finishedView.setVisibility(View.GONE);
			holder.newBadge.setVisibility(View.GONE);
			// A null or zero unfinished count leaves the prompt empty.
			holder.prompt.setText(Html.fromHtml(
					tree.getUnfinishNum() == null || tree.getUnfinishNum().intValue() == 0 ? "" : String.format("<font color=0xeb7d73><i>未领福袋 x %d</i></font>", tree.getUnfinishNum())));
		}

		convertView.setTag(holder);

		return convertView;
	}
}
