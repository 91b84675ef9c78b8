/*
 * Shows the engineering settings page: a server row that opens a single-choice dialog for the
 * network mode, plus rows that open the log viewer and the network script test screen. The dialog
 * keeps the pending choice in mMode, and only the positive button writes it to SettingLocal and
 * passes it on to NetParam.
 */
package com.jaldania.engineer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.data.SettingLocal;
import com.jaldania.net.NetParam;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.funcview.SettingItemView;
import com.jaldania.util.Trace;

// 【工程模式】 的主界面
public class EngineerMainActivity extends BackTitleActivity
{
	private final String TAG = "Engineer";
	/**
	 * Positions are the network mode values stored by SettingLocal, so the order here must match
	 * them; mode 0 is the first entry.
	 */
	public static final String[] modeStr = { "内网测试模式", "外网预发布模式", "外网正式发布模式","内网测试debug模式" };
	public int mMode;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_engineer_main);
		setTitle("工程模式");
		Trace.d(TAG, "onCreate");
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.layoutEngineerMain);		
		//////////////////////////////////////////////////////////////////
		/// 配置项
		View title = LayoutInflater.from(this).inflate(R.layout.view_item_setting_title, null);
		TextView settingTitle = (TextView) title.findViewById(R.id.textViewTitle);
		settingTitle.setText("配置选项");
		layout.addView(title);
		
		
		SettingItemView text;		
		int netMode = SettingLocal.getNetMode();
		// The stored mode is used directly as an index, so it has to lie within 0..3 for this
		// lookup.
		String netModeStr = modeStr[netMode];
		text = new SettingItemView(this, 1, "服务器配置", netModeStr, 2);
		text.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				showSingleChoiceButton();
			}
		});
		layout.addView(text);

		layout.addView(new SettingItemView(this, 1, "查看业务日志", null, 2)
				.setOnClickIntent(new Intent(this, EngineerLogActivity.class)));

		layout.addView(new SettingItemView(this, 1, "网络脚本测试", null, 2)
				.setOnClickIntent(new Intent(this, EngineerTestActivity.class)));

		
	}


	public void showSingleChoiceButton()
	{
		// Reloaded from storage each time the dialog opens, so a choice made in a cancelled dialog
		// is dropped and the stored mode is preselected.
		mMode = SettingLocal.getNetMode();
		DialogInterface.OnClickListener listener = mListener;
		// Builder
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// 标题
		builder.setTitle("请选择网络模式");
		// 单选按钮列表
		builder.setSingleChoiceItems(modeStr, mMode, listener);
		// 按钮
		builder.setPositiveButton("确定", listener);
		// A null listener just closes the dialog, leaving the stored mode unchanged.
		builder.setNegativeButton("取消", null);
		// 显示对话框
		builder.show();
	}

	public DialogInterface.OnClickListener mListener = new DialogInterface.OnClickListener()
	{
		// If which = -1,按钮确定 confirmed; which = -2, 按钮取消cancelled, which >= 0,列表项中的已选择项
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			// Tapping a list item only records its index in mMode; nothing is saved until the
			// positive button arrives as BUTTON_POSITIVE.
			if (which == DialogInterface.BUTTON_POSITIVE)
			{
				//修改 本地的 网络模式值
				SettingLocal.setNetMode(mMode);
				//修改NetParam类的ip和端口值。 必须在修改 本地的 网络模式值后执行
				NetParam.setNetMode(SettingLocal.getNetMode());
				ToastUtil.makeTextAndShowToast(EngineerMainActivity.this,
						modeStr[SettingLocal.getNetMode()], Toast.LENGTH_SHORT);
			}
			else if (which >= 0)
				mMode = which;
		}
	};
}
