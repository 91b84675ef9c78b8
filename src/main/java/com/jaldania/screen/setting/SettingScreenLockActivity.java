/*
 * Screen-lock settings screen: a switch that enables the app's lock screen, a password row, a
 * shortcut into the system lock settings, and on devices matched by isXiaomi a shortcut to a
 * permission screen. onResume reloads both stored pattern strings into fields that the password
 * row reads on click, so routing follows the state as of the last resume. When a gesture or number
 * screen returns a positive result code, onActivityResult opens the general password screen.
 */
package com.jaldania.screen.setting;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.jaldania.data.SettingLocal;
import com.jaldania.user.log.LogManager;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.funcview.SettingItemView;
import com.jaldania.util.Trace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class SettingScreenLockActivity extends BackTitleActivity {
	/**
	 * Null means no gesture pattern is stored; like numberPatternString it is refreshed in every
	 * onResume.
	 */
	String gusturePatternString;
	String numberPatternString;
	SettingItemView itemPassword;
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_setting);

		setTitle("锁屏设置");
		final LinearLayout layout = (LinearLayout) findViewById(R.id.layoutSettingItem);

		layout.addView(new SettingItemView(this, 16));
		layout.addView(new SettingItemView(this, 2,
				"使用财神意趣", 1).setSwitch("已开启", "已关闭",
						SettingLocal.getLockScreenEnable(),
						new SettingItemView.onCheckedChangeListener() {

					@Override
					public void onChange(boolean checked) {
						SettingLocal.setLockScreenEnable(checked);
						// The setting is saved first and the new state logged afterwards.
						LogManager.logSwitch(checked);
					}
				}));

		itemPassword = new SettingItemView(this, 5,
				"锁屏密码设置", 2);
		itemPassword.setItemOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A gesture pattern wins when both patterns are stored. With neither, the password
				// screen opens without waiting for a result. Request codes 1 and 2 are not checked
				// later, because onActivityResult reads only the result code.
				if (gusturePatternString != null) {
					startActivityForResult(new Intent(
							SettingScreenLockActivity.this,
							SettingPasswordGustureActivity.class), 1);
				} else if (numberPatternString != null) {
					startActivityForResult(new Intent(
							SettingScreenLockActivity.this,
							SettingPasswordNumberActivity.class), 2);
				} else {
					startActivity(new Intent(SettingScreenLockActivity.this,
							SettingPasswordActivity.class));
				}
			}
		});
		layout.addView(itemPassword);

		layout.addView(new SettingItemView(this, 5,
				"关闭系统锁屏", "设置“屏幕锁定 -> 无”阻止出现双锁屏", 3)
		.setItemOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The component set below picks the target, and setAction replaces the action
					// given here. Any failure to start it, such as the component not existing on
					// this device, is swallowed, so the tap does nothing.
					Intent intent = new Intent("/");
					ComponentName cm;
					if (isXiaomi()) {
						cm = new ComponentName(
								"com.android.settings",
								"com.android.settings.Settings$DevelopmentSettingsActivity");
					} else {
						cm = new ComponentName("com.android.settings",
								"com.android.settings.ChooseLockGeneric");
					}
					intent.setComponent(cm);
					intent.setAction("android.intent.action.VIEW");
					startActivity(intent);
				} catch (Exception e) {
				}
			}
		}));

		if(isXiaomi()){
			layout.addView(new SettingItemView(this, 5,
					"开启悬浮窗", "开启“显示悬浮窗”开关，实现锁屏").setItemOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Log.d("miui os", "miuios:"+getMiUiSystemProperty());
									// The version name decides the target: "V6" opens a permission
									// editor for this package, "V5" opens the app's details page,
									// and any other value does nothing. Each comparison runs
									// getMiUiSystemProperty again, starting a new process.
									if( getMiUiSystemProperty().equals("V6") ){
						                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");  
						                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity"));  
						                intent.putExtra("extra_pkgname", "com.jaldania.screen");  
						                startActivity(intent);
						            }else if( getMiUiSystemProperty().equals("V5")  ){
						            	try {
											Uri packageURI = Uri.parse("package:com.jaldania.screen");
											Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",packageURI);
											startActivity(intent);
										} catch (Exception e) {
										}
						            }
								}
							}));
		}
	}
	
	/**
	 * Runs getprop as a child process and returns its first output line, or null if it printed
	 * nothing (BufferedReader.readLine). Returns "UNKNOWN" when starting or reading the process
	 * throws IOException. The finally block closes the reader and destroys the process on every
	 * path.
	 */
	protected static String getMiUiSystemProperty() {
        final String UNKNOWN = "UNKNOWN";
        BufferedReader in = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name"); 
            in=new BufferedReader(new InputStreamReader(p.getInputStream()),1024);
            return in.readLine();
        } catch (IOException ex) {
            return UNKNOWN;
        } finally {
            if (in!=null) {
                try { in.close(); } catch ( IOException e) {}
            }
            if (p!=null) {
                p.destroy();
            }
        }
    }

	protected boolean isXiaomi() {
		// The match is case-insensitive, and any one of the three build fields is enough.
		return Build.FINGERPRINT.toLowerCase().contains("xiaomi")
				|| Build.BRAND.toLowerCase().contains("xiaomi")
				|| Build.MANUFACTURER.toLowerCase().contains("xiaomi");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Trace.i("", "resultCode："+resultCode);
		// Only positive codes, such as RESULT_FIRST_USER and above, open the password screen.
		// RESULT_OK (-1) and RESULT_CANCELED (0) do nothing.
		if(resultCode>0){
			startActivity(new Intent(
					SettingScreenLockActivity.this,
					SettingPasswordActivity.class));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Rereading here also covers returning from any password screen, so both the click routing
		// and the summary reflect the new state.
		gusturePatternString = SettingLocal.getGusturePatternStr();
		numberPatternString = SettingLocal.getNumberPatternStr();
		if (gusturePatternString != null) {
			itemPassword.setSummary("图形密码");
		} else if (numberPatternString != null) {
			itemPassword.setSummary("数字密码");
		} else {
			itemPassword.setSummary("无密码");
		}

	}
}
