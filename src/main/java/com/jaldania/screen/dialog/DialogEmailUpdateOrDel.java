/*
 * A small dialog with two tappable rows, update and delete, and no logic of its own. The protected
 * initView hook inflates the layout and binds the rows. Each row's tap is forwarded to a
 * separately registered callback. Set each callback through its setter before its row can be
 * tapped, because the click handlers call the listener fields directly.
 */
package com.jaldania.screen.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jaldania.screen.R;

/**
 * 邮寄地址修改或删除dialog
 *
 */
public class DialogEmailUpdateOrDel extends BaseDialog {
    private TextView tv_useraddr_update, tv_useraddr_del;
    private OnUpdateClickListener onUpdateClickListener;
    private OnDelClickListener onDelClickListener;

    public DialogEmailUpdateOrDel(Context context) {
        super(context);
    }

    /**
     * The click handlers read their listener field at the moment of the tap, not when they are
     * bound. A setter called after this method has run still takes effect.
     */
    protected void initView() {
        setContentView(R.layout.dialog_update_or_del);
        tv_useraddr_update = (TextView) findViewById(R.id.tv_useraddr_update);
        tv_useraddr_del = (TextView) findViewById(R.id.tv_useraddr_del);
        tv_useraddr_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUpdateClickListener.onUpdateClick();
            }
        });
        tv_useraddr_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDelClickListener.onDelClick();
            }
        });
    }

    protected void initData() {


    }
    /**
     * 修改选中监听 接口
     */
    public interface OnUpdateClickListener {
        public void onUpdateClick();
    }

    /**
     * 删除选中监听 接口
     */
    public interface OnDelClickListener {
        public void onDelClick();
    }

    /**
     * Stores the callback for the update row. Calling it again replaces the target for later taps.
     */
    public void setOnUpdateListner(OnUpdateClickListener listner) {
        this.onUpdateClickListener = listner;
    }

    /**
     * Stores the callback for the delete row, independently of the update callback.
     */
    public void setOnDelListener(OnDelClickListener listener) {
        this.onDelClickListener = listener;
    }
}
