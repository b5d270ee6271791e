/*
 * Keeps a process-wide, in-memory map from order id to PayResult, plus a client sequence counter
 * that is stored in a preference so it survives restarts. generatePayOrder bumps and saves the
 * counter, then tracks the order under the new value. setPayOrderStatus later records that order's
 * status and drops the order on a finishing status. Both methods lock the instance, so the counter
 * and the map change together.
 */
package com.kwai.sogame.subbus.payment.assist;

import android.text.TextUtils;

import com.kwai.chat.components.appbiz.kvt.PreferenceKvtBiz;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.subbus.payment.biz.PaymentConst;

import java.util.HashMap;
import java.util.Map;

public class PayResultManager {

    private static final String TAG = PaymentConst.PAY_LOG + "PayResultManager";

    /**
     * Starting value when nothing is stored, so the first order on a fresh install gets sequence
     * 10001.
     */
    private static final long DEFAULT_CLIENT_SEQ_ID = 10000;
    private static final String PREF_PAY_CLIENT_SEQ_ID = "pref_pay_client_seq_id";

    /**
     * volatile is what lets the unlocked first check in getInstance see a fully constructed
     * instance.
     */
    private volatile static PayResultManager sInstance;

    private Map<String, PayResult> mPayResultMap;
    private long mClientSeqId;

    private PayResultManager() {
        mPayResultMap = new HashMap<>();
        mClientSeqId = PreferenceKvtBiz.getSettingLong(PREF_PAY_CLIENT_SEQ_ID, DEFAULT_CLIENT_SEQ_ID);
    }

    public static PayResultManager getInstance() {
        if (sInstance == null) {
            synchronized (PayResultManager.class) {
                if (sInstance == null) {
                    sInstance = new PayResultManager();
                }
            }
        }
        return sInstance;
    }

    public void generatePayOrder(String orderId) {
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "generateOrder orderId=" + orderId);
        }
        // Null or empty ids are ignored without using up a sequence number.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        synchronized (this) {
            mClientSeqId++;
            // The counter is saved on every increment, so after a restart it resumes above the
            // last issued value instead of reusing it.
            PreferenceKvtBiz.setSettingLong(PREF_PAY_CLIENT_SEQ_ID, mClientSeqId);

            if (MyLog.enableDebugLog()) {
                MyLog.d(TAG, "generateOrder clientSeqId=" + mClientSeqId);
            }

            // A repeated order id replaces the earlier entry with a fresh sequence number and
            // status 0.
            mPayResultMap.put(orderId, new PayResult(orderId, mClientSeqId, 1));
        }
    }

    public void setPayOrderStatus(String orderId, int orderStatus) {
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "setPayOrderStatus orderId=" + orderId + ", orderStatus=" + orderStatus);
        }

        synchronized (this) {
            // Statuses for orders never generated here, or already removed, are dropped.
            if (!mPayResultMap.containsKey(orderId)) {
                return;
            }

            PayResult result = mPayResultMap.get(orderId);
            result.setOrderStatus(orderStatus);
            // These three branches only log; the status is already stored above, and removal below
            // does not depend on them.
            if (result.getClientSeqId() == mClientSeqId) {
                // 什么都不做
                if (MyLog.enableDebugLog()) {
                    MyLog.d(TAG, "order is current");
                }
            } else if (result.getClientSeqId() < mClientSeqId) {
                // 什么都不做

                if (MyLog.enableDebugLog()) {
                    MyLog.d(TAG, "order is older");
                }
            } else {
                if (MyLog.enableDebugLog()) {
                    MyLog.d(TAG, "order is newer, impossible!");
                }
            }

            // the order is no longer tracked after these statuses
            if (orderStatus == 2
                    || orderStatus == 4
                    || orderStatus == 3) {

                if (MyLog.enableDebugLog()) {
                    MyLog.d(TAG, "remove order");
                }
                mPayResultMap.remove(orderId);
            }
        }
    }
}
