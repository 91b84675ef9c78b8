/*
 * Builds the rows of TabDonate's list in one of two modes. In personalMode it reads
 * personalDonates and DonateManager's coTopDonateList; otherwise it reads assnDonates and
 * assnTopDonateList. Row 0 is a banner that shows the next top entry's image each time it is
 * bound, and every other row shows one entry's image, title, subtitle and red-highlighted count.
 * Images already in the loader's disk cache are decoded synchronously, others load asynchronously
 * through the listener classes, and the banner rotation state lives in tab.displayCount and
 * tab.totalCount.
 */
package com.jaldania.screen.commonwealUnition;

import java.io.File;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldania.account.DonateManager;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.database.AssnDonate;
import com.jaldania.database.CoDonate;
import com.jaldania.screen.R;
import com.jaldania.util.ImageViewStretcher;
import com.jaldania.util.SysInfo;

class DonateListAdapter extends BaseAdapter {

	final TabDonate tab;
	
	DonateListAdapter(TabDonate tab) {
		this.tab = tab;
	}
	
	@Override
	public int getCount() {
		// Counts the current mode's list. Row 0 is drawn as the banner, so entry 0 of that list
		// supplies no row content, and rows 1 onward use their own index.
		return tab.personalMode ? tab.personalDonates.size() : tab.assnDonates.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a donate entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		DonateViewHolder holder = null;
		
		if (convertView == null) {
			
			holder = new DonateViewHolder(tab);
			convertView = tab.getActivity().getLayoutInflater().inflate(R.layout.list_item_fortune_public, null);
			
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_fortune_content);
			holder.topImage = (ImageView) convertView.findViewById(R.id.iv_fortune_top);
			holder.pubImage = (ImageView) convertView.findViewById(R.id.iv_fortune_pubimg);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_fortune_pubtitle);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_fortune_pubcontent);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.iv_fortune_pubicon);
			holder.countText = (TextView) convertView.findViewById(R.id.tv_fortune_pubcount);
			
			convertView.setTag(holder);
			
		} else {
			holder = (DonateViewHolder) convertView.getTag();
		}
		
		// Row 0 hides the content layout and shows only topImage, and later rows do the reverse,
		// so a recycled view always gets both visibilities reset.
		if (position == 0) {
			
			holder.topImage.setVisibility(ImageView.VISIBLE);
			holder.contentLayout.setVisibility(LinearLayout.GONE);
			
			ImageView imageView = holder.topImage;
			
			// displayCount advances on every bind of row 0 in either mode and wraps to 0 at the
			// list size. Example: with three entries, 2 becomes 3 and wraps to 0; with an empty
			// list it is always reset to 0, and the guard below skips loading.
			tab.displayCount++;
			if (tab.displayCount >= DonateManager.getInstance().coTopDonateList.size()) {
				tab.displayCount = 0;
			}
			
			// Runs only in personal mode and only when there is a top entry to show.
			if (DonateManager.getInstance().coTopDonateList.size() > 0 && tab.personalMode) {
				
				// On a disk-cache hit, the image is decoded with loadImageSync on the calling
				// thread and stretched at once. On a miss, it goes through displayImage, whose
				// TopCoDonateImageListener stretches the view once the bitmap arrives.
				File topFile = JaldaniaApplication.getInstance().getImageLoader()
						.getDiskCache().get(DonateManager.getInstance().coTopDonateList.get(tab.displayCount).getTitle_img());
				if (topFile.exists()) {
					Bitmap bitmap = JaldaniaApplication.getInstance().getImageLoader()
							.loadImageSync(DonateManager.getInstance().coTopDonateList.get(tab.displayCount).getTitle_img(),
							JaldaniaApplication.getInstance().getDefaultDisplayImageOptions());
					holder.topImage.setImageBitmap(bitmap);
					ImageViewStretcher.stretchToWidth(imageView, SysInfo.getScreenWidth());
				} else {
					JaldaniaApplication.getInstance().getImageLoader()
						.displayImage(DonateManager.getInstance().coTopDonateList.get(tab.displayCount).getTitle_img(),
								holder.topImage, JaldaniaApplication.getInstance().getDefaultDisplayImageOptions(), new TopCoDonateImageListener(this, imageView));
				}
			}
			
			
			// totalCount rotates the same way for assnTopDonateList, also on every bind of row 0,
			// and is read only when personalMode is off.
			tab.totalCount++;
			if (tab.totalCount >= DonateManager.getInstance().assnTopDonateList.size()) {
				tab.totalCount = 0;
			}
			
			if (DonateManager.getInstance().assnTopDonateList.size() > 0 && !tab.personalMode) {
				
				File topFile = JaldaniaApplication.getInstance().getImageLoader()
						.getDiskCache().get(DonateManager.getInstance().assnTopDonateList.get(tab.totalCount).getTitle_img());
				if (topFile.exists()) {
					Bitmap bitmap = JaldaniaApplication.getInstance().getImageLoader()
							.loadImageSync(DonateManager.getInstance().assnTopDonateList.get(tab.totalCount).getTitle_img(),
							JaldaniaApplication.getInstance().getDefaultDisplayImageOptions());
					holder.topImage.setImageBitmap(bitmap);
					ImageViewStretcher.stretchToWidth(imageView, SysInfo.getScreenWidth());
				} else {
					// Same cache split as the personal banner, with TopAssnDonateImageListener
					// stretching the view on completion.
					JaldaniaApplication.getInstance().getImageLoader()
						.displayImage(DonateManager.getInstance().assnTopDonateList.get(tab.totalCount).getTitle_img(),
								holder.topImage, JaldaniaApplication.getInstance().getDefaultDisplayImageOptions(), new TopAssnDonateImageListener(this, imageView));
				}
			}
			
		} else {
			
			holder.topImage.setVisibility(ImageView.GONE);
			holder.contentLayout.setVisibility(LinearLayout.VISIBLE);
			
			ImageView imageView = holder.pubImage;
			
			if (tab.personalMode) {
				
				// When the item has no image URL, pubImage is cleared so a recycled view does not
				// keep its last picture.
				if (tab.personalDonates.get(position).getTitle_img() != null) {
					
					File topFile = JaldaniaApplication.getInstance().getImageLoader()
							.getDiskCache().get(tab.personalDonates.get(position).getTitle_img());
					if (topFile.exists()) {
						Bitmap bitmap = JaldaniaApplication.getInstance().getImageLoader()
								.loadImageSync(tab.personalDonates.get(position).getTitle_img(),
								JaldaniaApplication.getInstance().getDefaultDisplayImageOptions());
						holder.pubImage.setImageBitmap(bitmap);
					} else {
						// On a cache miss, loadImage fetches without binding a view, so
						// CoDonateImageListener puts the placeholder and then the bitmap on
						// pubImage itself.
						JaldaniaApplication.getInstance().getImageLoader()
							.loadImage(tab.personalDonates.get(position).getTitle_img(),
									JaldaniaApplication.getInstance().getDefaultDisplayImageOptions(), new CoDonateImageListener(this, imageView));
					}
				} else {
					holder.pubImage.setImageDrawable(null);
				}
				
				holder.titleText.setText(tab.personalDonates.get(position).getTitle());
				holder.contentText.setText(tab.personalDonates.get(position).getSub_title());
				// The span runs from index 1 to three chars before the end, covering the spaced
				// count. Example: 7 members gives "共 7 人捐助", which has length 7, so indices 1 to 4
				// cover " 7 ".
				SpannableStringBuilder text = new SpannableStringBuilder("共 " + tab.personalDonates.get(position).getDonate_members() + " 人捐助");
				text.setSpan(new ForegroundColorSpan(Color.RED), 1, text.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.countText.setText(text);
				
			} else {
			
				if (tab.assnDonates.get(position).getTitle_img() != null) {
					
					File topFile = JaldaniaApplication.getInstance().getImageLoader()
							.getDiskCache().get(tab.assnDonates.get(position).getTitle_img());
					if (topFile.exists()) {
						Bitmap bitmap = JaldaniaApplication.getInstance().getImageLoader()
								.loadImageSync(tab.assnDonates.get(position).getTitle_img(),
								JaldaniaApplication.getInstance().getDefaultDisplayImageOptions());
						holder.pubImage.setImageBitmap(bitmap);
					} else {
						// Cache misses in this mode go to AssnDonateImageListener, which binds
						// pubImage the same way.
						JaldaniaApplication.getInstance().getImageLoader()
							.loadImage(tab.assnDonates.get(position).getTitle_img(),
									JaldaniaApplication.getInstance().getDefaultDisplayImageOptions(), new AssnDonateImageListener(this, imageView));
					}
				} else {
					holder.pubImage.setImageDrawable(null);
				}
				
				holder.titleText.setText(tab.assnDonates.get(position).getTitle());
				holder.contentText.setText(tab.assnDonates.get(position).getSub_title());
				// Same span rule as the personal branch; only the trailing text differs, and it is
				// also three chars long.
				SpannableStringBuilder text = new SpannableStringBuilder("共 " + tab.assnDonates.get(position).getDonate_members() + " 人支持");
				text.setSpan(new ForegroundColorSpan(Color.RED), 1, text.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.countText.setText(text);
			}
		}
		
		return convertView;
	}

}
