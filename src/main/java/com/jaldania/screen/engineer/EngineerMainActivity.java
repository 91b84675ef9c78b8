/*
 * Shows the engineering menu: a section title, a server-mode item whose subtitle is the current
 * network mode, and entries that open the log viewer and the network script test page. Tapping the
 * mode item calls showModeDialog, whose single-choice list and OK button both report to one
 * NetModeDialogListener that reads and writes selectedMode.
 */
package com.jaldania.screen.engineer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldania.appconfig.PreferenceBase;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.funcview.SettingItemView;
import com.jaldania.util.DebugLog;

/**
 * 工程模式主控Activity，对应"工程模式"页面。
 */
public class EngineerMainActivity extends BackTitleActivity {

	private final String tag = "Engineer";

	/**
	 * A position in this array equals a stored net mode value: getNetMode() indexes it directly
	 * for the subtitle, the dialog's checked row and the toast text.
	 */
	public static final String[] networkModes = new String[] {
		"内网测试模式",
		"外网预发布模式",
		"外网正式发布模式",
		"内网测试debug模式"
	};

	public int selectedMode;	// 选中的网络模式

	public DialogInterface.OnClickListener dialogListener = new NetModeDialogListener(this);

	public void showModeDialog() {

		// selectedMode is reloaded from preferences each time the dialog opens, so a choice
		// followed by Cancel is dropped and the checked row matches the saved mode.
		selectedMode = PreferenceBase.getNetMode();

		AlertDialog.Builder builder = new AlertDialog.Builder(EngineerMainActivity.this);
		builder.setTitle("请选择网络模式");
		builder.setSingleChoiceItems(networkModes, selectedMode, dialogListener);
		builder.setPositiveButton("确定", dialogListener);
		// Cancel has no listener; only the OK button saves a mode.
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_engineer_main);
		setTitle("工程模式");

		DebugLog.debug(tag, "onCreate");

		LinearLayout layout = (LinearLayout)findViewById(R.id.layoutEngineerMain);

		View subTitle = LayoutInflater.from(this).inflate(R.layout.view_item_setting_title, null);
		TextView textView1 = (TextView)subTitle.findViewById(R.id.textViewTitle);
		textView1.setText("配置选项");
		layout.addView(subTitle);

		// 服务器设置
		int netMode = PreferenceBase.getNetMode();
		String placeHold = networkModes[netMode];
		SettingItemView modeItem = new SettingItemView(this,
				1, "服务器配置", placeHold, 2);
		modeItem.setOnClickListener(new MainSettingClickListener(this));
		layout.addView(modeItem);

		// "查看业务日志"入口
		layout.addView(new SettingItemView(this,
				1, "查看业务日志", null, 2).setTargetIntent(new Intent(this, EngineerLogActivity.class)));

		// "网络脚本测试"入口
		layout.addView(new SettingItemView(this,
				1, "网络脚本测试", null, 2).setTargetIntent(new Intent(this, EngineerTestActivity.class)));
	}
}
