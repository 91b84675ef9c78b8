/*
 * A dialog, anchored to the bottom of the screen, for choosing a daily donation count. The user
 * can type the count or step it down and up in fives, and confirm then passes the parsed number to
 * a registered listener. A text watcher caps the field at 10 by rewriting it. One shared click
 * listener parses the field once per tap and dispatches on the view id. The protected initData
 * hook only logs two values from JaldaniaInfo.
 */
package com.jaldania.screen.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jaldania.data.JaldaniaInfo;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.util.Trace;

/**
 * 每日定投
 *
 */
public class DialogEverydayDonate extends BaseDialog {
    private static final String TAG="DialogDonate";
    /**
     * 定投数输入框、定投按钮  全局变量
     */
    private EditText et_donate;
    private Button btn_donate_confirm;
    /**
     * 确认定投监听
     */
    private OnConfirmClickListener onConfirmClickListener;

    public DialogEverydayDonate(Context context) {
        super(context);
    }

    protected void initView() {
        setContentView(R.layout.dialog_donate);
        et_donate = (EditText) findViewById(R.id.et_donate);
        btn_donate_confirm = (Button) findViewById(R.id.btn_donate_confirm);
        et_donate.addTextChangedListener(textWatcher);
        findViewById(R.id.btn_donate_substract).setOnClickListener(onClickListener);
        findViewById(R.id.btn_donate_plus).setOnClickListener(onClickListener);
        btn_donate_confirm.setOnClickListener(onClickListener);
        // Pins the dialog window to the bottom edge of the screen instead of the centre.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    protected void initData() {
        Trace.d(TAG, JaldaniaInfo.getGoldPool()+"-->..."+JaldaniaInfo.getWinCoinCount());

    }

    /**
     * edittext 监听
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s.toString())) {
                // Any value above 10, typed or set by code, is replaced with "10" after a toast.
                // Because setText re-enters this callback with "10", the second pass fails the
                // check and the rewriting stops.
                if (Integer.parseInt(s.toString()) > 10) {
                    ToastUtil.makeTextAndShowToast(mContext, "定捐元宝数最大为10", Toast.LENGTH_SHORT);
                    et_donate.setText("10");
                    return;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // An empty field counts as 0, so pressing confirm with nothing entered reports 0 to
            // the listener.
            int donateCoin = TextUtils.isEmpty(et_donate.getText().toString()) ? 0 : Integer.parseInt(et_donate.getText().toString());
            switch (view.getId()) {
                case R.id.btn_donate_substract:
                    // Small values clamp to 1 instead of dropping to zero or below. For example, 4
                    // becomes 1 and 8 becomes 3.
                    if (donateCoin < 6) {
                        et_donate.setText("1");
                        return;
                    }
                    et_donate.setText((donateCoin - 5) + "");
                    break;
                case R.id.btn_donate_plus:
                    // Stepping up has no bound here. For example, 10 becomes "15", and the text
                    // watcher then turns it back into 10 with a toast.
                    et_donate.setText((donateCoin + 5) + "");
                    break;
                case R.id.btn_donate_confirm:
                    // Passes the value parsed at the top of this method. The dialog stays open, so
                    // the listener decides whether to dismiss it.
                    onConfirmClickListener.onConfirmClick(donateCoin);
                    break;
            }
        }
    };

    /**
     * 确认捐赠按钮点击监听 接口
     */
    public interface OnConfirmClickListener {
        public void onConfirmClick(int coinNum);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.onConfirmClickListener = listener;
    }
}
