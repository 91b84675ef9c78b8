/*
 * Shows wallpapers in a pull-to-refresh grid split into three tabs by mCategory (2, 18, and the
 * local list -1), and lets the user select several items to download, apply, stop or delete. The
 * list data lives in the GlobalWallpaper singleton, and WallpaperManager requests more pages. The
 * activity learns of new data through broadcasts, which the receiver turns into handler messages
 * that reload the adapter list and tab bar on the main thread. Applying is capped at 10 wallpapers
 * in total; when a selection would go past that, a prompt grid asks the user to stop enough of the
 * applied ones first. On destroy the shared data is stored and the selected set is uploaded.
 */
package com.jaldania.screen.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jaldania.application.ApplicationInit;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.data.PreferenceBase;
import com.jaldania.data.JaldaniaInfo;
import com.jaldania.manager.GlobalWallpaper;
import com.jaldania.manager.ShakeTreeManager;
import com.jaldania.manager.WallpaperManager;
import com.jaldania.net.param.WallpaperPojo;
import com.jaldania.screen.R;
import com.jaldania.screen.base.StatisticsActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.dialog.DialogIntro;
import com.jaldania.screen.dialog.DialogPrompt;
import com.jaldania.screen.dialog.DialogPublic;
import com.jaldania.screen.dialog.DialogWaiting;
import com.jaldania.util.CommonUtils;
import com.jaldania.util.Trace;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Page timing for this screen is reported to TCAgent under TAG from onResume and onPause.
 */
public class WallpaperActvitiy extends StatisticsActivity{
    private static final String TAG = "TabWallpage";

   
    /**
     * Tip text in the full-selection prompt; it is only looked up in initfullSelPrompt, so it
     * stays null until that prompt has been shown once.
     */
    private TextView mTextTip;
    
    // view for multiple apply adv related
    private View mFullSelPromptLayout;
    /**
     * How many currently applied wallpapers the user must stop before the new selection fits under
     * the limit of 10; onAdvSelectedMenu computes it and the prompt grid's click listener reads
     * it.
     */
    private int mFulSelCount = 0;
    /**
     * Grid of applied wallpapers inside the prompt; each child carries its WallpaperPojo as its
     * tag, and a visible mask view marks the child as chosen for stopping.
     */
    private GridLayout mGrid;
    
    
    public static final int RESULT_NONE = 0;
    /**
     * Result code from WallpaperInfoActivity that makes onActivityResult reload the grid; any
     * other code leaves the grid as it is.
     */
    public static final int RESULT_MODIFY = 3;


    /**
     * Shown while a posted download or apply runnable is pending, and dismissed at the end of that
     * runnable.
     */
    private DialogWaiting progressDlg;
   
    
    private PullToRefreshGridView mPullRefreshGridView;
    private GridView mAdvListView;
    private AdvAdapter mWallpaperAdapter;
    private BroadcastReceiver mReceiver;
    private AdapterView.OnItemLongClickListener mLongClicklListener;
	
	/**
	 * A category whose cached list holds fewer than this many items triggers a fetch on start and
	 * the refreshing indicator in refreshData.
	 */
	private static final int MAX_UPDATE_ADV_LIMIT = 6;
    private static final int MSG_UPDATE_UI = 1;
    private static final int MSG_UPDATE_LOCAL_UI = 3;
    private static final int MSG_TRY_GETDATA = 4;
    private static final int MSG_SHOW_LOADING = 5;
    private static final int MSG_SHOW_INTRO_GUIDE = 6;
    private static final int MSG_HANDLE_DOWN = 16;
    private static final int MSG_HANDLE_SEL = 17;
    /**
     * Passed to every getWallpaperByCategory call in this class, for pull down, pull up and the
     * first fetch alike.
     */
    private static final int REFRESH_LOADMORE_NUMBER = 18;
    
