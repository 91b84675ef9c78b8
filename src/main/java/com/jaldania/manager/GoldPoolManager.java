/*
 * Wraps the gold pool and daily payment network calls behind one lazily created instance, turning
 * each call into a NetBase request run by RequestSend and reporting back through OnResultListener.
 * Most calls share getResultListener, which treats a reply as success only when both status codes
 * are zero and keeps any GoldpoolReply it sees in cacheHomeReply. The home page and payment list
 * calls add a two-level cache. Within the interval tracked by NetReqInterval they answer from
 * memory, then from the disk store in CacheData. Only otherwise do they hit the network, saving
 * the reply and marking the interval done.
 */
package com.jaldania.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.jaldania.data.CacheData;
import com.jaldania.data.NetReqInterval;
import com.jaldania.net.NetBase;
import com.jaldania.net.NetParam;
import com.jaldania.net.RequestSend;
import com.jaldania.net.param.BillReply;
import com.jaldania.net.param.BillReuqest;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.CommRequest;
import com.jaldania.net.param.GoldpoolInOutHistoryReply;
import com.jaldania.net.param.GoldpoolInOutReply;
import com.jaldania.net.param.GoldpoolInOutReq;
import com.jaldania.net.param.GoldpoolMillionIncomeReply;
import com.jaldania.net.param.GoldpoolMonthIncomeReply;
import com.jaldania.net.param.GoldpoolRateReply;
import com.jaldania.net.param.GoldpoolReply;
import com.jaldania.net.param.GoldpoolTotalIncomeReply;
import com.jaldania.net.param.GoldpoolTwoHourIncomeReply;
import com.jaldania.net.param.GoldpoolWeekIncomeReply;
import com.jaldania.net.param.GoldpoolYesterdayIncomeReply;
import com.jaldania.net.param.PaymentPojo;
import com.jaldania.net.param.PaymentQueryReply;
import com.jaldania.net.param.PaymentQueryReq;

import java.util.ArrayList;
import java.util.List;

public class GoldPoolManager {

    /**
     * Last home page reply, set by ShowHomePage, by its disk cache fallback and by any successful
     * GoldpoolReply passing through getResultListener; it is null until one of those runs.
     */
    public GoldpoolReply cacheHomeReply; //首页数据的内存缓存
    /**
     * Declared volatile so that the unlocked null check in getInstance sees the fully built
     * instance published by syncInit.
     */
    private static volatile GoldPoolManager instance;

    private GoldPoolManager() {
    }

    /**
     * Second null check, made under the lock. The payment list is set before the instance is
     * published, so getPayment on a fresh instance returns an empty list rather than null.
     */
    private static synchronized void syncInit() {
        if (instance == null) {
            GoldPoolManager manager = new GoldPoolManager();
            manager.mPaymentList = new ArrayList<>();
            instance = manager;
        }
    }

    public static GoldPoolManager getInstance() {
        if (instance == null) {
            syncInit();
        }
        return instance;
    }

    public GoldpoolReply getCacheHomeReply() {
        return cacheHomeReply;
    }

    /**
     * Adapts an OnResultListener to the network callback. When listener is null the reply is
     * dropped entirely, including the cache update, since the whole body sits inside the null
     * check. Success needs status and subStatus both 0; on failure the reply object is still
     * passed along with false.
     */
    protected NetBase.OnResponseListener getResultListener(final OnResultListener listener) {
        NetBase.OnResponseListener listener1 = new NetBase.OnResponseListener() {
            @Override
            public void onResponse(int status, int subStatus, String message, CommReply result) {
                if (listener != null) {
                    if (status == 0 && subStatus == 0) {
                        // A GoldpoolReply reaching this shared path also refreshes the in-memory
                        // home cache; other reply types leave it untouched.
                        if (result instanceof GoldpoolReply) {
                            cacheHomeReply = (GoldpoolReply)result;
                        }
                        listener.onResult(true, result);
                    } else {
                        listener.onResult(false, result);
                    }
                }
            }
        };
        return listener1;
    }

    /**
     * 累计收入
     * @param listener
     */
    public void totalIncome(final OnResultListener listener) {
        RequestSend.getInstance().exec(new NetBase(NetParam.URL_YONGJINCHI_TOTAL_INCOME, new CommRequest(),
                GoldpoolTotalIncomeReply.class, getResultListener(listener)));
    }

