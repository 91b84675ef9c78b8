/*
 * Renders a home tab showing the user's combined coin balance with a derived currency figure. It
 * also shows a looping top banner of promotions and a looping five-page bottom banner of donation
 * projects. onCreateView inflates the layout and builds the page-indicator dots. onActivityCreated
 * builds placeholder pages, wires both pagers and the handler, and fills the bottom pager from
 * records read through DaoHelper; onResume then requests banner data and refreshes the balance.
 * Both pagers pad their real pages with a mirrored copy at each end, so top page i shows item i -
 * 1, and topIndex and bottomIndex track the page whose dot is disabled.
 */
package com.jaldania.screen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jaldania.account.AccountManager2;
import com.jaldania.account.DonateManager;
import com.jaldania.account.PanningManager;
import com.jaldania.account.SessionManager;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.appconfig.PrefsHolder;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.database.DaoHelper;
import com.jaldania.database.MyDonate;
import com.jaldania.request.api.NetBase;
import com.jaldania.screen.YongjinPool.PaymentDetailsActivity;
import com.jaldania.screen.address.IntroDialog;
import com.jaldania.screen.address.LoadingDialog;
import com.jaldania.screen.base.StatisticsFragment;
import com.jaldania.screen.earn.EarnWallpaperActivity;
import com.jaldania.screen.exchange.ExchangeHomePageActivity;
import com.jaldania.screen.funcview.AutoScrollViewPager;
import com.jaldania.screen.shake.ShakeMoneyActivity;
import com.jaldania.user.action.param.Panning;
import com.tendcloud.tenddata.TCAgent;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Most fields are package-visible, and each listener and callback below is constructed with this
 * fragment as its argument.
 */
public class TabHomePage extends StatisticsFragment

