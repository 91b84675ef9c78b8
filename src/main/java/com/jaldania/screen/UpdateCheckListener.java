/*
 * Acts on the outcome code of an update check for MainActivity. Code 2 reports that no newer
 * version exists, -1 reports a failed check, and 1 only clears state early. For every code it then
 * removes pending message 276 from the update handler, clears the updating flag and resets the
 * check-update label.
 */
package com.jaldania.screen;

import android.widget.Toast;

import com.jaldania.account.UpgradeChoiceListener;
import com.jaldania.screen.base.ToastUtil;

class UpdateCheckListener implements UpgradeChoiceListener {
    final UpdateCheckCallback callback;

    UpdateCheckListener(UpdateCheckCallback updatecheckcallback) {
        callback = updatecheckcallback;
    }

    public void onChoice(int i) {
        if (i == 1) {
            callback.activity.updateHandler.removeMessages(276);
            callback.activity.checkUpdateText.setText("\u68C0\u67E5\u66F4\u65B0");
        } else if (i == 2) {
            // A dialog appears only when manualCheck is set and the home tab is current. Otherwise
            // the same result appears as a toast.
            if (callback.manualCheck && callback.activity.currentFragment == callback.activity.homeTab) {
                com.jaldania.screen.address.MessageDialog messagedialog = new com.jaldania.screen.address.MessageDialog(callback.activity, "\u7248\u672C\u66F4\u65B0", "\u60A8\u7684\u7248\u672C\u5DF2\u7ECF\u662F\u6700\u65B0\u7248\u672C\uFF01");
                messagedialog.show();
                messagedialog.setOkText("\u6211\u77E5\u9053\u4E86");
            } else {
                ToastUtil.showToast(callback.activity, "\u60A8\u7684\u7248\u672C\u5DF2\u7ECF\u662F\u6700\u65B0\u7248\u672C\uFF01", Toast.LENGTH_SHORT);
            }
        } else if (i == -1) {
            ToastUtil.showToast(callback.activity, "\u5F53\u524D\u7F51\u7EDC\u72B6\u6001\u8F83\u5DEE\uFF0C\u68C0\u67E5\u5931\u8D25\u3002", Toast.LENGTH_SHORT);
        }
        // Runs for every code, including codes not matched above.
        callback.activity.updateHandler.removeMessages(276);
        callback.activity.updating = false;
        callback.activity.checkUpdateText.setText("\u68C0\u67E5\u66F4\u65B0");
    }
}
