/*
 * Tracks pending VIP payment orders in memory, keyed by order id, and posts a VipSuccEvent when an
 * order reaches status 2. Each new order bumps a client sequence number that is persisted in
 * preferences. Only the newest order has a sequence equal to mClientSeqId, and only that order
 * posts the event; older orders just update their status. Both public methods lock the instance,
 * so the map and the counter change together. An id that was never registered through
 * generateVipOrder still posts the event when it reports status 2.
 */
package com.kwai.sogame.subbus.payment.vip.assist;

import android.text.TextUtils;

import com.kwai.chat.components.appbiz.kvt.PreferenceKvtBiz;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.subbus.payment.assist.PayResult;
import com.kwai.sogame.subbus.payment.vip.event.VipSuccEvent;

import java.util.HashMap;
import java.util.Map;

public class VipResultManager {

    private static final String TAG = "VipLog#VipResultManager";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile VipResultManager sInstance;

    private Map<String, PayResult> mVipResultMap;

    private static final long DEFAULT_CLIENT_SEQ_ID = 10000;

    /**
     * Starts at the persisted value, or 10000 on first run; the next order then gets 10001.
     */
    private long mClientSeqId;

    private static final String PREF_VIP_CLIENT_SEQ_ID = "pref_vip_client_seq_id";

    private VipResultManager() {
        mVipResultMap = new HashMap<>();
        mClientSeqId = PreferenceKvtBiz.getSettingLong(PREF_VIP_CLIENT_SEQ_ID, DEFAULT_CLIENT_SEQ_ID);
    }

    public static VipResultManager getInstance() {
        if (sInstance == null) {
            synchronized (VipResultManager.class) {
                if (sInstance == null) {
                    sInstance = new VipResultManager();
                }
            }
        }
        return sInstance;
    }

    public void generateVipOrder(String orderId) {
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "generateOrder orderId=" + orderId);
        }
        // Null or empty ids are ignored and use up no sequence number.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        synchronized (this) {
            mClientSeqId++;
            // Saved right after the increment, so numbering continues after a restart instead of
            // reusing numbers.
            PreferenceKvtBiz.setSettingLong(PREF_VIP_CLIENT_SEQ_ID, mClientSeqId);
            if (MyLog.enableDebugLog()) {
                MyLog.d(TAG, "generateOrder clientSeqId=" + mClientSeqId);
            }
            // Registering the same orderId again replaces its entry with the newer sequence
            // number.
            mVipResultMap.put(orderId, new PayResult(orderId, mClientSeqId, 2));
        }
    }

    public void setPayOrderStatus(String orderId, int orderStatus) {
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "setPayOrderStatus orderId=" + orderId + ", orderStatus=" + orderStatus);
        }
        synchronized (this) {
            // Covers ids that were never generated or were already removed. For these, only status
            // 2 has an effect, and it posts the event anyway.
            if (!mVipResultMap.containsKey(orderId)) {
                if (orderStatus == 2) {
                    if (MyLog.enableDebugLog()) {
                        MyLog.d(TAG, "post vipSuccEvent protected strategy");
                    }
                    EventBusProxy.post(new VipSuccEvent());
                }
                return;
            }

            PayResult payResult = mVipResultMap.get(orderId);
            payResult.setOrderStatus(orderStatus);
            // Example: order A gets 10001, then order B gets 10002, so the counter is 10002.
            // Status 2 for A only updates and removes A, while status 2 for B also posts
            // VipSuccEvent.
            if (payResult.getClientSeqId() == mClientSeqId) {
                if (MyLog.enableDebugLog()) {
                    MyLog.d(TAG, "order is current");
                }
                if (orderStatus == 2) {
                    if (MyLog.enableDebugLog()) {
                        MyLog.d(TAG, "post vipSuccEvent");
                    }
                    EventBusProxy.post(new VipSuccEvent());
                }
            } else if (payResult.getClientSeqId() < mClientSeqId) {
                if (MyLog.enableDebugLog()) {
                    MyLog.d(TAG, "order is older");
                }
            } else {
                if (MyLog.enableDebugLog()) {
                    MyLog.d(TAG, "order is newer, impossible!");
                }
            }
            // Statuses 2, 3 and 4 drop the entry, and any other status keeps it for a later
            // update. A later status 2 for a dropped id goes through the unknown-id branch and
            // posts again.
            if (orderStatus == 2
                    || orderStatus == 4
                    || orderStatus == 3) {
                if (MyLog.enableDebugLog()) {
                    MyLog.d(TAG, "remove order");
                }
                mVipResultMap.remove(orderId);
            }
        }
    }

}
