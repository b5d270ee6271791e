/*
 * Sends Ks feed-sync and bind requests to the server and keeps sync and pop state in
 * MyPrivatePreference. Each request method follows the same steps: build a nano protobuf request,
 * serialize it, tag it with a command string, call KwaiLinkClientManager.sendPacketSync with a
 * 10000 timeout, and hand the reply to GlobalPBParseResponse.processPacket. The preference methods
 * come in pairs that share keys: saveKsState and updateState for sync state, savePopState,
 * cleanPopState and updateState for the sync pop, and saveBindState, updateBindState and
 * cleanBindState for the bind pop. isKsInstall caches its answer in a static field.
 */
package com.kwai.sogame.subbus.kssync.biz;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameKsFeedSync;
import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kwai.chat.components.clogic.MyPrivatePreference;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.utils.AndroidUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.kssync.data.KsFeedListResponse;
import com.kwai.sogame.subbus.kssync.data.KsFeedSyncRes;
import com.kwai.sogame.subbus.kssync.data.KsFeedSyncToastResponse;
import com.kwai.sogame.subbus.kssync.data.KsPhoneCheckResponse;
import com.kwai.sogame.subbus.kssync.data.KsPopState;
import com.kwai.sogame.subbus.kssync.data.KsSyncState;

public class KsSyncBiz {

    /**
     * saveKsState writes these four keys together and updateState reads them back, so changing a
     * key string orphans values already stored on devices.
     */
    private static final String KEY_STATE_SYNC_IS_BIND = "pref_KEY_STATE_SYNC_IS_BIND";
    private static final String KEY_STATE_SYNC_COUNT_READ = "pref_KEY_KS_SYNC_COUNT_READ";
    private static final String KEY_STATE_SYNC_COUNT_NEED = "pref_KEY_KS_SYNC_COUNT_NEED";
    private static final String KEY_STATE_SYNC_SWITCH = "pref_KEY_STATE_SYNC_SWITCH";

    /**
     * The bind-pop keys are used only by saveBindState, updateBindState and cleanBindState; the
     * sync-pop keys are used by savePopState, cleanPopState and updateState.
     */
    private static final String KEY_STATE_BIND_POP = "pref_KEY_STATE_BIND_POP";
    public static final String KEY_STATE_BIND_POP_FIRST = "pref_KEY_STATE_BIND_POP_FIRST";
    private static final String KEY_STATE_BIND_POP_TIME = "pref_KEY_STATE_BIND_POP_TIME";
    private static final String KEY_STATE_SYNC_POP = "pref_KEY_STATE_SYNC_POP";
    public static final String KEY_STATE_SYNC_POP_FIRST = "pref_KEY_STATE_SYNC_POP_FIRST";
    private static final String KEY_STATE_SYNC_POP_TIME = "pref_KEY_STATE_SYNC_POP_TIME";

    /**
     * setSyncSelectFirst, saveKsState (from has_synced) and updateState all share this key, so the
     * last writer wins: a later saveKsState with has_synced false clears a true set by
     * setSyncSelectFirst.
     */
    public static final String KEY_SYNC_SELECT_ONCE = "pref_key_kwai_sync_select_once";

    /**
     * The boxed Boolean tells "not checked yet" (null) apart from a checked false.
     */
    private static Boolean isKsInstall = null;

    /**
     * The first call checks the hard-coded package name with the application context from
     * GlobalData and caches the result. Later calls return the cached value for the rest of the
     * process, so an install or uninstall after the first call is not seen.
     */
    public static boolean isKsInstall() {
        if (isKsInstall != null) {
            return isKsInstall;
        }
        isKsInstall = AndroidUtils.isAppInstalled("com.smile.gifmaker", GlobalData.app());
        return isKsInstall;
    }

    public static void setSyncSelectFirst(){
        MyPrivatePreference.setBoolean(KEY_SYNC_SELECT_ONCE, true);
    }

