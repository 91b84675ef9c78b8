package com.jaldania.screen.YongjinPool;

import com.jaldania.screen.address.ActionCallback;

/**
 * Action callback bound to a TabLiCai; receiving the action changes no state.
 */
class TabLiCaiCloseListener implements ActionCallback {

  final TabLiCai cai;

  TabLiCaiCloseListener(TabLiCai cai) {
    this.cai = cai;
  }

  @Override
  public void onAction() {
  }
}
