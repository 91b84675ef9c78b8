/*
 * List adapter for the valid lucky-package history of TryLuckHistoryActivity; it reads rows
 * directly from the activity's validPackages and also handles every button click in a row. Each
 * row is one inflated layout holding two alternative item layouts, chosen by cpa type, with the
 * row's views cached in a HistoryViewHolder. Clicks find their package through a HistoryItemTag on
 * the clicked view and write its position and id into the activity's count and timestamp fields.
 * They then open, claim or delete the package through LuckyPackageManager, with the results going
 * to HistoryGetRewardCallback or HistoryDeleteCallback.
 */
package com.jaldania.screen.shake;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldania.account.LuckyPackageManager;
import com.jaldania.appconfig.TimeUtils;
import com.jaldania.screen.R;
import com.jaldania.user.data.LuckyPackage;
import com.jaldania.util.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class HistoryAdapter extends BaseAdapter implements View.OnClickListener
{
	final TryLuckHistoryActivity activity;
	private Context context;
	private LayoutInflater inflater;

	public HistoryAdapter(TryLuckHistoryActivity activity, Context context)
	{
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	public int getCount()
	{
		// A null list counts as empty, so no rows are shown until packages are loaded.
		return activity.validPackages == null ? 0 : activity.validPackages.size();
	}

	public Object getItem(int position)
	{
		// Returns null for every position; getView and onClick read row data from validPackages by
		// index instead.
		return null;
	}

	public long getItemId(int position)
	{
		// The position itself serves as the row id.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		// With no list there is nothing to bind, and the recycled view, possibly null, is returned
		// unchanged.
		if (activity.validPackages == null)
		{
			return convertView;
		}

		LuckyPackage pack = activity.validPackages.get(position);

		HistoryViewHolder holder;

		// On the first use of a row view, the layout is inflated and every child is looked up
		// once. The children are kept in the holder, which is set as the view's tag so that
		// recycled views skip findViewById.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.list_item_lucky_history, null);
			RelativeLayout itemView2 = (RelativeLayout) convertView.findViewById(R.id.layoutItem2);
			holder = new HistoryViewHolder(this);
			holder.awardView = (TextView) convertView.findViewById(R.id.textViewAward);
			holder.conditionView = (TextView) convertView.findViewById(R.id.textViewCondition);
			holder.dateView = (TextView) convertView.findViewById(R.id.textViewDate);
			holder.timeView = (TextView) convertView.findViewById(R.id.textViewTime);
			holder.linkLayout = convertView.findViewById(R.id.layoutLink);
			holder.deleteButton = convertView.findViewById(R.id.buttonDel);
			// The ids textViewDate and textViewTime appear again inside layoutItem2, so the second
			// layout's views are looked up from itemView2 rather than from the row root.
			holder.yuanbaoCountView = (TextView) itemView2.findViewById(R.id.tv_count_yuanbao);
			holder.yuanbaoDateView = (TextView) itemView2.findViewById(R.id.textViewDate);
			holder.yuanbaoTimeView = (TextView) itemView2.findViewById(R.id.textViewTime);
			holder.getButton = convertView.findViewById(R.id.layoutGet);
			holder.yuanbaoDeleteButton = itemView2.findViewById(R.id.buttonYuanDel);

			holder.layoutItem = (RelativeLayout) convertView.findViewById(R.id.layoutItem);
			holder.layoutItem2 = (RelativeLayout) convertView.findViewById(R.id.layoutItem2);
			convertView.setTag(holder);
		}
		else
		{
			holder = (HistoryViewHolder) convertView.getTag();
		}

		// Both layouts are filled on every bind, whichever one is visible: the first gets the
		// converted coin amount plus the try count, and the second gets the amount alone.
		holder.awardView.setText(String.format("%d元宝", TimeUtils.toSeconds(pack.getAward_wincoin())) + "+" + pack.getAwardTryNum() + "次摇奖");
		holder.yuanbaoCountView.setText(String.format("%d", TimeUtils.toSeconds(pack.getAward_wincoin())));

		holder.conditionView.setText(pack.getContent());

		// The start time is taken as epoch milliseconds and formatted in the device's default time
		// zone as month-day and hour:minute.
		long start_time = pack.getStartTime();
		Date startTime = new Date(start_time);
		holder.dateView.setText(new SimpleDateFormat("MM-dd").format(startTime));
		holder.yuanbaoDateView.setText(new SimpleDateFormat("MM-dd").format(startTime));
		holder.timeView.setText(new SimpleDateFormat("HH:mm").format(startTime));
		holder.yuanbaoTimeView.setText(new SimpleDateFormat("HH:mm").format(startTime));

		holder.website = pack.getWebsite();

		// Listeners are set again on each bind, because a recycled view keeps whatever the
		// previous row attached.
		holder.deleteButton.setOnClickListener(this);

		holder.yuanbaoDeleteButton.setOnClickListener(this);
		// Rows with cpa type 2 show the second layout; all other types show the first.
		if (pack.getCpaType() == 2)
		{
			holder.layoutItem.setVisibility(View.GONE);
			holder.layoutItem2.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.layoutItem.setVisibility(View.VISIBLE);
			holder.layoutItem2.setVisibility(View.GONE);
		}
		// Only status 1 makes the link clickable. Any other status removes its listener and dims
		// it to 30% opacity, so a recycled row cannot keep an old handler.
		if (pack.getStatus() == 1)
		{
			holder.linkLayout.setOnClickListener(this);
			holder.linkLayout.setAlpha(1.0f);
		}
		else
		{
			holder.linkLayout.setOnClickListener(null);
			holder.linkLayout.setAlpha(0.3f);
		}
		holder.getButton.setOnClickListener(this);
		// A fresh tag on each bind records the current position and id, so a click on a recycled
		// view acts on the row now shown.
		HistoryItemTag tag = new HistoryItemTag(this);
		tag.website = pack.getWebsite();
		tag.jsworm = pack.getJsworm();
		tag.luckyId = pack.getId();
		tag.position = position;
		holder.linkLayout.setTag(tag);
		holder.deleteButton.setTag(tag);
		holder.yuanbaoDeleteButton.setTag(tag);
		holder.getButton.setTag(tag);

		return convertView;
	}

	public void onClick(View v)
	{
		// A link click opens the package only when both the package and its cpa type are non-null;
		// otherwise it only logs an error.
		if (v.getId() == R.id.layoutLink)
		{
			HistoryItemTag tag = (HistoryItemTag) v.getTag();
			activity.count = tag.position;
			activity.timestamp = tag.luckyId;
			DebugLog.verbose("TryLuck", String.format("onClick(), position:%d, id:%d", activity.count, activity.timestamp));

			// The package is fetched by the tag's position, so the list must not have changed
			// since the row was last bound.
			LuckyPackage luckyPackage = activity.validPackages.get(activity.count);
			if (luckyPackage == null)
			{
				DebugLog.error("TryLuck", "error: null lucky info!");
			}
			else
			{
				if (luckyPackage.getCpaType() == null)
				{
					DebugLog.error("TryLuck", "error: CPA type null!");
				}
				else
					LuckyPackageManager.getInstance().openPackage(luckyPackage, activity);
			}
		}
		else if (v.getId() == R.id.layoutGet)
		{
			//shake
			HistoryItemTag tag = (HistoryItemTag) v.getTag();
			activity.count = tag.position;
			LuckyPackage pack = activity.validPackages.get(activity.count);
			activity.timestamp = pack.getId();
			// The claim is sent with type 2 and the package id; its result only produces a toast,
			// through HistoryGetRewardCallback.
			LuckyPackageManager.getInstance().replyPackage(2, activity.timestamp, new HistoryGetRewardCallback(this));
		}
		else if (v.getId() == R.id.buttonDel || v.getId() == R.id.buttonYuanDel)
		{
			HistoryItemTag tag = (HistoryItemTag) v.getTag();
			activity.count = tag.position;
			// The pressed delete button is hidden at once, before the server answers.
			v.setVisibility(View.INVISIBLE);
			LuckyPackage pack = activity.validPackages.get(activity.count);
			activity.timestamp = pack.getId();
			// The loading dialog is shown only if the activity still holds one;
			// HistoryDeleteCallback dismisses it and sets the field to null.
			if (activity.loadingDialog != null)
			{
				activity.loadingDialog.show();
			}
			List<Long> ids = new ArrayList<Long>();
			ids.add(activity.timestamp);
			// A one-item id list is sent, and validPackages itself is not edited here.
			LuckyPackageManager.getInstance().deletePackages(ids, new HistoryDeleteCallback(this));
		}
	}
}