    /**
     * open is sent as autoSync. No data class is passed, so the result is raw-typed, and no
     * preference is touched here: KEY_STATE_SYNC_SWITCH only changes through saveKsState.
     */
    public static GlobalPBParseResponse changeSyncSwitch(boolean open) {
        ImGameKsFeedSync.KsFeedSyncSwitchRequest req = new ImGameKsFeedSync.KsFeedSyncSwitchRequest();
        req.autoSync = open;
        byte[] body = MessageNano.toByteArray(req);

        PacketData out = new PacketData();
        out.setCommand("KsFeed.Sync.Switch");
        out.setData(body);
        PacketData in = KwaiLinkClientManager.getInstance().sendPacketSync(out, 10000);
        return GlobalPBParseResponse.processPacket(1, in, null, ImGameKsFeedSync.KsFeedSyncSwitchResponse.class, true);
    }

    //同步视频
    public static GlobalPBParseResponse<KsFeedSyncRes> syncVideo(boolean autoSync, String[] videoName) {
        ImGameKsFeedSync.KsFeedSyncRequest req = new ImGameKsFeedSync.KsFeedSyncRequest();
        // autoSync is sent as syncAll, and the caller's array is placed in feedIds as it is given.
        req.syncAll = autoSync;
        req.feedIds = videoName;
        byte[] body = MessageNano.toByteArray(req);

        PacketData out = new PacketData();
        out.setCommand("KsFeed.Sync");
        out.setData(body);
        PacketData in = KwaiLinkClientManager.getInstance().sendPacketSync(out, 10000);
        return GlobalPBParseResponse.processPacket(1, in, KsFeedSyncRes.class, ImGameKsFeedSync.KsFeedSyncResponse.class, true);
    }

    //拉取快手绑定信息
    public static GlobalPBParseResponse<KsPhoneCheckResponse> checkKsPhone() {
        ImGameProfile.KuaishouBindPopRequest req = new ImGameProfile.KuaishouBindPopRequest();

        byte[] body = MessageNano.toByteArray(req);

        PacketData out = new PacketData();
        out.setCommand("Kuaishou.Bind.Pop");
        out.setData(body);
        PacketData in = KwaiLinkClientManager.getInstance().sendPacketSync(out, 10000);
        // Unlike changeSyncSwitch and syncVideo, this call leaves out the trailing boolean
        // argument to processPacket, as do the other fetch methods below.
        return GlobalPBParseResponse.processPacket(1, in, KsPhoneCheckResponse.class, ImGameProfile.KuaishouBindPopResponse.class);
    }

    // 拉取同步开关状态
    public static GlobalPBParseResponse<KsSyncState> getSyncState() {
        ImGameKsFeedSync.KsFeedSyncSwitchStatusRequest req = new ImGameKsFeedSync.KsFeedSyncSwitchStatusRequest();

        byte[] body = MessageNano.toByteArray(req);

        PacketData out = new PacketData();
        out.setCommand("KsFeed.Sync.Switch.Status");
        out.setData(body);
        PacketData in = KwaiLinkClientManager.getInstance().sendPacketSync(out, 10000);
        return GlobalPBParseResponse.processPacket(1, in, KsSyncState.class, ImGameKsFeedSync.KsFeedSyncSwitchStatusResponse.class);
    }

    // 拉取图片列表
    public static GlobalPBParseResponse<KsFeedListResponse> getList() {
        ImGameKsFeedSync.KsFeedListRequest req = new ImGameKsFeedSync.KsFeedListRequest();
        byte[] body = MessageNano.toByteArray(req);
        PacketData out = new PacketData();
        out.setCommand("KsFeed.List");
        out.setData(body);
        PacketData in = KwaiLinkClientManager.getInstance().sendPacketSync(out, 10000);
        return GlobalPBParseResponse.processPacket(1, in, KsFeedListResponse.class, ImGameKsFeedSync.KsFeedListResponse.class);
    }

    //拉取弹窗文案
    public static GlobalPBParseResponse<KsFeedSyncToastResponse> getSyncPopText() {
        ImGameKsFeedSync.KuaishouSyncToastRequest req = new ImGameKsFeedSync.KuaishouSyncToastRequest();
        byte[] body = MessageNano.toByteArray(req);

        PacketData out = new PacketData();
        out.setCommand("KsFeed.Sync.Pop");
        out.setData(body);
        PacketData in = KwaiLinkClientManager.getInstance().sendPacketSync(out, 10000);
        return GlobalPBParseResponse.processPacket(1, in, KsFeedSyncToastResponse.class, ImGameKsFeedSync.KuaishouSyncToastResponse.class);
    }

