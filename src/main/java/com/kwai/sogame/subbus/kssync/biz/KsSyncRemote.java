/*
 * Sends picture-sync and account-bind requests to the server and persists sync and pop state in
 * app preferences. Each request method builds a nano protobuf request, wraps its bytes in a
 * PacketData under a command string, sends it with sendSyncRaw and a timeout argument of 10000,
 * and converts the reply with PbResult.parsePacket. The state methods map KsSyncState and
 * SyncSettings fields to fixed preference keys through matching save, load and clear calls. The
 * presenter calls syncFeeds and requestFeedList from inside its observables.
 */
package com.kwai.sogame.subbus.kssync.biz;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameKsFeedSync;
import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kwai.chat.components.clogic.AppSharedPrefs;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.subbus.kssync.data.KsFeedListResponse;
import com.kwai.sogame.subbus.kssync.data.KsFeedSyncRes;
import com.kwai.sogame.subbus.kssync.data.KsFeedSyncToastResponse;
import com.kwai.sogame.subbus.kssync.data.KsPhoneCheckResponse;
import com.kwai.sogame.subbus.kssync.data.SyncSettings;
import com.kwai.sogame.subbus.kssync.data.KsSyncState;

public class KsSyncRemote {
    private static final String KS_SYNC_COUNT_NEED_KEY = "pref_KEY_KS_SYNC_COUNT_NEED";
    private static final String KS_SYNC_COUNT_READ_KEY = "pref_KEY_KS_SYNC_COUNT_READ";
    /**
     * Shared by markSyncSelectOnce and the has_synced field, so marking once makes the next
     * loadSyncState report has_synced true, while saveSyncState can overwrite it with the field's
     * value.
     */
    public static final String SYNC_SELECT_ONCE_KEY = "pref_key_kwai_sync_select_once";
    private static final String STATE_SYNC_IS_BIND_KEY = "pref_KEY_STATE_SYNC_IS_BIND";
    private static final String STATE_SYNC_SWITCH_KEY = "pref_KEY_STATE_SYNC_SWITCH";
    private static final String STATE_SYNC_POP_KEY = "pref_KEY_STATE_SYNC_POP";
    private static final String STATE_SYNC_POP_TIME_KEY = "pref_KEY_STATE_SYNC_POP_TIME";
    public static final String STATE_SYNC_POP_FIRST_KEY = "pref_KEY_STATE_SYNC_POP_FIRST";
    private static final String STATE_BIND_POP_KEY = "pref_KEY_STATE_BIND_POP";
    private static final String STATE_BIND_POP_TIME_KEY = "pref_KEY_STATE_BIND_POP_TIME";
    public static final String STATE_BIND_POP_FIRST_KEY = "pref_KEY_STATE_BIND_POP_FIRST";

    /**
     * Boxed so null can mean not yet checked; the first answer is kept for the rest of the
     * process.
     */
    private static Boolean kuaishouInstalled;

    /**
     * 判断快手是否安装
     */
    public static boolean isKuaishouInstalled() {
        if (kuaishouInstalled != null) {
            return kuaishouInstalled;
        }
        // Only the first call runs the package check, so a later install or removal is not seen.
        kuaishouInstalled = SystemUtils.isPackageInstalled("com.smile.gifmaker", AppContext.getContext());
        return kuaishouInstalled;
    }

