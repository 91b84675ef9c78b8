/*
 * Fills a row with download-task items and tops it up with built-in default entries to at least
 * three items. setCpas keeps only the tasks that PanningManager finds by id, passes them through
 * its cleanup and MD5 check, and inflates one item per task before adding defaults. Tapping a task
 * item opens the download detail screen with the task as JSON. Tapping a default item chooses a
 * screen by its index tag.
 */
package com.jaldania.screen.taojin.frames;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.manager.PanningManager;
import com.jaldania.net.param.PanningDown;
import com.jaldania.screen.R;
import com.jaldania.screen.panning.PanningDownDetailActivity;
import com.jaldania.screen.shake.ShakeMoneyActivity;
import com.jaldania.screen.yiqu.CoProgActivity;
import com.jaldania.screen.yiqu.UnivAssnActivity;

import java.util.ArrayList;
import java.util.List;

public class CpaFrameView extends LinearLayout{
	
	private ViewGroup mLayout;
	private List<PanningDown> mCpaList;
	/**
	 * Created once in init and reused on every call. setCpas's removeAllViews detaches them from
	 * mLayout, which lets them be added again.
	 */
	private View[] mDefalutCpas = new View[3];
	
	private DisplayImageOptions disk_memory_options = new DisplayImageOptions.Builder() 
    .showImageOnLoading(R.drawable.icon_default_error)
    .showImageForEmptyUri(R.drawable.icon_default_error)
    .showImageOnFail(R.drawable.icon_default_error)
    .cacheInMemory(true)
    .cacheOnDisk(true)
    .considerExifParams(false)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .build();
	
	private OnClickListener mOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The tag is the manager's own PanningDown looked up in setCpas, not the object passed
			// into it.
			PanningDown panning = (PanningDown) v.getTag();
			mContext.startActivity(new Intent(mContext, PanningDownDetailActivity.class)
			.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
			.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
			.putExtra("fromcpa", true)
			.putExtra("detail", JSON.toJSONString(panning)));
		}
	};
	
	private OnClickListener mDefaultOnClicklistener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The index comes from createDefaultItem. An index other than 0, 1 or 2 does nothing.
			int index = (Integer) v.getTag();
			if(index==0){
				mContext.startActivity(new Intent(mContext, ShakeMoneyActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
			}else if(index == 1){
				mContext.startActivity(new Intent(mContext, UnivAssnActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
			}else if(index == 2){
				mContext.startActivity(new Intent(mContext, CoProgActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
			}
		}
	};
	
	public void setCpas(List<PanningDown> cpas) {
		// A null list keeps the current items. An empty list clears the row, which then shows all
		// three defaults.
		if(cpas!=null){
			mLayout.removeAllViews();
			mCpaList = cpas;
			List<PanningDown> list = new ArrayList<PanningDown>();
			for(int i=0;i<mCpaList.size();++i){
				// Entries whose id the manager does not know are dropped. The kept objects are the
				// manager's, not the ones from cpas.
				PanningDown panningDown = PanningManager.getInstance().getPanningDownById(mCpaList.get(i).getId());
				if(panningDown!=null){
					list.add(panningDown);
				}
			}
			PanningManager.getInstance().removeInvalidDownPanningInfo(list);
			// 检查已下载所有任务的apk的MD5值
	    	PanningManager.getInstance().checkDownloadApkMD5(list);
			for(int i=0;i<list.size();++i){
				PanningDown panningDown = list.get(i);
				String url = panningDown.getLogo();
				// attachToRoot is false so mLayout supplies the layout params without adding the
				// item. It is added explicitly on the next line.
				final View v = LayoutInflater.from(mContext).inflate(R.layout.view_cpa_item, mLayout, false);
				mLayout.addView(v);
				v.setOnClickListener(mOnClickListener);
				v.setTag(panningDown);
				((TextView)v.findViewById(R.id.textView)).setText(panningDown.getTitle());
				JaldaniaApplication.getInstance().getImageLoader().displayImage(url, ((ImageView)v.findViewById(R.id.imageView)), disk_memory_options, null);
			}
			appendDefalutCpas();
		}
	}
	
	protected void appendDefalutCpas(){
		int count = mLayout.getChildCount();
		// Defaults are taken from index 0 upward to fill up to three items. With one task item,
		// defaults 0 and 1 are added; with three or more, none are.
		for(int i=0;i<3-count;++i){
			mLayout.addView(mDefalutCpas[i]);
		}
	}
	
	private Context mContext;

	public CpaFrameView(Context context) {
        super(context);
        mContext = context;
        init(null, 0);
    }

    public CpaFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs, 0);
    }

	private void init(AttributeSet attrs, int defStyle) {
		LayoutInflater.from(mContext).inflate(R.layout.view_cpa_frame, CpaFrameView.this);
		mLayout = (ViewGroup)findViewById(R.id.layoutCpa);
		mDefalutCpas[0] = createDefaultItem(0,"摇钱树",R.drawable.icon_home_yaoqianshu);
		mDefalutCpas[1] = createDefaultItem(1,"高校社团",R.drawable.icon_home_shetuan);
		mDefalutCpas[2] = createDefaultItem(2,"公益项目",R.drawable.icon_home_gongyi);
		// The defaults are created before this call, so a view that has not had setCpas called yet
		// shows all three.
		appendDefalutCpas();
	}
	
	protected View createDefaultItem(int index,String title,int iconId){
		final View v = LayoutInflater.from(mContext).inflate(R.layout.view_cpa_item, mLayout, false);
		v.setOnClickListener(mDefaultOnClicklistener);
		v.setTag(index);
		((TextView)v.findViewById(R.id.textView)).setText(title);
		((ImageView)v.findViewById(R.id.imageView)).setImageResource(iconId);
		return v;
	}
}
