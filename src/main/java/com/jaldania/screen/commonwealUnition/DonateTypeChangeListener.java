/*
 * Switches the tab between personal and association donations. It sets the mode flag, restores the
 * full list, moves the highlight colour to the chosen tab and shows its stored total with no count
 * animation. In every case it then resets all search state: panel, lists, input, keyboard and
 * filter checks.
 */
package com.jaldania.screen.commonwealUnition;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;

import com.jaldania.account.DonateManager;
import com.jaldania.screen.R;

class DonateTypeChangeListener implements RadioGroup.OnCheckedChangeListener{
	final TabDonate tab;
	DonateTypeChangeListener (TabDonate tab) {
		this.tab = tab;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Personal mode gets the highlight colour on iv_exchange_bg and white on iv_tixian_bg; the
		// other branch swaps them.
		if (checkedId == R.id.rb_donate_type) {
			tab.personalMode = true;
			tab.personalDonates = DonateManager.getInstance().coDonateList;
			tab.rootView.findViewById(R.id.iv_exchange_bg).setBackgroundColor(Color.parseColor("#b79c68"));
			tab.rootView.findViewById(R.id.iv_tixian_bg).setBackgroundColor(Color.parseColor("#ffffff"));
			// Offset 0 shows the stored total at once, skipping the countdown.
			tab.showNumber(Long.valueOf(tab.personalTotal), 0);
		} else if (checkedId == R.id.rb_group_type) {
			tab.personalMode = false;
			tab.assnDonates = DonateManager.getInstance().assnDonateList;
			tab.rootView.findViewById(R.id.iv_tixian_bg).setBackgroundColor(Color.parseColor("#b79c68"));
			tab.rootView.findViewById(R.id.iv_exchange_bg).setBackgroundColor(Color.parseColor("#ffffff"));
			tab.showNumber(Long.valueOf(tab.assnTotal), 0);
		}
		// The following resets run even if checkedId matches neither button.
		if (tab.listView != null) tab.listView.setLoading(false);
		tab.rootView.findViewById(R.id.rl_search_panel).setVisibility(View.GONE);
		// Both shared search lists in DonateManager are emptied, so a later search starts fresh in
		// either mode.
		DonateManager.getInstance().coSearchList.clear();
		DonateManager.getInstance().assnSearchList.clear();
		tab.searchInput.setText("");
		((InputMethodManager) tab.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(tab.searchInput.getWindowToken(), 0);
		tab.searchActive = false;
		tab.searchTitleCheck.setChecked(false);
		tab.locationCheck.setChecked(false);
		// Invalidated rather than changed, because the list behind the adapter may have been
		// swapped.
		tab.adapter.notifyDataSetInvalidated();
	}

}
