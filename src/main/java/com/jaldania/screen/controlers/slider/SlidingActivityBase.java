package com.jaldania.screen.controlers.slider;

import android.view.View;
import android.view.ViewGroup;

/**
 * Implemented by activities that host a SlidingMenu. The setBehindContentView overloads set the
 * view placed behind the main content, and the rest drive the menu's open state.
 */
public interface SlidingActivityBase {

	/**
	 * 设置侧滑菜单视图，用于滑动菜单设置
	 * 
	 * @param id layout资源的id
	 */
	public void setBehindContentView(int id);

	/**
	 * 设置侧滑菜单视图，用于滑动菜单设置
	 * 
	 * @param v 侧滑菜单视图
	 */
	public void setBehindContentView(View v);

	/**
	 * 设置侧滑菜单视图
	 * 
	 * @param v 侧滑菜单视图
	 * @param layoutParams LayoutParams
	 */
	public void setBehindContentView(View v, ViewGroup.LayoutParams layoutParams);

	/**
	 * 获取侧滑菜单
	 * 
	 * @return SlidingMenu
	 */
	public SlidingMenu getSlidingMenu();

	/**
	 * 切换侧滑菜单的显示状态
	 */
	public void toggle();

	/**
	 * 显示内容视图
	 */
	public void showContent();

	/**
	 * 显示侧滑菜单
	 */
	public void showMenu();

	/**
	 * 显示第二个侧滑菜单
	 */
	public void showSecondaryMenu();

	/**
	 * 设置ActionBar是否随侧滑菜单滑动
	 * 
	 * @param b boolean
	 */
	public void setSlidingActionBarEnabled(boolean b);

}
