package com.jaldania.screen.YongjinPool;

import com.jaldania.screen.address.ActionCallback;

/**
 * Action callback bound to a TabLiCai; receiving the action changes no state.
 */
class TabLiCaiCheckOutDialogListener implements ActionCallback {

  final TabLiCai cai;

  TabLiCaiCheckOutDialogListener(TabLiCai cai) {
    this.cai = cai;
  }

  @Override
  public void onAction() {
  }
}
