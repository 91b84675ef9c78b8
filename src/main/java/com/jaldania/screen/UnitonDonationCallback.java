/*
 * Handles the reply to an association donation-detail request made from the home tab. It hides the
 * loading dialog first, then either opens UnitonDetailActivity with the reply passed as JSON, or
 * shows an error toast.
 */
package com.jaldania.screen;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jaldania.account.DonateResultListener;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.commonwealUnition.UnitonDetailActivity;
import com.jaldania.user.action.param.AssnDonateDetailReply;
import com.jaldania.user.net.CommReply;

class UnitonDonationCallback implements DonateResultListener {
    final TabHomePage page;

    UnitonDonationCallback(TabHomePage tabhomepage) {
        page = tabhomepage;
    }

    public void onDonateResult(boolean flag, CommReply commreply) {
        if (page.loadingDialog != null) {
            page.loadingDialog.dismiss();
        }
        if (flag) {
            AssnDonateDetailReply assndonatedetailreply = (AssnDonateDetailReply) commreply;
            // A reply is used only if its id matches the one the page still waits for and the page
            // is resumed. Otherwise it is dropped silently.
            if (page.currentDonateId == assndonatedetailreply.getId().longValue() && page.resumed) {
                String s = JSON.toJSONString(assndonatedetailreply);
                page.navigating = true;
                page.startActivity((new Intent(page.getActivity(), UnitonDetailActivity.class)).putExtra("detail", s).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
                // Resetting to -1 makes a repeated reply for the same id fail the check above, so
                // it does not open the screen a second time.
                page.currentDonateId = -1L;
            }
        } else {
            // A null reply falls back to a fixed message; otherwise the reply's own message is
            // shown.
            ToastUtil.showToast(page.getActivity(), commreply == null ? "\u6CA1\u6709\u53EF\u7528\u7F51\u7EDC\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5" : commreply.getMessage(), Toast.LENGTH_SHORT);
        }
    }
}