    //不再绑定
    public static GlobalPBParseResponse refuseKsBind() {
        ImGameProfile.KuaishouBindRefuseRequest req = new ImGameProfile.KuaishouBindRefuseRequest();
        byte[] body = MessageNano.toByteArray(req);

        PacketData out = new PacketData();
        out.setCommand("Kuaishou.Bind.Refuse");
        out.setData(body);
        PacketData in = KwaiLinkClientManager.getInstance().sendPacketSync(out, 10000);
        // Local bind-pop preferences are left as they are here; cleanBindState resets them as a
        // separate step.
        return GlobalPBParseResponse.processPacket(1, in, null, ImGameProfile.KuaishouBindRefuseResponse.class);
    }

    /**
     * Writes five fields of the state. shouldPopGuild and shouldShowTime are not written here;
     * they go through savePopState, so saving sync state never overwrites pop state.
     */
    public static void saveKsState(KsSyncState state) {
        MyPrivatePreference.setInt(KEY_STATE_SYNC_COUNT_NEED, state.count_to_sync);
        MyPrivatePreference.setInt(KEY_STATE_SYNC_COUNT_READ, state.knownCount);
        MyPrivatePreference.setBoolean(KEY_STATE_SYNC_IS_BIND, state.isBindKs);
        MyPrivatePreference.setBoolean(KEY_STATE_SYNC_SWITCH, state.auto_sync);
        MyPrivatePreference.setBoolean(KEY_SYNC_SELECT_ONCE, state.has_synced);
    }

    /**
     * Fills the given object in place, with false or 0 for any key never saved. For example, on a
     * fresh install isBindKs is false, knownCount is 0, auto_sync is false and shouldShowTime is
     * 0L.
     */
    public static void updateState(KsSyncState state) {
        state.isBindKs = MyPrivatePreference.getBoolean(KEY_STATE_SYNC_IS_BIND, false);
        state.knownCount = MyPrivatePreference.getInt(KEY_STATE_SYNC_COUNT_READ, 0);
        state.count_to_sync = MyPrivatePreference.getInt(KEY_STATE_SYNC_COUNT_NEED, 0);
        state.auto_sync = MyPrivatePreference.getBoolean(KEY_STATE_SYNC_SWITCH, false);
        state.has_synced = MyPrivatePreference.getBoolean(KEY_SYNC_SELECT_ONCE, false);
        state.shouldPopGuild = MyPrivatePreference.getBoolean(KEY_STATE_SYNC_POP, false);
        state.shouldShowTime = MyPrivatePreference.getLong(KEY_STATE_SYNC_POP_TIME, 0L);
    }

    public static void savePopState(KsSyncState state) {
        MyPrivatePreference.setBoolean(KEY_STATE_SYNC_POP, state.shouldPopGuild);
        MyPrivatePreference.setLong(KEY_STATE_SYNC_POP_TIME, state.shouldShowTime);
    }

    /**
     * Writes the same values updateState uses as defaults, so after this the pop state reads back
     * exactly as if it had never been saved.
     */
    public static void cleanPopState() {
        MyPrivatePreference.setBoolean(KEY_STATE_SYNC_POP, false);
        MyPrivatePreference.setLong(KEY_STATE_SYNC_POP_TIME, 0L);
    }

    /**
     * Unlike updateState, the object's current values serve as defaults, so with nothing stored
     * the object is unchanged. For example, a new KsPopState keeps shouldShow false and timeGet 0.
     */
    public static void updateBindState(KsPopState state) {
        state.shouldShow = MyPrivatePreference.getBoolean(KEY_STATE_BIND_POP, state.shouldShow);
        state.timeGet = MyPrivatePreference.getLong(KEY_STATE_BIND_POP_TIME, state.timeGet);
    }

    /**
     * Only shouldShow and timeGet are persisted; hasShow, isRequest, isFirst and popName live only
     * in memory.
     */
    public static void saveBindState(KsPopState state) {
        MyPrivatePreference.setBoolean(KEY_STATE_BIND_POP, state.shouldShow);
        MyPrivatePreference.setLong(KEY_STATE_BIND_POP_TIME, state.timeGet);
    }

    public static void cleanBindState() {
        MyPrivatePreference.setBoolean(KEY_STATE_BIND_POP, false);
        MyPrivatePreference.setLong(KEY_STATE_BIND_POP_TIME, 0L);
    }
}
