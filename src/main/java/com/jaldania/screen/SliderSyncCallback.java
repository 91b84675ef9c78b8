/*
 * When the slide menu closes, uploads any pending profile edits or changed photo and does nothing
 * if there are none.
 */
package com.jaldania.screen;

import com.jaldania.account.AccountManager2;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.request.api.NetBase;
import com.jaldania.slider.OnClosedListener;
import com.jaldania.user.data.UserAccount;
import com.jaldania.util.UserAccountBuilder;

class SliderSyncCallback implements OnClosedListener {
    final MainActivity activity;

    SliderSyncCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        if (UserProfile.isDirty() || UserProfile.isPhotoChanged()) {
            NetBase request = AccountManager2.getInstance().setUserInfo(UserAccountBuilder.fillAccount(UserAccount.getInstance(), UserProfile.isPhotoChanged()), new UserInfoUploadCallback(this));
            // The returned request is kept in the activity's subscriptions collection.
            // UserInfoUploadCallback clears the pending flags when the upload succeeds.
            this.activity.subscriptions.add(request);
        }
    }
}
