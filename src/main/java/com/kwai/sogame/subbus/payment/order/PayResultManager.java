/*
 * Tracks orders started on this client by order id and gives each a client sequence number. The
 * counter is persisted, so numbering continues across restarts. Status updates from order pushes
 * change the matching order, and statuses 2, 3 and 4 remove it. A synchronized block on this
 * instance guards both the counter and the map.
 */
package com.kwai.sogame.subbus.payment.order;

import android.text.TextUtils;

import com.kwai.chat.components.appbiz.config.AppConfigStore;
import com.kwai.chat.components.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class PayResultManager {
    /**
     * Last issued number; the next order gets one more.
     */
    private long clientSeqId;
    private Map<String,PayOrder> orders = new HashMap<>();

    private static volatile PayResultManager instance;

    public static PayResultManager getInstance() {
        if (instance == null) {
            synchronized (PayResultManager.class) {
                if (instance == null) {
                    instance = new PayResultManager();
                }
            }
        }
        return instance;
    }

    private PayResultManager() {
        // Defaults to 10000, so the very first order gets 10001.
        clientSeqId = AppConfigStore.getLong("pref_pay_client_seq_id", 10000L);
    }

    public void generateOrder(String orderId) {
        if (Logger.isEnabled()) {
            Logger.verbose("PayLog#PayResultManager", "generateOrder orderId=" + orderId);
        }
        // Empty ids are ignored. Reusing an id replaces the earlier entry under a new number, and
        // product type is always 1 here.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        synchronized (this) {
            clientSeqId++;
            AppConfigStore.putLong("pref_pay_client_seq_id", clientSeqId);
            if (Logger.isEnabled()) {
                Logger.verbose("PayLog#PayResultManager", "generateOrder clientSeqId=" + clientSeqId);
            }
            orders.put(orderId, new PayOrder(orderId, clientSeqId, 1));
        }

    }

    public void setOrderStatus(String orderId, int orderStatus) {
        if (Logger.isEnabled()) {
            Logger.verbose("PayLog#PayResultManager", "setPayOrderStatus orderId=" + orderId + ", orderStatus=" + orderStatus);
        }
        synchronized (this) {
            // Unknown ids are ignored, including orders already removed by an earlier final
            // status.
            if (!orders.containsKey(orderId)) {
                return;
            }
            PayOrder order = orders.get(orderId);
            order.setStatus(orderStatus);
            // This comparison only produces log output; it does not change what happens next.
            if (order.getSeqId() == clientSeqId) {
                if (Logger.isEnabled()) {
                    Logger.verbose("PayLog#PayResultManager", "order is current");
                }
            } else if (order.getSeqId() < clientSeqId) {
                if (Logger.isEnabled()) {
                    Logger.verbose("PayLog#PayResultManager", "order is older");
                }
            } else {
                //   不可能错序
                if (Logger.isEnabled()) {
                    Logger.verbose("PayLog#PayResultManager", "order is newer, impossible!");
                }
            }
            // These three statuses end tracking, so any later update for the same id is ignored.
            if (orderStatus == 2
                    || orderStatus == 4
                    || orderStatus == 3) {
                if (Logger.isEnabled()) {
                    Logger.verbose("PayLog#PayResultManager", "remove order");
                }
                orders.remove(orderId);
            }
        }

    }
}
