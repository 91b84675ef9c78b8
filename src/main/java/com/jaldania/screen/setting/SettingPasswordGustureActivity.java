/*
 * Sets or verifies the gesture password drawn on a GustureLockPatternView and receives the view's
 * callbacks as its PatternListener. With no stored gesture it runs in mode 2: the first drawing is
 * copied, and it must be drawn again to match before it is encoded and saved with
 * PreferenceBase.setGesture. With a stored gesture it runs in mode 1: the stored string is decoded
 * once in onCreate, and each drawing is compared with it. Either success sets result 1 and
 * finishes, which the calling settings screens check for.
 */
package com.jaldania.screen.setting;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.appconfig.PreferenceBase;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.lockpattern.DisplayMode;
import com.jaldania.screen.lockpattern.GustureLockPatternView;
import com.jaldania.screen.lockpattern.PatternCell;
import com.jaldania.screen.lockpattern.PatternListener;

import java.util.ArrayList;
import java.util.List;

public class SettingPasswordGustureActivity extends BackTitleActivity implements
        PatternListener {

    private GustureLockPatternView patternView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_password_gusture);
        setTitleBarColor(this.getResources().getColor(R.color.base_light_gray_color));

        patternView = (GustureLockPatternView) findViewById(R.id.unlockPatternGusture);
        patternView.setListener(this);

        String storedPassword = PreferenceBase.getGesture();

        if (storedPassword == null) {
            mode = 2; //set new password.
            setTitleColor("设定图形密码", this.getResources().getColor(R.color.base_text_color));

        } else {

            mode = 1; // validate password
            setTitleColor("验证图形密码", this.getResources().getColor(R.color.base_text_color));
            pattern = GustureLockPatternView.decodePattern(storedPassword);
        }
    }

    /**
     * 1 validates against the stored gesture and 2 sets a new one. The mode is chosen once in
     * onCreate.
     */
    private int mode;

    /**
     * Target pattern: the decoded stored gesture in mode 1, or the first drawing in mode 2, which
     * is null until then.
     */
    private List<PatternCell> pattern;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The empty override does not call super, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {

        return;
    }

    /**
     * Used only in mode 2. It is true until the first drawing is captured and is never set back,
     * so after a mismatch only the confirmation is drawn again.
     */
    private boolean firstStep = true;

    @Override
    public void onPatternStart() {

    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternDetected(List<PatternCell> pattern) {

        if (mode == 1) { // validation mode

            // List.equals compares cells pairwise in order, using PatternCell equality. The same
            // cells drawn in a different order therefore fail.
            if (pattern.equals(this.pattern)) {
                ToastUtil.showToast(this, "成功！", Toast.LENGTH_SHORT);
                patternView.setSuccessState();
                ((TextView)findViewById(R.id.textViewTip)).setText("验证成功");
                SettingPasswordGustureActivity.this.setResult(1);
                finish();
            } else {
                patternView.setDisplayMode(DisplayMode.Wrong);
                ToastUtil.showToast(this, "错误！",Toast.LENGTH_SHORT);
            }

        } else if (mode == 2) { // new mode

            if (firstStep) {
                ((TextView)findViewById(R.id.textViewTip)).setText("请再次划出图案确认");
                // Storing a copy means later changes to the list passed in cannot alter the saved
                // first drawing.
                this.pattern = new ArrayList<PatternCell>(pattern);
                patternView.clearPattern();
                firstStep = false;
            } else {

                if (pattern.equals(this.pattern)) {
                    patternView.setSuccessState();
                    ToastUtil.showToast(this, "设定成功！",Toast.LENGTH_SHORT);
                    // The saved string is whatever encodePattern returns. onCreate turns it back
                    // into cells with decodePattern.
                    PreferenceBase.setGesture(GustureLockPatternView
                            .encodePattern(this.pattern));
                    ((TextView)findViewById(R.id.textViewTip)).setText("设定成功");
                    SettingPasswordGustureActivity.this.setResult(1);
                    finish();
                } else {
                    patternView.setDisplayMode(DisplayMode.Wrong);
                    ToastUtil.showToast(this, "错误！请重新设定", Toast.LENGTH_SHORT);
                }
            }

        }
    }

    @Override
    public void onPatternCellAdded(List<PatternCell> pattern) {

    }
}
