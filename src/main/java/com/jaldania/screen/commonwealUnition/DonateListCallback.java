/*
 * Applies a donation-list reply to UnitionHomePage. A new list replaces donates and invalidates
 * the adapter, a top list advances the shared static currentIndex and loads the top image, and a
 * changed total sets pageOffset and redraws the number. The refresh and load-more indicators are
 * stopped on every outcome.
 */
package com.jaldania.screen.commonwealUnition;

import android.widget.Toast;

import com.jaldania.account.DonateResultListener;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.AssnDonateListReply;
import com.jaldania.user.net.CommReply;

class DonateListCallback implements DonateResultListener {

	final UnitionHomePage page;
	
	DonateListCallback(UnitionHomePage page) {
		this.page = page;
	}
	
	@Override
	public void onDonateResult(boolean success, CommReply reply) {
		
		// A null reply on success means nothing new (no more pages).
		if (success && reply != null) {
			
			AssnDonateListReply assnDonateListReply = (AssnDonateListReply) reply;
			
			if (assnDonateListReply.getAssnDonateList() != null) {
				page.donates = assnDonateListReply.getAssnDonateList();
				page.adapter.notifyDataSetInvalidated();
			}
			
			if (assnDonateListReply.getTopDonateList() != null) {
				
				// The index is advanced before the wrap check against the new list. Example: with
				// three entries, 2 becomes 3 and wraps to 0.
				UnitionHomePage.currentIndex++;
				
				page.assnDonates = assnDonateListReply.getTopDonateList();
				if (UnitionHomePage.currentIndex >= page.assnDonates.size()) {
					UnitionHomePage.currentIndex = 0;
				}
				
				if (page.assnDonates.size() > 0) {
					page.loadTopImage();
				}
			}
			
			if (assnDonateListReply.getTotalDonate() != null) {
				
				if (page.total != assnDonateListReply.getTotalDonate()) {
					
					// The gap is capped at 100, and a value that turns negative in the int cast is
					// clamped to 0. Example: a total going from 250 to 400 gives 150, which is
					// stored as 100.
					page.pageOffset = (int) Math.abs(page.total 
							- assnDonateListReply.getTotalDonate());
					if (page.pageOffset > 100) {
						page.pageOffset = 100;
					}
					if (page.pageOffset < 0) {
						page.pageOffset = 0;
					}
					
					page.total = assnDonateListReply.getTotalDonate();
					page.showNumber(page.total, page.pageOffset);
				}
			}
			
		} else if (!success) {
			ToastUtil.showToast(page, reply == null ? "没有可用网络，请稍后再试" 
					: reply.getMessage(), Toast.LENGTH_SHORT);
		}
		
		page.listView.stopRefresh();
		page.listView.stopLoadMore();
	}

}
