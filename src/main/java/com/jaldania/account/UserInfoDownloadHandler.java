/*
 * Applies a downloaded user profile to local storage. After the session-expired check, a reply
 * with both codes 0 is copied field by field into UserProfile and the payment-account table. Most
 * fields are written only when present, so absent values keep what was stored before. The
 * mine-info update flag is then set and the callback told of success. Other codes reach the
 * callback as failure with nothing written. All writes finish before the callback runs, so it sees
 * the new profile.
 */
package com.jaldania.account;

import android.net.ParseException;

import com.jaldania.application.ApplicationInit;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.database.DaoHelper;
import com.jaldania.database.PaymentAccount;
import com.jaldania.database.PaymentAccountDao;
import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.screen.R;
import com.jaldania.user.action.param.UserInfoDownloadReply;
import com.jaldania.user.net.CommReply;
import com.jaldania.util.DateCalendarUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

class UserInfoDownloadHandler implements ResponseListener {
    final AccountManager2 owner;
    final UserInfoCallback callback;

    UserInfoDownloadHandler(AccountManager2 owner, UserInfoCallback cb) {
        this.owner = owner;
        this.callback = cb;
    }

    public void onResponse(int resultCode, int replyCode, String message, final CommReply reply) {
        if (resultCode == NetBase.RESULT_SESSION_EXPIRED) {
            if (this.callback != null) this.callback.onResult(false, null);
        } else {

            UserInfoDownloadReply userInfoRsp = (UserInfoDownloadReply) reply;

            if (userInfoRsp.getReplyCode() == 0 && userInfoRsp.getResultCode() == 0) {
                // A missing gender is stored as -1 instead of being left unchanged.
                UserProfile.setGender(userInfoRsp.getGender() == null ? -1 : userInfoRsp.getGender());

                // The birthday must be year-month-day with dashes; a null birthday leaves the
                // stored date alone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    String dateStr = userInfoRsp.getBirthday();
                    if (dateStr != null) {
                        Date date = simpleDateFormat.parse(userInfoRsp.getBirthday());
                        UserProfile.setBirthday(date);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }

                // The photo is skipped when the URL is null or contains the text "null" anywhere,
                // which keeps the previous photo settings.
                if (userInfoRsp.getPicUrl() != null && !userInfoRsp.getPicUrl().contains("null")) {
                    // 用户头像
                    UserProfile.setUrlPhoto(userInfoRsp.getPicUrl());

                    // The local photo path joins the app's sdcard directory and the file name
                    // AccountManager2.toRenFileName derives from the URL.
                    UserProfile.setPhoto(ApplicationInit.getJaldaniaSdcardDir() + "/" + AccountManager2.toRenFileName(userInfoRsp.getPicUrl()), false);

                    //加载头像
                    JaldaniaApplication.getInstance().getImageLoader()
                            .loadImage(userInfoRsp.getPicUrl(),
                            JaldaniaApplication.getInstance().getDefaultDisplayImageOptions(), null);
                }
                if (userInfoRsp.getNickName() != null)
                    UserProfile.setNickname(userInfoRsp.getNickName());
                if (userInfoRsp.getEmail() != null)
                    UserProfile.setEmail(userInfoRsp.getEmail());
                if (userInfoRsp.getAffection() != null) {
                    // Codes are 1-based: affection 1 picks the first entry of the emotion array,
                    // so valid values run from 1 to the array length.
                    String[] strings = JaldaniaApplication.getContext().getResources().getStringArray(R.array.mine_emotion);
                    UserProfile.setEmotion(strings[userInfoRsp.getAffection() - 1]);
                }
                // Body type, education and vocation use the same 1-based lookup, each into its own
                // string array.
                if (userInfoRsp.getBodyType() != null) {
                    String[] strings = JaldaniaApplication.getContext().getResources().getStringArray(R.array.mine_bodystyle);
                    UserProfile.setBody(strings[userInfoRsp.getBodyType() - 1]);
                }
                if (userInfoRsp.getEducation() != null) {
                    String[] strings = JaldaniaApplication.getContext().getResources().getStringArray(R.array.mine_edulevel);
                    UserProfile.setEducation(strings[userInfoRsp.getEducation() - 1]);
                }
                if (userInfoRsp.getVocation() != null) {
                    String[] strings = JaldaniaApplication.getContext().getResources().getStringArray(R.array.mine_profession);
                    UserProfile.setProfession(strings[userInfoRsp.getVocation() - 1]);
                }

                // A non-null account list replaces the whole payment-account table. All rows are
                // deleted, then each account is inserted with its list index as id, so three
                // accounts get ids 0, 1 and 2. An empty list just clears the table; a null list
                // leaves it as it is.
                if (userInfoRsp.getAccount() != null) {
                    PaymentAccountDao paymentAccountDao = DaoHelper.getInstance(JaldaniaApplication.getContext()).getPaymentAccountDao();
                    paymentAccountDao.deleteAll();
                    for (long i = 0; i < userInfoRsp.getAccount().size(); i++) {
                        PaymentAccount paymentAccount = userInfoRsp.getAccount().get((int) i);
                        paymentAccount.setId(i);
                        paymentAccountDao.insert(paymentAccount);
                    }
                }

                // Zero is treated like absent; a non-zero value goes through
                // DateCalendarUtils.getHourBranch before being stored.
                if (userInfoRsp.getConstell() != null && userInfoRsp.getConstell() != 0) {
                    int constell = DateCalendarUtils.getHourBranch(userInfoRsp.getConstell());
                    UserProfile.setConstell(constell);
                }

                if (userInfoRsp.getAddress() != null)
                    UserProfile.setMyreceiverDetailAddress(userInfoRsp.getAddress());

                if (userInfoRsp.getZipcode() != null)
                    UserProfile.setMyreceiverZipcode(userInfoRsp.getZipcode());

                if (userInfoRsp.getProvince() != null)
                    UserProfile.setMyreceiverProvince(userInfoRsp.getProvince());

                if (userInfoRsp.getCity() != null)
                    UserProfile.setMyreceiverCity(userInfoRsp.getCity());

                if (userInfoRsp.getDistrict() != null)
                    UserProfile.setMyreceiverDistrict(userInfoRsp.getDistrict());

                // A mobile of -1 counts as absent; otherwise the number is stored as its decimal
                // string.
                if (userInfoRsp.getAddrMobile() != null && userInfoRsp.getAddrMobile() != -1)
                    UserProfile.setMyreceiverMobile(userInfoRsp.getAddrMobile() + "");

                if (userInfoRsp.getAddrName() != null)
                    UserProfile.setMyreceiverName(userInfoRsp.getAddrName());

                // This flag is set only on the success path, after every field has been written.
                ServerConfig.setUpdateMineInfoDone(true);
                if (this.callback != null) {
                   this.callback.onResult(true, userInfoRsp);
                }
            } else {
                if (this.callback != null) {
                    this.callback.onResult(false, userInfoRsp);
                }
            }
        }
    }

}
