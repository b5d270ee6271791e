/*
 * Builds and sends the sync and bind requests over the link client, and keeps the matching local
 * state in preferences. Each request method fills a protobuf request, tags it with a command
 * string, serializes it into a PacketData, sends it and waits for the reply, then hands the reply
 * to ParseResult.parse with the expected response class. The save, load and clear methods copy
 * fields between the KsSyncState or BindPopState objects and fixed preference keys.
 * markSyncSelectedOnce and saveSyncState write the same select-once key, so whichever runs last
 * wins.
 */
package com.kwai.sogame.subbus.kssync.api;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameKsFeedSync;
import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kwai.chat.components.appbase.PreferenceHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.ProcessUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.kssync.data.BindPopState;
import com.kwai.sogame.subbus.kssync.data.KsFeedListResponse;
import com.kwai.sogame.subbus.kssync.data.KsFeedSyncRes;
import com.kwai.sogame.subbus.kssync.data.KsFeedSyncToastResponse;
import com.kwai.sogame.subbus.kssync.data.KsPhoneCheckResponse;
import com.kwai.sogame.subbus.kssync.data.KsSyncState;

/**
 * @description Kuaishou sync requests && storage
 */
public class KsSyncApi {

    /**
     * Cached install check: null means the check has not run yet in this process.
     */
    private static Boolean kuaishouInstalled;

    /**
     * After the first call, the cached answer is returned for the rest of the process, so an
     * install or uninstall made later is not seen until restart.
     */
    public static boolean isKuaishouInstalled() {
        if (kuaishouInstalled != null) {
            return kuaishouInstalled;
        }
        kuaishouInstalled = ProcessUtils.isAppInstalled("com.smile.gifmaker", AppContext.getContext());
        return kuaishouInstalled;
    }

    /**
     * Shares its key with the has_synced field that saveSyncState writes and loadSyncState reads
     * back.
     */
    public static void markSyncSelectedOnce() {
        PreferenceHelper.putBoolean("pref_key_kwai_sync_select_once", true);
    }

