/*
 * Shows the user's delivery addresses in a list dialog and keeps a local copy of the list and of
 * the default address id in step with server calls. initView opens a waiting dialog that cannot be
 * cancelled and binds the views. initData then queries the address list asynchronously; its
 * callback fills mUserAddrList and mDefaultId, builds the adapter and closes the waiting dialog.
 * Tapping a row asks the server to make it the default, long-pressing opens an edit/delete dialog,
 * and the add row opens an entry dialog. Each path edits mUserAddrList in place and calls
 * notifyDataSetChanged so ReceiverAddrAdapter redraws from that shared list.
 */
package com.jaldania.screen.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.data.PreferenceBase;
import com.jaldania.manager.UserAddrManager;
import com.jaldania.user.action.param.UserAddr;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.util.Trace;

import java.util.ArrayList;

/**
 * 地址选择界面
 */
public class DialogMoreAddress extends BaseDialog implements View.OnClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

    /**
     * Local copy of the server's address list: null until the query succeeds, then changed in
     * place by the add, update and delete callbacks.
     */
    private ArrayList<UserAddr> mUserAddrList;
    private ListView lv_more_address;
    private TextView tv_no_address;
    private TextView tv_address_add;
    private LinearLayout ll_address_add;
    /**
     * Waiting dialog shown by initView and dismissed by the list query callback, whether the query
     * succeeds or fails.
     */
    private DialogWaiting progressDlg;
    /**
     * Id of the default address; any row whose id equals it is drawn enabled with the default
     * marker. It stays null until a successful query sets it.
     */
    private Long mDefaultId;

    public DialogMoreAddress(Context context) {
        super(context);
    }

    /**
     * The waiting dialog is shown before setContentView, and setCancelable(false) stops a back
     * press from closing it before the query returns. The view lookups here must run before
     * initData's callback, which uses lv_more_address.
     */
    @Override
    protected void initView() {
        if (null == progressDlg) {
            progressDlg = new DialogWaiting(mContext);
        }
        progressDlg.setCancelable(false);
        progressDlg.show();


        setContentView(R.layout.dialog_more_address);

        lv_more_address = (ListView) findViewById(R.id.lv_more_address);
        tv_no_address = (TextView) findViewById(R.id.tv_no_address);
        tv_address_add = (TextView) findViewById(R.id.tv_address_add);
        ll_address_add = (LinearLayout) findViewById(R.id.ll_address_add);

        lv_more_address.setOnItemClickListener(this);
        lv_more_address.setOnItemLongClickListener(this);
        ll_address_add.setOnClickListener(this);
    }


    /**
     * Fetches the addresses asynchronously. The callback casts mContext to Activity and does
     * nothing while that Activity is finishing. On success the list and default id are stored
     * first, so refreshView and the new adapter both see the new data.
     */
    @Override
    public void initData() {
        UserAddrManager.getInstance().getUserAddrList(new UserAddrManager.OnUserAddrQueryListener() {

            @Override
            public void onFinish(boolean isSuc, String msg, Long defaultId, ArrayList<UserAddr> userAddrList) {
                if (!((Activity) mContext).isFinishing()) {
                    if (isSuc) {
                        mUserAddrList = userAddrList;
                        mDefaultId = defaultId;
                        Trace.d("mDefaultId-->", String.valueOf(mDefaultId));
                        refreshView();
                        mReceiverAddrAdapter = new ReceiverAddrAdapter();
                        lv_more_address.setAdapter(mReceiverAddrAdapter);
                    } else {
                        // On failure a null msg falls back to a fixed no-network message, and the
                        // toast uses the application context rather than mContext.
                        ToastUtil.makeTextAndShowToast(JaldaniaApplication.getContext(), msg == null ? "没有可用网络，请稍后再试" : msg, Toast.LENGTH_SHORT);
                    }
                    if (null != progressDlg) {
                        progressDlg.dismiss();
                    }

                    // Runs after every query, successful or not.
                    showIntroGuide();
                }
            }
        });
    }

    /**
     * Switches between the list and the empty-state text. With exactly 10 entries the add label is
     * disabled, and any other non-empty size enables it. The empty branch leaves the add label's
     * enabled state unchanged.
     */
    private void refreshView() {
        if (mUserAddrList == null || mUserAddrList.isEmpty()) {
            lv_more_address.setVisibility(View.GONE);
            tv_no_address.setText("您还没有收货地址，赶紧点击下方 “添加新地址” 来添加吧，不然您的宝贝货物会迷路的。");
            tv_no_address.setVisibility(View.VISIBLE);
            Trace.d("tv_no_address-->","显示了");
        } else {
            lv_more_address.setVisibility(View.VISIBLE);
            tv_no_address.setVisibility(View.GONE);
            tv_address_add.setEnabled(mUserAddrList.size() == 10 ? false : true);
        }
    }

    /**
     * Created only in the successful query callback and null before that.
     */
    private ReceiverAddrAdapter mReceiverAddrAdapter;

    /**
     * Disables the add row at once so repeated taps cannot open several entry dialogs. Every exit
     * re-enables it; on the normal path this happens only once the entry dialog is shown. Does
     * nothing while the list has not loaded, and refuses at 10 or more entries, the same limit
     * refreshView applies to the add label.
     */
    @Override
    public void onClick(View v) {
        ll_address_add.setEnabled(false);
        if (mUserAddrList == null) {
            ll_address_add.setEnabled(true);
            return;
        }
        if (mUserAddrList.size() >= 10) {
            ToastUtil.makeTextAndShowToast(mContext, "收货地址已满10个，无法添加", Toast.LENGTH_SHORT);
            ll_address_add.setEnabled(true);
            return;
        }
        DialogMineAddress dialogMineAddress = new DialogMineAddress(mContext);
        dialogMineAddress
                .setOnUserAddrAddListener(new DialogMineAddress.OnUserAddrAddListener() {
                    @Override
                    public void onUserAddrAdd(UserAddr userAddrAdd) {
                        // The first address added to an empty list becomes the local default.
                        // Later ones go in at index 1, so the entry at index 0, where the delete
                        // branch looks for the default, stays first.
                        if (mUserAddrList.isEmpty() || mUserAddrList.size() == 0) {
                            mUserAddrList.add(userAddrAdd);
                            mDefaultId = userAddrAdd.getId();
                        } else {
                            mUserAddrList.add(1, userAddrAdd);
                        }
                        mReceiverAddrAdapter.notifyDataSetChanged();
                        refreshView();
                    }
                });
        dialogMineAddress.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                ll_address_add.setEnabled(true);
            }
        });
        dialogMineAddress.show();
    }

    /**
     * Opens the update/delete dialog for the pressed row. Returns true so the long press is
     * consumed and no ordinary click follows. The callback replaces or locates rows by the
     * position captured here.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        Trace.d("id-->", String.valueOf(id));
        DialogUpdateOrDel dialogUpdateOrDel = new DialogUpdateOrDel(mContext, mUserAddrList.get(position));
        dialogUpdateOrDel
                .setOnItemChangedListner(new DialogUpdateOrDel.OnItemChangedListner() {

                    @Override
                    public void onItemChanged(View v, UserAddr userAddrChange) {
                        switch (v.getId()) {
                            case R.id.tv_useraddr_update:
                                Trace.d("position-->", position + "");
                                // An update replaces the entry at the same index, so the row keeps
                                // its place; mDefaultId is not touched here.
                                mUserAddrList.remove(position);
                                mUserAddrList.add(position, userAddrChange);
                                mReceiverAddrAdapter.notifyDataSetChanged();
                                break;
                            case R.id.tv_useraddr_del:
                                // Deleting the default at index 0 while others remain promotes
                                // the next entry to the local default. Deleting the only entry
                                // leaves mDefaultId unchanged.
                                if (position == 0 && mUserAddrList.size() > 1 && mDefaultId != null && mDefaultId.equals(mUserAddrList.get(position).getId())) {
                                    mDefaultId = mUserAddrList.get(position+1).getId();
                                }
                                // Removal uses ArrayList.remove(Object), which matches by equals
                                // on the returned entry rather than by position. refreshView then
                                // shows the empty text if this was the last address.
                                mUserAddrList.remove(userAddrChange);
                                mReceiverAddrAdapter.notifyDataSetChanged();
                                refreshView();
                                break;
                            default:
                                break;
                        }
                    }
                });
        dialogUpdateOrDel.show();
        return true;
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has been
     * clicked.
     * <p/>
     * Implementers can call getItemAtPosition(position) if they need to access
     * the data associated with the selected item.
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this will be a
     *                 view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Sends a set-default request only when the tapped row is not already the default; a row
        // with a null id always qualifies. Example: with mDefaultId 7, tapping the row with id 7
        // does nothing, while tapping id 9 calls the server and, on success, sets mDefaultId to 9
        // and redraws so the marker moves.
        if (mUserAddrList.get(position).getId() == null || !mUserAddrList.get(position).getId().equals(mDefaultId)) {
            UserAddrManager.getInstance().setDefUserAddr(mUserAddrList.get(position).getId(), new UserAddrManager.OnSetDefUserAddrListener() {
                @Override
                public void onFinish(boolean isSuc, String msg) {
                    if (isSuc) {
                        // The row is read again by the captured position when the callback runs,
                        // not when the tap happened.
                        mDefaultId = mUserAddrList.get(position).getId();
                        mReceiverAddrAdapter.notifyDataSetChanged();
                        ToastUtil.makeTextAndShowToast(DialogMoreAddress.this.mContext, "默认地址设置成功", Toast.LENGTH_SHORT);
                    } else {
                        ToastUtil.makeTextAndShowToast(DialogMoreAddress.this.mContext, msg == null ? "没有可用网络，请稍后再试" : msg, Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    /**
     * Reads mUserAddrList directly, so every change to the list must be followed by
     * notifyDataSetChanged. getItem and getItemId return fixed values; the click handlers index
     * mUserAddrList by position instead.
     */
    private class ReceiverAddrAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mUserAddrList.size();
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
            ViewHolder viewHolder = null;

            // A recycled row brings its ViewHolder as a tag, so findViewById runs only when a row
            // is first inflated.
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.list_item_receiver_address, null);

                viewHolder.tv_receiver_name = (TextView) convertView.findViewById(R.id.tv_receiver_name);
                viewHolder.tv_receiver_phone = (TextView) convertView.findViewById(R.id.tv_receiver_phone);
                viewHolder.tv_detail_address = (TextView) convertView.findViewById(R.id.tv_detail_address);
                viewHolder.iv_address_def = (ImageView) convertView.findViewById(R.id.iv_address_def);
                viewHolder.iv_item_divider = (ImageView) convertView.findViewById(R.id.iv_item_divider);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            UserAddr userAddr = mUserAddrList.get(position);
            viewHolder.tv_receiver_name.setText(userAddr.getAddrName());
            viewHolder.tv_receiver_phone.setText(userAddr.getAddrMobile());
            // The address line is the province, city, district and street joined with no
            // separator.
            viewHolder.tv_detail_address.setText(userAddr.getProvince() + userAddr.getCity() + userAddr.getDistrict() + userAddr.getAddress());

            // Only the default row is enabled and shows the marker. Every other row is disabled
            // and its marker made INVISIBLE, which keeps the marker's space in the layout.
            if (userAddr.getId() != null && userAddr.getId().equals(mDefaultId)) {
                Trace.d("userAddr.getId()-->", userAddr.getId().toString());
                convertView.setEnabled(true);
                viewHolder.tv_receiver_name.setEnabled(true);
                viewHolder.tv_receiver_phone.setEnabled(true);
                viewHolder.tv_detail_address.setEnabled(true);
                viewHolder.iv_address_def.setVisibility(View.VISIBLE);
            } else {
                Trace.d("item-->", "false");
                convertView.setEnabled(false);
                viewHolder.tv_receiver_name.setEnabled(false);
                viewHolder.tv_receiver_phone.setEnabled(false);
                viewHolder.tv_detail_address.setEnabled(false);
                viewHolder.iv_address_def.setVisibility(View.INVISIBLE);
            }

            // The divider is hidden under the last row and under the default row. Example: with 3
            // rows and the default at index 0, a divider shows only under index 1, because index 0
            // is the default and index 2 is last.
            if (mUserAddrList.size() == position + 1 || (userAddr.getId() != null && userAddr.getId().equals(mDefaultId))) {
                viewHolder.iv_item_divider.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.iv_item_divider.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        private class ViewHolder {
            private TextView tv_detail_address;
            private TextView tv_receiver_name;
            private TextView tv_receiver_phone;
            private ImageView iv_address_def;
            private ImageView iv_item_divider;

        }

    }

    /**
     * Shows the address guide image once: the preference is saved before the dialog is shown, so
     * later loads skip it.
     */
    private void showIntroGuide() {
        if (PreferenceBase.isShowHelpUserAddr()) {
            PreferenceBase.saveHelpUserAddr();
            DialogIntro dlg = new DialogIntro(mContext, R.drawable.user_addr_guide);
            dlg.show();
        }
    }
}
