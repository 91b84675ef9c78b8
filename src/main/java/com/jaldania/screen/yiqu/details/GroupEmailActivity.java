/*
 * Loads a group's report email addresses into emailList, shows them in a ListView through
 * MyListAdapter, and lets the user add, edit or delete entries. Each change is applied to
 * emailList first, and then the whole list is sent with groupEmail. If that call fails, an added
 * or deleted entry is put back as it was. The edit state lives in two fields: updateItem holds the
 * row index or -1, and updateEmailET holds that row's EditText. getView reads both to decide which
 * row shows an edit field. The Enter key runs updateEmail, which checks the edited row first and
 * then the add field, and submits only once both checks pass.
 */
package com.jaldania.screen.yiqu.details;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.manager.GroupManager;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.GroupEmailEntity;
import com.jaldania.net.param.GroupEmailListReply;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.dialog.DialogEmailUpdateOrDel;
import com.jaldania.screen.dialog.DialogPublic;
import com.jaldania.screen.dialog.DialogWaiting;
import com.jaldania.util.CommonUtils;
import com.jaldania.util.Trace;

import java.util.ArrayList;
import java.util.List;

public class GroupEmailActivity extends BackTitleActivity {

	private static final String TAG = "ReportReceiveActivity";

	private ListView lv_report_receive_emails;
	private EditText et_report_receive_email;

	private DialogWaiting dialogWaiting;

	private InputMethodManager inputMethodManager;

