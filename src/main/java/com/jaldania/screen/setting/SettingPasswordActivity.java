/*
 * Chooser between no password, a gesture password and a number password, shown as three checkable
 * rows. refreshSelection reads both stored passwords and checks exactly one row, with gesture
 * taking priority over number. Tapping an unchecked row either clears both passwords at once or
 * opens the matching screen for a result. When that screen reports success, onActivityResult
 * clears the other kind so that one kind is left stored, and onResume, which Android runs after
 * onActivityResult, then moves the check to the new row.
 */
package com.jaldania.screen.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.jaldania.appconfig.PreferenceBase;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.funcview.SettingItemView;
import com.jaldania.util.DebugLog;

public class SettingPasswordActivity extends BackTitleActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_password);
        setTitleColor("密码设定", this.getResources().getColor(R.color.base_text_color));
        setTitleBarColor(this.getResources().getColor(R.color.base_light_gray_color));

        LinearLayout container = (LinearLayout) findViewById(R.id.layoutSettingItem);

        // onClick tells the rows apart by comparing the tapped view with these three fields.
        noPasswordItem = new SettingItemView(this,
                4, "无密码", null, 5);
        noPasswordItem.setOnItemClickListener(this);
        container.addView(noPasswordItem);

        gesturePasswordItem = new SettingItemView(this,
                4,
                "图形密码", null, 5);
        gesturePasswordItem.setOnItemClickListener(this);
        container.addView(gesturePasswordItem);

        numberPasswordItem = new SettingItemView(this,
                4,
                "数字密码", null, 6);
        numberPasswordItem.setOnItemClickListener(this);
        container.addView(numberPasswordItem);
    }

    @Override
    protected void onResume() {
        super.onResume();

        DebugLog.info("", "onResume");

        refreshSelection();
    }

    /**
     * Unchecking all three rows first means exactly one ends up checked, whatever the previous
     * state was.
     */
    protected void refreshSelection() {

        gesturePassword = PreferenceBase.getGesture();
        numberPassword = PreferenceBase.getNumber();

        noPasswordItem.setChecked(false);
        gesturePasswordItem.setChecked(false);
        numberPasswordItem.setChecked(false);

        if (gesturePassword != null) {

            gesturePasswordItem.setChecked(true);
        } else if (numberPassword != null) {

            numberPasswordItem.setChecked(true);
        } else {

            noPasswordItem.setChecked(true);
        }
    }

    SettingItemView noPasswordItem, gesturePasswordItem, numberPasswordItem;

    @Override
    public void onClick(View item) {

        // Tapping the row that is already checked does nothing.
        if (!((SettingItemView) item).isChecked()) {

            Intent nextIntent = null;

            // Choosing no password clears both stored values and refreshes right away, because no
            // other screen opens here that would lead to onResume.
            if (item.equals(noPasswordItem)) {

                PreferenceBase.setNumber(null);
                PreferenceBase.setGesture(null);
                refreshSelection();
            } else if (item.equals(gesturePasswordItem)) {

                // Request code 1 marks the gesture screen and code 2 the number screen.
                // onActivityResult uses the code to decide which other kind to clear.
                nextIntent = new Intent(this, SettingPasswordGustureActivity.class);
                this.startActivityForResult(nextIntent, 1);
            } else if (item.equals(numberPasswordItem)) {

                nextIntent = new Intent(this, SettingPasswordNumberActivity.class);
                this.startActivityForResult(nextIntent, 2);
            }
        }
    }

    String gesturePassword, numberPassword;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.info("", "onActivityResult");
        // Success is result 1 from either screen. A cancelled result is 0 and leaves both stored
        // values alone. For example, setting a gesture comes back with request code 1 and result
        // 1, so the number password is cleared.
        if (resultCode > 0) {

            if (requestCode == 1) { // clear number password.

                PreferenceBase.setNumber(null);
            } else if (requestCode == 2) { // clear gesture password.

                PreferenceBase.setGesture(null);
            }
        }
    }
}
