/*
 * Tracks payment orders in memory by order id and tags each with a client sequence number. The
 * counter is stored in preferences, so it keeps rising across restarts. createOrder assigns the
 * next number, and setOrderStatus records a status for a known order, logs how its number compares
 * with the latest one, and stops tracking the order once the status is 2, 3 or 4. Both mutations
 * lock on the instance.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;

import java.util.HashMap;
import java.util.Map;

public class PayResultManager {

    private static final String TAG = "PayLog#PayResultManager";
    /**
     * Used when no counter has been stored yet, so the first order gets 10001.
     */
    private static final long INITIAL_SEQ_ID = 10000;
    private static final String PREF_CLIENT_SEQ_ID = "pref_pay_client_seq_id";

    /**
     * Read and changed only inside synchronized(this).
     */
    private Map<String, PayOrder> orders = new HashMap<>();
    private long clientSeqId;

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
        clientSeqId = Preferences.getLong(PREF_CLIENT_SEQ_ID, INITIAL_SEQ_ID);
    }

    public void createOrder(String orderId) {
        if (Logger.isLogEnabled()) {
            Logger.v(TAG, "generateOrder orderId=" + orderId);
        }
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        synchronized (this) {
            // The counter is raised and saved before the order is stored, so a restart never
            // reuses a number; creating the same id twice replaces the entry with a newer number.
            clientSeqId++;
            Preferences.putLong(PREF_CLIENT_SEQ_ID, clientSeqId);
            if (Logger.isLogEnabled()) {
                Logger.v(TAG, "generateOrder clientSeqId=" + clientSeqId);
            }
            orders.put(orderId, new PayOrder(orderId, clientSeqId, 1));
        }
    }

    public void setOrderStatus(String orderId, int orderStatus) {
        if (Logger.isLogEnabled()) {
            Logger.v(TAG, "setPayOrderStatus orderId=" + orderId + ", orderStatus=" + orderStatus);
        }
        synchronized (this) {
            // Ids that are not in the map are ignored, including orders created before a restart,
            // since the map itself is not stored.
            if (!orders.containsKey(orderId)) {
                return;
            }
            PayOrder order = orders.get(orderId);
            order.setStatus(orderStatus);
            // The comparison only affects logging; the handling that follows is the same in all
            // three cases.
            if (order.getSeq() == clientSeqId) {

                if (Logger.isLogEnabled()) {
                    Logger.v(TAG, "order is current");
                }
            } else if (order.getSeq() < clientSeqId) {
                if (Logger.isLogEnabled()) {
                    Logger.v(TAG, "order is older");
                }
            } else {
                if (Logger.isLogEnabled()) {
                    Logger.v(TAG, "order is newer, impossible!");
                }
            }
            // These statuses end tracking; any other status keeps the order in the map with its
            // new value.
            if (orderStatus == 2
                    || orderStatus == 4
                    || orderStatus == 3) {
                if (Logger.isLogEnabled()) {
                    Logger.v(TAG, "remove order");
                }
                orders.remove(orderId);
            }
        }
    }

}