    /**
     * Every request method in this class follows the same pattern. A message is built, tagged with
     * a command string, serialized, and sent with sendPacketBlocking. The calling thread therefore
     * waits for the reply.
     */
    public static ParseResult requestSyncSwitch(boolean autoSync) {
        ImGameKsFeedSync.KsFeedSyncSwitchRequest req = new ImGameKsFeedSync.KsFeedSyncSwitchRequest();
        req.autoSync = autoSync;
        PacketData data = new PacketData();
        data.setCommand("KsFeed.Sync.Switch");
        data.setData(MessageNano.toByteArray(req));
        // No result class is passed here, so callers get a ParseResult with no typed data. The
        // trailing true argument appears only here and in requestFeedSync.
        return ParseResult.parse(1,
                KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000), null,
                ImGameKsFeedSync.KsFeedSyncSwitchResponse.class, true);
    }

    /**
     * When mSyncAll is true, syncIdList is still copied into the request as given. Nothing here
     * checks the two against each other.
     */
    public static ParseResult<KsFeedSyncRes> requestFeedSync(boolean mSyncAll, String[] syncIdList) {
        ImGameKsFeedSync.KsFeedSyncRequest req = new ImGameKsFeedSync.KsFeedSyncRequest();
        req.syncAll = mSyncAll;
        req.feedIds = syncIdList;
        PacketData data = new PacketData();
        data.setCommand("KsFeed.Sync");
        data.setData(MessageNano.toByteArray(req));
        return ParseResult.parse(1,
                KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000), KsFeedSyncRes.class,
                ImGameKsFeedSync.KsFeedSyncResponse.class, true);
    }

    /**
     * The bind requests use the profile message types rather than the feed-sync ones, and they
     * pass no trailing flag to parse.
     */
    public static ParseResult<KsPhoneCheckResponse> requestBindPop() {
        ImGameProfile.KuaishouBindPopRequest req = new ImGameProfile.KuaishouBindPopRequest();
        PacketData data = new PacketData();
        data.setCommand("Kuaishou.Bind.Pop");
        data.setData(MessageNano.toByteArray(req));
        return ParseResult.parse(1,
                KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000), KsPhoneCheckResponse.class,
                ImGameProfile.KuaishouBindPopResponse.class);
    }

    public static ParseResult<KsSyncState> requestSyncSwitchStatus() {
        ImGameKsFeedSync.KsFeedSyncSwitchStatusRequest req = new ImGameKsFeedSync.KsFeedSyncSwitchStatusRequest();
        PacketData data = new PacketData();
        data.setCommand("KsFeed.Sync.Switch.Status");
        data.setData(MessageNano.toByteArray(req));
        return ParseResult.parse(1,
                KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000), KsSyncState.class,
                ImGameKsFeedSync.KsFeedSyncSwitchStatusResponse.class);
    }

    public static ParseResult<KsFeedListResponse> requestFeedList() {
        ImGameKsFeedSync.KsFeedListRequest req = new ImGameKsFeedSync.KsFeedListRequest();
        PacketData data = new PacketData();
        data.setCommand("KsFeed.List");
        data.setData(MessageNano.toByteArray(req));
        return ParseResult.parse(1,
                KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000), KsFeedListResponse.class,
                ImGameKsFeedSync.KsFeedListResponse.class);
    }

    public static ParseResult<KsFeedSyncToastResponse> requestSyncToast() {
        ImGameKsFeedSync.KuaishouSyncToastRequest req = new ImGameKsFeedSync.KuaishouSyncToastRequest();
        PacketData data = new PacketData();
        data.setCommand("KsFeed.Sync.Pop");
        data.setData(MessageNano.toByteArray(req));
        return ParseResult.parse(1,
                KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000), KsFeedSyncToastResponse.class,
                ImGameKsFeedSync.KuaishouSyncToastResponse.class);
    }

    /**
     * Like requestSyncSwitch, this passes no result class, so only the parse outcome is available.
     */
    public static ParseResult requestBindRefuse() {
        ImGameProfile.KuaishouBindRefuseRequest req = new ImGameProfile.KuaishouBindRefuseRequest();
        PacketData data = new PacketData();
        data.setCommand("Kuaishou.Bind.Refuse");
        data.setData(MessageNano.toByteArray(req));
        return ParseResult.parse(1,
                KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000), null,
                ImGameProfile.KuaishouBindRefuseResponse.class);
    }

    /**
     * SYNC
     */
    public static void saveSyncState(KsSyncState syncState) {
        // Only the first five fields are written here. The two pop fields that loadSyncState also
        // reads are stored separately by saveSyncPop, so calling only this method leaves any saved
        // pop state unchanged.
        PreferenceHelper.putInt("pref_KEY_KS_SYNC_COUNT_NEED", syncState.count_to_sync);
        PreferenceHelper.putInt("pref_KEY_KS_SYNC_COUNT_READ", syncState.knownCount);
        PreferenceHelper.putBoolean("pref_KEY_STATE_SYNC_IS_BIND", syncState.isBindKs);
        PreferenceHelper.putBoolean("pref_KEY_STATE_SYNC_SWITCH", syncState.auto_sync);
        PreferenceHelper.putBoolean("pref_key_kwai_sync_select_once", syncState.has_synced);
    }

    public static void loadSyncState(KsSyncState syncState) {
        // Missing keys fall back to false or 0. A state that was never saved therefore loads as
        // not bound, with no counts, auto sync off and no pop pending.
        syncState.isBindKs = PreferenceHelper.getBoolean("pref_KEY_STATE_SYNC_IS_BIND", false);
        syncState.knownCount = PreferenceHelper.getInt("pref_KEY_KS_SYNC_COUNT_READ", 0);
        syncState.count_to_sync = PreferenceHelper.getInt("pref_KEY_KS_SYNC_COUNT_NEED", 0);
        syncState.auto_sync = PreferenceHelper.getBoolean("pref_KEY_STATE_SYNC_SWITCH", false);
        syncState.has_synced = PreferenceHelper.getBoolean("pref_key_kwai_sync_select_once", false);
        syncState.shouldPopGuild = PreferenceHelper.getBoolean("pref_KEY_STATE_SYNC_POP", false);
        syncState.shouldShowTime = PreferenceHelper.getLong("pref_KEY_STATE_SYNC_POP_TIME", 0L);
    }

    /**
     * Stores the pop flag and its time apart from the other sync fields, so the pop state can be
     * updated without rewriting the counts.
     */
    public static void saveSyncPop(KsSyncState syncState) {
        PreferenceHelper.putBoolean("pref_KEY_STATE_SYNC_POP", syncState.shouldPopGuild);
        PreferenceHelper.putLong("pref_KEY_STATE_SYNC_POP_TIME", syncState.shouldShowTime);
    }

    /**
     * Writes the same values that loadSyncState uses as defaults. After a clear, a load reads a
     * pop flag of false and a time of 0.
     */
    public static void clearSyncPop() {
        PreferenceHelper.putBoolean("pref_KEY_STATE_SYNC_POP", false);
        PreferenceHelper.putLong("pref_KEY_STATE_SYNC_POP_TIME", 0L);
    }

    /**
     * BIND
     */
    public static void loadBindPop(BindPopState s) {
        // Unlike loadSyncState, the defaults here are the object's current field values. When a
        // key is missing, the field keeps whatever the caller set before the load.
        s.shouldPop = PreferenceHelper.getBoolean("pref_KEY_STATE_BIND_POP", s.shouldPop);
        s.shouldShowTime = PreferenceHelper.getLong("pref_KEY_STATE_BIND_POP_TIME", s.shouldShowTime);
    }

    public static void saveBindPop(BindPopState s) {
        PreferenceHelper.putBoolean("pref_KEY_STATE_BIND_POP", s.shouldPop);
        PreferenceHelper.putLong("pref_KEY_STATE_BIND_POP_TIME", s.shouldShowTime);
    }

    /**
     * Resets both bind pop keys to false and 0. A following loadBindPop then reads these stored
     * values rather than keeping the object's own fields.
     */
    public static void clearBindPop() {
        PreferenceHelper.putBoolean("pref_KEY_STATE_BIND_POP", false);
        PreferenceHelper.putLong("pref_KEY_STATE_BIND_POP_TIME", 0L);
    }

}