	/**
	 * Holds the addresses that are shown and submitted. initData fills it, updateEmail and the
	 * delete flow change it in place, and it is passed whole to groupEmail.
	 */
	private List<String> emailList;
	private MyListAdapter myListAdapter;
	/**
	 * EditText of the row being edited, or null before the first edit. getView points it at a new
	 * view when the edited row is rebound to a different recycled view.
	 */
	private EditText updateEmailET;
	private String groupId;
	private List<GroupEmailEntity> groupEmailEntityList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// groupId is parsed later with Long.decode, so it must be a decimal, hex or octal literal
		// that Long.decode accepts.
		groupId=getIntent().getStringExtra("groupId");
		// initTitle calls setContentView, so it must run before initView looks up views by id.
		initTitle();
		initView();
		initData();
	}

	// 初始化标题
	private void initTitle() {
		setContentView(R.layout.activity_group_email);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		ImageView imageview = (ImageView) findViewById(R.id.imageBack);
		imageview.setImageResource(R.drawable.ic_wback_white_normal);

		setBackTitleBackgroundColor(getResources().getColor(R.color.base_unition_color));
		setTitle("发送周报至邮箱", getResources().getColor(R.color.base_light_gray_color));
		// The "+" button toggles the add field, and it also closes any open row edit by resetting
		// updateItem and rebinding the list.
		setCustomTextView(0, Color.parseColor("#f0f0f0"), 32, "+", new View.OnClickListener() {

			@Override
			public void onClick( View v) {
				if (et_report_receive_email.getVisibility() != View.VISIBLE) {
					et_report_receive_email.setVisibility(View.VISIBLE);
					et_report_receive_email.requestFocus();
				} else {
					et_report_receive_email.setVisibility(View.GONE);
				}
				if (updateEmailET != null && updateEmailET.getVisibility() == View.VISIBLE) {
					updateItem = -1;
					myListAdapter.notifyDataSetChanged();
				}
			}

		});

	}

	// 初始化组件
	private void initView() {
		dialogWaiting = new DialogWaiting(GroupEmailActivity.this);
		// The waiting dialog stays up until the getEmailList callback dismisses it, on both
		// success and failure.
		dialogWaiting.show();

		lv_report_receive_emails = (ListView) findViewById(R.id.lv_report_receive_emails);
		et_report_receive_email = (EditText) findViewById(R.id.et_report_receive_email);

		lv_report_receive_emails.setOnItemLongClickListener(onItemLongClickListener);
	}

	// 初始化数据
	private void initData() {
		emailList = new ArrayList<String>();
		myListAdapter = new MyListAdapter();
		lv_report_receive_emails.setAdapter(myListAdapter);
		
		// The list is fetched asynchronously, and the adapter shows an empty list until the
		// callback copies each entity's email into emailList.
		GroupManager.getInstance().getEmailList(1, Long.decode(groupId), new GroupManager.OnGroupListener() {
			
			@Override
			public void onFinish(boolean result, String reason, CommReply reply) {
				if(result)
				{
					GroupEmailListReply groupEmailListReply=(GroupEmailListReply)reply;
					groupEmailEntityList=groupEmailListReply.getList();
					if(groupEmailEntityList!=null)
					{
						for(GroupEmailEntity groupEmailEntity:groupEmailEntityList)
						{
							emailList.add(groupEmailEntity.getEmail());
						}
					}
					myListAdapter.notifyDataSetInvalidated();
				}
				else
				{
					ToastUtil.makeTextAndShowToast(GroupEmailActivity.this, reason, Toast.LENGTH_SHORT);
				}
				dialogWaiting.dismiss();
			}
		});

	}

	private class MyListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return emailList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so a new layout is inflated only when no old view is passed in.
			if (convertView == null) {
				convertView = View.inflate(GroupEmailActivity.this, R.layout.item_report_receive_email, null);
			}

			TextView tv_report_receive_email = (TextView) convertView.findViewById(R.id.tv_report_receive_email);
			EditText et_modify_email = (EditText) convertView.findViewById(R.id.et_modify_email);
			// Suppose row 3 is being edited and is scrolled out of view. When it comes back in a
			// different view, the text typed so far is copied into the new view, and updateEmailET
			// is repointed at it.
			if (updateItem == position && updateEmailET != null && et_modify_email != updateEmailET) {
				// Another view now shows the edited row; the typed text moves with it.
				et_modify_email.setText(updateEmailET.getText());
				updateEmailET = et_modify_email;
			} else if (et_modify_email != updateEmailET) {
				et_modify_email.setText(emailList.get(position));
			}
			tv_report_receive_email.setText(emailList.get(position));
			// Only the row at updateItem shows its EditText. INVISIBLE rather than GONE keeps the
			// row height the same whichever view is shown.
			if (updateItem == position) {
				tv_report_receive_email.setVisibility(View.INVISIBLE);
				et_modify_email.setVisibility(View.VISIBLE);
			} else {
				tv_report_receive_email.setVisibility(View.VISIBLE);
				et_modify_email.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Trace.d(TAG, "-->" + event.getKeyCode());
		// Only an Enter key release is consumed and triggers a save. Every other event, including
		// the Enter press, goes to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
			updateEmail();
		} else {
			return super.dispatchKeyEvent(event);
		}
		return true;
	}

	// 校验编辑或新增的邮箱并提交邮箱列表
	private void updateEmail() {
		Trace.d(TAG, "-->更新邮箱了！");
		if (updateEmailET != null && updateItem != -1) {
			String updateEmail = CommonUtils.deleteSpace(updateEmailET.getText().toString());
			if (!CommonUtils.emailFormat(updateEmail)) {
				ToastUtil.makeTextAndShowToast(GroupEmailActivity.this, "邮箱格式不正确", Toast.LENGTH_SHORT);
				return;
			} else {
				String oldEmail = emailList.remove(updateItem);
				if (emailList.contains(updateEmail)) {
					ToastUtil.makeTextAndShowToast(GroupEmailActivity.this, "此邮箱已存在", Toast.LENGTH_SHORT);
					emailList.add(updateItem, oldEmail);
					return ;
				} else {
					emailList.add(updateItem, updateEmail);
				}
			}
		}

		// The added address is kept so the failure callback can take back exactly that entry. It
		// is null when the add field is hidden.
		final String addedEmail = et_report_receive_email.getVisibility() == View.VISIBLE
				? CommonUtils.deleteSpace(et_report_receive_email.getText().toString()) : null;
		if (et_report_receive_email.getVisibility() == View.VISIBLE) {
			String editEmail = CommonUtils.deleteSpace(et_report_receive_email.getText().toString());
			if (!CommonUtils.emailFormat(editEmail)) {
				ToastUtil.makeTextAndShowToast(GroupEmailActivity.this, "邮箱格式不正确", Toast.LENGTH_SHORT);
				return;
			} else {
				if (emailList.contains(editEmail)) {
					ToastUtil.makeTextAndShowToast(GroupEmailActivity.this, "此邮箱已存在", Toast.LENGTH_SHORT);
					return ;
				}
				else
				{
					emailList.add(editEmail);
				}
			}
		}
		
		// A single call sends the whole list, including the edit and the addition. On success, the
		// add field is cleared and hidden and the row edit is closed.
		GroupManager.getInstance().groupEmail(1, Long.decode(groupId), emailList, new GroupManager.OnGroupListener() {
			
			@Override
			public void onFinish(boolean result, String reason, CommReply reply) {
				if(result)
				{
					ToastUtil.makeTextAndShowToast(GroupEmailActivity.this, "邮箱设置成功", Toast.LENGTH_SHORT);
					et_report_receive_email.setText("");
					et_report_receive_email.setVisibility(View.GONE);
					updateItem = -1;
					myListAdapter.notifyDataSetChanged();
				}
				else
				{
					if (addedEmail != null) {
						// remove(Object) drops the first equal entry. Duplicates were refused
						// before the add, so this is the appended address.
						emailList.remove(addedEmail);
					}
					ToastUtil.makeTextAndShowToast(GroupEmailActivity.this, reason, Toast.LENGTH_SHORT);
				}
			}
		});
	}

	/**
	 * Index of the row that is in edit mode, or -1 when no row is being edited.
	 */
	private int updateItem=-1;

	// 长点击
	private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick( AdapterView<?> parent,  final View view,  final int position, long id) {
			et_report_receive_email.setVisibility(View.GONE);
			final DialogEmailUpdateOrDel dialogEmailUpdateOrDel = new DialogEmailUpdateOrDel(GroupEmailActivity.this);
			dialogEmailUpdateOrDel.setOnUpdateListner(new DialogEmailUpdateOrDel.OnUpdateClickListener() {

				@Override
				public void onUpdateClick() {
					dialogEmailUpdateOrDel.dismiss();
					// The row is put into edit mode and the list is rebound before the EditText is
					// taken from the clicked view. The address is then filled in, with the cursor
					// placed at its end.
					updateItem = position;
					myListAdapter.notifyDataSetChanged();
					updateEmailET = (EditText) view.findViewById(R.id.et_modify_email);
					updateEmailET.setText(emailList.get(position));
					updateEmailET.setSelection(emailList.get(position).length());
					updateEmailET.requestFocus();
				}
			});
			dialogEmailUpdateOrDel.setOnDelListener(new DialogEmailUpdateOrDel.OnDelClickListener() {

				@Override
				public void onDelClick() {
					dialogEmailUpdateOrDel.dismiss();
					final DialogPublic dialogPublic=new DialogPublic(GroupEmailActivity.this, "删除邮箱", "确定要删除这个邮箱么？");
					dialogPublic.show();
					dialogPublic.setOKButtonTitle("确定", new View.OnClickListener(){

						@Override
						public void onClick(View v) {
								// The address is removed locally and the shortened list is
								// submitted. On failure, it is put back at the same position. The
								// confirm dialog is dismissed only on success.
								final String removedEmail = emailList.remove(position);
								
								GroupManager.getInstance().groupEmail(1, Long.decode(groupId), emailList, new GroupManager.OnGroupListener() {
									
									@Override
									public void onFinish(boolean result, String reason, CommReply reply) {
										if(result)
										{
											ToastUtil.makeTextAndShowToast(GroupEmailActivity.this, "删除成功", Toast.LENGTH_SHORT);
											dialogPublic.dismiss();
											myListAdapter.notifyDataSetChanged();
										}
										else
										{
											emailList.add(position, removedEmail);
											ToastUtil.makeTextAndShowToast(GroupEmailActivity.this, reason, Toast.LENGTH_SHORT);
										}
									}
								});

						}});
				}
			});
			dialogEmailUpdateOrDel.show();
			return true;
		}
	};

}
