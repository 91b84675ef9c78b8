package com.jaldania.screen.base;

import android.support.v4.app.Fragment;
import android.view.View;

import com.jaldania.user.log.LogViewChange;
import com.jaldania.util.DebugLog;

/**
 * Fragment base that logs show-on and show-off under the subclass's simple name, filtered by a
 * static front-fragment name.
 */
public abstract class StatisticsFragment extends Fragment{
	
	public abstract void initView();
	
	public abstract void initData();
	
	public abstract void initListener();
	
	public abstract void onClick(View v);
	
	public abstract void onAdvMenu(View v);
	
	public abstract void onAdvTestMenu(View v);
	
	public abstract void onAdvSelectedMenu(View v);	
	
	public abstract void shouyiHistoryClick(View v);
	
	public abstract void homepageOnClick(View v);

	/**
	 * Called when the tab's button is checked, before refresh: resets the tab's view state.
	 */
	public void onTabSelected() {
		initView();
	}

	/**
	 * Called after onTabSelected: reloads the tab's data, as onResume of the host does.
	 */
	public void refresh() {
		initData();
	}

	/** Older names of onTabSelected and refresh. */
	public void onChanging() {
		onTabSelected();
	}

	public void onChanged() {
		refresh();
	}
	
	/**
	 * Static and shared by every fragment; while it is null, every fragment logs its own pause and
	 * resume.
	 */
	private static String frontFragmentName;
	public static void setFrontFragment(String fragmentName) {
		DebugLog.debug("StatisticsFragment", "setFrontFragment = " + fragmentName);
		frontFragmentName = fragmentName;
	}

	@Override
	public void onPause() {
		String fragmentName = getClass().getSimpleName();
		// Once a name is set, only the fragment whose simple name matches exactly logs; the rest
		// stay silent.
		if(frontFragmentName == null || frontFragmentName.equals(fragmentName)) {
			LogViewChange.showOff(fragmentName);
		}		
		super.onPause();
	}

	@Override
	public void onResume() {
		String fragmentName = getClass().getSimpleName();
		if(frontFragmentName == null || frontFragmentName.equals(fragmentName)) {
			LogViewChange.showOn(fragmentName);
		}
		super.onResume();
	}

}
