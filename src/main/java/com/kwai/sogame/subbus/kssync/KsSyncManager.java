/*
 * Keeps the process-wide Kuaishou sync state: binding, auto-sync, pending picture count, and when
 * the sync guide or bind pop-up may appear. refreshState builds the state from saved values plus
 * account data. refreshRemoteState merges the server's switch status on a pool thread. The
 * singleton registers itself with EventBus when created, so sync result, bind, profile and time
 * events update and save the same KsSyncState. UI code polls shouldShowGuide and
 * shouldShowBindPop; while their first-time flags are set, these start a background server
 * request, and afterwards they answer from recorded state.
 */
package com.kwai.sogame.subbus.kssync;

import android.app.Activity;

import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.account.event.MyProfileChangeEvent;
import com.kwai.sogame.combus.base.ActivityTracker;
import com.kwai.sogame.combus.base.ServerTimeManager;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.setting.activity.SettingActivity;
import com.kwai.sogame.combus.upgrade.AppVersionManager;
import com.kwai.sogame.subbus.kssync.biz.KsSyncRemote;
import com.kwai.sogame.subbus.kssync.data.KsFeedSyncToastResponse;
import com.kwai.sogame.subbus.kssync.data.KsPhoneCheckResponse;
import com.kwai.sogame.subbus.kssync.data.KsSyncState;
import com.kwai.sogame.subbus.kssync.data.SyncSettings;
import com.kwai.sogame.subbus.kssync.event.SyncEvent;
import com.kwai.sogame.subbus.kssync.event.SyncFlagsEvent;
import com.kwai.sogame.subbus.kssync.event.SyncResultEvent;
import com.kwai.sogame.subbus.kssync.event.SyncStateEvent;
import com.kwai.sogame.subbus.kssync.event.SyncTimeEvent;
import com.kwai.sogame.subbus.kssync.event.SyncTimeInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KsSyncManager {
    /**
     * volatile lets the double-checked lock in getInstance hand a fully built instance to other
     * threads.
     */
    private volatile static KsSyncManager instance;
    private KsSyncState syncState = new KsSyncState();

    private boolean upgrading;
    private boolean firstInstall;
    private boolean loggedIn;
    private boolean bindEventReceived;
    /**
     * Counts shouldShowGuide calls inside the guide window. recordGuideShown adds 2, so the next
     * call already passes the threshold of 2.
     */
    private int popCount;
    /**
     * Once false, this stays false for the process. Each poll ANDs it with the saved first-time
     * preference.
     */
    private boolean shouldPopGuide = true;
    /**
     * True while the guide request runs, so repeated polls do not start a second request.
     */
    private boolean guidePopping;
    private boolean guideDismissed;
    /**
     * Makes refreshState post SyncStateEvent only on its first run in the process.
     */
    private boolean stateSent;
    private SyncSettings bindPopState = new SyncSettings();

    public static KsSyncManager getInstance() {
        if (instance == null) {
            synchronized (KsSyncManager.class) {
                if (instance == null) {
                    instance = new KsSyncManager();
                }
            }
        }
        return instance;
    }

    private KsSyncManager() {
        EventBusUtils.register(this);
    }

    public synchronized void refreshState() {
        upgrading = AppVersionManager.getInstance().isUpgraded();
        int oldCode = AppVersionManager.getInstance().getOldVersionCode();
        // An old version code of 0 counts as a fresh install. getSyncType reports this as 2 unless
        // an upgrade or a bind event comes first.
        firstInstall = (oldCode == 0);
        boolean changed = false;
        KsSyncRemote.loadSyncState(syncState);
        KsSyncRemote.loadBindPopState(bindPopState);
        syncState.isKsInstall = KsSyncRemote.isKuaishouInstalled();
        loggedIn = AccountManager.getInstance().isThirdPartySucc();
        // Only a false bind flag is corrected from the account, and only when logged in. A saved
        // true is never cleared here.
        if (!syncState.isBindKs && loggedIn) {
            boolean bindKs = AccountManager.getInstance().hasThirdPartyPlatform(6);
            if (bindKs != syncState.isBindKs) {
                syncState.isBindKs = bindKs;
                changed = true;
            }
        }
        // has_synced and auto_sync are taken from the account only for bound users; unbound users
        // keep the loaded values.
        if (syncState.isBindKs) {
            if (AccountManager.getInstance().isKsFeedSynced() != syncState.has_synced) {
                syncState.has_synced = AccountManager.getInstance().isKsFeedSynced();
                changed = true;
            }
            boolean newSync = AccountManager.getInstance().isAutoSyncKsFeed();
            if (newSync != syncState.auto_sync) {
                syncState.auto_sync = newSync;
                changed = true;
            }
        }
        // The state is saved only when an account value differed from the loaded one.
        if (changed) {
            KsSyncRemote.saveSyncState(syncState);
        }
        if (!stateSent) {
            // This post also reaches onEvent(SyncStateEvent), which saves the state again on an
            // async thread.
            EventBusUtils.post(new SyncStateEvent(syncState));
            stateSent = true;
        }
    }

    public void refreshRemoteState() {
        // The network call runs outside the lock and only the merge holds it, so refreshState and
        // the synchronized handlers do not wait on the server.
        ThreadPools.executeLong(() -> {
            if (!syncState.isBindKs) {
                return;
            }
            PbResult<KsSyncState> result = KsSyncRemote.requestSyncSwitchStatus();
            KsSyncState newState = result.getData();
            if (!result.isSuccess() || newState == null) {
                return;
            }
            synchronized (KsSyncManager.this) {
                boolean changed = false;
                if (syncState.auto_sync != newState.auto_sync) {
                    syncState.auto_sync = newState.auto_sync;
                    changed = true;
                }
                // The count to sync matters only in manual mode. With auto-sync on, the count is
                // set to 0 without marking a change, so that alone posts nothing.
                if (!syncState.auto_sync) {
                    if (syncState.count_to_sync != newState.count_to_sync) {
                        syncState.count_to_sync = newState.count_to_sync;
                        changed = true;
                    }
                } else {
                    syncState.count_to_sync = 0;
                }
                if (syncState.has_synced != newState.has_synced) {
                    syncState.has_synced = newState.has_synced;
                    changed = true;
                }
                if (changed) {
                    // onEvent(SyncStateEvent) saves the merged state. An unchanged result posts
                    // nothing and saves nothing.
                    EventBusUtils.post(new SyncStateEvent(syncState));
                }
            }
        });
    }

    public KsSyncState getSyncState() {
        return syncState;
    }

    public boolean isAutoSync() {
        return syncState.auto_sync;
    }

    /**
     * Returns false for unbound, dismissed or already-synced users. While shouldPopGuide holds,
     * every call returns false and at most one guide request runs; a successful answer records the
     * window and clears the flag for good. After that, the guide shows only within 72 hours
     * (259,200,000 ms of server time) of the recorded time, once popCount reaches 2. Example:
     * after recordGuideShown sets popCount to 2, the next call makes it 3 and returns true. If the
     * preference was already cleared in an earlier run, the first call makes popCount 1 (false)
     * and the second makes it 2 (true).
     */
    public boolean shouldShowGuide() {
        if (!syncState.isBindKs || guideDismissed) {
            return false;
        }
        if (syncState.has_synced) {
            return false;
        }
        shouldPopGuide = shouldPopGuide && PrefsHelper.getBoolean("pref_KEY_STATE_SYNC_POP_FIRST", true);
        if (shouldPopGuide) {
            if (!guidePopping) {
                guidePopping = true;
                ThreadPools.executeLong(() -> {
                    PbResult<KsFeedSyncToastResponse> result = KsSyncRemote.requestSyncToast();
                    if (result.isSuccess() && result.getData() != null) {
                        recordGuideShown(result.getData().pop);
                        shouldPopGuide = false;
                        PrefsHelper.putBoolean("pref_KEY_STATE_SYNC_POP_FIRST", false);
                    }
                    // Reset whether or not the request succeeded, so a failed request is retried
                    // on the next poll.
                    guidePopping = false;
                });
            }
            return false;
        }
        if (syncState.shouldPopGuild) {
            long current = ServerTimeManager.getInstance().getServerTime(false);
            // A window older than 72 hours returns false before popCount is touched.
            if (current - syncState.shouldShowTime > 72 * 3600000L) {
                return false;
            }
            popCount++;
            return popCount >= 2;
        }
        return false;
    }

    /**
     * For a first sync, the positive button only closes and the negative button opens settings.
     * Otherwise the positive button turns auto-sync on through updateSyncSetting(true) and the
     * negative button only closes. Nothing is shown when there is no top activity.
     */
    private void showSyncResultDialog(boolean isFirstSync) {
        Activity activity = ActivityTracker.getInstance(AppContext.getApplication()).getTopActivity();
        if (activity != null) {
            MyAlertDialog.Builder builder = new MyAlertDialog.Builder(activity);
            String positiveText;
            String negativeText;
            builder.setTitle(activity.getString(R.string.kwai_sync_result_success_title));
            if (isFirstSync) {
                builder.setMessage(activity.getString(R.string.kwai_sync_result_success_des));
                negativeText = activity.getString(R.string.kwai_sync_set);
                positiveText = activity.getString(R.string.known);
            } else {
                builder.setMessage(activity.getString(R.string.kwai_sync_result_success_des_2));
                positiveText = activity.getString(R.string.kwai_sync_set_open);
                negativeText = activity.getString(R.string.kwai_sync_set_no);
            }
            builder.setPositiveButton(positiveText, (dialog, which) -> {
                if (!isFirstSync) {
                    updateSyncSetting(true);
                }
            });
            builder.setNegativeButton(negativeText, (dialog, which) -> {
                if (isFirstSync) {
                    SettingActivity.start(activity);
                }
            });
            builder.create().show();
        }
    }

    private void showSuccessDialog() {
        Activity activity = ActivityTracker.getInstance(AppContext.getApplication()).getTopActivity();
        if (activity != null) {
            MyAlertDialog.Builder builder = new MyAlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.kwai_sync_result_success_title));
            builder.setMessage(activity.getString(R.string.kwai_sync_result_success_des));
            builder.setPositiveButton(activity.getString(R.string.known), null);
            builder.create().show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SyncResultEvent event) {
        // The pending counts are cleared and saved even when the sync failed; dialogs appear only
        // on success.
        synchronized (this) {
            syncState.knownCount = 0;
            syncState.count_to_sync = 0;
            KsSyncRemote.saveSyncState(syncState);
        }
        if (event.success) {
            // firstSync is checked before synced. A success that is neither asks the user to turn
            // on auto-sync.
            if (event.firstSync) {
                showSyncResultDialog(true);
            } else if (event.synced) {
                showSuccessDialog();
            } else {
                showSyncResultDialog(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onEvent(SyncEvent event) {
        // From now on, getSyncType reports 3 unless the app was upgraded.
        bindEventReceived = true;
        syncState.isBindKs = true;
        KsSyncRemote.saveSyncState(syncState);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(MyProfileChangeEvent event) {
        refreshState();
        refreshRemoteState();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(SyncTimeEvent event) {
        refreshRemoteState();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(SyncTimeInfo event) {
        refreshRemoteState();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onEvent(SyncStateEvent event) {
        KsSyncRemote.saveSyncState(syncState);
    }

    /**
     * Applies only to logged-in, unbound users, and returns false once firstSync is set. While
     * bindPopState.enabled holds, it returns false and starts at most one bind-pop request. After
     * that, it returns true only when hasSynced was recorded within 24 hours (86,400,000 ms) of
     * lastSyncTime. Setting firstSync at that point makes every later call return false.
     */
    public boolean shouldShowBindPop() {
        if (!loggedIn || syncState.isBindKs || bindPopState.firstSync) {
            return false;
        }

        bindPopState.enabled = bindPopState.enabled
                && PrefsHelper.getBoolean("pref_KEY_STATE_BIND_POP_FIRST", true);
        if (bindPopState.enabled) {
            if (!bindPopState.showPop) {
                bindPopState.showPop = true;
                ThreadPools.executeLong(() -> {
                    PbResult<KsPhoneCheckResponse> result = KsSyncRemote.requestBindPop();
                    if (result.isSuccess() && result.getData() != null) {
                        bindPopState.enabled = false;
                        // The preference stores the inverse of popShow. A pop-up answer clears it.
                        // A no-pop answer keeps it set, unless Kuaishou is installed, in which
                        // case recordBindPop(true) clears it.
                        PrefsHelper.putBoolean("pref_KEY_STATE_BIND_POP_FIRST",
                                !result.getData().popShow);
                        if (!result.getData().popShow && KsSyncRemote.isKuaishouInstalled()) {
                            recordBindPop(true);

                            if (!KsSyncRemote.requestBindRefuse().isSuccess()) {
                                PrefsHelper.putBoolean("pref_KEY_STATE_BIND_POP_FIRST", false);
                            }

                        }
                    }
                    // Reset on success and failure alike, so a failed request can run again while
                    // enabled stays true.
                    bindPopState.showPop = false;
                });
            }
            return false;
        }
        long current = ServerTimeManager.getInstance().getServerTime(false);
        if (current - bindPopState.lastSyncTime > 24 * 3600000L) {
            return false;
        }
        if (bindPopState.hasSynced) {
            bindPopState.firstSync = true;
        }
        return bindPopState.hasSynced;
    }

    /**
     * 服务器失败，要恢复原状
     */
    public void updateSyncSetting(boolean autoSync) {
        // The switch change runs on a pool thread. A null or failed result posts
        // SyncFlagsEvent(false, autoSync); a success reloads the server state through
        // refreshRemoteState.
        ThreadPools.executeLong(() -> {
            PbResult result = KsSyncRemote.setAutoSyncSwitch(autoSync);
            if (result == null || !result.isSuccess()) {
                EventBusUtils.post(new SyncFlagsEvent(false, autoSync));
            } else {
                refreshRemoteState();
            }
        });
    }

    /**
     * True only for a bound, manual-sync user with a positive count that differs from knownCount.
     * For example, count_to_sync 5 with knownCount 2 gives true, and with knownCount 5 gives
     * false.
     */
    public boolean hasPendingSync() {
        return syncState != null && syncState.isBindKs && !syncState.auto_sync
                && syncState.knownCount != syncState.count_to_sync
                && syncState.count_to_sync > 0;
    }

    /**
     * Shows how many pictures are pending beyond knownCount. For example, count_to_sync 7 with
     * knownCount 4 gives "3". Auto-sync, a zero count or a count not above knownCount gives "".
     */
    public String getBadgeText() {
        int count;
        if (syncState.auto_sync || syncState.count_to_sync == 0) {
            count = 0;
        } else if (syncState.count_to_sync > syncState.knownCount) {
            count = syncState.count_to_sync - syncState.knownCount;
        } else {
            count = 0;
        }
        // Example: count_to_sync 150 with knownCount 20 gives 130, shown as "99+".
        if (count > 99) {
            return "99+";
        } else if (count == 0) {
            return "";
        }
        return "" + count;
    }

    /**
     * Adding 2 lifts popCount to at least the threshold, so the next shouldShowGuide call inside
     * the window returns true. The pop flag from the server decides whether a window is open at
     * all, and the window starts at the current server time.
     */
    public void recordGuideShown(boolean shouldShow) {
        popCount += 2;
        long current = ServerTimeManager.getInstance().getServerTime(false);
        syncState.shouldPopGuild = shouldShow;
        syncState.shouldShowTime = current;
        KsSyncRemote.saveSyncPopState(syncState);
    }

    /**
     * Sets the dismissed latch for this process and clears both the in-memory and the saved guide
     * window.
     */
    public void resetGuide() {
        guideDismissed = true;
        syncState.shouldPopGuild = false;
        syncState.shouldShowTime = 0;
        KsSyncRemote.clearSyncPopState();
    }

    /**
     * With hasSynced true, this also clears the first-time preference, so later runs send no
     * bind-pop request. The server time stamp starts the 24-hour window in shouldShowBindPop.
     */
    public void recordBindPop(boolean hasSynced) {
        if (hasSynced) {
            PrefsHelper.putBoolean("pref_KEY_STATE_BIND_POP_FIRST", false);
        }
        bindPopState.hasSynced = hasSynced;
        bindPopState.lastSyncTime = ServerTimeManager.getInstance().getServerTime(false);
        KsSyncRemote.saveBindPopState(bindPopState);
    }

    // 清除绑定时间
    public void clearBindPop() {
        // With hasSynced false, shouldShowBindPop returns false until recordBindPop runs again.
        bindPopState.hasSynced = false;
        bindPopState.lastSyncTime = 0;
        KsSyncRemote.clearBindPopState();
    }

    /**
     * 0: 默认
     * 1: app升级
     * 2: app首次安装
     * 3: 收到绑定事件
     */
    public int getSyncType() {
        // The checks run in priority order: an upgrade wins over a bind event, which wins over a
        // fresh install.
        if (upgrading) {
            return 1;
        } else if (bindEventReceived) {
            return 3;
        } else if (firstInstall) {
            return 2;
        }
        return 0;
    }
}
