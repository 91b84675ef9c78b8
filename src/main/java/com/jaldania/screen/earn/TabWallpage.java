/*
 * Fragment that shows a pull-to-refresh grid of Adv items for the category chosen through a
 * CategoryBtn, with a header that changes with that category. Category clicks arrive through
 * onClick, which swaps the adapter's data, sets the refresh mode and redraws the header.
 * Data-change broadcasts and numbered messages go to AdvDataReceiver and WallpageHandler, both
 * built with this fragment. In edit mode a bottom selection bar is shown; its buttons either post
 * messages to uiHandler or open confirm dialogs whose listeners get a copy of the selected ids.
 * onCreateView must run before onActivityCreated, which uses rootView and registers the receiver
 * that onDestroyView unregisters.
 */
package com.jaldania.screen.earn;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jaldania.account.AdvDataManager;
import com.jaldania.account.AdvManager;
import com.jaldania.account.LuckyPackageManager;
import com.jaldania.appconfig.PrefsHolder;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.R;
import com.jaldania.screen.address.ConfirmDialog;
import com.jaldania.screen.address.IntroDialog;
import com.jaldania.screen.address.LoadingDialog;
import com.jaldania.screen.address.MessageDialog;
import com.jaldania.screen.base.StatisticsFragment;
import com.jaldania.slider.SlidingFragmentActivity;
import com.jaldania.user.data.Adv;
import com.jaldania.util.AndroidUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class TabWallpage extends StatisticsFragment implements View.OnClickListener{
	/**
	 * Current category button; code that chooses a button calls setSelectState(1) on it and
	 * setSelectState(2) on the one being left.
	 */
	CategoryBtn selectedCategory;
	/**
	 * Static, so all instances share it; it is refilled with the valid selected advs of the local
	 * list in onCreateView and selectCategory.
	 */
	private static List<Adv> advList = null;
	PullToRefreshGridView pullRefreshGrid;
	GridView gridView;
	AdvGridAdapter adapter;
	LoadingDialog loadingDialog;
	private View rootView;
	
    /**
     * Built with this fragment so the listener can call back into it.
     */
    public AdapterView.OnItemLongClickListener itemLongClickListener = new WallpageLongClickListener(this);
    
    private BroadcastReceiver advChangeReceiver = new AdvDataReceiver(this);
    /**
     * Messages posted here are handled by WallpageHandler: 1 and 4 after a (re)load, 2 after a
     * category click, 5 after a state check, 16 for download and 17 for apply.
     */
    Handler uiHandler = new WallpageHandler(this);
    
    // 显示壁纸引导对话框
    final void showWallpaperIntro() {
    	if (isVisible() && PrefsHolder.isHelpWallpaper()) {
    		View itemView = AndroidUtils.getItemView(1, gridView);
    		// A zero width means the cell is not laid out yet; returning here leaves the flag set,
    		// so a later call can try again.
    		if (itemView!=null && itemView.getWidth()>0) {
    			PrefsHolder.clearHelpWallpaper();
    			
	        	View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_intr_wallpaper, null);
	        	IntroDialog helperDlg = new IntroDialog(getActivity(), contentView);
	        	helperDlg.show();
	        	// Assumes adapter position 1 is the same item as the view fetched for position 1
	        	// above.
	        	String url = ((Adv)adapter.getItem(1)).getPreview();
	        	Bitmap cached = JaldaniaApplication.getInstance().getFromMemoryCache(url);
	          	ImageView img = helperDlg.attachBitmap(itemView, R.id.imageViewWallpaper, cached);
	          	if (cached!=null) {
	          		img.setImageBitmap(cached);
	          	} else {
	          		// On a memory-cache miss the image loader fills the view, showing the default
	          		// preview while loading, on empty URI and on failure.
	          		DisplayImageOptions options = new DisplayImageOptions.Builder()
		  			.showImageOnLoading(R.drawable.icon_default_wallper_preview) //设置图片在下载期间显示的图片
		  			.showImageForEmptyUri(R.drawable.icon_default_wallper_preview)//设置图片Uri为空或是错误的时候显示的图片
		  			.showImageOnFail(R.drawable.icon_default_wallper_preview) //设置图片加载/解码过程中错误时候显示的图片
		  			.cacheInMemory(true)//设置下载的图片是否缓存在内存中
		  			.cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
		  					
		  			.considerExifParams(false) //是否考虑JPEG图像EXIF参数（旋转，翻转）
		  			.bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
		  			.build();//构建完成
		  			
	          		JaldaniaApplication.getInstance().getImageLoader().displayImage(url, img, options, null);
	          	}
    		}
    	}
    }
    
	/**
	 * Counts the ids whose Adv is not yet selected, i.e. how many apply slots a selection would
	 * add; e.g. ids {a, b, c} with only b selected gives 2.
	 */
	public static int countUnselected(List<Long> ids) {
		int count=0;
		for (Long id: ids) {
			Adv adv = AdvDataManager.getInstance().getAdvById(id);
			if (!adv.getSelected()) {
				count++;
			}
		}
		return count;
	}
	
    public void setupPullRefresh() {
    	pullRefreshGrid.setRefreshing(true);
    	pullRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
    }
	
    /**
     * With header or footer views the grid wraps its adapter in a HeaderViewListAdapter, which is
     * not a BaseAdapter, so the direct cast would throw; the wrapped adapter is unwrapped first.
     */
    protected void refreshAdapter(GridView input) {
		BaseAdapter adapter;
		if (input.getAdapter() instanceof HeaderViewListAdapter){
		    adapter = (BaseAdapter)((HeaderViewListAdapter)input.getAdapter()).getWrappedAdapter();
		}else{
		    adapter = (BaseAdapter)input.getAdapter();
		}
		
		adapter.notifyDataSetChanged();
    }
    
	public void setCategory(CategoryBtn c) {
		selectedCategory = c;
	}
	
	/**
	 * onClick passes updateList=false because it refreshes the grid and header itself afterwards.
	 */
	protected void updateSelectMode(boolean select, boolean updateList) {
		adapter.setEditMode(select);
		rootView.findViewById(R.id.layoutSelect).setVisibility(select ? View.VISIBLE : View.GONE);
		if (updateList) {
		    refreshAdapter(gridView);
		    refreshHeader();
		}
	}
	
	@Override
	public void initView() {
	}

	/**
	 * Does nothing before onCreateView has set rootView; expects selectedCategory to be non-null
	 * already, since it is unmarked first.
	 */
	public void selectCategory(CategoryBtn cag) {
		if (rootView != null) {
			selectedCategory.setSelectState(2);
			setCategory(cag);
			selectedCategory.setSelectState(1);
		
	        advList = AdvDataManager.getInstance().getValidSelectedAdvs(AdvDataManager.getInstance().getLocalAdvList());
			rootView.findViewById(R.id.layoutSelect).setVisibility(View.GONE);
			uiHandler.sendEmptyMessage(1);
			// Same message pair that onActivityCreated posts after the first load.
			uiHandler.sendEmptyMessage(4);
		}
	}
	

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
	}


	/**
	 * Category -1 shows the count panel and may trigger a package reply; other categories show the
	 * upload button instead. Any exception is printed and the header is left as it was.
	 */
	public void refreshHeader() {
		try {
			if (selectedCategory!=null && rootView!=null) {
				TextView titleLabel = (TextView)rootView.findViewById(R.id.textViewTitle);
				titleLabel.setText(selectedCategory.getCategoryName());
				TextView textNumber;
	
				if (selectedCategory.getCategoryId()==-1L) {
					rootView.findViewById(R.id.layoutUpload).setVisibility(View.INVISIBLE);
					rootView.findViewById(R.id.layoutNumber).setVisibility(View.VISIBLE);
					int entityCount = AdvManager.getInstance().getSelectedAdvs(-1L, 0).size();
					textNumber = (TextView)rootView.findViewById(R.id.textViewNumber);
					// The count is shown with a suffix, e.g. 3 becomes "3张".
					textNumber.setText(Integer.toString(entityCount) + "张");
					int applied = AdvDataManager.getInstance().getValidSelectedAdvs(AdvDataManager.getInstance().getLocalAdvList()).size();
					// The download tip depends on a separate count taken from the local list, not
					// on entityCount.
					if (applied == 0) {
						rootView.findViewById(R.id.textViewDownloadTip).setVisibility(View.VISIBLE);
					} else {
						rootView.findViewById(R.id.textViewDownloadTip).setVisibility(View.INVISIBLE);
						
					}
					if (entityCount>0) {
						// Runs on every header refresh with a non-zero count, including each
						// onResume.
						LuckyPackageManager.getInstance().replyPackageByCpaType(6, new WallpageTaskListener(this));
					}
				} else {
					rootView.findViewById(R.id.layoutUpload).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.layoutNumber).setVisibility(View.INVISIBLE);
					rootView.findViewById(R.id.textViewDownloadTip).setVisibility(View.INVISIBLE);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true when the back press was used to leave edit mode, false to let the caller handle
	 * it.
	 */
	public boolean handleBackPress() {
    	if (adapter!=null && adapter.isEditMode()) {
    		updateSelectMode(false, /*updateList=*/true);
    		return true;
    	}
    	
    	return false;
		
	}

	@Override
	public void homepageOnClick(View v) {
		
	}

	@Override
	public void shouyiHistoryClick(View v) {
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    
	    // The selection bar stays hidden until edit mode is entered.
	    rootView.findViewById(R.id.layoutSelect).setVisibility(View.GONE);
	    
		if (selectedCategory!=null) {
			selectedCategory.setSelectState(1);
			
		    TextView titleLabel = (TextView)rootView.findViewById(R.id.textViewTitle);
		    titleLabel.setText(selectedCategory.getCategoryName());
		}
	    
		// One receiver handles all four actions.
		IntentFilter dataChange  = new IntentFilter("com.jaldania.application.ACTION_ADV_DATA_BY_CATEGORY_CHANGED");//分类数据有改变
		dataChange.addAction("com.jaldania.application.ACTION_NET_ERROR");
		dataChange.addAction("com.jaldania.application.ACTION_ADV_DATA_CHANGED");
		dataChange.addAction("com.jaldania.application.ACTION_ADV_LOCAL_DATA_CHANGED");

		// Registered on the activity; onDestroyView unregisters it from the same activity.
		getActivity().registerReceiver(advChangeReceiver, dataChange);//注册广播监听器
		uiHandler.sendEmptyMessage(1);
		uiHandler.sendEmptyMessage(4);
		
		rootView.findViewById(R.id.buttonCheckAdvState).setVisibility(View.GONE);
	}

	@Override
	public void onAdvMenu(View v) {
		switch (v.getId()) {
		case R.id.buttonCategroy://显示分类列表
			((SlidingFragmentActivity)getActivity()).showMenu();
			break;
		case R.id.layoutUpload: {//上传按钮
			// Type 1 makes UploadSelectActivity label its buttons for camera and album.
			startActivity(new Intent(getActivity(), UploadSelectActivity.class).putExtra("type", 1).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
			break;
		}
		}
	}

	@Override
	public void onAdvSelectedMenu(View v) {
		// A copy, so later selection changes in the adapter don't alter the ids handed to the
		// dialog listeners.
		List<Long> selectedItems = new ArrayList<Long>(adapter.getSelectedIds());//取得选中的项目副本
		
		switch (v.getId()) {
		case R.id.layoutDownload: {//下载选中的壁纸
			if (loadingDialog!=null) loadingDialog.show();
			uiHandler.sendEmptyMessage(16);
			break;
		}
		case R.id.layoutSel: {//应用选中的壁纸
			int existentCount = AdvManager.getInstance().getSelectedAdvs(-1L, 0).size();	
			// Limit of 10 applied items: 8 existing plus 2 new gives 10 and proceeds; with 3 new
			// it gives 11, and the dialog is shown with no loading or message.
			if (countUnselected(selectedItems) + existentCount > 10) {
				MessageDialog msgDialog = new MessageDialog(getActivity(), "提示", String.format("您最多可选择应用%d张锁屏壁纸", 10));
				msgDialog.show();
				msgDialog.setOkText("我知道了");

				return;
			} else {
				if (loadingDialog!=null) loadingDialog.show();
				uiHandler.sendEmptyMessage(17);
			}
			break;
		}
		case R.id.layoutUnsel: {
			ConfirmDialog unselectDialog = new ConfirmDialog(getActivity(), "停用", "是否要停用选中壁纸？");
			unselectDialog.show();
			// The listener gets the copied ids and the dialog so it can act and close it.
			unselectDialog.setOkButton("确认", new CancelDeleteListener(this, selectedItems, unselectDialog));
			break;
		}
		case R.id.layoutDel: {//删除选中的壁纸
			ConfirmDialog deleteDialog = new ConfirmDialog(getActivity(), "删除", "是否要删除选中壁纸？");
			deleteDialog.show();
			deleteDialog.setOkButton("确认", new DeleteConfirmListener(this, selectedItems, deleteDialog));
			break;
		}
		}
	}

	@Override
	public void onAdvTestMenu(View v) {
		switch (v.getId()) {
		case R.id.buttonCheckAdvState: {
		    AdvDataManager.getInstance().requestCheckNetAdvState2();
			uiHandler.sendEmptyMessage(5);
			break;
		}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}


	@Override
	public void onClick(View v) {
		// Clicking the already chosen button only posts message 2; nothing is reloaded.
		if (selectedCategory != null && selectedCategory.equals(v)) {
			uiHandler.sendEmptyMessage(2);//分类没有改变
		} else {//改变分类
			// Edit mode is left without a refresh, since the grid and header are refreshed further
			// down.
			updateSelectMode(false, /*updateList=*/false);
			
			if (selectedCategory!=null) selectedCategory.setSelectState(2);	        		
			selectedCategory = (CategoryBtn) v;
			selectedCategory.setSelectState(1);//选中当前按钮
			
			List<Adv> newList = AdvDataManager.getInstance().getAdvsByWindow(selectedCategory.getCategoryId());
			
			if (selectedCategory.getCategoryId()==2L) {
				// Cutoff is server time minus one day: 24 * 3600 * 1000 = 86,400,000 ms.
				AdvManager.removeExpiredAdvs(newList, ServerConfig.getServerTime2() - 24 * 3600 * 1000);
			}
			
			adapter.setData(newList);	//刷新列表数据
						
		    if (selectedCategory.getCategoryId()!=-1L) {				    	
		    	// A short list starts a refresh at once; e.g. 4 items are below 6, so refreshing
		    	// begins. Category -1 gets no pull refresh at all.
		    	if (newList.isEmpty() || newList.size()<6) {
		    		pullRefreshGrid.setRefreshing(true);
		    	}
		    	pullRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
		    } else {
		    	pullRefreshGrid.setMode(PullToRefreshBase.Mode.DISABLED);
		    }
		    refreshAdapter(gridView);
			refreshHeader();//更新顶部标题及锁屏壁纸数量
			uiHandler.sendEmptyMessage(2);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built here; the code that shows it still checks for null first.
		loadingDialog = new LoadingDialog(getActivity());
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_adv_choice, container,false);
		
        advList = AdvDataManager.getInstance().getValidSelectedAdvs(AdvDataManager.getInstance().getLocalAdvList());
        
        //下拉刷新
        pullRefreshGrid = (PullToRefreshGridView)rootView.findViewById(R.id.pull_refresh_grid);
    	pullRefreshGrid.setOnRefreshListener(new WallpageRefreshListener(this));
    	pullRefreshGrid.setFadingEdgeLength(0);
    	pullRefreshGrid.setVerticalFadingEdgeEnabled(false);
    	
    	
        gridView = pullRefreshGrid.getRefreshableView();
        gridView.setFadingEdgeLength(0);
        gridView.setVerticalFadingEdgeEnabled(false);
        
		// Starts with null data; onClick fills it through setData.
		adapter = new AdvGridAdapter(getActivity(), null, gridView);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
		gridView.setOnItemLongClickListener(itemLongClickListener);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		//注销广播接收器
		getActivity().unregisterReceiver(advChangeReceiver);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page end here pairs with the page start in onResume.
		TCAgent.onPageEnd(getActivity(), "TabWallpage");
		if (ServerConfig.isSyncAdvNeed()) {
			// Sync is skipped unless ServerConfig reports that one is needed.
			AdvManager.getInstance().syncAdvs();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onPageStart(getActivity(), "TabWallpage");
		
		// Redraws the grid and header on return so they show changes made on other screens.
		refreshAdapter(gridView);
		refreshHeader();//刷新标题
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * Declared last but, as a field initializer, it is still set before onCreateView attaches it
	 * to the grid.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new WallpageItemClickListener(this);
}