    public static void markSyncSelectOnce() {
        AppSharedPrefs.putBoolean2(SYNC_SELECT_ONCE_KEY, true);
    }
    /**
     * 设置自动同步
     */
    public static PbResult setAutoSyncSwitch(boolean autoSync) {
        // autoSync is the only field set on this request.
        ImGameKsFeedSync.KsFeedSyncSwitchRequest request = new ImGameKsFeedSync.KsFeedSyncSwitchRequest();
        request.autoSync = autoSync;

        PacketData data = new PacketData();
        data.setCommand("KsFeed.Sync.Switch");
        data.setPayload(MessageNano.toByteArray(request));

        // Returns a raw PbResult; null is passed where the typed requests pass their data class.
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000), null,
                ImGameKsFeedSync.KsFeedSyncSwitchResponse.class, true);
    }


    /**
     * 发起请求同步
     * @param syncAll 是否同步全部的作品
     * @param selectedPics 用户选中的图片列表
     */
    public static PbResult<KsFeedSyncRes> syncFeeds(boolean syncAll, String[] selectedPics ) {
        ImGameKsFeedSync.KsFeedSyncRequest request = new ImGameKsFeedSync.KsFeedSyncRequest();
        request.syncAll = syncAll;
        // feedIds is the array as given; submitFeeds passes an empty array when syncAll is true.
        request.feedIds = selectedPics;

        PacketData data = new PacketData();
        data.setCommand("KsFeed.Sync");
        data.setPayload(MessageNano.toByteArray(request));

        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                KsFeedSyncRes.class,  ImGameKsFeedSync.KsFeedSyncResponse.class, true);
    }

    public static PbResult<KsPhoneCheckResponse>  requestBindPop() {
        // No request fields are set; the command string alone names what is asked.
        ImGameProfile.KuaishouBindPopRequest request = new ImGameProfile.KuaishouBindPopRequest();

        PacketData data = new PacketData();
        data.setCommand("Kuaishou.Bind.Pop");
        data.setPayload(MessageNano.toByteArray(request));

        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                KsPhoneCheckResponse.class, ImGameProfile.KuaishouBindPopResponse.class);
    }


   public static PbResult<KsSyncState> requestSyncSwitchStatus() {
        ImGameKsFeedSync.KsFeedSyncSwitchStatusRequest request = new ImGameKsFeedSync.KsFeedSyncSwitchStatusRequest();

        PacketData data = new PacketData();
        data.setCommand("KsFeed.Sync.Switch.Status");
        data.setPayload(MessageNano.toByteArray(request));

        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                KsSyncState.class, ImGameKsFeedSync.KsFeedSyncSwitchStatusResponse.class);
   }

    /**
     * loadFeedList unpacks this result into the screen header and the picture list.
     */
    public static PbResult<KsFeedListResponse> requestFeedList() {
        ImGameKsFeedSync.KsFeedListRequest request = new ImGameKsFeedSync.KsFeedListRequest();

        PacketData data = new PacketData();
        data.setCommand("KsFeed.List");
        data.setPayload(MessageNano.toByteArray(request));

        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                KsFeedListResponse.class, ImGameKsFeedSync.KsFeedListResponse.class);
    }

    public static PbResult<KsFeedSyncToastResponse> requestSyncToast() {
        ImGameKsFeedSync.KuaishouSyncToastRequest request = new ImGameKsFeedSync.KuaishouSyncToastRequest();

        PacketData data = new PacketData();
        data.setCommand("KsFeed.Sync.Pop");
        data.setPayload(MessageNano.toByteArray(request));

        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                KsFeedSyncToastResponse.class, ImGameKsFeedSync.KuaishouSyncToastResponse.class);
    }

    public static PbResult requestBindRefuse() {
        ImGameProfile.KuaishouBindRefuseRequest request = new ImGameProfile.KuaishouBindRefuseRequest();

        PacketData data = new PacketData();
        data.setCommand("Kuaishou.Bind.Refuse");
        data.setPayload(MessageNano.toByteArray(request));

        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000), null,
                ImGameProfile.KuaishouBindRefuseResponse.class);
    }


    // 以下是和状态读写相关的方法

    public static void saveSyncState(KsSyncState syncState) {
        // Persists five fields; the pop fields that loadSyncState reads are written only by
        // saveSyncPopState and clearSyncPopState.
        AppSharedPrefs.putInt2(KS_SYNC_COUNT_NEED_KEY, syncState.count_to_sync);
        AppSharedPrefs.putInt2(KS_SYNC_COUNT_READ_KEY, syncState.knownCount);

        AppSharedPrefs.putBoolean2(STATE_SYNC_IS_BIND_KEY, syncState.isBindKs);
        AppSharedPrefs.putBoolean2(STATE_SYNC_SWITCH_KEY, syncState.auto_sync);
        AppSharedPrefs.putBoolean2(SYNC_SELECT_ONCE_KEY, syncState.has_synced);
    }

    public static void loadSyncState(KsSyncState syncState) {
        // Missing keys fall back to false or 0, so a never-saved state loads as unbound, not
        // auto-syncing and with nothing pending.
        syncState.isBindKs = AppSharedPrefs.getBoolean2(STATE_SYNC_IS_BIND_KEY, false);
        syncState.knownCount = AppSharedPrefs.getInt2(KS_SYNC_COUNT_READ_KEY, 0);
        syncState.count_to_sync = AppSharedPrefs.getInt2(KS_SYNC_COUNT_NEED_KEY, 0);
        syncState.auto_sync = AppSharedPrefs.getBoolean2(STATE_SYNC_SWITCH_KEY, false);
        syncState.has_synced = AppSharedPrefs.getBoolean2(SYNC_SELECT_ONCE_KEY, false);

        syncState.shouldPopGuild = AppSharedPrefs.getBoolean2(STATE_SYNC_POP_KEY, false);
        syncState.shouldShowTime = AppSharedPrefs.getLong2(STATE_SYNC_POP_TIME_KEY, 0L);
    }

    public static void saveSyncPopState(KsSyncState state) {
        // The flag and its time are written together so loadSyncState reads a matching pair.
        AppSharedPrefs.putBoolean2(STATE_SYNC_POP_KEY, state.shouldPopGuild);
        AppSharedPrefs.putLong2(STATE_SYNC_POP_TIME_KEY, state.shouldShowTime);
    }

    public static void clearSyncPopState() {
        // Writes the same false and 0 that loadSyncState uses as defaults, so a cleared pop state
        // reads like one never saved.
        AppSharedPrefs.putBoolean2(STATE_SYNC_POP_KEY, false);
        AppSharedPrefs.putLong2(STATE_SYNC_POP_TIME_KEY, 0L);
    }

    public static void loadBindPopState(SyncSettings syncPopState) {
        // The object's current values serve as defaults, so when nothing was saved its fields are
        // left unchanged.
        syncPopState.hasSynced = AppSharedPrefs.getBoolean2(STATE_BIND_POP_KEY, syncPopState.hasSynced);
        syncPopState.lastSyncTime = AppSharedPrefs.getLong2(STATE_BIND_POP_TIME_KEY, syncPopState.lastSyncTime);
    }

    public static void saveBindPopState(SyncSettings bindPopState) {
        // hasSynced is stored under the bind pop key and lastSyncTime under the bind pop time key.
        AppSharedPrefs.putBoolean2(STATE_BIND_POP_KEY, bindPopState.hasSynced);
        AppSharedPrefs.putLong2(STATE_BIND_POP_TIME_KEY, bindPopState.lastSyncTime);
    }

    public static void clearBindPopState() {
        // Unlike a never-saved key, these stored false and 0 values override whatever defaults the
        // object holds on the next loadBindPopState.
        AppSharedPrefs.putBoolean2(STATE_BIND_POP_KEY, false);
        AppSharedPrefs.putLong2(STATE_BIND_POP_TIME_KEY, 0L);
    }
}
