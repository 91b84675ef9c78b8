/*
 * Rebuilds the tableLayoutCategory table inside this layout as rows of two CategoryBtn each, with
 * inflated divider rows after the first two rows. Those rows hold fixed buttons for ids 5, 2, -1
 * and 4. The rest come from AdvManager's category list, skipping those ids and 3, and an odd last
 * button is paired with an empty placeholder.
 */
package com.jaldania.screen.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.jaldania.account.AdvManager;
import com.jaldania.database.Category;
import com.jaldania.screen.R;
import com.jaldania.screen.earn.CategoryBtn;

import java.util.List;

public class SlideTabWallpaper extends LinearLayout {

	private Context context;

	public CategoryBtn recommendButton;

	/**
	 * The category button last chosen; the recommend button until another is tapped.
	 */
	public CategoryBtn current;

	public SlideTabWallpaper(Context context) {
		super(context);

		this.context = context;
	}

	public SlideTabWallpaper(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
	}

	public SlideTabWallpaper(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
	}

	public void populateCategories() {
		// The table must already be inside this view's hierarchy; removeAllViews makes a repeat
		// call rebuild the table rather than append to it.
		TableLayout categoryTable = (TableLayout) findViewById(R.id.tableLayoutCategory);
		TableRow.LayoutParams param = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		param.weight = 1;

		categoryTable.removeAllViews();

		// 第一行特殊分类
		TableRow catRow = new TableRow(this.context);
		// Each rebuild creates a new recommend button and resets current to it.
		recommendButton = new CategoryBtn(this.context, "推荐", 5L, 2);
		current = recommendButton;
		catRow.addView(recommendButton);
		CategoryBtn btn = new CategoryBtn(this.context, "淘金壁纸", 2L, 2);

		catRow.addView(btn);
		categoryTable.addView(catRow);
		
		TableRow catLineRow = new TableRow(this.context);
		catLineRow.addView(LayoutInflater.from(this.context).inflate(R.layout.view_category_line,
				null), param);
		categoryTable.addView(catLineRow);
		
		catRow = new TableRow(this.context);
		btn = new CategoryBtn(this.context, "我的壁纸", -1L, 2);
		catRow.addView(btn);
		btn = new CategoryBtn(this.context, "用户分享", 4L, 2);
		catRow.addView(btn);
		categoryTable.addView(catRow);
		
		catLineRow = new TableRow(this.context);
		catLineRow.addView(LayoutInflater.from(this.context).inflate(R.layout.view_category_line,
				null), param);
		categoryTable.addView(catLineRow);

		// 获取分类列表
		List<Category> catList = AdvManager.getInstance().getCategories();
		catRow = new TableRow(this.context);
		// A row is added to the table as soon as it holds two buttons.
		for (int i = 0; i < catList.size(); i++) {

			Category cat = catList.get(i);
			if (cat.getId().equals(5L) || cat.getId().equals(2L)
					|| cat.getId().equals(-1L) 
					|| cat.getId().equals(3L)
					|| cat.getId().equals(4L)) {
				continue;
			}

			btn = new CategoryBtn(this.context, cat.getName(), cat.getId(), 2); 
			catRow.addView(btn);
			if (catRow.getChildCount() >= 2) {
				categoryTable.addView(catRow);
				catRow = new TableRow(this.context);
			}
		}

		// A leftover single button gets a blank partner with a null id. For example, three listed
		// categories outside the fixed ids give one full row and one padded row; with an even
		// count, the empty last row is never added.
		if (catRow != null && catRow.getChildCount() == 1) {
			btn = new CategoryBtn(this.context, "", null, 0); 
			catRow.addView(btn);
			categoryTable.addView(catRow);
		}
	}
}
