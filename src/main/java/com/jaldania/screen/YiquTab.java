/*
 * Builds the "yiqu" home tab: an ad banner plus five tiles that open activities. onCreateView
 * inflates and wires the layout once and keeps it in root. Each time the view is returned, it
 * reloads the banner from the ad config that AppManager holds. Two tiles (community group and
 * daily donation) need account state 2. In other states they show a register prompt dialog instead
 * of opening the screen.
 */
package com.jaldania.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldania.manager.AccountManager;
import com.jaldania.manager.AppManager;
import com.jaldania.net.param.AdvConfigReply;
import com.jaldania.screen.controlers.scrollviewpaper.ScrollAdvsView;
import com.jaldania.screen.dialog.DialogRegisterPrompt;
import com.jaldania.screen.shake.ShakeMoneyActivity;
import com.jaldania.screen.yiqu.AssnGroupActivity;
import com.jaldania.screen.yiqu.CoProgActivity;
import com.jaldania.screen.yiqu.EverydayDonateActivity;
import com.jaldania.screen.yiqu.UnivAssnActivity;

public class YiquTab extends Fragment {

	private View root;
	/**
	 * Shequn and Leshanhaoshi are gated on account state 2. Their prompt is built with mode 3 and
	 * an empty continue callback, so dismissing or continuing just leaves the user here. The other
	 * three tiles open in any state, and only the shake screen uses the reuse-existing flags.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.layoutShequn) {
				if(AccountManager.getInstance().getAccountState() != 2){
					DialogRegisterPrompt dlg;
					dlg = new DialogRegisterPrompt(getActivity(), 3, new DialogRegisterPrompt.onContinueLisenter() {
						@Override
						public void onContinue() {
						}
					}
					);
					dlg.show();
				}else{
					getActivity().startActivity(
							new Intent(getActivity(), AssnGroupActivity.class));
				}

			} else if (v.getId() == R.id.layoutWelfare) {
				getActivity().startActivity(
							new Intent(getActivity(),
									CoProgActivity.class));
			} else if (v.getId() == R.id.layoutDonate) {
				getActivity().startActivity(
						new Intent(getActivity(),
								UnivAssnActivity.class));

			} else if (v.getId() == R.id.layoutLeshanhaoshi) {
				if(AccountManager.getInstance().getAccountState() != 2){
					DialogRegisterPrompt dlg;
					dlg = new DialogRegisterPrompt(getActivity(), 3, new DialogRegisterPrompt.onContinueLisenter() {
						@Override
						public void onContinue() {
						}
					}
					);
					dlg.show();
				}else{
					getActivity().startActivity(new Intent(getActivity(), EverydayDonateActivity.class));
				}

			} else if (v.getId() == R.id.layoutShake) {
				getActivity().startActivity(
						new Intent(getActivity(),
								ShakeMoneyActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
						.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
			}

		}

	};
	private ScrollAdvsView mAdvsView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflation and listener wiring happen once. Later calls reuse the cached root and
		// mAdvsView.
		if (root == null) {
			root = inflater.inflate(R.layout.fragment_home_yiqu, null);

			mAdvsView = (ScrollAdvsView) root.findViewById(R.id.scrollAdvsView);
			root.findViewById(R.id.layoutShequn).setOnClickListener(
					mOnClickListener);
			root.findViewById(R.id.layoutWelfare).setOnClickListener(
					mOnClickListener);
			root.findViewById(R.id.layoutDonate).setOnClickListener(
					mOnClickListener);
			root.findViewById(R.id.layoutLeshanhaoshi).setOnClickListener(
					mOnClickListener);
			root.findViewById(R.id.layoutShake).setOnClickListener(
					mOnClickListener);
		}

		// parent should be removed
		if (root.getParent() != null) { 
			((ViewGroup) root.getParent()).removeView(root);
		}
		// This runs on every onCreateView, so a recreated view picks up any banner config that
		// arrived since the last time.
		updateAdvConfig();
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Reads the cached ad config with no network call. A missing config or banner list, or a view
	 * not yet inflated, leaves the banner untouched.
	 */
	public void updateAdvConfig() {
		AdvConfigReply config = AppManager.getInstance().getAdvConfig();
		if (config != null && config.getYiquMainBanner() != null) {
			if (mAdvsView != null) {
				mAdvsView.setBanner(config.getYiquMainBanner());
			}
		}
	}
}
