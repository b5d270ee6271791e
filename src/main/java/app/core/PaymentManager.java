/*
 * Holds the user's coin balance, stored in shared preferences together with a server version
 * number. Keeps it in step with server replies, pushed balance and order-status packets, and local
 * deductions. loadBalance has to run once before the balance is used; getBalance, deductBalance
 * and the event handlers go through ensureInitialized, which schedules loading in the background
 * and reports not ready until it finishes. A server balance is applied only when its version is at
 * least the stored one, so an older reply never overwrites a newer value. Changes are announced on
 * the event bus, and order-status pushes are routed to PayResultManager or VipResultManager by
 * product type.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.chat.components.clogic.AppSharedPrefs;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.mylogger.TraceFlagRegistry;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.PacketDataListener;
import com.kwai.sogame.subbus.kssync.LogControlHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentManager implements PacketDataListener {
    private static final String TAG = "PaymentManager";
    /**
     * Negative, so callers can tell an error from the positive sequence that deductBalance returns
     * on success.
     */
    public static final int ERROR_NOT_READY = -1;
    public static final int ERROR_INSUFFICIENT_BALANCE = -2;
    private static final String PREF_BALANCE = "pref_key_payment_balance";
    private static final String PREF_LAST_SYNC_TIME = "pref_key_payment_last_sync_coin_time";
    private static final String PREF_BALANCE_VERSION = "pref_key_payment_balance_version";
    private static final String PREF_LAST_SEQ = "pref_key_payment_last_seq";
    private static final String PREF_PREPAY_CONFIRM = "pref_prepay_confirm";

    /**
     * 3 * 60 * 1000 = 180,000 ms; a cached balance younger than this is used without asking the
     * server.
     */
    private static final long SYNC_INTERVAL_MILLIS = 3 * 60 * 1000L;
    /**
     * Set once by loadBalance under lock and never reset.
     */
    private boolean initialized = false;
    /**
     * Guards loadBalance only; the balance-changing methods synchronize on the instance instead.
     */
    private final Object lock = new Object();
    private volatile boolean hasPendingOrder = false;
    private volatile long balance;
    /**
     * Version of the last server balance accepted; at 0 any server version is accepted.
     */
    private volatile long balanceVersion = 0;
    /**
     * Time of the last local deduction, which deductBalance also returns as that deduction's
     * sequence.
     */
    private volatile long lastSeq;

    public static volatile PaymentManager instance;

    public static PaymentManager getInstance() {
        if (instance == null) {
            synchronized (PaymentManager.class) {
                if (instance == null) {
                    instance = new PaymentManager();
                }
            }
        }
        return instance;
    }

    private PaymentManager() {
        // Registered for the life of the singleton so the onEvent handlers below receive events.
        EventBusHelper.register2(this);
    }

    @WorkerThread
    public void loadBalance() {
        synchronized (lock) {
            if (initialized) {
                return;
            }
            long lastSync = AppSharedPrefs.getLong2(PREF_LAST_SYNC_TIME, 0L);
            long now = System.currentTimeMillis();
            // now <= lastSync catches a clock moved backwards and forces a sync rather than
            // trusting the cache. Example: a sync 60 s ago uses the cached balance and version;
            // one 4 minutes ago asks the server.
            if (now - lastSync > SYNC_INTERVAL_MILLIS || now <= lastSync) {
                // If the sync fails, the cached balance stays in place.
                balance = AppSharedPrefs.getLong2(PREF_BALANCE, 0L);
                // A blocking network call made while holding lock, so loadBalance must run on a
                // worker thread.
                syncBalanceFromServer();
            } else {
                balance = AppSharedPrefs.getLong2(PREF_BALANCE, 0L);
                balanceVersion = AppSharedPrefs.getLong2(PREF_BALANCE_VERSION, 0L);
            }
            lastSeq = AppSharedPrefs.getLong2(PREF_LAST_SEQ, 0L);
            initialized = true;
            // Announces the loaded balance once, after initialized is set.
            EventBusHelper.post3(new LongBox(balance));
        }
    }

    private boolean ensureInitialized() {
        if (initialized) {
            return true;
        }
        // Loading is scheduled, not awaited; calls made before it finishes each schedule another
        // load, which returns at once after the first completes.
        ThreadPoolManager.executeLong(this::loadBalance);
        return false;
    }

    public void checkPendingOrder() {
        ThreadPoolManager.executeLong(new Runnable() {
            @Override
            public void run() {
                // Blocking request on the pool thread; an event is posted only when the flag
                // actually changes.
                boolean has = TradeApi.checkRechargeStatus();
                if (has != hasPendingOrder) {
                    hasPendingOrder = has;
                    EventBusHelper.post3(new BooleanFlag(hasPendingOrder));
                }
            }
        });
    }

    public boolean getHasPendingOrder() {
        return hasPendingOrder;
    }

    // Use long for balance val
    public synchronized long getBalance() {
        if (ensureInitialized()) {
            return balance;
        }
        return -1;
    }

    public boolean isPrepayConfirm() {
        return AppSharedPrefs.getBoolean2(PREF_PREPAY_CONFIRM, true);
    }

    public void setPrepayConfirm(boolean prepayConfirm) {
        AppSharedPrefs.putBoolean2(PREF_PREPAY_CONFIRM, prepayConfirm);
    }

    public synchronized long deductBalance(long deduction) {
        if (!ensureInitialized()) {
            return ERROR_NOT_READY;
        }
        // Checked against the cached balance only, with no server call. Example: balance 100 and
        // deduction 30 leave 70, saved with a new sequence that is returned; deduction 120 returns
        // ERROR_INSUFFICIENT_BALANCE and leaves the balance unchanged.
        if (balance - deduction >= 0) {
            balance -= deduction;
            lastSeq = System.currentTimeMillis();
            AppSharedPrefs.putLong2(PREF_LAST_SEQ, lastSeq);
            EventBusHelper.post3(new LongPair(balance, lastSeq));
            AppSharedPrefs.putLong2(PREF_BALANCE, balance);
            return lastSeq;
        }
        return ERROR_INSUFFICIENT_BALANCE;
    }

    /**
     * Blocking and callable from any thread; a failed or empty reply changes nothing and posts no
     * event.
     */
    public void syncBalanceFromServer() {
        PbResult<CoinBalance> result = TradeApi.requestCoinBalance();
        if (result != null && result.isSuccess() && result.getData() != null) {
            CoinBalance coinBalance = result.getData();
            synchronized (this) {
                // >= lets a reply with the same version be applied again; a lower version keeps
                // the local balance but still posts it below.
                if (coinBalance.version >= balanceVersion) {
                    balance = coinBalance.balance;
                    balanceVersion = coinBalance.version;
                    AppSharedPrefs.putLong2(PREF_BALANCE, balance);
                    AppSharedPrefs.putLong2(PREF_BALANCE_VERSION, balanceVersion);
                    AppSharedPrefs.putLong2(PREF_LAST_SYNC_TIME, System.currentTimeMillis());
                }
                // Posted after every successful reply, whether or not its version was accepted.
                EventBusHelper.post3(new LongValueTwo(balance));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(EmptyMarker event) {
        if (ensureInitialized()) {
            syncBalanceFromServer();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LongValueOne event) {
        // Sets the balance with no version check; applyBalance posts this same event type, so this
        // handler also receives the value applyBalance has just stored.
        if (ensureInitialized()) {
            balance = event.value;
            AppSharedPrefs.putLong2(PREF_BALANCE, balance);
        }
    }

    @Override
    public void onPacket(PacketData data) {
        if (data == null) {
            return;
        }
        if (Logger.isLogEnabled()) {
            Logger.v(TAG, " processPacketData Command = " + data.getTopic());
        }
        // Only the two topics named in accepts are handled; any other topic is ignored.
        switch (data.getTopic()) {
            case "Push.Trade.Coin.Balance":
                handleBalancePush(data);
                break;
            case "Push.Trade.Order.Status":
                handleOrderStatusPush(data);
                break;
        }
    }

    @Override
    public boolean accepts(PacketData packet) {
        if (packet == null || TextUtils.isEmpty(packet.getTopic())) {
            return false;
        }
        switch (packet.getTopic()) {
            case "Push.Trade.Coin.Balance":
            case "Push.Trade.Order.Status":
                return true;
        }
        return false;
    }

    private void handleBalancePush(PacketData data) {
        try {
            ImGameTrade.TradeCoinBalancePush pb = ImGameTrade.TradeCoinBalancePush.parseFrom(data.getPayload());
            if (pb != null) {
                CoinBalance newBalance = CoinBalance.fromProto(pb.balance);
                // A balance that fails to convert is dropped and nothing changes.
                if (newBalance != null) {
                    applyBalance(newBalance, false);
                }
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    private void handleOrderStatusPush(PacketData data) {
        try {
            Logger.d(TAG, "process pushOrderStatus");
            ImGameTrade.TradeOrderStatusPush pb = ImGameTrade.TradeOrderStatusPush.parseFrom(data.getPayload());
            if (pb != null) {
                OrderStatusPush push = new OrderStatusPush(pb);
                Logger.d(TAG, "push productType=" + push.getProductType());
                // Type 1 applies the pushed balance when status is 2, then updates
                // PayResultManager and rechecks pending orders; type 2 goes to VipResultManager.
                // Every parsed push is posted on the bus, whatever its type.
                if (push.getProductType() == 1) {
                    if (push.getStatus() == 2 && push.getBalance() != null) {
                        applyBalance(push.getBalance(), true);
                    }
                    PayResultManager.getInstance().setOrderStatus(push.getOrderId(), push.getStatus());
                    checkPendingOrder();
                } else if (push.getProductType() == 2) {
                    VipResultManager.getInstance().setPayOrderStatus(push.getOrderId(), push.getStatus());
                }
                EventBusHelper.post3(push);
            }
        } catch (InvalidProtocolBufferNanoException e) {
            // Parse errors are logged only when file tracing is enabled.
            if (TraceFlagRegistry.isFileEnabled(LogControlHelper.ensureLogControlSync())) {
                Logger.e(TAG, e.getMessage());
            }
        }
    }

    private synchronized void applyBalance(@NonNull CoinBalance newBalance, boolean isCharge) {
        // Example: stored version 5 with a push at version 4 is ignored; versions 5 or 6 are
        // applied. The version is saved even when the amount already matches.
        if (newBalance.version >= balanceVersion) {
            if (newBalance.balance != balance) {
                Logger.d(TAG, "local balance do not equals server!  isCharge:" + isCharge);
                balance = newBalance.balance;
                AppSharedPrefs.putLong2(PREF_BALANCE, newBalance.balance);
                EventBusHelper.post3(new LongValueOne(newBalance.balance));
            }
            balanceVersion = newBalance.version;
            AppSharedPrefs.putLong2(PREF_BALANCE_VERSION, newBalance.version);
        }
    }
}
