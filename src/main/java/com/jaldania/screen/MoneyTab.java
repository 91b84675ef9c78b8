/*
 * Fragment for the money tab that shows three scaled gold figures and a list of tappable payment
 * banners. onCreateView builds the view once and reuses it. onResume fires two asynchronous
 * GoldPoolManager requests: one refreshes the income fields through updateCoin, the other swaps in
 * a new payment list and rebuilds the banner rows through updatePaymentView. Tapping a banner
 * opens a web page using the PaymentPojo stored in that row's tag.
 */
package com.jaldania.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldania.application.ApplicationInit;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.data.JaldaniaInfo;
import com.jaldania.manager.GoldPoolManager;
import com.jaldania.manager.OnDefaultListener;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.GoldpoolReply;
import com.jaldania.net.param.PaymentPojo;
import com.jaldania.screen.YongjinPool.LiCaiActivity;
import com.jaldania.screen.webview.NormalWebActivity;
import com.jaldania.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MoneyTab extends Fragment {
	/**
	 * Cached across onCreateView calls so that widgets and listeners are created only once per
	 * fragment instance.
	 */
	private View root;
	
	private TextView mMillionIncomeText, mTotalIncomeText, mTotalText;
	/**
	 * Raw values as received, divided by 1000 when displayed; they keep their last values when a
	 * request fails.
	 */
	private double millionIncome = 0, totalIncome = 0;
	private List<PaymentPojo> mPaymentList = new ArrayList<PaymentPojo>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The first call inflates the layout and binds the widgets; later calls reuse the same
		// tree.
		if(root==null){
			root = inflater.inflate(R.layout.fragment_home_money, null);
			
			mMillionIncomeText = (TextView) root.findViewById(R.id.tv_wanfen_nianhua);
			mTotalIncomeText = (TextView) root.findViewById(R.id.tv_leiji);
			
			mTotalText = (TextView) root.findViewById(R.id.textCoinTotal);
			root.findViewById(R.id.layoutYuanbao).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// SINGLE_TOP keeps a second LiCaiActivity from being stacked when one is
					// already on top.
					startActivity(new Intent(getActivity(), LiCaiActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
				}
			});
		}
		
        // A reused root may still be attached to its previous container, and Android throws when a
        // view that already has a parent is added again, so it is detached first.
        if(root.getParent()!=null)  
            ((ViewGroup)root.getParent()).removeView(root);
        
        // Fills the text views with the cached values so they are not empty before any reply
        // arrives.
        updateCoin();
        
		return root;
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// The reply is cast to GoldpoolReply; on failure nothing changes and the previous values
		// remain on screen.
		GoldPoolManager.getInstance().ShowHomePage(new GoldPoolManager.OnResultListener() {
			
			@Override
			public void onResult(boolean ok, CommReply res) {
				if (ok) {
					// The callback may arrive after the fragment has left its activity, so the UI
					// is not touched in that case.
					if (getActivity()==null || getActivity().isFinishing()) {
						return;
					}
					
					millionIncome = ((GoldpoolReply)res).getMillionIncome();
					totalIncome = ((GoldpoolReply)res).getTotalIncome();
					
					updateCoin();
				}
			}
		});
		
		// On success the list is read back from the manager rather than from the callback, which
		// reports only a status and a reason.
		GoldPoolManager.getInstance().updatePayment(new OnDefaultListener() {
			
			@Override
			public void onResult(boolean ok, String reason) {
				if (ok) {
					if (getActivity()==null || getActivity().isFinishing()) {
						return;
					}
					
					mPaymentList = GoldPoolManager.getInstance().getPayment();
					
					updatePaymentView();
				}
			}
		});
		
		// Runs immediately, so the gold pool total read from JaldaniaInfo is refreshed on each
		// resume even before either request returns.
		updateCoin();
	}
	
	protected void updateCoin(){
		// Values are shown in thousandths; for example 12345 appears as "12.345".
		mMillionIncomeText.setText(String.valueOf(millionIncome/1000.0));
		mTotalIncomeText.setText(String.valueOf(totalIncome/1000.0));
		mTotalText.setText(String.valueOf(JaldaniaInfo.getGoldPool()/1000.0));
	}
	
	protected void updatePaymentView() {
		LinearLayout layout = (LinearLayout) root.findViewById(R.id.layoutPayment);
		// Clears old rows so that repeated successful updates do not duplicate banners.
		layout.removeAllViews();
		for (int i=0; i<mPaymentList.size(); ++i) {
			View v = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_payment, null);
			ImageView image = ((ImageView) v.findViewById(R.id.imageView));
			
			ViewGroup.LayoutParams imageLp = image.getLayoutParams();
			imageLp.width = ApplicationInit.screenW;
			// Keeps a 720:320 aspect ratio with integer division; for example, a screenW of 1080
			// gives a height of 480.
			imageLp.height = (imageLp.width * 320)/720;
			image.setLayoutParams(imageLp);
			
			JaldaniaApplication.getInstance().getImageLoader().displayImage(mPaymentList.get(i).getImage(), image, JaldaniaApplication.getInstance().getCustomDisplayImageOptions(R.drawable.bg_default_task2));
			((TextView) v.findViewById(R.id.textView)).setText(mPaymentList.get(i).getName());
			// The tag stores the row's PaymentPojo so the shared click listener knows which entry
			// was tapped.
			v.setTag(mPaymentList.get(i));
			v.setOnClickListener(mOnClickListener);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, CommonUtils.dip2px(getActivity(), 10), 0, 0);
			
			layout.addView(v, lp);
		}
	}
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Reads back the PaymentPojo set as the tag in updatePaymentView and passes its url
			// and name as extras.
			PaymentPojo pojo = (PaymentPojo) v.getTag();
			getActivity().startActivity(new Intent(getActivity(), NormalWebActivity.class)
			.putExtra("url", pojo.getUrl())
			.putExtra("title", pojo.getName()));
		}
	};
}
