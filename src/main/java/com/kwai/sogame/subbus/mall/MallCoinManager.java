/*
 * Keeps the user's game-mall coin balance on the client, cached in private preferences and
 * reconciled with the server. initImpl restores the cached values, registers for packets and
 * forces a sync. After that, prePay deducts locally, syncBalance pulls the server balance in the
 * background, and coin pushes arrive through accepts and onPacket. Server data replaces local
 * state only when its version is not older than lastRemoteBalanceVer. Changes are posted as
 * MallCoinUpdateEvent with a source number: 1 init, 2 sync, 3 prePay, 4 push.
 */
package com.kwai.sogame.subbus.mall;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.nano.ImGameCoin;
import com.kwai.chat.components.clogic.MyPrivatePreference;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.MyTuple;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.base.BaseManager;
import com.kwai.sogame.combus.base.LocalServerTimeManager;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.PacketDataDispatcher;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.subbus.mall.biz.MallBiz;
import com.kwai.sogame.subbus.mall.data.MallCoinGetResponseData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.mall.data.ProductBuyResult;
import com.kwai.sogame.subbus.mall.data.UserGameCoinPushData;
import com.kwai.sogame.subbus.mall.events.MallCoinUpdateEvent;

/**
 * prePay, updateBalanceIfNecessary and the sync update all hold this instance's monitor, so
 * balance and version change together.
 */
public class MallCoinManager extends BaseManager implements PacketDataHandler {

    private static final String TAG = "MallCoinManager";

    private static final String PREF_KEY_LAST_SEQ = "pref_key_mallcoin_last_seq";
    private static final String PREF_KEY_BALANCE = "pref_key_mallcoin_balance";
    private static final String PREF_KEY_BALANCE_VERSION = "pref_key_mallcoin_balance_version";

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile MallCoinManager sInstance;

    /**
     * 错误码定义
     *
     * 未初始化时, 禁止一切游戏内购买前扣款行为, 以免误导
     * lastSeqId 和 lastRemoteBalanceVer是用来同步remote balance的
     */
    //未初始化
    public static final int ERROR_CODE_NOT_INITIALIZED = -1;
    //余额不足
    public static final int ERROR_CODE_NOT_ENOUGH_COIN = -2;

    private volatile long balance;
    private volatile long lastRemoteBalanceVer;
    private volatile long lastSeqId;

    /**
     * Server time of the last accepted sync; it is zero at start, so the first unforced
     * syncBalance also runs.
     */
    private long lastSyncServerTime;

    private static final long SYNC_COIN_INTERVAL = 60 * 1000L;

    private MallCoinManager() {

    }

    public static MallCoinManager getInstance() {
        if (sInstance == null) {
            synchronized (MallCoinManager.class) {
                if (sInstance == null) {
                    sInstance = new MallCoinManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    @WorkerThread
    protected void initImpl() {
        // State is restored before addHandler and the sync, so a push or reply applied first
        // cannot be overwritten by these reads.
        balance = MyPrivatePreference.getLong(PREF_KEY_BALANCE, 0L);
        lastRemoteBalanceVer = MyPrivatePreference.getLong(PREF_KEY_BALANCE_VERSION, 0L);
        lastSeqId = MyPrivatePreference.getLong(PREF_KEY_LAST_SEQ, 0L);
        PacketDataDispatcher.getInstance().addHandler(this);
        EventBusProxy.post(new MallCoinUpdateEvent(1, balance, lastRemoteBalanceVer));
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "local init done");
        }
        //初始化的时候联网更新
        syncBalance(true);
    }

    @Override
    protected void cleanupImpl() {
        PacketDataDispatcher.getInstance().removeHandler(this);
    }

    public void syncBalance(boolean force) {
        long curTime = LocalServerTimeManager.getInstance().getServerTime(false);
        // Runs when forced, after more than 60 000 ms, or when the stored time is ahead of now.
        // E.g. last 100 000 and now 150 000 is a 50 000 gap, so an unforced call is skipped.
        if (force || curTime - lastSyncServerTime > SYNC_COIN_INTERVAL || lastSyncServerTime > curTime) {
            if (MyLog.enableDebugLog()) {
                MyLog.d(TAG, "syncBalance -- force:" + force);
            }
            AsyncTaskManager.exeLongTimeConsumingTask(() -> {
                GlobalPBParseResponse<MallCoinGetResponseData> res = MallBiz.getMallCoin();
                // A null, failed or data-less reply changes nothing and posts no event.
                if (res != null && res.isSuccess() && res.getData() != null) {
                    if (MyLog.enableDebugLog()) {
                        MyLog.d(TAG, "syncBalance succ");
                    }
                    MallCoinGetResponseData balanceData = res.getData();
                    synchronized (MallCoinManager.this) {
                        // An equal version still wins, so the server coin value replaces any local
                        // prePay deduction. An older version is ignored, yet the event below is
                        // posted either way.
                        if (balanceData.version >= lastRemoteBalanceVer) {
                            balance = balanceData.coin;
                            lastRemoteBalanceVer = balanceData.version;
                            lastSyncServerTime = LocalServerTimeManager.getInstance().getServerTime(false);

                            MyPrivatePreference.setLong(PREF_KEY_BALANCE, balance);
                            MyPrivatePreference.setLong(PREF_KEY_BALANCE_VERSION, lastRemoteBalanceVer);
                        }
                    }
                    EventBusProxy.post(new MallCoinUpdateEvent(2, balance, lastRemoteBalanceVer));
                }
            });
        }
    }

    public long getCoinBalance() {
        // Returns -1 before init, so callers can tell an unknown balance from a real zero.
        return isInited() ? balance : -1L;
    }

    /**
     * Returns a sequence id taken from server time, or a negative error code. E.g. balance 100 and
     * expanse 30 leaves 70 and returns the id, while expanse 120 leaves 100 and returns
     * ERROR_CODE_NOT_ENOUGH_COIN.
     */
    @WorkerThread
    public synchronized long prePay(long expanse) {
        if (!isInited()) {
            if (MyLog.enableDebugLog()) {
                MyLog.d(TAG, "invalid prePay -- not Inited");
            }
            return ERROR_CODE_NOT_INITIALIZED;
        }
        if (balance - expanse >= 0) {
            if (MyLog.enableDebugLog()) {
                MyLog.d(TAG, "valid prePay -- balance = " + balance + "   expanse = " + expanse);
            }
            balance -= expanse;
            // Both values are persisted before the event, so a restart restores the deducted
            // balance.
            lastSeqId = LocalServerTimeManager.getInstance().getServerTime(false);
            MyPrivatePreference.setLong(PREF_KEY_LAST_SEQ, lastSeqId);
            MyPrivatePreference.setLong(PREF_KEY_BALANCE, balance);
            EventBusProxy.post(new MallCoinUpdateEvent(3, balance, lastRemoteBalanceVer));
            return lastSeqId;
        }
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "invalid prePay -- lack of balance");
        }
        return ERROR_CODE_NOT_ENOUGH_COIN;
    }

