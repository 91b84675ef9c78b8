/*
 * One adapter serves both tabs of ExchangeHomePageActivity. When the activity's isLoaded flag is
 * true it lists virtualItems as cash-style rows; otherwise it lists realItems as commodity rows.
 * Both row types come from one layout that holds two sub-layouts, and getView shows one and hides
 * the other, so a recycled row can serve either tab. The flag and the lists are read from the
 * activity on every call, which is why ExchangeTabCheckListener only flips the flag and
 * invalidates the data.
 */
package com.jaldania.screen.exchange;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ScaleImageView;
import com.jaldania.user.action.param.MallReal;
import com.jaldania.user.action.param.MallVirtual;

class ExchangeHomeAdapter extends BaseAdapter {
    final ExchangeHomePageActivity activity;

    ExchangeHomeAdapter( ExchangeHomePageActivity activity ) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count must follow the same flag as getView, or positions would index the wrong list.
        return this.activity.isLoaded?this.activity.virtualItems.size():this.activity.realItems.size();
    }

    @Override
    public Object getItem( int position ) {
        return null;
    }

    @Override
    public long getItemId( int position ) {
        return 0;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        ExchangeHomeViewHolder holder = null;
        if(convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.list_item_exchange, (ViewGroup)null);
            holder = new ExchangeHomeViewHolder(this);
            holder.logo = (ImageView)convertView.findViewById(R.id.imageViewLogo);
            holder.title = (TextView)convertView.findViewById(R.id.textViewTitle);
            holder.summary = (TextView)convertView.findViewById(R.id.textViewSummary);
            holder.image = (ScaleImageView)convertView.findViewById(R.id.imageView);
            holder.award = (TextView)convertView.findViewById(R.id.textViewAward);
            holder.content = (TextView)convertView.findViewById(R.id.textViewContent);
            holder.tip = (TextView)convertView.findViewById(R.id.textViewTip);
            // tipLayout is kept as a plain View because only its background changes.
            holder.tipLayout = convertView.findViewById(R.id.layoutTip);
        } else {
            holder = (ExchangeHomeViewHolder)convertView.getTag();
        }

        if(this.activity.isLoaded) {
            // Visibility must be set both ways on every call, since a reused row may come from the
            // other tab.
            convertView.findViewById(R.id.inlayoutCash).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.inlayoutCommodity).setVisibility(View.GONE);
            MallVirtual item = this.activity.virtualItems.get(position);
            JaldaniaApplication.getInstance().getImageLoader().displayImage(item.getLogo(), holder.logo, JaldaniaApplication.getInstance().getDefaultDisplayImageOptions(), null);
            holder.title.setText(item.getName());
            holder.summary.setText(item.getDscript());
            convertView.setTag(holder);
        } else {
            convertView.findViewById(R.id.inlayoutCash).setVisibility(View.GONE);
            convertView.findViewById(R.id.inlayoutCommodity).setVisibility(View.VISIBLE);
            MallReal realItem = this.activity.realItems.get(position);
            JaldaniaApplication.getInstance().getImageLoader().displayImage(realItem.getBanner(), holder.image, this.activity.imageOptions, null);
            // The ratio is set on every bind, so reused rows get it too.
            holder.image.setScaleRatio(0.41666666f);
            // Cost is divided by 1000 with integer division, e.g. 5000 shows as 5.
            holder.award.setText(realItem.getCostCoin().longValue() / 1000L + "元宝");
            holder.content.setText(realItem.getName());
            // Status 0 shows the ended label on a gray flag. Otherwise a leftNum of -1 shows the
            // unlimited label on a blue flag, and any other count is formatted into the label on a
            // red flag, e.g. 3 gives the remaining-3 text.
            if(realItem.getStatus().intValue() == 0) {
                holder.tip.setText("活动已结束");
                holder.tipLayout.setBackgroundResource(R.drawable.flag_gray);
            } else {
                holder.tip.setText(realItem.getLeftNum().intValue() == -1?"不限量":String.format("还剩%d份", new Object[]{realItem.getLeftNum()}));
                holder.tipLayout.setBackgroundResource(realItem.getLeftNum().intValue() == -1?R.drawable.flag_blue:R.drawable.flag_red);
            }

            convertView.setTag(holder);
        }

        return convertView;
    }
}
