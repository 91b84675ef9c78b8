package com.jaldania.screen;

import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.UserBaseInfoReply;
import com.jaldania.user.net.CommReply;

/**
 * On success the reply must be a UserBaseInfoReply with a non-null gold pool value.
 */
class UserInfoCallback implements com.jaldania.account.UserInfoCallback {
    final MainActivity activity;

    UserInfoCallback(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onResult(boolean flag, CommReply commreply) {
        if (flag) {
            UserBaseInfoReply userbaseinforeply = (UserBaseInfoReply) commreply;
            ServerConfig.setWinCoinCount(userbaseinforeply.getWincoin());
            ServerConfig.setGoldpoolCoinDouble(userbaseinforeply.getGoldPoolCoin().doubleValue());
            // The profile views are filled only for "member" users, and a null nickname shows as
            // an empty string.
            if (ServerConfig.getUserType().equals("member")) {
                TextView textview = activity.nicknameText;
                String s;
                if (UserProfile.getNickname() == null) {
                    s = "";
                } else {
                    s = UserProfile.getNickname();
                }
                textview.setText(s);
                activity.nicknameField.setContent(UserProfile.getNickname() == null ? "" : UserProfile.getNickname());
                activity.mobileField.setContent(Account.getAccount());
            }
        } else {
            // A null reply means no response arrived, so the fixed message is shown; otherwise the
            // server's message is shown.
            ToastUtil.showToast(activity, commreply == null ? "\u6CA1\u6709\u53EF\u7528\u7F51\u7EDC\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5" : commreply.getMessage(), Toast.LENGTH_SHORT);
        }
    }
}
