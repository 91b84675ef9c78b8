/*
 * Fragment with two swipeable pages, TabDonatePagerCo at index 0 and TabDonatePagerAssn at index
 * 1, that shares a tab bar with a radio group and a sliding divider. onCreateView inflates the
 * layout, wires the views, then builds the pages. Tapping a radio button moves the ViewPager.
 * Selecting a page checks the matching radio button and reloads that page's data, while scrolling
 * slides the divider under the active tab. Most of the StatisticsFragment callbacks are left
 * empty.
 */
package com.jaldania.screen.commonwealUnition;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.jaldania.application.ApplicationInit;
import com.jaldania.screen.R;
import com.jaldania.screen.base.MyViewPagerAdapter;
import com.jaldania.screen.base.StatisticsFragment;
import com.jaldania.util.Trace;

import java.util.ArrayList;

public class TabDonate2 extends StatisticsFragment implements View.OnClickListener{
	private View mTabDonateView;
	private ViewPager vp_donate;
	private ArrayList<View> viewList;
	private RadioGroup donateTypeGroup;

	private CheckBox searchTitleCB,loactionTitleCB;
	private TabDonatePagerCo coTabDonatePager; // 共益
	private TabDonatePagerAssn assnTabDonatePager; // 公会

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the container's layout params are not applied to the
		// root view.
		mTabDonateView = inflater.inflate(R.layout.viewpager_donate, null);
		// initView must run before initData, because initData sets the adapter on vp_donate, which
		// initView looks up.
		initView();
		initData();
		return mTabDonateView;
	}
	
	public void initView() {
		vp_donate = (ViewPager) mTabDonateView.findViewById(R.id.vp_donate);
		searchTitleCB = (CheckBox) mTabDonateView.findViewById(R.id.check_search_title);
		loactionTitleCB = (CheckBox) mTabDonateView.findViewById(R.id.check_location_title);
		donateTypeGroup = (RadioGroup) mTabDonateView.findViewById(R.id.rg_donate_type);
		// The listener reads coTabDonatePager and assnTabDonatePager, which exist only once
		// initData has run.
		vp_donate.setOnPageChangeListener(new MyOnPageChangeListener());
		searchTitleCB.setOnClickListener(this);
		// Both radio buttons are routed through onClick, which maps each of them to a page index.
		mTabDonateView.findViewById(R.id.rb_donate_comnunity).setOnClickListener(this);
		mTabDonateView.findViewById(R.id.rb_donate_association).setOnClickListener(this);
	}
	
    public void initData(){
        coTabDonatePager = new TabDonatePagerCo(getActivity());
        assnTabDonatePager = new TabDonatePagerAssn(getActivity());
        
        viewList = new ArrayList<View>();
        viewList.add(coTabDonatePager.getRootView());
        viewList.add(assnTabDonatePager.getRootView());
        // The order of viewList fixes the page indices, and it must agree with the cases in
        // onPageSelected and onClick.
        vp_donate.setAdapter(new MyViewPagerAdapter(viewList));
    }
    
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
        	// ViewPager does not call onPageSelected for the first page shown, so these initData
        	// calls run only when the user changes page.
        	switch (position) {
                case 0:
                	donateTypeGroup.check(R.id.rb_donate_comnunity);
                    coTabDonatePager.initData();
                    Trace.d("TabDonate3-->", "0");
                    break;
                case 1:
                	donateTypeGroup.check(R.id.rb_donate_association);
                    assnTabDonatePager.initData();
                    Trace.d("TabDonate3-->", "1");
                break;
                default:
                    break;
            }            
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
            
            LinearLayout.LayoutParams layoutParams  = (LinearLayout.LayoutParams) mTabDonateView.
            		findViewById(R.id.iv_exchange_divider).getLayoutParams();
            
            // The divider is half the screen wide, one width per tab, e.g. 540 px on a 1080 px
            // screen.
            layoutParams.width = ApplicationInit.screenW/2;
            // The margin follows the swipe continuously, e.g. position 0 with offset 0.5 on a 1080
            // px screen gives (0.5 * 1080) / 2 = 270 px, and a settled page 1 gives 540 px.
            layoutParams.leftMargin = (int)((position + positionOffset)*ApplicationInit.screenW/2);
            mTabDonateView.findViewById(R.id.iv_exchange_divider).setLayoutParams(layoutParams);

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            
        }
        
    }

	@Override
	public void onChanging() {

	}

	@Override
	public void onChanged() {

	}

	@Override
	public void homepageOnClick(View v) {
		
	}

	@Override
	public void shouyiHistoryClick(View v) {
		
	}

	@Override
	public void onAdvSelectedMenu(View v) {
		
	}

	@Override
	public void onAdvMenu(View v) {
		
	}

	@Override
	public void onAdvTestMenu(View v) {
		
	}

	@Override
	public void initListener() {
	}

	public void onBackPressed() {
		
	}

	@Override
	public void onClick(View v) {
		// There is no default branch, so searchTitleCB, which also uses this listener, and any
		// other view fall through without changing the page.
		switch (v.getId()) {
			case R.id.rb_donate_comnunity:
				vp_donate.setCurrentItem(0);
				break;
			case R.id.rb_donate_association:
				vp_donate.setCurrentItem(1);
				break;
		}
		
	}
}
