/*
 * Process-wide tracker of pending VIP orders, keyed by order id. Each generated order gets the
 * next client sequence number, which is persisted so numbering continues across restarts. Status
 * updates use that number to tell whether an order is the most recent one, and only the most
 * recent order posts a VipStub event on status 2. All access to the map and the counter happens
 * under the instance lock.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;

import java.util.HashMap;
import java.util.Map;

public class VipResultManager {

    private static final String TAG = "VipLog#VipResultManager";

    private static final String PREF_CLIENT_SEQ_ID = "pref_vip_client_seq_id";
    /**
     * This is the start value when nothing is stored, so the first order generated on a fresh
     * install gets 10001.
     */
    private static final long DEFAULT_SEQ_ID = 10000;

    private Map<String, PayOrder> orders = new HashMap<>();

    private long clientSeqId;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile VipResultManager instance = null;

    private VipResultManager() {
        clientSeqId = Preferences.getLong(PREF_CLIENT_SEQ_ID, DEFAULT_SEQ_ID);
    }

    public static VipResultManager getInstance() {
        if (null == instance) {
            synchronized (VipResultManager.class) {
                if (null == instance) {
                    instance = new VipResultManager();
                }
            }
        }
        return instance;
    }

    /**
     * 生成待支付订单
     */
    public void generateOrder(String orderId) {
        if (Logger.isEnabled()) {
            Logger.info(TAG, "generateOrder orderId=" + orderId);
        }

        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        synchronized (this) {
            // The counter is saved to Preferences before the order is stored. A reused id simply
            // replaces its earlier entry with a newer sequence.
            clientSeqId++;
            Preferences.putLong(PREF_CLIENT_SEQ_ID, clientSeqId);
            if (Logger.isEnabled()) {
                Logger.info(TAG, "generateOrder clientSeqId=" + clientSeqId);
            }
            orders.put(orderId, new PayOrder(orderId, clientSeqId, 2));
        }
    }

    /**
     * 设置订单状态
     *
     * @param orderId 订单ID
     */
    public void setPayOrderStatus(String orderId, int orderStatus) {
        if (Logger.isEnabled()) {
            Logger.info(TAG, "setPayOrderStatus orderId=" + orderId + ", orderStatus=" + orderStatus);
        }

        synchronized (this) {
            // A status for an id that was never generated, or was already removed, is ignored.
            if (!orders.containsKey(orderId)) {
                return;
            }
            PayOrder order = orders.get(orderId);
            order.setStatus(orderStatus);
            // Only the order with the latest sequence posts the event; status 2 on an older order
            // is recorded but posts nothing.
            if (order.getSeq() == clientSeqId) {
                if (Logger.isEnabled()) {
                    Logger.info(TAG, "order is current");
                }
                if (orderStatus == 2) {
                    if (Logger.isEnabled()) {
                        Logger.info(TAG, "post vipSuccEvent");
                    }
                    EventBusHelper.post(new VipStub());
                }
            } else if (order.getSeq() < clientSeqId) {
                if (Logger.isEnabled()) {
                    Logger.info(TAG, "order is older");
                }
            } else if (Logger.isEnabled()) {
                Logger.info(TAG, "order is newer, impossible!");
            }
            // Statuses 2, 3 and 4 remove the order, so later updates for it are ignored. Any other
            // status keeps it pending.
            if (orderStatus == 2
                    || orderStatus == 4
                    || orderStatus == 3) {
                if (Logger.isEnabled()) {
                    Logger.info(TAG, "remove order");
                }
                orders.remove(orderId);
            }
        }
    }
}
