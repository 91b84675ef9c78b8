/*
 * List adapter for the expired lucky packages of TryLuckInvalidHistoryActivity; it reads rows from
 * the activity's invalidPackages and handles delete clicks itself. It reuses the history row
 * layout but fills only the award, condition, date and time, hides the link, and keeps the views
 * in an InvalidHistoryViewHolder tag. A delete click sends the package id to LuckyPackageManager
 * with the activity's dataListener, which receives the result.
 */
package com.jaldania.screen.shake;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldania.account.LuckyPackageManager;
import com.jaldania.appconfig.TimeUtils;
import com.jaldania.screen.R;
import com.jaldania.user.data.LuckyPackage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class InvalidHistoryAdapter extends BaseAdapter implements View.OnClickListener
{
	final TryLuckInvalidHistoryActivity activity;
	private Context context;
	private LayoutInflater inflater;

	public InvalidHistoryAdapter(TryLuckInvalidHistoryActivity activity, Context context)
	{
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	public int getCount()
	{
		// A null list counts as empty.
		return activity.invalidPackages == null ? 0 : activity.invalidPackages.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Rows are read by index from invalidPackages, so no item object is returned.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (activity.invalidPackages == null)
		{
			return convertView;
		}

		InvalidHistoryViewHolder holder;

		// The holder is filled once per inflated view, and the tag is set again further down on
		// every bind.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.list_item_lucky_history, null);

			holder = new InvalidHistoryViewHolder(this);
			holder.awardView = (TextView) convertView.findViewById(R.id.textViewAward);
			holder.conditionView = (TextView) convertView.findViewById(R.id.textViewCondition);
			holder.dateView = (TextView) convertView.findViewById(R.id.textViewDate);
			holder.timeView = (TextView) convertView.findViewById(R.id.textViewTime);
			holder.linkLayout = convertView.findViewById(R.id.layoutLink);
			holder.deleteButton = convertView.findViewById(R.id.buttonDel);
		}
		else
		{
			holder = (InvalidHistoryViewHolder) convertView.getTag();
		}

		LuckyPackage pack = activity.invalidPackages.get(position);

		// Only the coin amount is shown, without the try count that the valid list adds.
		holder.awardView.setText(String.format("%d个元宝", TimeUtils.toSeconds(pack.getAward_wincoin())));
		holder.conditionView.setText(pack.getContent());

		long start_time = pack.getStartTime();
		Date startTime = new Date(start_time);
		// The start time is taken as epoch milliseconds and formatted in the default time zone.
		holder.dateView.setText(new SimpleDateFormat("MM-dd").format(startTime));
		holder.timeView.setText(new SimpleDateFormat("HH:mm").format(startTime));

		holder.website = pack.getWebsite();

		holder.deleteButton.setOnClickListener(this);
		// The link is always hidden for expired packages, although its tag is still set below.
		holder.linkLayout.setVisibility(View.GONE);

		// A fresh tag on each bind carries the current position and id to the delete click.
		InvalidHistoryItemTag tag = new InvalidHistoryItemTag(this);
		tag.website = pack.getWebsite();
		tag.jsworm = pack.getJsworm();
		tag.luckyId = pack.getId();
		tag.position = position;
		holder.linkLayout.setTag(tag);
		holder.deleteButton.setTag(tag);

		convertView.setTag(holder);

		return convertView;
	}

	public void onClick(View v)
	{
		if (v.getId() == R.id.buttonDel)
		{
			InvalidHistoryItemTag tag = (InvalidHistoryItemTag) v.getTag();
			activity.count = tag.position;
			// The button hides at once; a long press on the row makes it visible again through
			// InvalidHistoryItemLongClickListener.
			v.setVisibility(View.INVISIBLE);
			LuckyPackage luckyPackage = activity.invalidPackages.get(activity.count);
			long timeStamp = luckyPackage.getId();
			if (activity.loadingDialog != null)
			{
				activity.loadingDialog.show();
			}
			List<Long> ids = new ArrayList<Long>();
			ids.add(timeStamp);
			// The result goes to activity.dataListener, and invalidPackages is not edited here.
			LuckyPackageManager.getInstance().deletePackages(ids, activity.dataListener);
		}
	}
}