    /**
     * 近一月收入曲线图
     */
    public void monthIncome(final OnResultListener listener) {
        RequestSend.getInstance().exec(new NetBase(NetParam.URL_YONGJINCHI_NEARLY_ONE_MONTH, new CommRequest()
                , GoldpoolMonthIncomeReply.class, getResultListener(listener)));
    }

    /**
     * 近一周
     * @param listener
     */
    public void weekIncome(final OnResultListener listener) {
        RequestSend.getInstance().exec(new NetBase(NetParam.URL_YONGJINCHI_NEARLY_ONE_WEEK, new CommRequest()
                , GoldpoolWeekIncomeReply.class, getResultListener(listener)));
    }

    /**
     * 万份收益
     * @param listener
     */
    public void WanFen(final OnResultListener listener) {
        RequestSend.getInstance().exec(new NetBase(NetParam.URL_YONGJINCHI_WANFEN_RATE, new CommRequest()
                , GoldpoolMillionIncomeReply.class, getResultListener(listener)));
    }

    /**
     * 七日年化
     * @param listener
     */
    public void QiRi(final OnResultListener listener) {
        RequestSend.getInstance().exec(new NetBase(NetParam.URL_YONGJINCHI_QIRI_NIANHUA, new CommRequest()
                , GoldpoolRateReply.class, getResultListener(listener)));
    }

    /**
     * 最近12小时
     * @param listener
     */
    public void LatestTwelve(final OnResultListener listener) {
        RequestSend.getInstance().exec(new NetBase(NetParam.URL_YONGJINCHI_LATEST_12_HOURS, new CommRequest()
                , GoldpoolTwoHourIncomeReply.class, getResultListener(listener)));
    }

    /**
     * 转入转出
     * @param listener
     */
    public void inOut(Long coin, Integer inoutType, final OnResultListener listener) {
        GoldpoolInOutReq request = new GoldpoolInOutReq();
        // The amount is scaled by 1000 before sending, so an argument of 5 goes out as 5000.
        // Because coin is unboxed here, a null coin throws NullPointerException.
        request.setCoin(coin * 1000L);
        request.setType(inoutType);
        RequestSend.getInstance().exec(new NetBase(NetParam.URL_YONGJINCHI_INOUT, request, GoldpoolInOutReply.class, getResultListener(listener)));
    }

    /**
     * 转入转出记录
     * @param listener
     */
    public void inOutHistoryDetail(final OnResultListener listener) {
        CommRequest request = new CommRequest();
        RequestSend.getInstance().exec(new NetBase(NetParam.URL_YONGJINCHI_INOUT_DETAIL, request, GoldpoolInOutHistoryReply.class, getResultListener(listener)));
    }

    /**
     * 首页数据的轮询接口
     * @param listener
     * @return
     */
    public NetBase ShowHomePage(final OnResultListener listener) {
        // Stays null on the cached paths, so callers get null when no request was sent and the
        // live NetBase otherwise.
        NetBase mNetBase = null;
        //判断是否在间隔时间之内。
        boolean ifInterval = !NetReqInterval.isBeyondLast(NetReqInterval.KEY_INTERVAL_GOLDPOOL);
        // Outside the interval, or when both caches are empty, control falls through to the
        // network request below.
        if (ifInterval) {
            //如果间隔时间之内，直接使用内存缓存。
            if (this.cacheHomeReply != null) {
                listener.onResult(true, this.cacheHomeReply);
                return mNetBase;
            } else {
                //再读取磁盘缓存。
                String cacheStr = CacheData.get(CacheData.KEY_GOLDPOOL);
                // A missing or empty disk entry falls through to the network even inside the
                // interval.
                if (cacheStr != null && !cacheStr.isEmpty()) {

                    // The parsed object becomes the memory cache, so later calls within the
                    // interval skip the disk read.
                    this.cacheHomeReply = JSON.parseObject(cacheStr, GoldpoolReply.class);

                    listener.onResult(true, this.cacheHomeReply);
                    return mNetBase;
                }
            }
        }

        CommRequest mRequest = new CommRequest();
        // Uses its own callback rather than getResultListener so that a successful reply is also
        // persisted to disk and restarts the interval.
        mNetBase = new NetBase(NetParam.URL_YONGJINCHI_HOMEPAGE, mRequest, GoldpoolReply.class, new NetBase.OnResponseListener() {
            @Override
            public void onResponse(int status, int subStatus, String message, CommReply result) {
                // With a null listener nothing here runs, so the reply is neither cached nor
                // saved.
                if (listener != null) {
                    if (status == 0 && subStatus == 0) {
                        // A successful but null reply clears the memory cache and neither saves
                        // nor marks the interval, so the next call fetches again.
                        cacheHomeReply = (GoldpoolReply)result;
                        if (cacheHomeReply != null) {//防护一下。
                            //把请求到的最新数据设置到缓存中
                            CacheData.set(CacheData.KEY_GOLDPOOL, JSON.toJSONString(cacheHomeReply));
                            //标记请求成功。
                            NetReqInterval.done(NetReqInterval.KEY_INTERVAL_GOLDPOOL);
                        }
                        listener.onResult(true, result);
                    } else {
                        listener.onResult(false, result);
                    }
                }
            }
        });
        RequestSend.getInstance().exec(mNetBase);
        return mNetBase;
    }

