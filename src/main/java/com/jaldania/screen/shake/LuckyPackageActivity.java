/*
 * Shows one lucky package decoded from the JSON string in the content extra: its coin and shake
 * award as the title, its condition text and an entry label, with LuckyPackageClickListener on the
 * link area.
 */
package com.jaldania.screen.shake;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jaldania.appconfig.TimeUtils;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.user.action.param.AdvLuckyTryReply;

public class LuckyPackageActivity extends BackTitleActivity { 
	AdvLuckyTryReply luckyReply;
	
	protected void showLuckyInfo() {
		TextView textViewTitle = (TextView)findViewById(R.id.textViewTitle);
		// The award coin value goes through TimeUtils.toSeconds before display, followed by the
		// award try count.
		textViewTitle.setText(
				String.format("%d元宝", 
						TimeUtils.toSeconds(luckyReply.getAward_wincoin()))  + "+"
				+ luckyReply.getAwardTryNum() + "次摇奖");
		
		TextView textViewCondition = (TextView)findViewById(R.id.textViewCondition);
		textViewCondition.setText(luckyReply.getContent());
		
		// An empty website content falls back to a fixed share-a-package label; otherwise the
		// server's text is used.
		if (luckyReply.getWebsiteContent().isEmpty()) {
			TextView textViewEntry = (TextView)findViewById(R.id.textViewEntry);
			textViewEntry.setText("领取（分享一个红包给好友）");
		} else {
			TextView textViewEntry = (TextView)findViewById(R.id.textViewEntry);
			textViewEntry.setText(luckyReply.getWebsiteContent());			
		}
		
		findViewById(R.id.layoutLink).setOnClickListener(
				new LuckyPackageClickListener(this));
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_seed_brand_lucky);
		setTitle("福袋来了");
		
		Intent intent = getIntent();
		if (intent != null) {
			luckyReply = JSON.parseObject(
					intent.getStringExtra("content"),
					AdvLuckyTryReply.class);
			showLuckyInfo();
		}
	}
}
