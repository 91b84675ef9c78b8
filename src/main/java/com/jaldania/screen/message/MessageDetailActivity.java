package com.jaldania.screen.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaldania.database.MessageItem;
import com.jaldania.manager.AppManager;
import com.jaldania.manager.MessageManager;
import com.jaldania.screen.R;
import com.jaldania.screen.base.StatisticsActivity;
import com.jaldania.screen.wallpaper.WallpaperActvitiy;
import com.jaldania.screen.webview.NormalWebActivity;
import com.jaldania.screen.yiqu.EverydayDonateActivity;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.List;

public class MessageDetailActivity extends StatisticsActivity  {

	private static final String TAG = "MessageDetailActivity";

	private SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm"); // 格式化时间 
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd"); // 格式化时间 

	private Handler mHandle;
	private static List<MessageItem> mMsgList = null;
	private ListView mlistView;
	private myAdapter mAdapter;
	
	private int mType = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);

		mType = getIntent().getIntExtra("type", 0);
		mMsgList = MessageManager.getInstance().getMsgsByType(mType);
		
		if (mType==1000)
			((TextView)this.findViewById(R.id.textView1)).setText("淘金任务");
		else if (mType==2000)
			((TextView)this.findViewById(R.id.textView1)).setText("乐善好施");
		else if (mType==3000)
			((TextView)this.findViewById(R.id.textView1)).setText("钱庄理财");
		else if (mType==4000)
			((TextView)this.findViewById(R.id.textView1)).setText("意趣社群");
		
		MessageManager.getInstance().resetUnreadCount(mType);
		
		mlistView = (ListView) this.findViewById(R.id.lilv_listview);
		
		mlistView.setAdapter(mAdapter = new myAdapter());
		

		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (!isFinishing()) {
					if (mType==1000) 
					{
						JSONObject json = JSON.parseObject(mMsgList.get(position).getData());
						if (json.getInteger("type")==1) // 壁纸
						{
							startActivity(new Intent(MessageDetailActivity.this, WallpaperActvitiy.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
									addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
						} 
						else if (json.getInteger("type")==2) // 详情
						{
							Long index = json.getLong("data");
							AppManager.getInstance().openPanningPageById(MessageDetailActivity.this, index);
						}
						else if (json.getInteger("type")==3) // 下载
						{
							Long index = json.getLong("data");
							AppManager.getInstance().openPanningDownById(MessageDetailActivity.this, index);
						}
						
					}
					else if (mType==2000) 
					{
						startActivity(new Intent(MessageDetailActivity.this, EverydayDonateActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
								addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));			
					}
					else if (mType==3000) 
					{
						startActivity(new Intent(MessageDetailActivity.this, NormalWebActivity.class).putExtra("url", mMsgList.get(position).getData()).putExtra("title", mMsgList.get(position).getTitle()));
					}
					else if (mType==4000) 
					{
						JSONObject json = JSON.parseObject(mMsgList.get(position).getData());
						if (json.getInteger("type")==2) // 捐物
						{
							Long index = json.getLong("data");
							AppManager.getInstance().openYiquDonate(MessageDetailActivity.this, index);
						}
						else if (json.getInteger("type")==1) // 社群首页
						{
							Long index = json.getLong("data");
							AppManager.getInstance().openYiquShequn(MessageDetailActivity.this, index);
						}

					}
					
				}
			}
		});

		findViewById(R.id.layoutBack).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
	}


	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd( this, "MessageDetailActivity");
	}

	  public final class TaskViewHolder{
	        TextView title;
	        TextView time;
	        TextView summary;
	    }
	
	  class myAdapter extends BaseAdapter 
	  {
			@Override
			public int getCount() {
				return mMsgList.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TaskViewHolder holder;
		    	
		    	if (convertView == null) 
		    	{
		    		holder = new TaskViewHolder();
		    		
			    	convertView = LayoutInflater.from(MessageDetailActivity.this).inflate(R.layout.list_item_message_detail, null);
			    	convertView.setTag(holder);
			    
			    	holder.title = (TextView) convertView.findViewById(R.id.textViewTitle);
		    		holder.summary = (TextView) convertView.findViewById(R.id.textViewSummary);
		    		holder.time = (TextView) convertView.findViewById(R.id.textViewTime);
		    	
		    	}
		    	else 
		    	{
		    		holder = (TaskViewHolder)convertView.getTag();  
			 	}
		    	
				MessageItem item = mMsgList.get(position);
				
				if (simpleDateFormat.format(item.getTime()).equals(simpleDateFormat.format(System.currentTimeMillis())))
					holder.time.setText(simpleTimeFormat.format(item.getTime()));
				else 
					holder.time.setText(simpleDateFormat.format(item.getTime()));
				
				holder.title.setText(item.getTitle());
				holder.summary.setText(item.getContent());
	
				convertView.setTag(holder);  
				return convertView;
			}
		}

}
