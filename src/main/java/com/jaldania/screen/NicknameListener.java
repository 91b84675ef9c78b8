/*
 * Saves a committed nickname to UserProfile and shows it in the activity's nickname text view.
 */
package com.jaldania.screen;

import android.widget.TextView;

import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.base.OnTextCommittedListener;

class NicknameListener implements OnTextCommittedListener {
    final MainActivity activity;

    NicknameListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onTextCommitted(String s) {
        // A null commit is ignored and leaves both the stored and the shown nickname as they were.
        if (s != null) {
            UserProfile.setNickname(s);
            TextView textview = activity.nicknameText;
            String s1;
            // The label shows the value read back from UserProfile, or an empty string if that
            // read returns null.
            if (UserProfile.getNickname() == null) {
                s1 = "";
            } else {
                s1 = UserProfile.getNickname();
            }
            textview.setText(s1);
        }
    }
}
