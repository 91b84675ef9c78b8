/*
 * Page adapter over a list of views, where each view serves as its own page object. replaceViews
 * swaps the list. notifyDataSetChanged then arms a counter so that the next getCount() calls to
 * getItemPosition return POSITION_NONE, which makes the pager discard and rebuild the existing
 * pages.
 */
package com.jaldania.screen;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

class ViewPagerAdapter extends PagerAdapter {
    final TabHomePage page;
    /**
     * Number of upcoming getItemPosition calls that must still report POSITION_NONE.
     */
    private int pendingRefresh = 0;
    private List<View> pages;

    public ViewPagerAdapter(TabHomePage page, List list) {
        this.page = page;
        // Copies the list, so later changes to the caller's list do not reach the pager until
        // replaceViews is called.
        this.pages = new ArrayList(list);
    }

    public void replaceViews(List<View> list) {
        this.pages = new ArrayList(list);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is its view; after replaceViews the list no longer holds the old pages.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        if (this.pendingRefresh <= 0) {
            return super.getItemPosition(object);
        }
        this.pendingRefresh--;
        // -2 is PagerAdapter.POSITION_NONE. With 3 pages, the first three calls after
        // notifyDataSetChanged return it, and later calls fall back to the default.
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(this.pages.get(position));
        return this.pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        this.pendingRefresh = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter saves no state of its own.
        return null;
    }
}