    /**
     * 昨日收益
     * @param listener
     */
    public void YesterdayIncome(final OnResultListener listener) {
        RequestSend.getInstance().exec(new NetBase(NetParam.URL_YONGJINCHI_YESTERDAY_INCOME, new CommRequest(),
                GoldpoolYesterdayIncomeReply.class, getResultListener(listener)));
    }

    /**
     * 查询某天的每日理财数据
     * @param dateStr
     * @param num
     * @param listener
     */
    public void getPaymentDetail(String dateStr, int num, final OnResultListener listener) {
        BillReuqest request = new BillReuqest();
        request.setDate(dateStr);
        request.setType(num);
        RequestSend.getInstance().exec(new NetBase(NetParam.URL_YONGJINCHI_PAYMENT_DETAIL, request, BillReply.class
                , getResultListener(listener)));
    }

    //============================缓存管理==============================
    private List<PaymentPojo> mPaymentList;  //从接口获取的支付管理数据数据列表
    /**
     * Returns the live list held by the manager rather than a copy; it stays empty until
     * updatePayment loads data.
     */
    public List<PaymentPojo> getPayment() {
        return this.mPaymentList;
    }

    /**
     * 更新每日理财支付列表
     * @param listener
     */
    public void updatePayment(final OnDefaultListener listener) {
        //间隔时间之内，先用内存缓存，再读取磁盘缓存。
        if (!NetReqInterval.isBeyondLast(NetReqInterval.KEY_INTERVAL_LICAI)) {
            // The size check matters because the list starts out empty, so an empty list counts as
            // no cache and moves on to the disk read.
            if (mPaymentList != null && mPaymentList.size() > 0) {
                // Cache hits report success with an empty message.
                listener.onResult(true, "");
                return;
            }
            String cacheStr = CacheData.get(CacheData.KEY_LICAI_LIST);
            if (cacheStr != null && !cacheStr.isEmpty()) {
                mPaymentList = JSONArray.parseArray(cacheStr, PaymentPojo.class);
                listener.onResult(true, "");
                return;
            }
        }

        //从接口重新获取
        PaymentQueryReq request = new PaymentQueryReq();
        RequestSend.getInstance().exec(new NetBase(NetParam.URL_GET_PAYMENT_LIST, request, PaymentQueryReply.class, new NetBase.OnResponseListener() {
            @Override
            public void onResponse(int status, int subStatus, String message, CommReply result) {
                // Success here is tested with the named NetBase codes rather than the literal
                // zeros used elsewhere in this class.
                if (status == NetBase.RESULT_CODE_OK && subStatus == NetBase.REPLY_CODE_OK) {
                    // The list is replaced by whatever the reply holds, possibly null or empty,
                    // and getPayment then returns that value.
                    mPaymentList = ((PaymentQueryReply) result).getPayments();
                    // Only a non-empty list is written to disk and marks the interval, so an empty
                    // reply leads to a fresh request on the next call.
                    if (mPaymentList != null && mPaymentList.size() > 0) {
                        CacheData.set(CacheData.KEY_LICAI_LIST, JSONArray.toJSONString(mPaymentList));
                        //标记请求成功。
                        NetReqInterval.done(NetReqInterval.KEY_INTERVAL_LICAI);
                    }
                    if (listener != null) {
                        listener.onResult(true, message);
                    }
                } else {
                    if (listener != null) {
                        listener.onResult(false, message);
                    }
                }
            }
        }));
    }

    /**
     * Callback for this manager's requests. The flag is true for replies whose status codes are
     * both zero and for cache hits, and result may hold the reply object even when the flag is
     * false.
     */
    public interface OnResultListener {
        void onResult(boolean b, CommReply result);
    }

}
