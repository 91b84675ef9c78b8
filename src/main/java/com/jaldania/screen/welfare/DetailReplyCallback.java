/*
 * Receives the reply to a welfare detail request started from the list screen and routes the user
 * to the matching detail screen. The reply is copied into a Panning, serialized with fastjson and
 * passed as the detail extra. Download replies open WelfareDownloadActivity and activity replies
 * open WelfareActivitiesActivity, while a failed reply only shows an ended-activity toast.
 */
package com.jaldania.screen.welfare;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jaldania.account.WelfareDetailCallback;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.Panning;
import com.jaldania.user.action.param.WelfareDetailReply;

class DetailReplyCallback implements WelfareDetailCallback {
	final ItemClickListener listener;
	DetailReplyCallback(ItemClickListener listener){
		this.listener = listener;
	}
	@Override
	public void onWelfareDetail(boolean success, WelfareDetailReply welfareDetailReply, 
			String error) {
		// The reply can arrive after the list screen began closing; returning early keeps it from
		// dismissing dialogs or starting screens from a dying activity.
		if(listener.activity.isFinishing()){
			return;
		}
		
		if(listener.activity.progressDialog != null){
			listener.activity.progressDialog.dismiss();
		}
		if(success){
			// The detail screens read a task row (Panning), so the detail is handed on as one.
			Panning panning = new Panning();
			panning.setTitle(welfareDetailReply.getTitle());
			panning.setContent(welfareDetailReply.getContent());
			panning.setPage(welfareDetailReply.getActivity());
			panning.setDown(welfareDetailReply.getDown());
			// Any other reply type opens nothing, although the loading dialog has already been
			// dismissed.
			if(welfareDetailReply.getType() == WelfareDetailReply.TYPE_DOWNLOAD){
				panning.setType(Panning.PANNINGDOWN);
				listener.activity.startActivity(new Intent(listener.activity, WelfareDownloadActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
					.putExtra("detail", JSON.toJSONString(panning)));
			}else if(welfareDetailReply.getType() == WelfareDetailReply.TYPE_ACTIVITY){
				panning.setType(Panning.PANNINGPAGE);
				listener.activity.startActivity(new Intent(listener.activity, WelfareActivitiesActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
					.putExtra("detail", JSON.toJSONString(panning)));
			}
		}else{
			ToastUtil.showToast(listener.activity, "谢谢您的支持，活动已结束。", Toast.LENGTH_SHORT);
		}
	}
	
}
