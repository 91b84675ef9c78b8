/*
 * Backs a three-column grid of ads: setData sorts the given list in place with AdvManager's
 * comparator, and getView binds each cell's preview image, award or expiry label and checkbox. In
 * normal mode the checkbox only shows whether an ad is applied locally. In edit mode it becomes
 * clickable and reflects selectedIds, which setEditMode clears on every switch. When a GridView is
 * supplied, each cell's size is derived from the grid's width.
 */
package com.jaldania.screen.earn;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jaldania.account.AdvDataManager;
import com.jaldania.account.AdvManager;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.R;
import com.jaldania.user.data.Adv;
import com.jaldania.util.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdvGridAdapter extends BaseAdapter {

    /**
     * Held by reference: setData stores and sorts the caller's list itself.
     */
    List<Adv> advList;
    /**
     * Ids picked in edit mode, handed out by getSelectedIds and emptied whenever the mode changes.
     */
    List<Long> selectedIds;
    private Context context;

    private boolean editMode = false;

    private LayoutInflater inflater;

    private GridView gridView;

    /**
     * One shared listener is attached to every checkbox in edit mode, and the checkbox tag carries
     * the row position.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new AdvCheckedChangeListener(this);

    DisplayImageOptions imageOptions = null;

    //  initialization
    public AdvGridAdapter(Context context, List<Adv> advs) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.selectedIds = new ArrayList<Long>();
        setData(advs);

        // Previews use one placeholder while loading, for empty URIs and on failure, are cached in
        // memory and on disk, and decode as RGB_565, which takes half the memory of ARGB_8888.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_default_wallper_preview)
                .showImageForEmptyUri(R.drawable.icon_default_wallper_preview)
                .showImageOnFail(R.drawable.icon_default_wallper_preview)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Without a grid, getView leaves the icon's size to the XML layout.
     */
    public AdvGridAdapter(Context context, List<Adv> advs, GridView gv) {
        this(context, advs);
        this.gridView = gv;
    }

    public List<Long> getSelectedIds() {
        return  this.selectedIds;
    }

    /**
     * A null list is ignored, so the previous data stays; a list of one item is neither sorted nor
     * logged.
     */
    public void setData(List<Adv> advs) {
        if(advs != null) {
            this.advList = advs;

            if(advList.size()>1)
            {
                // Collections.sort works in place, so the caller's list is reordered too.
                Collections.sort(advList, AdvManager.getInstance().getComparator());
                for(Adv advInfo:advs) {
                    AdvDataManager.getInstance().logAdv("AdvAdpter", advInfo);
                }
            }
        }
    }

    /**
     * Clearing on both entering and leaving edit mode means a new edit session never starts with
     * old picks.
     */
    public void setEditMode(boolean editing) {
        editMode = editing;
        selectedIds.clear();
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public int getCount() {
        return advList == null ? 0 : advList.size();
    }

    @Override
    public Object getItem(int index) {
        return advList.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the id, so ids do not follow an ad when setData reorders the
        // list.
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {

        if(advList != null) {
            AdvItemViewHolder item;
            // New rows inflate the layout and keep their child views in a holder; recycled rows
            // read the holder back from the tag set at the end of this method.
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.grid_item_adv, null);
                item = new AdvItemViewHolder(this);
                item.icon = (ImageView) convertView.findViewById(R.id.imageViewLogo);
                item.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
                item.itemView = convertView.findViewById(R.id.layoutAward);
                item.title = (TextView) convertView.findViewById(R.id.textViewAward);
            } else {
                item = (AdvItemViewHolder)convertView.getTag();
            }

            Adv wallpaper = advList.get(index);

            DebugLog.verbose("getView()", String.format("position:%d, mList.size:%d, adv:%s, ",
                            index,
                            advList.size(),
                            wallpaper==null?"null":"hasValue"
            ));

            DebugLog.verbose("getView()", String.format("getWidht:%d, getHeight:%d, ",
                            item.icon.getWidth(),
                            item.icon.getHeight()
            ));

            // Cells are a third of the grid wide with a 9:16 portrait shape, e.g. a 1080-pixel
            // grid gives 360 x 640. Before layout the grid width is 0, and the size is left
            // unchanged.
            if(gridView!=null) {
                int width = gridView.getWidth() / 3;
                if(width>0) {
                    int height = width * 16 / 9;
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                    item.icon.setLayoutParams(lp);
                }
            }

            // A preview already in the app's memory cache is shown at once; otherwise the image
            // loader fetches it asynchronously with the placeholder options.
            Bitmap bp = JaldaniaApplication.getInstance().getFromMemoryCache(wallpaper.getPreview());
            if (bp != null) {
                item.icon.setImageBitmap(bp);

            } else {
                JaldaniaApplication.getInstance().getImageLoader().displayImage(wallpaper.getPreview(), item.icon, imageOptions, null);
            }

            // Only a positive award shows the label; null, zero or a negative value hides it.
            if(wallpaper.getAward() != null) {
                if(wallpaper.getAward() > 0) {
                    item.itemView.setVisibility(View.VISIBLE);
                    item.title.setText(wallpaper.getAward() + "元宝");
                } else {
                    item.itemView.setVisibility(View.GONE);
                }
            } else {
                item.itemView.setVisibility(View.GONE);
            }

            //  already expired
            if(AdvDataManager.getInstance().isExpired2(ServerConfig.getServerTime2(), wallpaper)) {
                // Expiry is checked against server time after the award branch, so the expired
                // label overrides any award text.
                item.itemView.setVisibility(View.VISIBLE);
                item.title.setText("已下架");
            }

            if(editMode) {
                item.checkBox.setClickable(true);
                item.checkBox.setTag(index);
                // The listener is detached before setChecked so that restoring a recycled row's
                // state does not fire it, and it is reattached below.
                item.checkBox.setOnCheckedChangeListener(null);
                // Ids picked in this session get the red style. Others get the white-red style if
                // already applied locally, and red otherwise.
                if (selectedIds.contains(wallpaper.getId())) {
                    item.checkBox.setChecked(true);
                    item.checkBox.setButtonDrawable(R.drawable.brand_checkbox_red_style);
                } else {
                    item.checkBox.setChecked(false);
                    boolean selected = AdvDataManager.getInstance().isLocalAdvSelected(wallpaper.getId());
                    int redid = selected ? R.drawable.brand_checkbox_white_red_style : R.drawable.brand_checkbox_red_style;
                    item.checkBox.setButtonDrawable(redid);
                }
                item.checkBox.setOnCheckedChangeListener(checkedListener);
            } else {
                // Outside edit mode the checkbox shows the locally applied state and cannot be
                // toggled.
                item.checkBox.setOnCheckedChangeListener(null);
                item.checkBox.setButtonDrawable(R.drawable.brand_checkbox_blue_style);
                item.checkBox.setClickable(false);

                boolean selected = AdvDataManager.getInstance().isLocalAdvSelected(wallpaper.getId());
                item.checkBox.setChecked(selected);
            }

            // The holder is stored on the view so that getView can reuse it when this view comes
            // back as convertView.
            convertView.setTag(item);
        }

        return convertView;
    }
}
