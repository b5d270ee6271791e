/*
 * Keeps the user's coin balance in memory and in preferences, loads it lazily on a worker thread,
 * refreshes it from the server through TradeApi, and applies server pushes to it. Every value that
 * comes from the server carries a version and is applied only when that version is at least the
 * stored balanceVersion, while local deductions lower the balance and stamp a time-based sequence
 * id. Each change is announced on the event bus. The manager also claims three push commands:
 * order-status pushes go on to PayResultManager or VipResultManager, and agreement-status pushes
 * are reposted as events. Until initBalance has finished, getBalance and deductBalance return -1
 * and schedule the load instead.
 */
package com.kwai.sogame.subbus.payment;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.subbus.kssync.SyncLogControl;
import com.kwai.sogame.subbus.payment.event.AmountHolder;
import com.kwai.sogame.subbus.payment.event.AmountPair;
import com.kwai.sogame.subbus.payment.event.Credit;
import com.kwai.sogame.subbus.payment.event.Debit;
import com.kwai.sogame.subbus.payment.event.OrderStatusEvent;
import com.kwai.sogame.subbus.payment.event.Placeholder;
import com.kwai.sogame.subbus.payment.data.Balance;
import com.kwai.sogame.subbus.payment.order.PayResultManager;
import com.kwai.sogame.subbus.payment.trade.TradeApi;
import com.kwai.sogame.subbus.payment.vip.agreement.AgreementStatus;
import com.kwai.sogame.subbus.payment.vip.result.VipResultManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentManager implements PacketDataHandler {
    private static final String TAG = "PaymentManager";
    /**
     * Milliseconds: 30 * 6 * 1000 = 180000.
     */
    private static final long MIN_COIN_SYNC_DURATION = 30 * 6 * 1000;
    private static final String KEY_SYNC_COIN_TIMESTAMP = "pref_key_payment_last_sync_coin_time";

    /**
     * Last known coin balance; getBalance hides it behind -1 until initialization is done.
     */
    private volatile long balance;
    /**
     * Wall-clock millis of the last successful deduction, kept in preferences and returned from
     * deductBalance as its seq id.
     */
    private volatile long lastSeq;
    /**
     * Package-private so that PaymentStatusRefresher can write it; volatile so that readers on
     * other threads see the update.
     */
    volatile boolean prepayEnabled = false;
    /**
     * Set once initBalance has finished, after which initBalance returns at once.
     */
    private boolean initialized = false;
    /**
     * Guards only initBalance; the other members that change the balance synchronize on this
     * instance instead.
     */
    private final Object lock = new Object();
    /**
     * Server version of the balance; a server value with a lower version is ignored.
     */
    private volatile long balanceVersion = 0L;

    /**
     * Double-checked locking; it relies on the volatile instance field declared at the end of the
     * class.
     */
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
        // Registration is what lets the Placeholder and Credit subscribers below receive events.
        EventBusUtils.register(this);
    }

    /**
     * Must run off the main thread because the stale branch calls syncBalance, which is a blocking
     * server request. The whole body holds lock, so concurrent callers wait, and every caller
     * after the first returns early.
     */
    @WorkerThread
    public void initBalance() {
        synchronized (lock) {
            if (initialized) {
                return;
            }
            // Defaults to 0 when no sync was ever stored, so the difference exceeds the window and
            // the server path is taken.
            long accessTime = PrefsHelper.getLong2(KEY_SYNC_COIN_TIMESTAMP, 0);
            long now = System.currentTimeMillis();
            // The cache is used without asking the server only if the last sync was within three
            // minutes and the stored time is not ahead of now. Example: synced 100 s ago uses the
            // cache, 200 s ago goes to the server.
            if ((now - accessTime) <= MIN_COIN_SYNC_DURATION && now > accessTime) {
                balance = PrefsHelper.getLong2("pref_key_payment_balance", 0);
                balanceVersion = PrefsHelper.getLong2("pref_key_payment_balance_version", 0);
            } else {
                // The cached value stays in place if the server call fails.
                balance = PrefsHelper.getLong2("pref_key_payment_balance", 0);
                // 直接查一下server
                syncBalance();
            }

            // Loaded in both branches.
            lastSeq = PrefsHelper.getLong2("pref_key_payment_last_seq", 0);
            initialized = true;
            // Announces the loaded value, which by now includes the server result if the sync
            // succeeded.
            EventBusUtils.post(new Debit(balance));
        }
    }

    /**
     * Never blocks. Each call made before initialization schedules another initBalance task, and
     * those extra tasks wait on lock and then return early.
     */
    private boolean ensureInitialized() {
        if (initialized) {
            return true;
        } else {
            ThreadPools.executeLong(this::initBalance);
            return false;
        }
    }

    public void refreshPrepayState() {
        // Result arrives asynchronously as a Toggle event, and only when the flag changes.
        ThreadPools.executeLong(new PaymentStatusRefresher(this));
    }

    public boolean isPrepayEnabled() {
        return prepayEnabled;
    }

    public synchronized long getBalance() {
        // -1 only means the value is not loaded yet; the Debit event posted by initBalance carries
        // the real value.
        return ensureInitialized() ? balance : -1;
    }

    public boolean isPrepayConfirm() {
        // Defaults to true when never set.
        return PrefsHelper.getBoolean2("pref_prepay_confirm", true);
    }

    public void setPrepayConfirm(boolean confirm) {
        PrefsHelper.putBoolean2("pref_prepay_confirm", confirm);
    }

    /**
     * 扣钱。如果余额不足就什么也不做。
     *
     * @return 大于0为有效seq_id，-1则余额未初始化，-2则余额不足。
     */
    public synchronized long deductBalance(long amount) {
        if (!ensureInitialized()) {
            return -1;
        }
        // The balance may reach exactly zero: with a balance of 50, an amount of 50 leaves 0 and
        // is accepted, while 51 returns -2.
        if (balance - amount >= 0) {
            balance -= amount;
            lastSeq = System.currentTimeMillis();
            PrefsHelper.putLong2("pref_key_payment_last_seq", lastSeq);
            // notify a local change in balance
            EventBusUtils.post(new AmountPair(balance, lastSeq));
            // save balance to disk
            PrefsHelper.putLong2("pref_key_payment_balance", balance);
            return lastSeq;
        } else {
            return -2;
        }
    }

    /**
     * Blocking server request; on failure or an empty result it returns without changing anything
     * or posting.
     */
    public void syncBalance() {
        PbResult<Balance> pbResult = TradeApi.getCoinBalance();
        if (pbResult == null || !pbResult.isSuccess() || pbResult.getData() == null) {
            return;
        }
        // logic ensures that the result is valid
        Balance serverBalance = pbResult.getData();
        // Synchronized on the same monitor as deductBalance and applyServerBalance, so a server
        // value cannot interleave with a local deduction.
        synchronized (this) {
            if (serverBalance.version >= balanceVersion) {
                balance = serverBalance.balance;
                balanceVersion = serverBalance.version;
                // write to disk
                PrefsHelper.putLong2("pref_key_payment_balance", balance);
                PrefsHelper.putLong2("pref_key_payment_balance_version", balanceVersion);
                // The sync time is written only when the server value is accepted, so after a
                // rejected older response initBalance still treats the cache as stale.
                PrefsHelper.putLong2(KEY_SYNC_COIN_TIMESTAMP, System.currentTimeMillis());
            }
            // Posted even when the server version was older, in which case it reports the
            // unchanged local balance.
            EventBusUtils.post(new AmountHolder(balance));
        }
    }

    /**
     * Runs on a background thread because syncBalance blocks; before initialization it only
     * schedules the load.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(Placeholder ph) {
        if (ensureInitialized()) {
            syncBalance();
        }
    }

    /**
     * Overwrites the balance with no version check. applyServerBalance posts Credit itself, so
     * this handler also runs for those events and stores the same amount a second time.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(Credit credit) {
        if (ensureInitialized()) {
            balance = credit.amount;
            PrefsHelper.putLong2("pref_key_payment_balance", balance);
        }
    }

    /**
     * 收到推送回调
     *
     * @param packetData packetData
     */
    @Override
    public void onPacket(PacketData packetData) {
        // accepts() has already filtered commands, and any other command falls through the switch
        // and is ignored.
        if (packetData == null) {
            return;
        }
        if (Logger.isEnabled()) {
            Logger.verbose(TAG, " processPacketData Command = " + packetData.getCommand());
        }
        switch (packetData.getCommand()) {
            case "Push.Trade.Coin.Balance":
                handleCoinBalancePush(packetData);
                break;
            case "Push.Trade.Order.Status":
                handleOrderStatusPush(packetData);
                break;
            case "Push.Trade.Auto.Renew.Agree.Status":
                handleAgreementStatusPush(packetData);
                break;
            default:
                break;
        }
    }

    /**
     * 这里需要检测具体是否是要求accept的event
     *
     * @param packetData 包数据
     * @return 余额推送、订单状态推送和自动续费协议状态推送为true
     */
    @Override
    public boolean accepts(PacketData packetData) {
        // Only the balance, order-status and agreement-status commands are claimed.
        if (packetData == null || TextUtils.isEmpty(packetData.getCommand())) {
            return false;
        }
        String command = packetData.getCommand();
        switch (command) {
            case "Push.Trade.Coin.Balance":
            case "Push.Trade.Order.Status":
            case "Push.Trade.Auto.Renew.Agree.Status":
                return true;
            default:
                break;
        }
        return false;
    }

    private void handleCoinBalancePush(PacketData packetData) {
        try {
            ImGameTrade.TradeCoinBalancePush pushData = ImGameTrade.TradeCoinBalancePush.parseFrom(packetData.getPayload());
            if (pushData == null) {
                return;
            }
            Balance balance = Balance.fromBalance(pushData.balance);
            if (balance != null) {
                // false marks a plain balance push; the flag only appears in the log.
                applyServerBalance(balance, false);
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    private void handleOrderStatusPush(PacketData packetData) {
        try {
            Logger.debug(TAG, "process pushOrderStatus");
            ImGameTrade.TradeOrderStatusPush pushData = ImGameTrade.TradeOrderStatusPush.parseFrom(packetData.getPayload());
            if (pushData == null)
                return;
            OrderStatusEvent statusEvent = new OrderStatusEvent(pushData);
            Logger.debug(TAG, "push productType=" + statusEvent.getProductType());
            // Product type 1 may update the balance, always records the order status in
            // PayResultManager and refreshes the prepay flag. Type 2 records the status in
            // VipResultManager. The event is posted for every product type.
            if (statusEvent.getProductType() == 1) {
                //only change balance when pay_status == 2
                if (statusEvent.getStatus() == 2 && statusEvent.getBalance() != null) {
                    applyServerBalance(statusEvent.getBalance(), true);
                }
                PayResultManager.getInstance().setOrderStatus(statusEvent.getOrderId(), statusEvent.getStatus());
                // pull the latest value of prepay_enable
                refreshPrepayState();
            } else if (statusEvent.getProductType() == 2) {
                VipResultManager.getInstance().setPayOrderStatus(statusEvent.getOrderId(), statusEvent.getStatus());
            }
            EventBusUtils.post(statusEvent);
        } catch (InvalidProtocolBufferNanoException e) {
            // Parse errors are logged only when that debug switch is on.
            if (DebugUtils.isEnabled(SyncLogControl.ensureLogControl())) {
                Logger.error(TAG, e.getMessage());
            }
        }
    }

    private void handleAgreementStatusPush(PacketData packetData) {
        try {
            Logger.debug(TAG, "process pushAgreeStatus");
            ImGameTrade.TradeAgreementStatusPush pushData = ImGameTrade.TradeAgreementStatusPush.parseFrom(packetData.getPayload());
            if (pushData != null) {
                EventBusUtils.post(new AgreementStatus(pushData));
            }
        } catch (InvalidProtocolBufferNanoException e) {
            if (DebugUtils.isEnabled(SyncLogControl.ensureLogControl())) {
                Logger.error(TAG, e.getMessage());
            }
        }
    }

    /**
     * 如果server balance比较新则用新balance, 否则什么也不做。
     */
    private synchronized void applyServerBalance(@NonNull Balance serverBalance, boolean isCharge) {
        // only if serverBalance is new enough
        if (serverBalance.version >= balanceVersion) {
            if (serverBalance.balance != balance) {
                Logger.debug(TAG, "local balance do not equals server! " + " isCharge:" + isCharge);
                balance = serverBalance.balance;
                PrefsHelper.putLong2("pref_key_payment_balance", serverBalance.balance);
                EventBusUtils.post(new Credit(serverBalance.balance));
            }
            balanceVersion = serverBalance.version;
            PrefsHelper.putLong2("pref_key_payment_balance_version", serverBalance.version);
        }
    }

    public static volatile PaymentManager instance;

}