    // category: 2 = earn, 18 = beauty, -1 = local
    private long mCategory = 2L;
    /**
     * Main-thread handler that the receiver and onCreate post to, so list and tab updates happen
     * on the UI thread. Messages sent from onCreate run only after onCreate returns, by which time
     * mWallpaperAdapter and the grid exist.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // Reloads the adapter list only while the local tab is showing; on other tabs it just
            // repaints the current adapter contents and the tab bar.
            case MSG_UPDATE_LOCAL_UI:{
            	if(mCategory == -1L){
                    List<WallpaperPojo> advlist = GlobalWallpaper.getInstance().getWallpaperListByCategory(mCategory);
                    if (mCategory == 2L)
                        WallpaperManager.removeExpiredAdv(advlist, JaldaniaInfo.getServerTime() - 86400000L );
                    mWallpaperAdapter.setAdvList(advlist);
            	}
                
                notifyListDataChanged(mAdvListView);
                updateTitleBar();
                break;
            }
            case MSG_UPDATE_UI:
            {    
                // Network-backed tabs only; the local tab is reloaded through MSG_UPDATE_LOCAL_UI
                // instead.
                if(mCategory != -1L){
                    Trace.d("","the current category:"+mCategory);
                    List<WallpaperPojo> advlist = GlobalWallpaper.getInstance().getWallpaperListByCategory(mCategory);
                    if (mCategory == 2L)
                        WallpaperManager.removeExpiredAdv(advlist, JaldaniaInfo.getServerTime() - 86400000L );
                    mWallpaperAdapter.setAdvList(advlist);
                    
                    // The intro guide points at the item at position 1, so it is only scheduled
                    // when at least two items exist. The 100 ms delay gives the grid a chance to
                    // lay that item out, and showIntroGuide returns quietly if it has not.
                    if(advlist != null && advlist.size()>=2){
                    	//first showIntroGuide
                    	handler.sendEmptyMessageDelayed(MSG_SHOW_INTRO_GUIDE, 100);
                    }
                }                
                notifyListDataChanged(mAdvListView);
                updateTitleBar();
               
                break;
            }           
            // Sent once from onCreate to fetch the first page when the cache is short. For
            // example, 4 cached items (fewer than 6) trigger a request, while 6 or more do not.
            case MSG_TRY_GETDATA: {
                    List<WallpaperPojo> advlist = GlobalWallpaper.getInstance().getWallpaperListByCategory(mCategory);
                    if(advlist.isEmpty() || advlist.size()<MAX_UPDATE_ADV_LIMIT){
                        WallpaperManager.getInstance().getWallpaperByCategory(mCategory,null,REFRESH_LOADMORE_NUMBER,null);
                    	// Shows the refreshing header until the receiver calls onRefreshComplete
                    	// on a result or a network error.
                    	showLoading();
                    }
                break;
            }
            case MSG_SHOW_INTRO_GUIDE:
            	showIntroGuide();
            	break;
            default:
                break;
            }
        }
    };
    
    /**
     * Reloads the adapter from the cache for the current tab and sets the pull mode. Network tabs
     * allow pulling both ways and show the refreshing indicator when fewer than six items are
     * cached; the local tab disables pulling. Called after every tab-bar or prompt click and when
     * WallpaperInfoActivity returns RESULT_MODIFY.
     */
    protected void refreshData() {
        List<WallpaperPojo> advlist = GlobalWallpaper.getInstance().getWallpaperListByCategory(mCategory);
        if (mCategory == 2L)
            WallpaperManager.removeExpiredAdv(advlist, JaldaniaInfo.getServerTime() - 86400000L );
        mWallpaperAdapter.setAdvList(advlist);       
        
        // 加载更多
        if(mCategory != -1L){
        	if(advlist.isEmpty() || advlist.size()<MAX_UPDATE_ADV_LIMIT){
        		mPullRefreshGridView.setRefreshing(true);
        	}
			mPullRefreshGridView.setMode(Mode.BOTH);
		}else{
			mPullRefreshGridView.setMode(Mode.DISABLED);
		}
        notifyListDataChanged(mAdvListView); 
        updateTitleBar();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; only the result code decides.
        if (resultCode == RESULT_MODIFY)
            refreshData();
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        // Maps the four broadcast actions registered below to UI work; list reloads go through the
        // handler rather than touching the adapter here.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, android.content.Intent intent) {
                Trace.d("", "onReceive: " + intent.getAction());
                if (intent.getAction().equals("com.jaldania.application.ACTION_ADV_DATA_BY_CATEGORY_CHANGED")) {
                    try {
                        // Ends the pull indicator for every outcome of a category fetch, including
                        // zero results.
                        mPullRefreshGridView.onRefreshComplete();
                        int count = intent.getIntExtra("count", 0);//数据数
                        // The default of -2 matches none of the values mCategory takes (2, 18,
                        // -1), so a broadcast without this extra never triggers a reload.
                        Long categoryWhenRefresh = intent.getLongExtra("category_key", -2L);
                        int direct = intent.getIntExtra("direct_key", 0);
                        Trace.d("", "count : " + count+"; direct:"+direct+"; categoryWhenRefresh:"+categoryWhenRefresh);
                        if (count == 0) {//没有数据时的toast提示
                            // A direct_key of 0 marks a pull-down that found nothing new and shows
                            // an up-to-date toast; any other value shows an end-of-list toast.
                            if (direct == 0) {
                                ToastUtil.makeTextAndShowToast(WallpaperActvitiy.this, "已是最新了，您刷的好勤快，哈哈！", Toast.LENGTH_SHORT);
                            } else {
                                ToastUtil.makeTextAndShowToast(WallpaperActvitiy.this, "到底啦，没有更多了！", Toast.LENGTH_SHORT);
                            }
                        }
                        else if(mCategory == categoryWhenRefresh)
                        	handler.sendEmptyMessageDelayed(MSG_UPDATE_UI, 150); //mCategory 改变可能，所以再判断一次
                        
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                else if(intent.getAction().equals("com.jaldania.application.ACTION_ADV_DATA_CHANGED")){
                	// A general data change reloads the current network tab; MSG_UPDATE_UI does
                	// nothing to the list while the local tab is showing.
                	handler.sendEmptyMessage(MSG_UPDATE_UI);
                }
                else if(intent.getAction().equals("com.jaldania.application.ACTION_ADV_LOCAL_DATA_CHANGED")){
                	handler.sendEmptyMessage(MSG_UPDATE_LOCAL_UI);
                }
                else if(intent.getAction().equals("com.jaldania.application.ACTION_NET_ERROR")){
                    // Stops the pull indicator and asks the user to pull down again; the cached
                    // items stay in the grid.
                    mPullRefreshGridView.onRefreshComplete();
                    ToastUtil.makeTextAndShowToast(WallpaperActvitiy.this, "内容获取失败，向下拉再次刷新（建议在wifi环境下）", Toast.LENGTH_SHORT);
                }
            }
        };
        
        // Any long press switches the whole grid into selection mode, which hides the tab bar,
        // shows the action bar and disables pulling. Returning true keeps the press from also
        // firing as an item click.
        mLongClicklListener = new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedMode(true);
                updateUI();
                return true;
            }
        };
        
        // All three tabs share mTabOnClickListener, which changes mCategory and then reloads
        // through refreshData.
        findViewById(R.id.layoutTabEarn).setOnClickListener(mTabOnClickListener);
        findViewById(R.id.layoutTabBeauty).setOnClickListener(mTabOnClickListener);
        findViewById(R.id.layoutTabMine).setOnClickListener(mTabOnClickListener);
        
        findViewById(R.id.layoutUpload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WallpaperActvitiy.this,UploadSelectActivity.class);
                // The type value 1 is passed to UploadSelectActivity as an extra.
                intent.putExtra("type",1);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
            }
        });
        findViewById(R.id.buttonBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();                
            }
        });
       
        progressDlg = new DialogWaiting(this);
        
        // The selection action bar starts hidden; setSelectedMode swaps it with the tab bar.
        findViewById(R.id.layoutSelect).setVisibility(View.GONE);
        IntentFilter intentfilter = new IntentFilter("com.jaldania.application.ACTION_ADV_DATA_BY_CATEGORY_CHANGED"); 
        intentfilter.addAction("com.jaldania.application.ACTION_NET_ERROR"); 
        intentfilter.addAction("com.jaldania.application.ACTION_ADV_DATA_CHANGED"); 
        intentfilter.addAction("com.jaldania.application.ACTION_ADV_LOCAL_DATA_CHANGED"); 
        // Registered here and unregistered in onDestroy.
        registerReceiver(mReceiver, intentfilter);
       
        // Both messages queue behind onCreate, so they run after the grid and adapter below are
        // set up: first a repaint from the cache, then a fetch if the cache is short.
        handler.sendEmptyMessage(MSG_UPDATE_UI);
        handler.sendEmptyMessage(MSG_TRY_GETDATA);
        
        findViewById(R.id.buttonCheckAdvState).setVisibility(View.GONE);
        
        mPullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
        mPullRefreshGridView.setOnRefreshListener(new OnRefreshListener2<GridView>() {
			// 下拉
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Pull down asks for the newest items by passing no cursor id.
				WallpaperManager.getInstance().getWallpaperByCategory(mCategory,null,REFRESH_LOADMORE_NUMBER,null);
			}

			// 上拉
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				List<WallpaperPojo> listDatas = GlobalWallpaper.getInstance().getWallpaperListByCategory(mCategory);
				if(listDatas.isEmpty()){
					WallpaperManager.getInstance().getWallpaperByCategory(mCategory,null,REFRESH_LOADMORE_NUMBER,null);
				}
				else{
					// Pull up pages from the id of the last cached item; with an empty cache it
					// falls back to the same request as pull down.
					Long lastId = listDatas.get(listDatas.size()-1).getId();
					WallpaperManager.getInstance().getWallpaperByCategory(mCategory,lastId, REFRESH_LOADMORE_NUMBER, null);
				}
			}
        });
        
        mPullRefreshGridView.setFadingEdgeLength(0);
        mPullRefreshGridView.setVerticalFadingEdgeEnabled(false);
        
        // The inner GridView owned by the pull-to-refresh wrapper; the adapter and the click
        // listeners are set on this view.
        mAdvListView=mPullRefreshGridView.getRefreshableView();
        
        mAdvListView.setFadingEdgeLength(0);
        mAdvListView.setVerticalFadingEdgeEnabled(false);
        // The adapter starts with a null list and is filled by the first MSG_UPDATE_UI.
        mWallpaperAdapter = new AdvAdapter(this, null,mAdvListView);
        
        mAdvListView.setAdapter(mWallpaperAdapter);
        
        mAdvListView.setOnItemClickListener(mWallpaperClickListener);

        mAdvListView.setOnItemLongClickListener(mLongClicklListener);
    }
    /**
     * Fills and shows the overlay that asks the user to stop some applied wallpapers, with one
     * grid cell per wallpaper from getApplyedWallpaperList(-1L, 0). mFulSelCount must be set
     * first; onAdvSelectedMenu sets it just before calling. The overlay's OK and Cancel buttons
     * are handled by mTabOnClickListener.
     */
    public void initfullSelPrompt(){
        mFullSelPromptLayout = findViewById(R.id.layoutFullSelPrompt);
        mFullSelPromptLayout.findViewById(R.id.layoutCancel).setOnClickListener(mTabOnClickListener);
        mFullSelPromptLayout.findViewById(R.id.layoutOK).setOnClickListener(mTabOnClickListener);
        
        mTextTip = (TextView) mFullSelPromptLayout.findViewById(R.id.textViewTip);
        mGrid = (GridLayout) mFullSelPromptLayout.findViewById(R.id.gridImages);
        List<WallpaperPojo> listLocalAdvsSel = WallpaperManager.getInstance().getApplyedWallpaperList(-1L, 0);
        mTextTip.setText(String.format("正在使用的%d张壁纸中，必须停用%d张才能使用新壁纸。", listLocalAdvsSel.size(), mFulSelCount));
        
        //init grid layout
        int imageW = ( ApplicationInit.screenW - CommonUtils.dip2px(this, 20) ) / 5;
        // Each cell is a fifth of the screen width less 20dp, in a 720:1280 portrait ratio. For
        // example, on a 1080 px screen where 20dp is 60 px, imageW is 204 and imageH is
        // 204*1280/720 = 362 after integer division.
        int imageH = imageW*1280 / 720;
        // Cleared first because the prompt can be shown again; without this, cells from earlier
        // showings would pile up.
        mGrid.removeAllViews();
        for(int i=0; i< listLocalAdvsSel.size(); i++){
            View v = LayoutInflater.from(this).inflate(R.layout.grid_item_full, null);
            mGrid.addView(v);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)v.findViewById(R.id.imageViewLogo).getLayoutParams();
            lp.height = imageH;
            lp.width = imageW;
            v.findViewById(R.id.imageViewLogo).setLayoutParams(lp);
            // Every cell starts unmasked, that is, not chosen for stopping.
            v.findViewById(R.id.layoutMask).setVisibility(View.GONE);
            v.setOnClickListener(mFullSelOnClickListener);
            // The OK handler reads this tag back to know which wallpaper a masked cell stands for.
            v.setTag(listLocalAdvsSel.get(i));
            JaldaniaApplication.getInstance().getImageLoader().displayImage(listLocalAdvsSel.get(i).getPreview(), ((ImageView)v.findViewById(R.id.imageViewLogo)),mWallpaperAdapter.options,null);
            
        }
        
        // disable "应用"  button
        CommonUtils.enableDisableView(findViewById(R.id.layoutOK), false);
        
        mFullSelPromptLayout.setVisibility(View.VISIBLE);
        
    }
    /**
     * Toggles the tapped cell's mask, recounts masked cells across the whole grid, and enables OK
     * only once the count reaches mFulSelCount. For example, with mFulSelCount 3, two masked cells
     * keep OK disabled and a third enables it.
     */
    private OnClickListener mFullSelOnClickListener = new OnClickListener(){

        @Override
        public void onClick(View v) {
            // switch mask mode
            if (v.findViewById(R.id.layoutMask).getVisibility() == View.VISIBLE) {
                v.findViewById(R.id.layoutMask).setVisibility(View.GONE);
            }
            else {
                v.findViewById(R.id.layoutMask).setVisibility(View.VISIBLE);
            }
            //check how many items are selected
            int selCount = 0;
            for(int i=0; i< mGrid.getChildCount(); i++){
                if(mGrid.getChildAt(i).findViewById(R.id.layoutMask).getVisibility() == View.VISIBLE){
                    
                    selCount++;
                }
            } 
            if(selCount >= mFulSelCount)
                CommonUtils.enableDisableView(findViewById(R.id.layoutOK), true);
            else
                CommonUtils.enableDisableView(findViewById(R.id.layoutOK), false);
            
        }
        
    };
    
    /**
     * Shows the refreshing header and allows pulling in both directions; called after the first
     * fetch is requested.
     */
    public void showLoading(){
        mPullRefreshGridView.setRefreshing(true);
		mPullRefreshGridView.setMode(Mode.BOTH);
        
    }
    @Override
    public void onResume() {  
        super.onResume();
        // Page start here pairs with the page end in onPause, both under TAG.
        TCAgent.onPageStart(this, TAG);
    }  

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared wallpaper data is stored and the selected set uploaded before the receiver is
        // removed. The three update messages are then dropped so they do not touch views after
        // destroy.
        GlobalWallpaper.getInstance().storeData();
        WallpaperManager.getInstance().uploadSelectedWallpapers();
        unregisterReceiver(mReceiver);
        handler.removeMessages(MSG_UPDATE_UI);
        handler.removeMessages(MSG_UPDATE_LOCAL_UI);
        handler.removeMessages(MSG_SHOW_INTRO_GUIDE);
    }




    /**
     * Handles the three tabs plus the prompt's Cancel and OK. Every click that reaches this
     * listener ends in refreshData, so even Cancel reloads the grid.
     */
    private OnClickListener mTabOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.layoutTabEarn) {
                mCategory = 2L;           
            }
            else if(v.getId() == R.id.layoutTabBeauty){
                mCategory = 18L;
            }
            else if (v.getId() == R.id.layoutTabMine) {
                mCategory = -1L;
            }
            else if (v.getId() == R.id.layoutCancel) {
                mFullSelPromptLayout.setVisibility(View.GONE);
            }
            else if (v.getId() == R.id.layoutOK) {
                // request adv reduce
                List<WallpaperPojo> apylist = new ArrayList<WallpaperPojo>();
                // Masked cells are the applied wallpapers the user chose to stop.
                for(int i=0; i< mGrid.getChildCount(); i++){
                    if(mGrid.getChildAt(i).findViewById(R.id.layoutMask).getVisibility() == View.VISIBLE){
                        apylist.add((WallpaperPojo)mGrid.getChildAt(i).getTag());
                    }
                } 
                if(apylist.size()>0){
                	// The masked wallpapers get state code 4, the code the stop path uses. The
                	// adapter's selected ids then get code 3, the code the apply path uses, and
                	// their pictures are downloaded.
                	GlobalWallpaper.getInstance().mergeLocalItems(apylist, 4);
                	List<WallpaperPojo> lcSelAdvs = GlobalWallpaper.getInstance().getAllAdvsByIds(mWallpaperAdapter.getSelectedIdList());
                	GlobalWallpaper.getInstance().mergeLocalItems(lcSelAdvs, 3);
                    GlobalWallpaper.getInstance().downloadAdvPic(lcSelAdvs);
                    mFullSelPromptLayout.setVisibility(View.GONE);
                    setSelectedMode(false);
                    updateUI();
                    // The same sync flag is set by the apply, stop and delete paths as well.
                    JaldaniaInfo.setSyncSelectedAdvFlag(true);
                }
                    
                    
            }           
            refreshData();
        }
    };
    private OnItemClickListener mWallpaperClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps open the detail screen only outside selection mode; in selection mode this
            // listener does nothing.
            if (!mWallpaperAdapter.isSelectedModeEnabled()) {                
            	WallpaperPojo adv = (WallpaperPojo) mWallpaperAdapter.getItem(position);
                GlobalWallpaper.getInstance().printfAdv("onclick item", adv);
                // Request code 1; a RESULT_MODIFY reply reloads the grid through onActivityResult.
                startActivityForResult(new Intent(WallpaperActvitiy.this, WallpaperInfoActivity.class).putExtra("advid", adv.getId())
                        .putExtra("category", mCategory)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT), 1);                
            }
        }
    };
    /**
     * Clears all three tab highlights, then marks the one for mCategory. The download tip shows
     * only on the local tab and only when it has no items. Exceptions are caught and printed so a
     * failed lookup does not abort the caller's update.
     */
    public void updateTitleBar() {
    	try {
            findViewById(R.id.layoutTabEarn).setSelected(false);
            findViewById(R.id.layoutTabBeauty).setSelected(false);
            findViewById(R.id.layoutTabMine).setSelected(false);
            if (mCategory == -1L) {
            	int count = GlobalWallpaper.getInstance().getLocalItemList().size();
            	
                findViewById(R.id.textViewDownloadTip).setVisibility(count == 0 ? View.VISIBLE : View.INVISIBLE);
                findViewById(R.id.layoutTabMine).setSelected(true);
            }
            else {
                if(mCategory == 18L)
                    findViewById(R.id.layoutTabBeauty).setSelected(true);
                else if(mCategory == 2L)
                    findViewById(R.id.layoutTabEarn).setSelected(true);
                
                findViewById(R.id.textViewDownloadTip).setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Unwraps a HeaderViewListAdapter to reach the BaseAdapter underneath before notifying, so
     * this works whether or not the grid has header views.
     */
    protected void notifyListDataChanged(GridView list) {
    	
        final BaseAdapter adapter;
        if (list.getAdapter() instanceof HeaderViewListAdapter) {
            final HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) list.getAdapter();
            adapter = (BaseAdapter) listAdapter.getWrappedAdapter();
        } else {
            adapter = (BaseAdapter) list.getAdapter();
        }
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Shows the one-time help overlay that highlights the second grid item. The preference is
     * saved only after that item's view exists and has a width, so an early call just returns and
     * a later update can try again. The preview image comes from the memory cache when present;
     * otherwise it is loaded with placeholder images.
     */
    private void showIntroGuide(){
    	if(PreferenceBase.isShowHelpWallper()){                   
    		
    		View item = CommonUtils.getViewByPosition(1, mAdvListView);
    		if(item==null || item.getWidth()<=0){
    			return;
    		}
    		PreferenceBase.saveHelpWallper();                    		
    		View content = LayoutInflater.from(this).inflate(
    				R.layout.activity_intr_wallpaper, null);
    		
    		DialogIntro dlg = new DialogIntro(this, content);
    		dlg.show();
    		String url=((WallpaperPojo)mWallpaperAdapter.getItem(1)).getPreview();
    		Bitmap bitmap=JaldaniaApplication.getInstance().getFromMemoryCache(url);
    		ImageView imageView = dlg.setMatchBitmap(item, R.id.imageViewWallpaper, bitmap);
    		if(bitmap!=null)
    			imageView.setImageBitmap(bitmap);
    		else{
    			DisplayImageOptions options = new DisplayImageOptions.Builder()
            	.showImageOnLoading(R.drawable.icon_default_wallper_preview)
            	.showImageForEmptyUri(R.drawable.icon_default_wallper_preview)
            	.showImageOnFail(R.drawable.icon_default_wallper_preview)
            	.cacheInMemory(true)
            	.cacheOnDisk(true)
            	.considerExifParams(false)
            	.bitmapConfig(Bitmap.Config.RGB_565)
            	.build();
    			
    			JaldaniaApplication.getInstance().getImageLoader().displayImage(url, imageView, options, null);
    		}
    		
    	}
    }
    
    public void onAdvSelectedMenu(View v){
        // The selected ids are copied first, so the posted runnables and dialog callbacks act on
        // the selection as it was when the button was pressed.
        final List<Long> list = new ArrayList<Long>(mWallpaperAdapter.getSelectedIdList());
        switch (v.getId()) {            
        // Download sets each selected item to state code 1, downloads its picture and then leaves
        // selection mode. The dialog is shown before posting, so the work runs in a later turn of
        // the main thread.
        case R.id.layoutDownload: {
            if (progressDlg != null)
                progressDlg.show();
            handler.post(new Runnable() {                
                @Override
                public void run() {                    
                    List<WallpaperPojo> downlist = GlobalWallpaper.getInstance().getAllAdvsByIds(list);
                    GlobalWallpaper.getInstance().mergeLocalItems(downlist, 1);
                    GlobalWallpaper.getInstance().downloadAdvPic(downlist);
                    if (progressDlg != null)
                        progressDlg.dismiss();
                    ToastUtil.makeTextAndShowToast(JaldaniaApplication.getContext(), "下载完成", Toast.LENGTH_SHORT);
                    setSelectedMode(false);
                    updateUI();    
                }
            });
            break;
        }
        case R.id.layoutSel: {           
                List<WallpaperPojo> listLocalAdvsSel = WallpaperManager.getInstance().getApplyedWallpaperList(-1L, 0);
                int selCntExist = listLocalAdvsSel.size();
                // Only selected items that are not already applied count toward the limit of 10.
                // For example, with 8 applied and 5 new selections, 5 is not over 10, but 5 + 8 =
                // 13 is, so mFulSelCount becomes 3 and the stop prompt opens.
                int unselcount = getUnselCount(list);
                // More than 10 new items cannot fit even after stopping every applied one, so only
                // a notice is shown.
                if (unselcount> 10) {                    
                    DialogPrompt dlg = new DialogPrompt(this, "提示", String.format("您最多可选择应用%d张锁屏壁纸", 10));
                    dlg.show();
                    dlg.setOKButtonTitle("我知道了");
                    
                }
                else if(unselcount+selCntExist >10) {
                    mFulSelCount = unselcount+selCntExist-10;                    
                    initfullSelPrompt();
                }
                else {
                    if (progressDlg != null)
                        progressDlg.show();
                    handler.post(new Runnable() {             
                        @Override
                        public void run() {
                            
                            List<WallpaperPojo> downlist = GlobalWallpaper.getInstance().getAllAdvsByIds(list);
                            // State code 3 is the same code the prompt's OK path gives newly
                            // applied items.
                            GlobalWallpaper.getInstance().mergeLocalItems(downlist, 3);
                            GlobalWallpaper.getInstance().downloadAdvPic(downlist);
                            if (progressDlg != null)
                                progressDlg.dismiss();
                            ToastUtil.makeTextAndShowToast(JaldaniaApplication.getContext(), "已应用", Toast.LENGTH_SHORT);
                            setSelectedMode(false);
                            updateUI();  
                            JaldaniaInfo.setSyncSelectedAdvFlag(true);
                            
                            //触发福袋
                            ShakeTreeManager.getInstance().replyLucky(6, new ShakeTreeManager.OnReplyLuckyListener(){
                        		@Override
                        		public void onFinish(boolean status, Long restTime, Integer factor, String time_lbl) {
                        			if(status){
                        				ToastUtil.makeTextAndShowToast(JaldaniaApplication.getContext(), "福袋完成，获得奖励！", Toast.LENGTH_SHORT);
                        			}
                        			
                        		}
                        	});
                        }
                    });
                }
            
            break;
        }
        case R.id.layoutUnsel: {
            // Asks for confirmation. On OK, the selected items get state code 4 and selection mode
            // ends; the adapter list is not reloaded here.
            final DialogPublic dlg = new DialogPublic(this, "停用", "是否要停用选中壁纸？");
            
            dlg.show();
            dlg.setOKButtonTitle("确认", new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                        List<WallpaperPojo> downlist = GlobalWallpaper.getInstance().getAllAdvsByIds(list);
                        GlobalWallpaper sdata = GlobalWallpaper.getInstance();
                        sdata.mergeLocalItems(downlist, 4);
                        setSelectedMode(false);
                        updateUI();
                        JaldaniaInfo.setSyncSelectedAdvFlag(true);
                    dlg.dismiss();
                }
                 
            });
            break;
        }

        case R.id.layoutDel: {
            final DialogPublic dlg = new DialogPublic(this, "删除", "是否要删除选中壁纸？");
            
            dlg.show();
            dlg.setOKButtonTitle("确认", new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    List<WallpaperPojo> downlist = GlobalWallpaper.getInstance().getAllAdvsByIds(list);
                    GlobalWallpaper sdata = GlobalWallpaper.getInstance();
                    // After state code 2, the adapter list is reloaded from the cache, with the
                    // same one-day expiry cutoff on the earn tab, so deleted items leave the grid
                    // at once.
                    sdata.mergeLocalItems(downlist, 2);
                    if(mCategory == 2L)
                    	mWallpaperAdapter.setAdvList(WallpaperManager.removeExpiredAdv( GlobalWallpaper.getInstance().getWallpaperListByCategory(mCategory), JaldaniaInfo.getServerTime() - 86400000L ));
                    else
                    	mWallpaperAdapter.setAdvList(GlobalWallpaper.getInstance().getWallpaperListByCategory(mCategory));
                    JaldaniaInfo.setSyncSelectedAdvFlag(true);
                    ToastUtil.makeTextAndShowToast(JaldaniaApplication.getContext(), "删除成功！", Toast.LENGTH_SHORT);
                    setSelectedMode(false);
                    updateUI();
                    dlg.dismiss();
                }
                 
            });
            break;
        }
        default:
            break;
        }
    }
    /**
     * Repaints from the adapter's current list without reloading from the cache; refreshData is
     * the variant that reloads.
     */
    protected void updateUI() {
        notifyListDataChanged(mAdvListView); 
        updateTitleBar();
    }
    /**
     * Swaps the tab bar for the action bar and back. Pulling is off while selecting and stays off
     * on the local tab after leaving selection mode; network tabs get both directions back.
     */
    protected void setSelectedMode(boolean enabled) {
        mWallpaperAdapter.setSelectedMode(enabled);
        findViewById(R.id.layoutSelect).setVisibility(enabled ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutTab).setVisibility(enabled ? View.GONE : View.VISIBLE);
        if(enabled)
			mPullRefreshGridView.setMode(Mode.DISABLED);
		else{
			if(mCategory == -1L){
				mPullRefreshGridView.setMode(Mode.DISABLED);
			}else{
				mPullRefreshGridView.setMode(Mode.BOTH);
			}
		}
    }
  
    /**
     * Counts ids not yet marked as local-selected in GlobalWallpaper; an empty list gives 0. The
     * method is static but reads the shared singleton.
     */
    public static int getUnselCount(List<Long> list) {
        int unselcount=0;
        for(Long advid:list){
            if(!GlobalWallpaper.getInstance().isLocalSelected(advid))
                unselcount++;
        }
        return unselcount;
    }
    @Override
    public void onBackPressed() {
        // Back first leaves selection mode; only a press made outside selection mode closes the
        // activity.
        if (mWallpaperAdapter != null && mWallpaperAdapter.isSelectedModeEnabled()) {
            setSelectedMode(false);            
            updateUI();
        }
        else {
            super.onBackPressed();
        }
    }

}
