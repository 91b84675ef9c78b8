/*
 * A lock-screen page showing the current screen adv from AdvDataManager. It shows a title, text,
 * an optional brand image loaded asynchronously, and a column of action rows for websites, phone
 * numbers and a lucky entry. refreshContent rebuilds all of this; the constructor calls it, and
 * LockScreenJaldaniaActivity.refreshScreenAdv calls it again. Each row listener receives this view
 * together with a key or the lucky object. launchClickIntent starts the stored clickIntent after
 * the lock activity releases its keyguard layer.
 */
package com.jaldania.screen.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldania.account.AdvDataManager;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.appconfig.PreferenceBase;
import com.jaldania.screen.R;
import com.jaldania.screen.funcview.FuncItemView;
import com.jaldania.service.JaldaniaService;
import com.jaldania.user.data.Adv;
import com.jaldania.user.data.LuckyPojo;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class LockScreenContentView extends FrameLayout {
	/**
	 * True when PreferenceBase holds a gesture or a number.
	 */
	public boolean hasContactInfo;
	public boolean enabled;
	public Context context;
	Adv adv;
	/**
	 * While this is null, launchClickIntent does nothing.
	 */
	Intent clickIntent;

	public LockScreenContentView(Context context) {
		super(context);
		
		this.context = context;

		String gesture = PreferenceBase.getGesture();
		String number = PreferenceBase.getNumber();
		hasContactInfo = gesture != null || number != null;
		
		LayoutInflater mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.view_lock_content, this);

		ScrollView scrollViewB = (ScrollView)findViewById(R.id.scrollView1);
		scrollViewB.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// Must follow the inflate, because refreshContent finds every view by ID.
		refreshContent();
	}
	

	public void refreshContent() {
		// The result is used without a null check, so a screen adv must exist before each refresh.
		adv = AdvDataManager.getInstance().getScreenAdv();

		TextView textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		textViewTitle.setText(adv.getTitle());
		TextView textViewContent = (TextView) findViewById(R.id.textViewContent);
		textViewContent.setText(adv.getContent());
		
		// A null or empty image URL hides the view entirely; GONE takes no layout space.
		if (adv.getContent_image() == null || adv.getContent_image().isEmpty()) {
			findViewById(R.id.imageViewBrand).setVisibility(GONE);
		} else {

			ImageView imageViewBrand = (ImageView) findViewById(R.id.imageViewBrand);
			imageViewBrand.setVisibility(VISIBLE);
			// Cleared to a transparent drawable first, so a previous adv's picture is not left
			// showing while the new one loads.
			imageViewBrand.setImageResource(R.drawable.transparent);
			JaldaniaApplication.getInstance().getImageLoader().loadImage(adv.getContent_image(), JaldaniaApplication.getInstance().getDefaultDisplayImageOptions(), 
					new ImageViewLoadListener(this, imageViewBrand));
		}

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout viewUrlLayout = (LinearLayout) findViewById(R.id.layoutMore);
		// Cleared on every refresh so that repeated calls do not stack duplicate rows.
		viewUrlLayout.removeAllViews();

		// Each website entry adds one row: the label is the map value and the key goes to
		// UrlClickListener. Rows follow the map's iteration order.
		if (adv.getWebsite() != null) {
			Map<String, String> websiteMap = adv.getWebsite();
			Set<String> keys = websiteMap.keySet();
			for (Iterator<String> it = keys.iterator(); it.hasNext();) {
				String type1 = it.next();
				System.out.println("key= " + type1 + " and value= " + websiteMap.get(type1));
				
				FuncItemView funcV = new FuncItemView(context,
						R.drawable.more_link_tag,
						websiteMap.get(type1),
						Color.parseColor("#ffffff"));
				funcV.setItemClickListener(new UrlClickListener(this, type1));
				viewUrlLayout.addView(funcV);
			}
		}

		// Phone rows follow the website rows in the same way, with the key going to
		// DialClickListener.
		if (adv.getPhone() != null) {
			Map<String, String> phoneMap = adv.getPhone();
			Set<String> keys = phoneMap.keySet();
			for (Iterator<String> it = keys.iterator(); it.hasNext();) {
				String type1 = it.next();
				System.out.println("key= " + type1 + " and value= " + phoneMap.get(type1));
				
				FuncItemView funcV = new FuncItemView(context,
						R.drawable.more_call_tag,
						phoneMap.get(type1),
						Color.parseColor("#ffffff"));
				funcV.setItemClickListener(new DialClickListener(this, type1));
				viewUrlLayout.addView(funcV);
			}
		}

		// At most one lucky row, added last and labelled with its CPA website content.
		if (adv.getLuckyPojo() != null) {
			LuckyPojo l = adv.getLuckyPojo();
			
			FuncItemView funcV = new FuncItemView(context,
					R.drawable.more_link_tag,
					l.getCpaWebsiteContent(),
					Color.parseColor("#ffffff"));
			funcV.setItemClickListener(new LuckyClickListener(this, l));
			viewUrlLayout.addView(funcV);
		}
	}
	

	public void launchClickIntent() {
		// Both must be set; LockScreenJaldaniaActivity.instance is null after closeSelf or
		// onDestroy.
		if (clickIntent!=null && LockScreenJaldaniaActivity.instance!=null){
			LockScreenJaldaniaActivity.instance.releaseKeyguard();
			
			// After a user-leave hint the intent is started through JaldaniaService as a new task;
			// otherwise from this view's context.
			if (LockScreenJaldaniaActivity.isUserLeaving){
				JaldaniaService.instance.startActivityNewTask(clickIntent);
			}else{
				context.startActivity(clickIntent);
			}
		}
	}
}
