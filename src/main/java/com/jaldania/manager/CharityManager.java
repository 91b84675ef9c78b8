/*
 * Sends charity requests (query, set, delete, recommend and favorite) through RequestSend, each
 * with its own URL and reply class. One shared adapter turns each NetBase response into a single
 * OnCharityListener callback. Every request method returns without sending anything when its
 * listener is null, since the adapter calls the listener without checking it.
 */
package com.jaldania.manager;

import com.jaldania.net.NetBase;
import com.jaldania.net.NetParam;
import com.jaldania.net.RequestSend;
import com.jaldania.net.param.CharityDeleteReq;
import com.jaldania.net.param.CharityFavoriteReply;
import com.jaldania.net.param.CharityFavoriteReq;
import com.jaldania.net.param.CharityPojo;
import com.jaldania.net.param.CharityQueryReply;
import com.jaldania.net.param.CharityRecommendReply;
import com.jaldania.net.param.CharityRecommendReq;
import com.jaldania.net.param.CharitySetReq;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.CommRequest;

import java.util.List;

public class CharityManager {

    private static CharityManager instance = null;

    private CharityManager() {}

    // synchronize method
    private static synchronized void syncInit() {
        // Checked again under the class lock so that threads racing past the unlocked check in
        // getInstance still create a single instance.
        if (instance == null) {
            instance = new CharityManager();
        }
    }
    // get instance
    public static CharityManager getInstance() {
        if (instance == null) {
            syncInit();
        }
        return instance;
    }

    public interface OnCharityListener {
        void onFinish(boolean result, String reason, CommReply commReply);
    }

    // response listener
    private NetBase.OnResponseListener getOnResponseListener(final OnCharityListener listener) {
        NetBase.OnResponseListener responseListener = new NetBase.OnResponseListener() {
            @Override
            public void onResponse(int resultCode, int replyCode, String reason, CommReply commReply) {
                // success only when both codes are 0
                if (resultCode == 0 && replyCode == 0) {
                    listener.onFinish( true, reason, commReply );
                } else {
                    listener.onFinish( false, reason, commReply );
                }
            }
        };
        return responseListener;
    }

    public void charityQuery(final OnCharityListener listener) {
        // A null listener means no request is sent at all.
        if (listener != null) {
            CommRequest request = new CommRequest();
            RequestSend.getInstance().exec(new NetBase(NetParam.URL_CHARITY_QUERY, request,
                    CharityQueryReply.class, getOnResponseListener(listener)));
        }
    }

    public void charitySet(List<CharityPojo> charityPojos, final OnCharityListener listener) {
        if (listener != null) {
            CharitySetReq request = new CharitySetReq();
            // The list is passed to the request as given; null or empty lists are not checked
            // here.
            request.setCharityPojos( charityPojos );
            RequestSend.getInstance().exec(new NetBase(NetParam.URL_CHARITY_SET, request,
                    CommReply.class, getOnResponseListener(listener)));
        }
    }

    public void charityDelete(List<Long> ids, final OnCharityListener listener) {
        if (listener != null) {
            CharityDeleteReq request = new CharityDeleteReq();
            request.setIds( ids );
            RequestSend.getInstance().exec(new NetBase(NetParam.URL_CHARITY_DELETE, request,
                    CommReply.class, getOnResponseListener(listener)));
        }
    }

    // 获取推荐数据
    public void charityRecommend(final OnCharityListener listener) {
        if (listener != null) {
            CharityRecommendReq request = new CharityRecommendReq();
            RequestSend.getInstance().exec(new NetBase(NetParam.URL_CHARITY_RECOMMEND, request,
                    CharityRecommendReply.class, getOnResponseListener(listener)));
        }
    }

    // 点赞数据
    public void charityFavorite(String donateId, final OnCharityListener listener) {
        if (listener != null) {
            CharityFavoriteReq request = new CharityFavoriteReq();
            request.setDonateId( donateId );
            // The reply is parsed as CharityFavoriteReply and reaches the listener through the
            // shared adapter.
            RequestSend.getInstance().exec(new NetBase(NetParam.URL_CHARITY_FAVORITY, request,
                    CharityFavoriteReply.class, getOnResponseListener(listener)));
        }
    }
}
