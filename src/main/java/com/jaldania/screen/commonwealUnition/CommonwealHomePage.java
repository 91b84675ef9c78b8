/*
 * Home list of donation projects. onCreate finds the views and builds the adapter, reply callback
 * and scroll handler; every onResume draws the count and asks DonateManager for the first page.
 * Refresh, load-more, cancel and search all send their requests with the same dataListener, so
 * list loads and searches return through one callback. A search is sent only with non-empty input
 * and carries searchMode; cancel resets it to 0 and reloads the plain list.
 */
package com.jaldania.screen.commonwealUnition;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jaldania.account.DonateManager;
import com.jaldania.account.DonateResultListener;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.database.CoDonate;
import com.jaldania.screen.R;
import com.jaldania.screen.base.RefreshListView;
import com.jaldania.screen.base.StatisticsActivity;
import com.jaldania.screen.base.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonwealHomePage extends StatisticsActivity implements RefreshListView.RefreshListener
{
	private Handler handler;
	private DonateResultListener dataListener;
	/**
	 * Message sent to handler 500 ms after each showCount redraw.
	 */
	private final static int SHOW_COUNT_FINISHED = 0x111;
	List<CoDonate> donateList, searchResults;
	private ImageView typeIcon, cancelIcon;
	EditText searchInput;
	private LinearLayout countContainer;
	RefreshListView listView;
	CommonwealHomeDonateAdapter adapter;
	// 从显示的数字中减去的值。
	int offset;
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).build();
	ImageView topImage;
	// 顶部图片在searchResults中的位置。
	static int currentIndex = 0;
	long lastLoadedId;
	// 搜索模式，0为无搜索，1为按照标题搜索，2为按照城市搜索。
	private int searchMode;
	long pendingId;

	// 逐位显示数字。
	final void showCount(Long characterCount, int beginPosition)
	{
		// Rebuilds the row from scratch on each call, giving one inflated view per character of
		// characterCount minus beginPosition. For example, 1203 with offset 0 gives views 1, 2, 0
		// and 3. characterCount must not be null, because it is unboxed for the subtraction.
		countContainer.removeAllViews();
		String characterString = String.valueOf(characterCount - beginPosition);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if (0 == characterString.length())
		{
			TextView temp = new TextView(this);
			temp.setText("0");
			temp.setTextColor(Color.WHITE);
			countContainer.addView(temp, params);
		}
		else
		{
			for (int i = 0; i < characterString.length(); ++i)
			{
				View temp = LayoutInflater.from(this).inflate(R.layout.show_number, null);
				((TextView) temp.findViewById(R.id.tv_shownumbe)).setText("" + characterString.charAt(i));
				View lineView = temp.findViewById(R.id.view_shownumbe_line);
				// The divider line is dropped after the last character only.
				if (i == characterString.length() - 1)
				{
					lineView.setVisibility(View.GONE);
				}
				countContainer.addView(temp, params);
			}
		}
		countContainer.invalidate();

		// Signals handler half a second after each redraw. onResume calls this method, so
		// initViews must already have created handler.
		handler.sendEmptyMessageDelayed(SHOW_COUNT_FINISHED, 500);
	}

	/**
	 * Must run after setContentView, since every view here is looked up in that layout. offset
	 * starts at 0, so the first count shows lastLoadedId unchanged.
	 */
	private void initViews()
	{
		donateList = new ArrayList<CoDonate>();
		countContainer = (LinearLayout) findViewById(R.id.sng_peopelcounts);
		topImage = (ImageView) findViewById(R.id.iv_commonweal_home_top);
		typeIcon = (ImageView) findViewById(R.id.iv_search_type_icon);
		cancelIcon = (ImageView) findViewById(R.id.iv_search_cancel_icon);
		cancelIcon.setOnClickListener(new CommonwealHomeClearListener(this));
		searchInput = (EditText) findViewById(R.id.et_search);
		listView = (RefreshListView) findViewById(R.id.lv_commonweal_publiclist);
		offset = 0;
		handler = new CommonwealHomeScrollHandler(this);
		adapter = new CommonwealHomeDonateAdapter(this);
		donateList = new ArrayList<CoDonate>();
		listView.setAdapter(adapter);
		dataListener = new CommonwealHomeReplyCallback(this);
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(new CommonwealHomeItemClickListener(this));
	}

	/**
	 * Needs searchResults to be non-null and currentIndex to be within its size. currentIndex is
	 * static, so its value is shared by all instances of this page and outlives any one of them.
	 */
	final void loadTopImage()
	{
		JaldaniaApplication.getInstance().getImageLoader().displayImage(searchResults.get(currentIndex).getTitle_img(), topImage, imageOptions, new CommonwealHomeImageListener(this));
	}

	/**
	 * 刷新回调接口。
	 */
	@Override
	public void onRefresh()
	{
		// Reloads from the first page (-1).
		DonateManager.getInstance().loadCoDonateList(dataListener, Long.valueOf(-1));
	}

	/**
	 * One click handler serves the two search tabs, cancel and search. It shows the search panel
	 * and clears both tabs' selected state on every call, so after a tab tap only that tab stays
	 * selected.
	 */
	public void doSearch(View view)
	{
		final View layout = findViewById(R.id.rl_search_panel);
		layout.setVisibility(View.VISIBLE);
		InputMethodManager inputTips = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		((RadioButton) findViewById(R.id.rb_search_title)).setSelected(false);
		((RadioButton) findViewById(R.id.rb_location_title)).setSelected(false);
		switch (view.getId())
		{
		case R.id.rb_search_title:
			((RadioButton) findViewById(R.id.rb_search_title)).setSelected(true);
			searchMode = 1;
			typeIcon.setImageResource(R.drawable.ic_commonweal_seach_gray);
			searchInput.setHint("\u516c\u76ca\u673a\u6784\u540d/\u5173\u952e\u5b57");
			break;
		case R.id.rb_location_title:
			((RadioButton) findViewById(R.id.rb_location_title)).setSelected(true);
			searchMode = 2;
			typeIcon.setImageResource(R.drawable.ic_commonweal_location_gray);
			searchInput.setHint("\u7701\u4f1a/\u57ce\u5e02");
			break;
		case R.id.tv_search_cancel:
			// Cancel clears the search mode, reloads the list from the first page (-1),
			// hides the panel and keyboard, and unchecks both tabs.
			searchMode = 0;

			DonateManager.getInstance().loadCoDonateList(dataListener, Long.valueOf(-1));
			layout.setVisibility(View.GONE);
			inputTips.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
			((RadioButton) findViewById(R.id.rb_search_title)).setChecked(false);
			((RadioButton) findViewById(R.id.rb_location_title)).setChecked(false);
			break;
		case R.id.tv_search:
			// Empty input only shows a toast. Otherwise the query goes out with the current
			// searchMode, which is still 0 if no tab was tapped since the page opened or since the
			// last cancel.
			if (searchInput.length() == 0)
			{
				ToastUtil.showToast(this, "查询内容不能为空", Toast.LENGTH_SHORT);
			}
			else
			{
				DonateManager.getInstance().searchCoDonate(dataListener, Long.valueOf(-1), searchInput.getText().toString(), searchMode);
				inputTips.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
			}
			break;
		}
	}

	// 加载更多回调。
	@Override
	public void onLoadMore()
	{
		// null loads the page after the manager's last loaded item.
		DonateManager.getInstance().loadCoDonateList(dataListener, null);
	}

	public void goBack(View view)
	{
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fortune_charitydonate);
		initViews();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Draws lastLoadedId minus offset before the reload, using whatever values those fields
		// hold at that moment.
		showCount(lastLoadedId, offset);
		// pendingId is cleared on every resume, before the list reloads from the first page.
		pendingId = -1;
		// 加载列表
		DonateManager.getInstance().loadCoDonateList(dataListener, Long.valueOf(-1));
	}
}
