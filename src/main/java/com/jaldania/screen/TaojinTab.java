package com.jaldania.screen;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.data.NetReqInterval;
import com.jaldania.data.JaldaniaInfo;
import com.jaldania.manager.AccountManager;
import com.jaldania.manager.AppManager;
import com.jaldania.manager.GlobalWallpaper;
import com.jaldania.manager.MessageManager;
import com.jaldania.manager.OnDefaultListener;
import com.jaldania.manager.PanningManager;
import com.jaldania.manager.WallpaperManager;
import com.jaldania.net.param.AdvConfigReply;
import com.jaldania.net.param.PanningDown;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.controlers.scrollviewpaper.ScrollAdvsView;
import com.jaldania.screen.dialog.DialogPrompt;
import com.jaldania.screen.dialog.DialogRegisterPrompt;
import com.jaldania.screen.message.MessageActivity;
import com.jaldania.screen.panning.PanningDownActivity;
import com.jaldania.screen.panning.PanningPageActivity;
import com.jaldania.screen.taojin.frames.BrandFrameView;
import com.jaldania.screen.taojin.frames.CpaFrameView;
import com.jaldania.screen.taojin.frames.WallpaperFrameView;
import com.jaldania.screen.wallpaper.WallpaperActvitiy;
import com.jaldania.util.Trace;

import java.util.List;

/**
 * Fragment with ad banners, wallpaper, brand and recommendation sections, a one-key fill button
 * and an unread message badge.
 */
public class TaojinTab extends Fragment {

	private View root;
	
	private ScrollAdvsView mAdvsView, mAdvsView2, mAdvsView3;
	private WallpaperFrameView mWallpaperView;
	private BrandFrameView mBrandsView;
	private CpaFrameView mCpasView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached, so view lookups, click listeners and the title span are set
		// up only once.
		if(root==null){
			root = inflater.inflate(R.layout.fragment_home_taojin, null);
			
			mAdvsView = (ScrollAdvsView) root.findViewById(R.id.scrollAdvsView);
			mAdvsView2 = (ScrollAdvsView) root.findViewById(R.id.scrollAdvsView2);
			mAdvsView3 = (ScrollAdvsView) root.findViewById(R.id.scrollAdvsView3);
			
			mWallpaperView = (WallpaperFrameView) root.findViewById(R.id.wallpaperView);
			mBrandsView = (BrandFrameView) root.findViewById(R.id.brandsView);
			mCpasView = (CpaFrameView) root.findViewById(R.id.cpasView);
			
			root.findViewById(R.id.layoutMoreWallpaper).setOnClickListener(mOnClickListener);
			root.findViewById(R.id.layoutMoreBrand).setOnClickListener(mOnClickListener);
			root.findViewById(R.id.layoutMoreCpa).setOnClickListener(mOnClickListener);
			root.findViewById(R.id.btnOnekey).setOnClickListener(mOnClickListener);
			root.findViewById(R.id.btnMsg).setOnClickListener(mOnClickListener);
			
			TextView downTitle = (TextView) root.findViewById(R.id.textViewDownload);
			ImageSpan imageSpan = new ImageSpan(getActivity(), R.drawable.ic_title_dot);
			SpannableString span = new SpannableString("dot");
			// The image span covers all three placeholder characters, so the drawable replaces the
			// text "dot" in the title.
			span.setSpan(imageSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			downTitle.setText("APP推荐");
			downTitle.append(span);
			downTitle.append("元宝");
		}
		
		// registered on every view creation, as onDestroyView unregisters it each time
		getActivity().registerReceiver(mReceiver, new IntentFilter("com.jaldania.screen.messagemanager.ACTION_NEW_MESSAGE_ARRIVED"));
		
        // A cached root may still have its old parent. It is detached first, because adding a view
        // that already has a parent throws IllegalStateException.
        if(root.getParent()!=null)  
            ((ViewGroup)root.getParent()).removeView(root);
        
        // Draws from the stored config, so the sections fill before any refresh in onResume.
        updateAdvConfig();
		return root;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onCreateView. Unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		getActivity().unregisterReceiver(mReceiver);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Refreshed on every resume, because broadcasts only arrive while the view exists.
		updateUnreadeTip();
		
		// The config is fetched only after its interval has passed. done is recorded only on
		// success, so a failed fetch is tried again on the next resume.
		if (NetReqInterval.isBeyondLast(NetReqInterval.KEY_INTERVAL_ADV_CONFIG)) {
			AppManager.getInstance().updateAdvConfig(new OnDefaultListener() {
				
				@Override
				public void onResult(boolean ok, String reason) {
					if (ok) {
						NetReqInterval.done(NetReqInterval.KEY_INTERVAL_ADV_CONFIG);
						updateAdvConfig();
						
						//请求下载的panningDown列表
						PanningManager.getInstance().getPanningDownList(new PanningManager.OnPanningDownListListener() {
							
							@Override
							public void onFinish(boolean ok, String reason, List<PanningDown> list) {
								if(ok){
									updateCpaConfig();
								}
							}
						}, false);
						NetReqInterval.resetLastTimeStamp(NetReqInterval.KEY_INTERVAL_PANNING_DOWN);
						NetReqInterval.resetLastTimeStamp(NetReqInterval.KEY_INTERVAL_PANNING_PAGE);
					}
				}
			});
		}
	}
	