{
	/**
	 * scheduleUpdate removes any queued message with this code before posting a new one, so at
	 * most one such message is pending from it.
	 */
	protected static final int HANDLE_MSG_COUNTDOWN = 273;
	/**
	 * Set true whenever a tap leads to another screen; onCreateView and initView reset it to
	 * false.
	 */
	public boolean navigating;
	List<MyDonate> donateList;
	List<View> bottomViews;
	private Handler handler;
	/**
	 * Set by scheduleUpdate to the combined balance divided by 1000, truncated and capped at 10.
	 */
	int progress;
	/**
	 * Combined win and gold-pool count last seen; initView and initData compare it with the
	 * current total to decide whether needRefresh should be set.
	 */
	private double lastBalance;
	/**
	 * When true, the next refreshData goes through scheduleUpdate, which clears it; otherwise
	 * refreshData renders the balance text directly.
	 */
	private boolean needRefresh;
	/**
	 * True between onResume and onPause.
	 */
	boolean resumed;
	List<Panning> panningList;
	AutoScrollViewPager topPager;
	AutoScrollViewPager bottomPager;
	private ViewPagerAdapter topAdapter;
	private ViewPagerAdapter bottomAdapter;
	private TextView yuanbaoText;
	private TextView rmbText;
	private RelativeLayout topBg;
	private RelativeLayout bottomBg;
	private ImageView[] topDots;
	private ImageView[] bottomDots;
	/**
	 * Static, so shared by every instance of this fragment; loadBanners replaces the whole array,
	 * and selectTopPage checks an index against its length.
	 */
	static String topContents[] = { "", "", "" };
	TextView topTitle;
	TextView bottomTitle;
	TextView topContent;
	TextView bottomContent;
	/**
	 * Index of the current top page; its dot is the disabled one.
	 */
	int topIndex;
	int bottomIndex;
	/**
	 * Top page to restore after a rebuild; onPause saves the pager position here and loadBanners
	 * clamps it into range. Starts at 1, the first real page.
	 */
	private int savedTopIndex = 1;
	/**
	 * Requests started by loadTasks and startDonate; created in onCreateView and emptied in
	 * onPause.
	 */
	private List<NetBase> requests;
	LoadingDialog loadingDialog;
	private RelativeLayout topLayout;
	private RelativeLayout bottomLayout;
	private View rootView;
	String topTitles[] = { "", "", "" };
	/**
	 * Five bottom pages: indices 0 and 4 are loop mirrors, 1 to 3 hold up to three donation items.
	 */
	String bottomTitles[] = { "", "", "", "", "" };
	String bottomContents[] = { "", "", "", "", "" };
	/**
	 * Id of the donation last queried by startDonate, or -1 when none applies.
	 */
	long currentDonateId;
	List<View> topViews;
	/**
	 * Shows the default drawable while loading, for an empty URI and on failure; caches in memory
	 * and on disk and decodes to RGB_565, which uses 2 bytes per pixel.
	 */
	private DisplayImageOptions topOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_commonweal_default)
			.showImageForEmptyUri(R.drawable.ic_commonweal_default)
			.showImageOnFail(R.drawable.ic_commonweal_default)
			.cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(false)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	/**
	 * Same settings as topOptions but with the bottom placeholder drawable.
	 */
	DisplayImageOptions bottomOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_commonweal_bottom)
			.showImageForEmptyUri(R.drawable.ic_commonweal_bottom)
			.showImageOnFail(R.drawable.ic_commonweal_bottom)
			.cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(false)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Rebuilds the top indicator dots for size pages and restores topIndex from savedTopIndex, so
	 * savedTopIndex must be below size. Each visible dot carries its page index as its tag.
	 */
	private void initTopDots(int size)
	{
		topIndex = savedTopIndex;
		LinearLayout layout = (LinearLayout) topLayout.findViewById(R.id.ll_homepage_dots);
		// Old dots are removed so a rebuild after new banner data does not append a second set.
		if (layout.getChildCount() > 0) {
			layout.removeAllViewsInLayout();
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2,
				-2);
		topDots = new ImageView[size];

		// the first and last pages are loop copies and get no visible dot
		topDots[0] = new ImageView(getActivity());

		topDots[(size - 1)] = new ImageView(getActivity());

		// For size 5 this adds dots for pages 1, 2 and 3 only.
		for (int i = 1; i < size - 1; i++) {
			topDots[i] = new ImageView(getActivity());
			topDots[i].setLayoutParams(params);
			topDots[i].setImageResource(R.drawable.homepage_page_dot);
			topDots[i].setEnabled(true);
			topDots[i].setTag(Integer.valueOf(i));
			topDots[i].setOnClickListener(new TabIconClickListener(this));
			layout.addView(topDots[i]);
		}
		// A disabled dot marks the current page; when topIndex is a mirror page its dot is not
		// attached, so no visible dot reads as current.
		topDots[topIndex].setEnabled(false);
	}

	/**
	 * Replaces any pending countdown message with a new one so they never stack, and clears
	 * needRefresh.
	 */
	void scheduleUpdate(boolean dataChanged)
	{
		handler.removeMessages(HANDLE_MSG_COUNTDOWN);

		// Example: a combined total of 4500 gives 4.5, so progress becomes 4; 25000 gives 25,
		// capped to 10. progress is only recomputed when dataChanged is true.
		double diff = (ServerConfig.getWinCoinCount() + ServerConfig.getGoldpoolCoinDouble()) / 1000.0;

		if (dataChanged)
		{
			if (diff > 10.0D)
				progress = 10;
			else
				progress = ((int) diff);
		}

		// Posted without delay.
		handler.sendEmptyMessage(HANDLE_MSG_COUNTDOWN);

		needRefresh = false;
	}

	/**
	 * Moves the disabled dot to index and shows that page's title and content. Valid indices run
	 * from 0 to panningList.size() + 1, matching the pages loadBanners builds; out-of-range or
	 * unchanged indices are ignored.
	 */
	void selectTopPage(int index)
	{
		if ((index < 0) || (index > 1 + panningList.size()))
			return;

		if (topIndex == index)
			return;

		topDots[index].setEnabled(false);

		topDots[topIndex].setEnabled(true);

		topIndex = index;

		topTitle.setText(topTitles[topIndex]);

		// topContents is static and replaced by loadBanners, so its length is checked before
		// reading.
		if ((topContents != null) && (topIndex < topContents.length))
			topContent.setText(topContents[topIndex]);
	}

	/**
	 * Shows balance, a decimal string that must parse as a double, in the large text view and a
	 * currency line below it. A zero balance shows plain 0 and leaves the currency line as it was.
	 */
	void showBalance(String balance)
	{
		topBg.setBackgroundColor(Color.parseColor("#eec14e"));
		bottomBg.setBackgroundColor(Color.parseColor("#e9b435"));

		Double progress = Double.parseDouble(balance);
		if (progress.doubleValue() == 0.0D)
		{
			yuanbaoText.setText("0");
		}
		else
		{
			// Re-rendered through Double's own toString, so trailing zeros from the caller's
			// pattern drop: 12.340 becomes 12.34, and values of ten million or more switch to
			// exponent form.
			balance = progress + "";

			if (balance != null)
			{
				// shrink long numbers so they fit
				if (balance.length() > 20)
				{
					// Longer strings get a smaller relative size: over 20 chars 0.45, over 16 0.5,
					// over 12 0.55, over 9 0.6. Example: 1234567.891 has 11 chars and is drawn at
					// 0.6 of the normal size.
					SpannableString contentSpnnable1 = new SpannableString(balance);
					contentSpnnable1.setSpan(new RelativeSizeSpan(0.45F), 0, balance.length(), 33);

					yuanbaoText.setText(contentSpnnable1);
				}
				else if (balance.length() > 16)
				{
					SpannableString contentSpnnable2 = new SpannableString(balance);
					contentSpnnable2.setSpan(new RelativeSizeSpan(0.5F), 0, balance.length(), 33);

					yuanbaoText.setText(contentSpnnable2);
				}
				else if (balance.length() > 12)
				{
					SpannableString contentSpnnable3 = new SpannableString(balance);
					contentSpnnable3.setSpan(new RelativeSizeSpan(0.55F), 0, balance.length(), 33);

					yuanbaoText.setText(contentSpnnable3);
				}
				else if (balance.length() > 9)
				{
					SpannableString contentSpnnable4 = new SpannableString(balance);
					contentSpnnable4.setSpan(new RelativeSizeSpan(0.6F), 0, balance.length(), 33);

					yuanbaoText.setText(contentSpnnable4);
				}
				else
				{
					yuanbaoText.setText(balance);
				}

				// Locale.US symbols keep a dot as decimal separator whatever the device locale, so
				// Double.parseDouble can read the result back.
				DecimalFormat decimalFormat = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
				String rmb = null;

				// When the gold-pool count, truncated to an int, is a multiple of 1000 the default
				// rounding is kept; otherwise the figure is floored.
				boolean isInteger = ((int) ServerConfig.getGoldpoolCoinDouble()) % 1000 == 0;

				if (isInteger)
				{
					// The combined total divided by 1000 and again by 100. Example with a win
					// count of 0 and a gold-pool count of 5000: 5.0 / 100 = 0.05, shown as 0.05.
					rmb = decimalFormat.format((ServerConfig.getWinCoinCount() / 1000L + ServerConfig.getGoldpoolCoinDouble() / 1000.0) / 100.0D);
				}
				else
				{
					// Example with a win count of 0 and a gold-pool count of 12345: 12.345 / 100 =
					// 0.12345, floored to 0.12.
					decimalFormat.setRoundingMode(RoundingMode.FLOOR);
					rmb = decimalFormat.format((ServerConfig.getWinCoinCount() / 1000L + ServerConfig.getGoldpoolCoinDouble() / 1000.0) / 100.0D);
				}

				// Parsed back so a zero result uses the fixed zero text and others drop padding
				// zeros: 0.10 is shown as 0.1.
				Double rmb1 = Double.parseDouble(rmb);
				if (rmb1.doubleValue() == 0.0D)
					rmbText.setText("人民币    0 元");
				else
				{
					rmb = "人民币   " + rmb1 + " 元";

					rmbText.setText(rmb);
				}
			}
		}
	}

	/**
	 * Same dot swap and text update as selectTopPage, for the fixed five bottom pages.
	 */
	final void selectBottomPage(int index)
	{
		if ((index < 0) || (index > 4) || (bottomIndex == index))
			return;

		bottomDots[index].setEnabled(false);

		bottomDots[bottomIndex].setEnabled(true);

		bottomIndex = index;

		bottomTitle.setText(bottomTitles[bottomIndex]);

		bottomContent.setText(bottomContents[bottomIndex]);
	}

	/**
	 * Ignores indices outside the current top page list.
	 */
	final void setTopPage(int index)
	{
		if ((index < 0) || (index >= topViews.size()))
			return;

		topPager.setCurrentItem(index);
	}

	final void setBottomPage(int index)
	{
		if ((index < 0) || (index >= 5))
			return;
		bottomPager.setCurrentItem(index);
	}

	/**
	 * Shows the intro dialog at most once: only while the fragment is visible and the help flag is
	 * set, and the flag is cleared before the dialog opens so it does not repeat.
	 */
	final void showGuide()
	{
		if ((!isVisible()) || (!PrefsHolder.isHelpOne()))
			return;
		PrefsHolder.clearHelpOne();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.activity_intr_home, null);
		IntroDialog dialog = new IntroDialog(getActivity(), view);
		dialog.show();
		dialog.attachScreenshot(rootView.findViewById(R.id.rl_home_frame), R.id.imageViewYuanbao);

		dialog.attachBitmap(rootView.findViewById(R.id.lyLogin), R.id.imageViewLogin, BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_guide_lefticon));

		dialog.attachBitmap(rootView.findViewById(R.id.lySetting), R.id.imageViewSetting, BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_guide_righticon));
	}

	/**
	 * Rebuilds the top pager from panningList: size is the item count plus two mirror pages.
	 * Expects at least one item, since page 0 reads the last element. Example with items A, B, C:
	 * size 5 and pages C, A, B, C, A.
	 */
	final void loadBanners()
	{
		int size = 2 + panningList.size();

		// Fresh arrays replace the old ones; the static topContents is replaced for every
		// instance.
		topTitles = new String[size];
		topContents = new String[size];
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);

		// Cleared rather than replaced, so topViews stays the same list object the adapter was
		// built with in onActivityCreated.
		topViews.clear();

		// Each page first tries the application's memory cache and falls back to the image loader
		// with topOptions.
		for (int i = 0; i < size; i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setImageResource(R.drawable.ic_commonweal_default);
			imageView.setOnClickListener(new RefreshClickListener(this));

			imageView.setLayoutParams(layoutParams);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			topViews.add(imageView);
			if (i == 0) {
				// the first page shows the last item so the pager can loop
				Bitmap bitmap = JaldaniaApplication.getInstance().getFromMemoryCache(panningList.get(panningList.size() - 1).getPreview());
				if (bitmap != null)
					imageView.setImageBitmap(bitmap);
				else {
					JaldaniaApplication.getInstance().getImageLoader().displayImage(panningList.get(panningList.size() - 1).getPreview(), imageView, topOptions, null);
				}

				topContents[i] = panningList.get(panningList.size() - 1).getContent();

				// Types 0 and 1 prefix the title with the type name of the page or download item;
				// types 2 and 3 use the bare title; any other type leaves the entry null.
				switch (panningList.get(panningList.size() - 1).getType()) {
					case 0:
						topTitles[i] = (panningList.get(panningList.size() - 1).getPage().getTypeName() + "●" + panningList.get(panningList.size() - 1).getTitle());
						break;
					case 1:
						topTitles[i] = (panningList.get(panningList.size() - 1).getDown().getTypeName() + "●" + panningList.get(panningList.size() - 1).getTitle());
						break;
					case 2:
						topTitles[i] = panningList.get(panningList.size() - 1).getTitle();
						break;
					case 3:
						topTitles[i] = panningList.get(panningList.size() - 1).getTitle();
						break;
					default:
						break;
				}

			}
			else if (i == size - 1) {
				// the last page shows the first item so the pager can loop
				Bitmap bitmap = JaldaniaApplication.getInstance().getFromMemoryCache(panningList.get(0).getPreview());
				if (bitmap != null)
					imageView.setImageBitmap(bitmap);
				else {
					JaldaniaApplication.getInstance().getImageLoader().displayImage(panningList.get(0).getPreview(), imageView, topOptions, null);
				}

				topContents[i] = panningList.get(0).getContent();

				switch (panningList.get(0).getType()) {
					case 0:
						topTitles[i] = (panningList.get(0).getPage().getTypeName() + "●" + panningList.get(0).getTitle());
						break;
					case 1:
						topTitles[i] = (panningList.get(0).getDown().getTypeName() + "●" + panningList.get(0).getTitle());
						break;
					case 2:
						topTitles[i] = panningList.get(0).getTitle();
						break;
					case 3:
						topTitles[i] = panningList.get(0).getTitle();
						break;
					default:
						break;
				}

			}
			else {
				// A real page i shows item i - 1.
				topContents[i] = panningList.get(i - 1).getContent();

				Bitmap bitmap = JaldaniaApplication.getInstance().getFromMemoryCache(panningList.get(i - 1).getPreview());
				if (bitmap != null)
					imageView.setImageBitmap(bitmap);
				else {
					JaldaniaApplication.getInstance().getImageLoader().displayImage(panningList.get(i - 1).getPreview(), imageView, topOptions, null);
				}

				switch (panningList.get(i - 1).getType()) {
					case 0:
						topTitles[i] = (panningList.get(i - 1).getPage().getTypeName() + "●" + panningList.get(i - 1).getTitle());
						break;
					case 1:
						topTitles[i] = (panningList.get(i - 1).getDown().getTypeName() + "●" + panningList.get(i - 1).getTitle());
						break;
					case 2:
						topTitles[i] = panningList.get(i - 1).getTitle();
						break;
					case 3:
						topTitles[i] = panningList.get(i - 1).getTitle();
						break;
					default:
						break;
				}

			}

		}

		topIndex = savedTopIndex;

		// Clamps the saved page into 0..size-1: a saved 4 with size 3 becomes 2.
		topIndex = Math.max(0, Math.min(-1 + size, topIndex));

		savedTopIndex = topIndex;

		// Runs after savedTopIndex is final, since initTopDots copies it into topIndex.
		initTopDots(size);

		// Exactly three views means one real item with its two mirrors, so scrolling is turned
		// off.
		if (topViews.size() == 3)
			topPager.setScrollEnabled(false);
		else
			topPager.setScrollEnabled(true);

		topAdapter.replaceViews(topViews);

		topAdapter.notifyDataSetChanged();

		topTitle.setText(topTitles[topIndex]);

		topContent.setText(topContents[topIndex]);

		topPager.setCurrentItem(savedTopIndex);
		// Auto-scrolling starts here; onPause stops it.
		topPager.startAutoScroll(3000);
	}

	/**
	 * Formats the combined total divided by 1000 to three decimals and hands it to showBalance.
	 * Example: a win count of 0 and a gold-pool count of 12345 gives 12.345.
	 */
	private void showBalanceText()
	{
		DecimalFormat decimalFormat = new DecimalFormat("######0.000", new DecimalFormatSymbols(Locale.US));
		String result = decimalFormat.format((ServerConfig.getWinCoinCount() / 1000L + ServerConfig.getGoldpoolCoinDouble() / 1000.0));

		showBalance(result);
	}

	/**
	 * Builds the five bottom dots with pages 1 to 3 visible and marks page 1 as current. It is
	 * called from onCreateView.
	 */
	private void initBottomDots()
	{
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);

		LinearLayout layout = (LinearLayout) bottomLayout.findViewById(R.id.ll_homepage_dots);

		bottomDots = new ImageView[5];

		bottomDots[0] = new ImageView(getActivity());

		bottomDots[4] = new ImageView(getActivity());

		for (int i = 1; i < 4; i++) {
			bottomDots[i] = new ImageView(getActivity());
			bottomDots[i].setLayoutParams(layoutParams);
			bottomDots[i].setImageResource(R.drawable.homepage_page_dot);
			bottomDots[i].setEnabled(true);
			bottomDots[i].setOnClickListener(new TabTabClickListener(this));
			bottomDots[i].setTag(Integer.valueOf(i));
			layout.addView(bottomDots[i]);
		}
		bottomIndex = 1;
		bottomDots[bottomIndex].setEnabled(false);
	}

	/**
	 * Queries details of the donation on the current bottom page, page p mapping to donateList
	 * item p - 1. With no list, or a page past the list's end, it only resets currentDonateId to
	 * -1.
	 */
	final void startDonate()
	{
		if ((donateList == null) || (donateList.size() == 0))
		{
			this.currentDonateId = -1L;
			return;
		}
		if (bottomIndex - 1 >= donateList.size())
		{
			this.currentDonateId = -1L;
			return;
		}
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		MyDonate myDonate = donateList.get(bottomIndex - 1);
		this.currentDonateId = myDonate.getId().longValue();

		// Type 1 uses queryCoDonate, any other type queryAssnDonate; either request is kept in
		// requests so onPause can drop it.
		if (myDonate.getType().intValue() == 1) {
			NetBase request = DonateManager.getInstance().queryCoDonate(new CharityDonationCallback(this), myDonate.getId().longValue());

			requests.add(request);
		}
		else
		{
			NetBase request = DonateManager.getInstance().queryAssnDonate(new UnitonDonationCallback(this), myDonate.getId().longValue());

			requests.add(request);
		}
	}

	/**
	 * Opens whatever the current top banner item points at. Mirror pages 0 and size - 1 are
	 * ignored; page i opens item i - 1.
	 */
	final void openPanning()
	{
		if ((topIndex <= 0) || (topIndex >= 1 + panningList.size()))
			return;

		this.navigating = true;
		// Types 0 and 1 show the loading dialog and fetch the server time with a callback; 2 and 3
		// start an activity with SINGLE_TOP and BROUGHT_TO_FRONT flags; other types only set
		// navigating.
		int action = panningList.get(topIndex - 1).getType();

		switch (action)
		{
			case 0:
			{
				if (loadingDialog != null) {
					loadingDialog.show();
				}
				SessionManager.getInstance().getServerTime(new WelfareActivitiesCallback(this));
			}
			break;
			case 1:
			{
				if (loadingDialog != null) {
					loadingDialog.show();
				}
				SessionManager.getInstance().getServerTime(new WelfareDownloadCallback(this));
			}
			break;
			case 2:
			{
				getActivity().startActivity(new Intent(getActivity(), EarnWallpaperActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
						.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
			}
			break;
			case 3:
			{
				getActivity().startActivity(new Intent(getActivity(), ShakeMoneyActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
						.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
			}
			break;
		}
	}

	/**
	 * Requests the user's donation list unless DonateManager reports a sync still pending;
	 * onActivityCreated clears that flag when no records were read.
	 */
	private void loadTasks()
	{
		if (DonateManager.getInstance().syncPending)
			return;

		NetBase request = AccountManager2.getInstance().getMyDonateList(new MyDonateCallback(this));

		requests.add(request);
	}

	/**
	 * scheduleUpdate uses the handler made in onActivityCreated and loadTasks the list made in
	 * onCreateView, so this must run after both; onResume meets that.
	 */
	public void refreshData()
	{
		if (needRefresh)
			scheduleUpdate(true);
		else {
			showBalanceText();
		}
		loadTasks();
	}

	/**
	 * Resets navigating and flags a refresh when the combined balance differs from lastBalance.
	 */
	@Override
	public void initView()
	{
		this.navigating = false;
		if (this.lastBalance != ServerConfig.getWinCoinCount() + ServerConfig.getGoldpoolCoinDouble())
		{
			this.lastBalance = (ServerConfig.getWinCoinCount() + ServerConfig.getGoldpoolCoinDouble());

			this.needRefresh = true;
		}

	}

	/**
	 * Same balance check as initView, without touching navigating.
	 */
	@Override
	public void initData()
	{
		if (this.lastBalance != ServerConfig.getWinCoinCount() + ServerConfig.getGoldpoolCoinDouble())
		{
			this.lastBalance = (ServerConfig.getWinCoinCount() + ServerConfig.getGoldpoolCoinDouble());

			this.needRefresh = true;
		}
	}

	/**
	 * Forces the next refreshData through scheduleUpdate.
	 */
	@Override
	public void initListener()
	{
		this.needRefresh = true;
	}

	/**
	 * This and the next three overrides do nothing.
	 */
	@Override
	public void onAdvMenu(View v)
	{
	}

	@Override
	public void onAdvSelectedMenu(View v)
	{
	}

	@Override
	public void onAdvTestMenu(View v)
	{
	}

	@Override
	public void shouyiHistoryClick(View v)
	{
	}

	@Override
	public void homepageOnClick(View v)
	{
		// Only the two listed view ids navigate; any other id is ignored.
		switch (v.getId()) {
			case R.id.layoutWallpaper:
				this.navigating = true;
				startActivity(new Intent(getActivity(), PaymentDetailsActivity.class));
				break;
			case R.id.tv_homepage_exchange:
				this.navigating = true;
				startActivity(new Intent(getActivity(), ExchangeHomePageActivity.class));
				break;
		}
	}

	/**
	 * Builds pager pages, the handler and the first data loads. Relies on onCreateView having set
	 * up the pagers, dot arrays, text views and requests.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		loadingDialog = new LoadingDialog(getActivity());

		this.topViews = new ArrayList();

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);

		// Only the length is used: three placeholder pages, matching the three dots from
		// onCreateView.
		int[] mImageIds = { R.drawable.ic_commonweal_default, R.drawable.ic_commonweal_default, R.drawable.ic_commonweal_default };

		for (int i = 0; i < mImageIds.length; i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setImageResource(R.drawable.ic_commonweal_default);
			imageView.setOnClickListener(new TabHomeBannerClick(this));

			imageView.setLayoutParams(layoutParams);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			topViews.add(imageView);
		}

		// Always three here, so the pager starts with scrolling off until loadBanners adds items.
		if (topViews.size() == 3)
			topPager.setScrollEnabled(false);
		else {
			topPager.setScrollEnabled(true);
		}
		topAdapter = new ViewPagerAdapter(this, topViews);
		topPager.setAdapter(topAdapter);
		topPager.setOnPageChangeListener(new TopBannerPageListener(this));

		// topIndex was set by initTopDots in onCreateView, 1 on first creation.
		topPager.setCurrentItem(topIndex);

		// Five bottom pages, center-cropped, matching the five dots and text slots.
		bottomViews = new ArrayList();
		for (int i = 0; i < 5; i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setImageResource(R.drawable.ic_commonweal_bottom);
			imageView.setLayoutParams(layoutParams);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new TabHomeMoreClick(this));

			bottomViews.add(imageView);

		}

		bottomAdapter = new ViewPagerAdapter(this, bottomViews);
		bottomPager.setAdapter(bottomAdapter);
		bottomPager.setOnPageChangeListener(new BottomBannerPageListener(this));

		bottomPager.setCurrentItem(bottomIndex);

		// Created before loadTasks runs and before onResume posts to it.
		handler = new CountdownHandler(this);

		AccountManager2.getInstance().getUserBaseInfo(new BaseInfoCallback(this));

		loadTasks();

		donateList = new ArrayList();
		// Filled in place through DaoHelper.
		DaoHelper.getInstance(getActivity()).getMyDonateList(donateList);

		if ((donateList != null) && (donateList.size() > 0)) {
			for (int i = 0; i < donateList.size(); i++) {
				boolean isPublic = donateList.get(i).getType().intValue() == 1;
				Bitmap bitmap = JaldaniaApplication.getInstance().getFromMemoryCache(donateList.get(i).getTitle_img());

				// pages 0 and 4 mirror the last and first items for looping
				switch (i) {
					// Item 0 goes to pages 1 and 4, item 1 to page 2, item 2 to pages 3 and 0;
					// further items get no image.
					case 0:
					{
						ImageView ImageView0 = (ImageView) this.bottomViews.get(4);
						ImageView ImageView2 = (ImageView) this.bottomViews.get(i + 1);
						if (bitmap != null) {
							ImageView2.setImageBitmap(bitmap);
							ImageView0.setImageBitmap(bitmap);
						} else {
							JaldaniaApplication.getInstance().getImageLoader().displayImage(donateList.get(i).getTitle_img(), ImageView2, this.bottomOptions, null);

							JaldaniaApplication.getInstance().getImageLoader().displayImage(donateList.get(i).getTitle_img(), ImageView0, this.bottomOptions, null);
						}
					}
					break;
					case 1:
					{
						ImageView ImageView1 = (ImageView) this.bottomViews.get(i + 1);
						if (bitmap != null)
							ImageView1.setImageBitmap(bitmap);
						else
							JaldaniaApplication.getInstance().getImageLoader().displayImage(donateList.get(i).getTitle_img(), ImageView1, this.bottomOptions, null);
					}
					break;
					case 2:
					{
						ImageView ImageView2 = (ImageView) this.bottomViews.get(0);
						ImageView ImageView3 = (ImageView) this.bottomViews.get(i + 1);

						if (bitmap != null) {
							ImageView2.setImageBitmap(bitmap);
							ImageView3.setImageBitmap(bitmap);
						} else {
							JaldaniaApplication.getInstance().getImageLoader().displayImage(donateList.get(i).getTitle_img(), ImageView2, this.bottomOptions, null);

							JaldaniaApplication.getInstance().getImageLoader().displayImage(donateList.get(i).getTitle_img(), ImageView3, this.bottomOptions, null);
						}
					}
					break;
				}

				// Type 1 items get one title prefix and wording, all others the other pair; text
				// goes into slot i + 1 to match the page.
				bottomTitles[(i + 1)] = ((isPublic ? "公益●" : "社团●") + donateList.get(i).getTitle());

				bottomContents[(i + 1)] = ("已有" + donateList.get(i).getDonate_members() + (isPublic ? "捐助" : "支持"));
			}

			bottomTitle.setText(bottomTitles[bottomIndex]);

			bottomContent.setText(bottomContents[bottomIndex]);
		} else {
			// No records were read, so the pending-sync flag is cleared and loadTasks can request
			// the list.
			DonateManager.getInstance().syncPending = false;
		}
	}

	/**
	 * Sets the starting state before any other lifecycle callback uses it, then inflates the
	 * layout and finds the views.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.needRefresh = true;
		this.currentDonateId = -1L;

		this.navigating = false;

		// Created here so loadTasks in onActivityCreated has a list to add to.
		this.requests = new ArrayList();

		// Seeds lastBalance so initView and initData flag a refresh only after the total changes.
		this.lastBalance = (ServerConfig.getGoldpoolCoinDouble() + ServerConfig.getWinCoinCount());

		this.rootView = inflater.inflate(R.layout.newui_activity_main, container, false);

		// Top and bottom sections reuse the same child ids, so each lookup is scoped to its
		// section.
		topLayout = ((RelativeLayout) this.rootView.findViewById(R.id.layout_middle_home));

		bottomLayout = ((RelativeLayout) this.rootView.findViewById(R.id.layout_bottom_home));

		topTitle = ((TextView) topLayout.findViewById(R.id.tv_homepage_tap_title1));
		bottomTitle = ((TextView) bottomLayout.findViewById(R.id.tv_homepage_tap_title1));
		topContent = ((TextView) topLayout.findViewById(R.id.tv_homepage_bottom_text));
		bottomContent = ((TextView) bottomLayout.findViewById(R.id.tv_homepage_bottom_text));

		panningList = new ArrayList();

		topLayout.findViewById(R.id.rl_homepage_tap1).setOnClickListener(new TabHomeRefreshClick(this));
		bottomLayout.findViewById(R.id.rl_homepage_tap1).setOnClickListener(new BottomTapClickListener(this));

		topPager = ((AutoScrollViewPager) topLayout.findViewById(R.id.viewpager_homepage));
		bottomPager = ((AutoScrollViewPager) bottomLayout.findViewById(R.id.viewpager_homepage));

		yuanbaoText = ((TextView) this.rootView.findViewById(R.id.tv_yuanbao));
		rmbText = ((TextView) this.rootView.findViewById(R.id.tv_rmb_total));

		topBg = ((RelativeLayout) this.rootView.findViewById(R.id.rl_home_content_bg));
		topBg.setBackgroundColor(Color.parseColor("#eec14e"));

		bottomBg = ((RelativeLayout) this.rootView.findViewById(R.id.rl_home_bottom_bg));
		bottomBg.setBackgroundColor(Color.parseColor("#e9b435"));

		// Three dots for the placeholder pages; topIndex becomes savedTopIndex, 1 on first
		// creation.
		initTopDots(3);
		initBottomDots();

		// Title and content arrays hold empty strings until data arrives.
		topTitle.setText(topTitles[topIndex]);
		topContent.setText(topContents[topIndex]);
		bottomTitle.setText(bottomTitles[bottomIndex]);
		bottomContent.setText(bottomContents[bottomIndex]);
		return this.rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
	}

	@Override
	public void onPause()
	{
		topPager.stopAutoScroll();

		// Remembers the page so the next loadBanners and initTopDots restore it.
		savedTopIndex = (topPager.getCurrentItem());

		this.resumed = false;

		// Emptying the list drops the references to pending requests; the loading dialog is
		// dismissed only when some were pending.
		if ((requests != null) && (requests.size() > 0)) {
			for (int i = 0; i < requests.size(); i++) {
				requests.clear();
			}
			requests.clear();
			if (loadingDialog != null){ loadingDialog.dismiss();}

		}

		// Paired with TCAgent.onPageStart in onResume under the same page name.
		TCAgent.onPageEnd(getActivity(), "TabHomePage");
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Posts message 1 after one second, a different code from the one scheduleUpdate uses.
		handler.sendEmptyMessageDelayed(1, 1000L);

		this.resumed = true;

		TCAgent.onPageStart(getActivity(), "TabHomePage");

		// Banner items arrive through PanningCallback.
		PanningManager.getInstance().loadPannings(new PanningCallback(this));

		// Safe ordering here follows from onActivityCreated running before onResume, so the
		// handler exists.
		refreshData();
	}
}
