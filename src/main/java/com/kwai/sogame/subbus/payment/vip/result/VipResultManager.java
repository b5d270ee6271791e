/*
 * Tracks VIP pay orders in a process-wide singleton so that only the newest order's result posts
 * an AgreementPlaceholder event. Each generated order gets the next client sequence id, which is
 * stored through AppConfigStore and read back when the singleton is created, and status updates
 * compare an order's id with the latest one. Both the order map and the counter are changed only
 * inside blocks synchronized on the instance.
 */
package com.kwai.sogame.subbus.payment.vip.result;

import android.text.TextUtils;

import com.kwai.chat.components.appbiz.config.AppConfigStore;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.payment.order.PayOrder;
import com.kwai.sogame.subbus.payment.vip.agreement.AgreementPlaceholder;

import java.util.HashMap;
import java.util.Map;

public class VipResultManager {
    private long clientSeqId;
    private Map<String, PayOrder> orders;

    /**
     * volatile lets the double-checked lock in getInstance publish the fully built object.
     */
    private static volatile VipResultManager instance;

    private VipResultManager() {
        orders = new HashMap<>();
        // Starts from the stored value, or 10000 when none is stored, so the first order then gets
        // 10001.
        clientSeqId = AppConfigStore.getLong("pref_vip_client_seq_id",
            10000L);
    }

    public static VipResultManager getInstance() {
        if (instance == null) {
            synchronized (VipResultManager.class) {
                if (instance == null) {
                    instance = new VipResultManager();
                }
            }
        }
        return instance;
    }

    public void generateOrder(String orderId) {
        if (Logger.isEnabled()) {
            Logger.verbose("VipLog#VipResultManager", "generateOrder orderId=" + orderId);
        }
        // An empty id neither advances the counter nor records an order.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        synchronized (this) {
            clientSeqId++;
            AppConfigStore.putLong("pref_vip_client_seq_id", clientSeqId);
            if (Logger.isEnabled()) {
                Logger.verbose("VipLog#VipResultManager", "generateOrder clientSeqId=" + clientSeqId);
            }
            orders.put(orderId, new PayOrder(orderId, clientSeqId, 2));
        }
    }

    public void setPayOrderStatus(String orderId, int orderStatus) {
        if (Logger.isEnabled()) {
            Logger.verbose("VipLog#VipResultManager",
                "setPayOrderStatus orderId=" + orderId + ", orderStatus=" + orderStatus);
        }
        synchronized (this) {
            if (!orders.containsKey(orderId)) {
                // An order not in the map, whether never generated here or already removed, still
                // posts the event when the status is 2.
                if (orderStatus == 2) {
                    if (Logger.isEnabled()) {
                        Logger.verbose("VipLog#VipResultManager", "post vipSuccEvent protected strategy");
                    }
                    EventBusUtils.post(new AgreementPlaceholder());
                }
                return;
            }
            PayOrder current = orders.get(orderId);
            current.setStatus(orderStatus);
            // Only the latest generated order posts the event; e.g. after orders A (10001) and B
            // (10002), status 2 for A only logs that it is older.
            if (current.getSeqId() == clientSeqId) {
                if (Logger.isEnabled()) {
                    Logger.verbose("VipLog#VipResultManager", "order is current");
                }
                if (orderStatus == 2) {
                    if (Logger.isEnabled()) {
                        Logger.verbose("VipLog#VipResultManager", "post vipSuccEvent");
                    }
                    EventBusUtils.post(new AgreementPlaceholder());
                }
            } else if (current.getSeqId() < clientSeqId) {
                if (Logger.isEnabled()) {
                    Logger.verbose("VipLog#VipResultManager", "order is older");
                }
            } else {
                if (Logger.isEnabled()) {
                    Logger.verbose("VipLog#VipResultManager", "order is newer, impossible!");
                }
            }
            // Statuses 2, 3 and 4 drop the order from the map, so a later update for it takes the
            // not-found path above.
            if (orderStatus == 2
                || orderStatus == 4
                || orderStatus == 3) {
                if (Logger.isEnabled()) {
                    Logger.verbose("VipLog#VipResultManager", "remove order");
                }
                orders.remove(orderId);
            }
        }
    }
}