	/**
	 * The badge is hidden when the count is zero, and the number is still written.
	 */
	protected void updateUnreadeTip(){
		int count = MessageManager.getInstance().getUnreadCount();
		
		((TextView) root.findViewById(R.id.textViewCount)).setText(String.valueOf(count));
		root.findViewById(R.id.layoutCount).setVisibility(count>0?View.VISIBLE:View.GONE);
	}
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			Trace.d("", "onReceive: " + intent.getAction());
			if (intent.getAction().equals("com.jaldania.screen.messagemanager.ACTION_NEW_MESSAGE_ARRIVED")) {
				updateUnreadeTip();
			}
		}
	};
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v.getId()==R.id.layoutMoreWallpaper) {
				startActivity(new Intent(getActivity(), WallpaperActvitiy.class)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
				.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
				
			} else if (v.getId()==R.id.layoutMoreBrand) {
				startActivity(new Intent(getActivity(), PanningPageActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
				.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));	
				
			} else if (v.getId()==R.id.layoutMoreCpa) {
				startActivity(new Intent(getActivity(), PanningDownActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
				.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
			} else if (v.getId()==R.id.btnOnekey) {
				// The fill runs only from the continue callback of the registration prompt.
				AccountManager.promptRegister(getActivity(), 1, new DialogRegisterPrompt.onContinueLisenter() {
					@Override
					public void onContinue() {
						// The progress dialog can be cancelled. It is dismissed in the callback on
						// both success and failure.
						final ProgressDialog progressDlg = ProgressDialog.show(
								getActivity(), null, "一键淘金中...", true, true);
						WallpaperManager.getInstance().oneKeyFill(
								new OnDefaultListener() {

									@Override
									public void onResult(boolean ok,
											String reason) {
										if (ok) {
											JaldaniaInfo.setSyncSelectedAdvFlag(true);
											// The count is taken from the local list after the
											// fill finishes, so the prompt shows the result of
											// this fill.
											int count = GlobalWallpaper.getInstance().getLocalItemList(true).size();
											final DialogPrompt dlg = new DialogPrompt(getActivity(), "", "您设置了"+count+"张赏金壁纸。联网使用六小时，可以获得更多元宝奖励哦!");
											dlg.show();
											dlg.setOKButtonTitle("确定", new View.OnClickListener() {
												
												@Override
												public void onClick(View v) {
													dlg.dismiss();
												}
											});
										} else {
											// On failure the message from the manager is shown to
											// the user as is.
											ToastUtil.makeTextAndShowBottomToast(
													getActivity(), reason,
													Toast.LENGTH_SHORT);
										}
										progressDlg.dismiss();
									}
								});
					}
				});
			} else if (v.getId()==R.id.btnMsg) {
				startActivity(new Intent(getActivity(), MessageActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
				.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));	
			}
		}
	};
	
	/**
	 * Updates only the recommendation section. It runs after the download list arrives.
	 */
	protected void updateCpaConfig(){
		AdvConfigReply config = AppManager.getInstance().getAdvConfig();
		if (config!=null) {
			if(config.getRecommend()!=null) {
				mCpasView.setCpas(config.getRecommend());
			}
		}
	}
	
	/**
	 * Each section changes only when its data is present. Banners two and three are hidden when
	 * null or empty.
	 */
	protected void updateAdvConfig() {
		AdvConfigReply config = AppManager.getInstance().getAdvConfig();
		if (config!=null) 
		{
			if (config.getPanningMainBanner()!=null) {
				mAdvsView.setBanner(config.getPanningMainBanner());
			}
			
			//顶部轮播图2
			if (config.getPanning2Banner()!=null && config.getPanning2Banner().getPanningBannerImages()!=null && config.getPanning2Banner().getPanningBannerImages().size()>0)
			{
				mAdvsView2.setVisibility(View.VISIBLE);
				mAdvsView2.setBanner(config.getPanning2Banner());
			}
			else
			{
				mAdvsView2.setVisibility(View.GONE);
			}
			
			//顶部轮播图3
			if (config.getPanning3Banner()!=null && config.getPanning3Banner().getPanningBannerImages()!=null && config.getPanning3Banner().getPanningBannerImages().size()>0)
			{
				mAdvsView3.setVisibility(View.VISIBLE);
				mAdvsView3.setBanner(config.getPanning3Banner());
			}
			else
			{
				mAdvsView3.setVisibility(View.GONE);
			}
			
			// A null list leaves the section as it was. Only an empty list hides it.
			if (config.getBrandWallpaper()!=null) {
				if (config.getBrandWallpaper().size()==0) {
					mWallpaperView.setVisibility(View.GONE);
				} else {
					mWallpaperView.setVisibility(View.VISIBLE);
					mWallpaperView.setWallpaper(config.getBrandWallpaper());
				}
			}

			// A null list leaves the section as it was. Only an empty list hides it.
			if (config.getBrandTask()!=null) {
				if (config.getBrandTask().size()==0) {
					root.findViewById(R.id.layoutBrand).setVisibility(View.GONE);
				} else {
					root.findViewById(R.id.layoutBrand).setVisibility(View.VISIBLE);
					mBrandsView.setBrands(config.getBrandTask());
				}
			}
			
			if(config.getRecommend()!=null) {
				mCpasView.setCpas(config.getRecommend());
			}
			
			// Also passes the config to the other tab. The cast throws ClassCastException if the
			// host is not MainActivity.
			if (getActivity()!=null) {
				YiquTab yiquTab = (YiquTab) ((MainActivity)getActivity()).mYiquTab;
				if (yiquTab!=null) {
					yiquTab.updateAdvConfig();
				}
			}
		}
	}
}
