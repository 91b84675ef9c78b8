/*
 * Switches fragments inside one container as a RadioGroup's checked button changes. The
 * constructor adds the third fragment and marks it current. Each later check maps the button's
 * child position to the fragment at the same list position, tells an optional listener, pauses the
 * current fragment, resumes or adds the target, then shows the target and hides all others. Along
 * the way it tracks the visible fragment's class name, reports hide and show events to
 * LogViewChange and marks the front fragment on StatisticsFragment.
 */
package com.jaldania.screen;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.jaldania.screen.base.StatisticsFragment;
import com.jaldania.user.log.LogViewChange;
import com.jaldania.util.DebugLog;

import java.util.List;

public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener{
	private static final String TAG = FragmentTabAdapter.class.getSimpleName();
	
	private RadioGroup radioGroup;
	private RadioGroupListener tabChangeListener;
	private List<StatisticsFragment> fragments; // 一个tab页面对应一个Fragment
	private FragmentActivity activity; // 用于将Fragment加入当前的布局
	private int containerId; // Fragment容器布局的id
	/**
	 * Position in fragments of the fragment last shown. It starts at 2 and changes only in
	 * showTab.
	 */
	private int currentIndex;
	/**
	 * Simple class name of the fragment now shown, or null once that fragment has been hidden. It
	 * pairs each logged show with a later logged hide.
	 */
	private String currentTabName;

	public FragmentTabAdapter(FragmentActivity activity, List<StatisticsFragment> fragments, int containerId, RadioGroup rgs) {
		this.fragments = fragments;
		this.radioGroup = rgs;
		this.activity = activity;
		this.containerId = containerId;
		// 默认显示第三个tab
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		// Needs at least three fragments. Only this one is added up front; the rest are added the
		// first time their tab is checked.
		ft.add(containerId, fragments.get(2));
		ft.commit();
		
		rgs.setOnCheckedChangeListener(this);
		currentIndex = 2;
	}
	
	private void showTab(int index) {
		// Each fragment gets its own transaction, committed at the end of its loop pass, so four
		// fragments commit four transactions.
		for (int i = 0; i < fragments.size(); i++) {
			StatisticsFragment fragment = fragments.get(i);
            FragmentTransaction ft = beginTransaction(index);
			if (index == i) {
				ft.show(fragment);
				// When the shown fragment differs from the remembered one, the remembered one is
				// logged as hidden first.
				if (currentTabName != null && !currentTabName.equals(fragment.getClass().getSimpleName())) {
					DebugLog.debug(TAG, String.format("fragment-hide, %s -> null", currentTabName));
					LogViewChange.showOff(currentTabName);
				}
				currentTabName = fragment.getClass().getSimpleName();
				DebugLog.debug(TAG, String.format("fragment-show, null -> %s", currentTabName));
                StatisticsFragment.setFrontFragment(currentTabName);
				LogViewChange.showOnDebug(currentTabName, "FragmentTabAdapter.showTab");
			} else {
                ft.hide(fragment);
				// Only the fragment matching the remembered name clears it, so hiding an already
				// hidden fragment logs nothing.
				if (fragment.getClass().getSimpleName().equals(currentTabName)) {
					DebugLog.debug(TAG, String.format("fragment-hide, %s -> null", fragment.getClass().getSimpleName()));
					LogViewChange.showOff(currentTabName);
					currentTabName = null;
				}
			}
            ft.commit();
		}
		currentIndex = index;
	}

    /**
     * The index is ignored; every call opens a fresh transaction from the activity's fragment
     * manager.
     */
    private FragmentTransaction beginTransaction(int index) {
        return activity.getSupportFragmentManager().beginTransaction();
    }

    /**
     * Returns the fragment last shown. While the listener runs inside onCheckedChanged, this is
     * still the previous tab.
     */
    public StatisticsFragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    public void setTabChangeListener(RadioGroupListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    /**
     * Older name of the tab-change listener: OnRgsExtraCheckedChanged receives what
     * onRadioGroupChanged does.
     */
    public static class OnRgsExtraCheckedChangedListener extends RadioGroupListener {
        public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
        }

        @Override
        public void onRadioGroupChanged(RadioGroup radioGroup, int checkedId, int index) {
            OnRgsExtraCheckedChanged(radioGroup, checkedId, index);
        }
    }

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener listener) {
        setTabChangeListener(listener);
    }

    @Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The loop position counts every child of the group, so the fragments list must follow the
		// child order of the buttons.
		for(int i=0; i<radioGroup.getChildCount();i++){
			if(radioGroup.getChildAt(i).getId() == checkedId){
                if (tabChangeListener != null) {
                    // The listener runs before any fragment changes, while currentIndex still
                    // points at the old tab.
                    tabChangeListener.onRadioGroupChanged(group, checkedId, i);
                }
				StatisticsFragment fragment = fragments.get(i);
		        FragmentTransaction ft = beginTransaction(i);
	           	// onPause and onResume are called directly on the fragments as tab events. A
	           	// fragment not yet added is added instead of resumed, and ft carries only that
	           	// add.
	           	getCurrentFragment().onPause(); // 暂停当前tab
                DebugLog.debug(TAG, String.format("fragment-onPause, %s -> null", getCurrentFragment().getClass().getSimpleName()));

	            if(fragment.isAdded()){
	            	fragment.onResume(); // 启动目标tab的onResume()
                    DebugLog.debug(TAG, String.format("fragment-onResume, null -> %s", fragment.getClass().getSimpleName()));
	            }else{
	            	ft.add(containerId, fragment);
	            }
	            showTab(i); // 显示目标tab
				ft.commit();
			}
		}
	}
}