    /**
     * 仅当远端版本不旧于本地时才更新
     */
    private synchronized boolean updateBalanceIfNecessary(long coinBalance, long userGameOrgWorkId) {
        // An older push returns false and leaves state and preferences untouched.
        if (userGameOrgWorkId < lastRemoteBalanceVer) {
            return false;
        } else {
            //校验本地状态是否正确
            if (coinBalance != balance) {
                // The server value wins and is persisted; the version below is stored even when
                // the balance already matched.
                MyLog.w(TAG, "local balance do not equals server! remote balance = " + coinBalance);
                balance = coinBalance;
                MyPrivatePreference.setLong(PREF_KEY_BALANCE, balance);
            }
            lastRemoteBalanceVer = userGameOrgWorkId;
            MyPrivatePreference.setLong(PREF_KEY_BALANCE_VERSION, lastRemoteBalanceVer);
            return true;
        }
    }

    private void processPushBalance(PacketData data) {
        // Parsing runs on a short-task worker, and a malformed payload is only logged.
        AsyncTaskManager.exeShortTimeConsumingTask(() -> {
            try {
                ImGameCoin.UserGameCoinAccountPush pushData = ImGameCoin.UserGameCoinAccountPush.parseFrom(data.getData());
                if (pushData != null) {
                    UserGameCoinPushData coinPushData = new UserGameCoinPushData(pushData);
                    // The event is posted only for pushes where isGameMall() is true and whose
                    // version was accepted.
                    if (coinPushData.isGameMall() && updateBalanceIfNecessary(coinPushData.coin, coinPushData.version)) {
                        EventBusProxy.post(new MallCoinUpdateEvent(4, balance, lastRemoteBalanceVer));
                    }
                }
            } catch (InvalidProtocolBufferNanoException e) {
                MyLog.e(TAG, e.getMessage());
            }
        });
    }

    @Override
    public void onPacket(PacketData data) {
        if (data == null) {
            return;
        }
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, " processPacketData Command = " + data.getCommand());
        }
        String command = data.getCommand();
        switch (command) {
            case MallConst.Cmd.GAME_MALL_PUSH_COIN:
                processPushBalance(data);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean accepts(PacketData data) {
        // Only the non-empty command GAME_MALL_PUSH_COIN returns true.
        if (data == null || TextUtils.isEmpty(data.getCommand())) {
            return false;
        }
        String command = data.getCommand();
        switch (command) {
            case MallConst.Cmd.GAME_MALL_PUSH_COIN:
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Returns (result, isLocalSuccess): (data, false) on success, (null, true) on error 51303, and
     * (null, false) on any other error or a null reply.
     */
    @NonNull
    public MyTuple.TwoTuple<ProductBuyResult, Boolean> buyProduct(int productType, String productId, String attach) {
        // This MallBiz is the one in the api package, not the imported biz class used by
        // syncBalance.
        PbResult<ProductBuyResult> res = com.kwai.sogame.subbus.mall.api.MallBiz.buyProduct(productType, productId, attach);
        if (res != null) {
            if (res.isSuccess() && res.getData() != null) {
                return new MyTuple.TwoTuple<>(res.getData(), false);
            }
            boolean isLocalSuccess = false;
            if (res.getErrorCode() == 51303) {
                //本地余额充足, 服务器判定不足
                MyLog.e(TAG, "buy product fatal Error! local balance is enough while server judge lack");
                isLocalSuccess = true;
            } else {
                MyLog.e(TAG, "buy product remote Error! code = " + res.getErrorCode());
            }

            // Every failure that has a reply forces a resync whatever the last sync time, so the
            // cached balance is corrected.
            syncBalance(true);

            return new MyTuple.TwoTuple<>(null, isLocalSuccess);
        } else {
            return new MyTuple.TwoTuple<>(null, false);
        }
    }

}
