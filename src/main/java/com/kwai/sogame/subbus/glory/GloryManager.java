/*
 * Process-wide singleton that tracks whether glory is visible, turns achievement pushes into
 * notifications, and opens the achievement page when a push is clicked. register subscribes it to
 * the event bus and registerPacketListener adds it to the packet dispatcher; the flow needs both.
 * Packets with the command Push.GameAchievement.Achieve are parsed into GloryPushData and kept in
 * lastPush. Each one is shown either as a global toast or as an AchieveGloryEvent, depending on
 * its show type. A later push click uses lastPush, and the two medal methods refresh the self
 * profile after a successful request.
 */
package com.kwai.sogame.subbus.glory;

import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.kuaishou.im.game.nano.ImGameAchievement;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.AppPushManager;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.data.MessageToastData;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.event.AppPushClickEvent;
import com.kwai.sogame.combus.kwailink.PacketDataDispatcher;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.glory.activity.MyObtainActivity;
import com.kwai.sogame.subbus.glory.data.GloryPushData;
import com.kwai.sogame.subbus.glory.enums.GloryPushShowTypeEnum;
import com.kwai.sogame.subbus.glory.model.UserGloryState;
import com.kwai.sogame.subbus.glory.net.GloryApi;
import com.kwai.sogame.subbus.playstation.event.AchieveGloryEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GloryManager implements PacketDataHandler {

    private static final String TAG = "GloryManager";

    /**
     * Stays false until a UserGloryState event arrives, and only that event changes it.
     */
    private boolean gloryEnabled = false;
    /**
     * Guards registerPacketListener against adding the handler to the dispatcher more than once.
     */
    private volatile boolean registered = false;
    /**
     * Holds the most recent successfully parsed push. It is null until one arrives, and any click
     * event received before then is ignored.
     */
    private GloryPushData lastPush = null;

    private static volatile GloryManager instance;
    private GloryManager() {}
    /**
     * Double-checked locking on a volatile field creates a single instance on first use.
     */
    public static GloryManager getInstance() {
        if (instance == null) {
            synchronized (GloryManager.class) {
                if (instance == null) {
                    instance = new GloryManager();
                }
            }
        }
        return instance;
    }

    /**
     * Subscribes the two onEvent handlers below to the event bus. Without this call, gloryEnabled
     * and push clicks are never updated.
     */
    public void register() {
        EventBusUtils.register(this);
    }

    public boolean isGloryEnabled() {
        return gloryEnabled;
    }

    /**
     * Priority 10 makes this handler run before default-priority subscribers to the same event. A
     * null event leaves the flag unchanged.
     */
    @Subscribe(priority = 10, threadMode = ThreadMode.MAIN)
    public void onEvent(UserGloryState info) {
        if (info != null) {
            gloryEnabled = info.isVisible;
        }
    }

    /**
     * Opens the achievement page only when three things hold: a push has been stored, the click
     * content's path equals the glory literal, and the click type is 0. Every other click is
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppPushClickEvent event) {
        Logger.debug("onEvent AppPushClickEvent");
        if (event == null || lastPush == null) {
            return;
        }
        if (isMyGloryUri(event.getContent())) {
            if (event.getClickType() == 0) {
                MyObtainActivity.startWithPushData(AppContext.getApplication(), lastPush);
            }
        }
    }

    /**
     * Parses the string and compares only its path component with the literal. A null input
     * returns false without parsing.
     */
    private boolean isMyGloryUri(String uriString) {
        if (uriString != null) {
            Uri uri = Uri.parse(uriString);
            return "kuai://glory/cat/myglory".equals(uri.getPath());
        } else {
            return false;
        }
    }

    /**
     * Calls useMedal and, on success, triggers a self profile fetch. A null or failed result is
     * returned as is, without that fetch. The name argument is not read.
     */
    public PacketResult fetchGloryList(int position, boolean sex, String gloryId, String name) {
        PacketResult result = GloryApi.useMedal(position, sex, gloryId);
        if (result != null && result.isSuccess()) {
            //更新用户信息
            RelationUtils.getSelfProfileData();
        }
        return result;
    }

    /**
     * Same shape as fetchGloryList, but it calls disuseMedal.
     */
    public PacketResult fetchGloryProfile(int position, boolean sex, String gloryId) {
        PacketResult result = GloryApi.disuseMedal(position, sex, gloryId);
        if (result != null && result.isSuccess()) {
            //更新用户信息
            RelationUtils.getSelfProfileData();
        }
        return result;
    }

    /**
     * Adds the shared instance rather than a new object, so the dispatcher and the event
     * subscriptions act on the same lastPush and gloryEnabled.
     */
    public void registerPacketListener() {
        if (!registered) {
            registered = true;
            PacketDataDispatcher.getInstance().addHandler(GloryManager.getInstance());
        }
    }

    /**
     * Claims only the achievement push command. Null packets and empty commands are rejected
     * before the switch.
     */
    @Override
    public boolean accepts(PacketData packet) {
        if (packet == null || TextUtils.isEmpty(packet.getCommand())) {
            return false;
        }
        switch (packet.getCommand()) {
            case "Push.GameAchievement.Achieve":
                return true;

            default:
                return false;
        }
    }

    /**
     * Dispatches by command again, so only the achievement command leads to any work here.
     */
    @Override
    public void onPacket(PacketData packet) {
        if (packet == null) {
            return;
        }
        Logger.info(TAG, " processPacketData Command = " + packet.getCommand());
        switch (packet.getCommand()) {

            case "Push.GameAchievement.Achieve":
                handleAchievePush(packet);
                break;

            default:
                break;
        }
    }

    /**
     * Parsing happens before lastPush is assigned, so a malformed payload only logs an error and
     * the previous push is kept. An exception while showing the toast still leaves the new push
     * stored.
     */
    private void handleAchievePush(PacketData packet) {
        try {
            ImGameAchievement.GameAchievementPush push = ImGameAchievement.GameAchievementPush.parseFrom(packet.getPayload());
            lastPush = new GloryPushData(push);
            showAchievementToast(lastPush);
        } catch (Exception e) {
            Logger.error(TAG, "processGloryAchievePush e=" + e.getMessage());
        }
    }

    private void showAchievementToast(GloryPushData data) {
        if (data == null) {
            return;
        }
        Uri.Builder builder = new Uri.Builder();
        builder.path("kuai://glory/cat/myglory");
        String uri = builder.build().toString();

        String content = AppContext.getApplication().getResources().getString(R.string.achieve_glory);

        // Example: if content is 5 characters and the name is 3, the appended text is 5
        // characters. The span then colors indices 5 to 10, brackets included.
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        sb.append("【").append(data.getName()).append("】");
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#9882FF")), content.length(), sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        MessageToastData toastData = new MessageToastData(7,
                data.getIcon(), sb, "", AppContext.getApplication().getResources().getString(R.string.scan),
                AppContext.getApplication().getResources().getString(R.string.ignore), uri);

        // If a show type matches neither check, lastPush stays set but nothing is shown.
        if (GloryPushShowTypeEnum.isGloryType(data.getShowType())) {
            //全局样式
            AppPushManager.getInstance().dispatchToast(toastData);
        } else if (GloryPushShowTypeEnum.isMedalType(data.getShowType())) {
            //弹窗样式
            EventBusUtils.post(new AchieveGloryEvent(1, data.getId(), data.getName(), ImageUrlResolver.getUrlWithSize(data.getIcon(), 1), data.getTip()));
        }
    }
}
