package com.jaldania.screen.YongjinPool;

import com.jaldania.screen.address.ActionCallback;

/**
 * Action callback bound to a TabLiCai; receiving the action changes no state.
 */
class TabLiCaiCheckInDialogListener implements ActionCallback {

  final TabLiCai cai;

  TabLiCaiCheckInDialogListener(TabLiCai cai) {
    this.cai = cai;
  }

  @Override
  public void onAction() {
  }
}
