/*
 * Queues a suggest request on RequestLoop with the user id, session and current feedback text; the
 * reply arrives in SendFeedbackCallback.
 */
package com.jaldania.screen.address;

import android.view.View;

import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.request.RequestLoop;
import com.jaldania.request.api.SuggestApi;

class SendFeedbackClickListener implements View.OnClickListener {
    final FeedbackDialog dialog;

    SendFeedbackClickListener(FeedbackDialog feedbackdialog) {
        dialog = feedbackdialog;
    }

    public void onClick(View view) {
        RequestLoop.addRequest((new SuggestApi()).suggest(UserProfile.getUid(),
                Account.getSession(), dialog.contentEdit.getText().toString(), new SendFeedbackCallback(this)));
    }
}
