package com.jaldania.screen.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.database.MessageItem;
import com.jaldania.manager.MessageManager;
import com.jaldania.screen.R;
import com.jaldania.screen.base.StatisticsActivity;
import com.jaldania.screen.controlers.swipelistview.SwipeMenu;
import com.jaldania.screen.controlers.swipelistview.SwipeMenuCreator;
import com.jaldania.screen.controlers.swipelistview.SwipeMenuItem;
import com.jaldania.screen.controlers.swipelistview.SwipeMenuListView;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.List;

public class MessageActivity extends StatisticsActivity {

	private static final String TAG = "MessageActivity";

	private SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm"); // 格式化时间 
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd"); // 格式化时间 

	private Handler mHandle;
	private SwipeMenuListView mlistView;
	private myAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);

		mlistView = (SwipeMenuListView) this.findViewById(R.id.lilv_listview);

		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem item1 = new SwipeMenuItem(JaldaniaApplication.getContext());
				View view = LayoutInflater.from(MessageActivity.this).inflate(R.layout.list_item_swipedel, null);
				item1.setCustomView(view);
				menu.addMenuItem(item1);
			}

			@Override
			public void getMenuView(SwipeMenu menu, int index) {
				View view = menu.getMenuItem(0).getCustomView();
				view.setVisibility(View.VISIBLE);
			}
		};

		mlistView.setMenuCreator(creator);
		mlistView.setAdapter(mAdapter = new myAdapter());


		mlistView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				int type = 0;
				if (position==0)
					type = 1000;
				else if (position==1)
					type = 2000;
				else if (position==2)
					type = 3000;
				else if (position==3)
					type = 4000;

				MessageManager.getInstance().removeMsgByType(type);
				mAdapter.notifyDataSetChanged();
				return false;
			}
		});

		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!isFinishing()) {
					int type = 0;
					if (position==0)
						type = 1000;
					else if (position==1)
						type = 2000;
					else if (position==2)
						type = 3000;
					else if (position==3)
						type = 4000;

					startActivity(new Intent(MessageActivity.this, MessageDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
							addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).putExtra("type", type));
				}
			}
		});

		findViewById(R.id.layoutBack).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onPageStart( this, "MessageActivity");
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd( this, "MessageActivity");
	}

	  public final class TaskViewHolder{
			ImageView icon;
	        TextView title;
	        TextView unread;
	        TextView time;
	        TextView summary;
	        View layoutUnread;
	        
	        int type;
	    }
	
	  class myAdapter extends BaseAdapter 
	  {
			public int getCount() {
				return 4;
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				TaskViewHolder holder;
		    	if (convertView == null)
		    	{
		    		holder = new TaskViewHolder();
		    		convertView = LayoutInflater.from(MessageActivity.this).inflate(R.layout.list_item_message, null);
		    		convertView.setTag(holder);

		    		holder.icon = (ImageView) convertView.findViewById(R.id.imageViewLogo);
		    		holder.title = (TextView) convertView.findViewById(R.id.textViewTitle);
		    		holder.summary = (TextView) convertView.findViewById(R.id.textViewSummary);
		    		holder.time = (TextView) convertView.findViewById(R.id.textViewTime);
		    		holder.unread = (TextView) convertView.findViewById(R.id.textViewUnread);
		    		holder.layoutUnread = convertView.findViewById(R.id.layoutUnread);
		    	
		    	}
		    	else
		    	{
		    		holder = (TaskViewHolder)convertView.getTag();   
		        }
		    	
				if (position==0)
				{
					holder.icon.setImageResource(R.drawable.ic_taojin);
					holder.title.setText("淘金任务");
					holder.type = 1000;
				}
				else if (position==1) 
				{
					holder.icon.setImageResource(R.drawable.ic_leshan);
					holder.title.setText("乐善好施");
					holder.type = 2000;
				}
				else if (position==2) 
				{
					holder.icon.setImageResource(R.drawable.ic_licai);
					holder.title.setText("钱庄理财");
					holder.type = 3000;
				}
				else if (position==3) 
				{
					holder.icon.setImageResource(R.drawable.ic_shequn);
					holder.title.setText("意趣社群");
					holder.type = 4000;
				}
				
				
				int c = MessageManager.getInstance().getUnreadCount(holder.type);
				holder.layoutUnread.setVisibility( c==0 ? View.GONE : View.VISIBLE);
				
				holder.unread.setText(String.valueOf(c));
			
				List<MessageItem> list = MessageManager.getInstance().getMsgsByType(holder.type);
				if (list.size()>0) {
					
					if (simpleDateFormat.format(list.get(0).getTime()).equals(simpleDateFormat.format(System.currentTimeMillis())))
						holder.time.setText(simpleTimeFormat.format(list.get(0).getTime()));
					else
						holder.time.setText(simpleDateFormat.format(list.get(0).getTime()));
					holder.summary.setText(list.get(0).getTitle());
								
				} else {
					holder.time.setText("");
					holder.summary.setText("");
				}
				
				convertView.setTag(holder);  
				return convertView;
			}
		}
}
