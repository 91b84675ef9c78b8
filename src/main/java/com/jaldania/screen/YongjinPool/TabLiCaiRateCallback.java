/*
 * Passes a successful reply to TabLiCai's showGoldpoolReply, or shows a toast on failure, then
 * dismisses the loading dialog.
 */
package com.jaldania.screen.YongjinPool;

import android.widget.Toast;

import com.jaldania.account.GoldpoolResultCallback;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.goldpool.GoldpoolReply;
import com.jaldania.user.net.CommReply;

class TabLiCaiRateCallback implements GoldpoolResultCallback {

  final TabLiCai cai;

  TabLiCaiRateCallback(TabLiCai cai) {
    this.cai = cai;
  }

  @Override
  public void onGoldpoolResult(boolean success, CommReply reply) {
    if (success) {
      cai.showGoldpoolReply((GoldpoolReply) reply);
    } else {
      // A null reply is shown as a no-network message; otherwise the reply's own message is shown.
      ToastUtil.showToast( cai.getActivity(), reply == null ?  "没有可用网络，请稍后再试" : reply.getMessage(), Toast.LENGTH_SHORT);
    }
    if (cai.loadingDialog != null) cai.loadingDialog.dismiss();
  }
}
