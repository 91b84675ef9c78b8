/*
 * Handles the reply to the detail query that DonateItemClickListener2 starts. On success, it
 * serialises the AssnDonateDetailReply to JSON with fastjson and opens UnitonDetailActivity with
 * that string under the "detail" extra. On failure, it shows a toast and reopens the page's click
 * gate.
 */
package com.jaldania.screen.commonwealUnition;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jaldania.account.DonateResultListener;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.AssnDonateDetailReply;
import com.jaldania.user.net.CommReply;

class DonateDetailCallback implements DonateResultListener {

	final DonateItemClickListener2 clickListener;
	
	DonateDetailCallback(DonateItemClickListener2 clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void onDonateResult(boolean success, CommReply reply) {
		
		if (success) {
			
			String detail = JSON.toJSONString((AssnDonateDetailReply) reply);
			
			Intent detailIntent = new Intent(clickListener.page, UnitonDetailActivity.class)
				.putExtra("detail", detail);
			clickListener.page.startActivity(detailIntent);
			
		} else {
			
			// A null reply means no answer came back, so a fixed no-network message is shown.
			// Resetting resumed lets rows be tapped again; on success the flag stays false here.
			ToastUtil.showToast(clickListener.page, reply == null ? "没有可用网络，请稍后再试" 
					: reply.getMessage(), Toast.LENGTH_SHORT);
			clickListener.page.resumed = true;
		}
	}

}
