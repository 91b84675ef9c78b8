/*
 * On a successful result, opens the welfare download screen with the selected top banner entry
 * passed as JSON. On failure it shows a bottom toast.
 */
package com.jaldania.screen;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jaldania.account.LoginCallback;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.welfare.WelfareDownloadActivity;
import com.jaldania.user.net.CommReply;

class WelfareDownloadCallback implements LoginCallback {
    final TabHomePage page;

    WelfareDownloadCallback(TabHomePage tabhomepage) {
        page = tabhomepage;
    }

    public void onResult(boolean flag, CommReply commreply) {
        // The dialog is hidden before either outcome is handled.
        if (page.loadingDialog != null) {
            page.loadingDialog.dismiss();
        }
        if (flag) {
            // Page topIndex maps to entry topIndex - 1 because page 0 is a wrap copy; topIndex
            // must be at least 1.
            page.startActivity((new Intent(page.getActivity(), WelfareDownloadActivity.class)).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT).putExtra("detail", JSON.toJSONString(page.panningList.get(-1 + page.topIndex))));
        } else {
            ToastUtil.showBottomToast(page.getActivity(), "\u6CA1\u6709\u53EF\u7528\u7F51\u7EDC\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5", Toast.LENGTH_SHORT);
        }
    }
}
