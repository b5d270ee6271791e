/*
 * Manages gift display in a chat room. Incoming gift pushes are parsed, filtered by room, assigned
 * to one of two display lanes (type 1 normal, type 2 wing), and the next gift to show is picked
 * and posted as an event. Every read and write of the queues, current gifts and pending flags
 * happens inside tasks submitted to giftExecutor, so those tasks run in the order they are
 * submitted. Achievement rules are loaded from cached and then remote config into two maps keyed
 * by level, and achievement pushes are forwarded as events. takeCurrentGift and hasGiftInQueue
 * answer through ChatRoomCallback from inside an executor task.
 */
package com.kwai.sogame.subbus.chatroom;

import android.net.Uri;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kwai.chat.components.appbiz.config.AppConfigStore;
import com.kwai.chat.components.clogic.async.SerialExecutor;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.AppPushManager;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.config.appconfig.AppConfigBiz;
import com.kwai.sogame.combus.config.appconfig.AppConfigResult;
import com.kwai.sogame.combus.data.MessageToastData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chatroom.data.AchievementPushData;
import com.kwai.sogame.subbus.chatroom.data.AchievementRule;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomGift;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomAchievementChangeEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomAchievementRuleEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomOnGetGiftEvent;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomFloatWindowView;
import com.kwai.sogame.subbus.gift.GiftManager;
import com.kwai.sogame.subbus.gift.data.GiftInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatRoomGiftManager {

    /**
     * Version of the last loaded achievement config. It is sent with the remote fetch so the
     * server can report whether the content changed. It stays empty until a cached or fetched
     * config supplies one.
     */
    private String configVersion = "";
    /**
     * Null until a parse meets a non-empty crown_rule array. While null, getCrownRule starts a
     * load. Each parse builds a new map instead of merging into the old one.
     */
    private ConcurrentHashMap<Integer, AchievementRule> crownRules;
    private ConcurrentHashMap<Integer, AchievementRule> wingRules;
    /**
     * Stops a second load from starting while one is running. It is set on the caller's thread and
     * cleared at the end of the background task.
     */
    private boolean loadingConfig = false;

    private LinkedList<ChatRoomGift> normalGifts = new LinkedList<>();  //普通礼物队列
    private volatile ChatRoomGift currentNormalGift = null;  //当前显示的普通礼物
    private LinkedList<ChatRoomGift> wingGifts = new LinkedList<>(); //会员礼物队列
    private volatile ChatRoomGift currentWingGift = null; //当前显示的会员礼物
    /**
     * A pending flag means no queued gift was picked while the current gift's combo was still in
     * progress or finished. The current gift is kept so that a later gift with the same combo key
     * triggers a new pick in refreshCurrentGift.
     */
    private volatile boolean normalGiftPending = false; //普通礼物不一致
    private volatile boolean wingGiftPending = false; //会员礼物状态不一致

    /**
     * All gift queue state is changed only inside tasks run by this executor.
     */
    private SerialExecutor giftExecutor = new SerialExecutor(1, ThreadPools.getShortPool());

    /**
     * Both counters are incremented only when debug logging is on, and they feed only log lines.
     */
    private int receiveGiftCount = 0;
    private int dealGiftCount = 0;

    public ChatRoomGiftManager() {

    }

    /**
     * 清除礼物队列
     */

    public void clearGiftQueues() {
        // Runs on the executor so the clear is ordered after receive and pick tasks already
        // submitted.
        giftExecutor.execute(() -> {
            if (normalGifts != null) {
                normalGifts.clear();
            }
            if (wingGifts != null) {
                wingGifts.clear();
            }
            currentNormalGift = null;
            currentWingGift = null;
            normalGiftPending = false;
            wingGiftPending = false;
        });
    }

    /**
     * 重置当前礼物
     */
    public void resetCurrentGifts() {
        // Unlike clearGiftQueues, queued gifts are kept. Only the current and pending state is
        // forgotten, so the next arriving gift in each lane triggers a pick.
        giftExecutor.execute(() -> {
            currentNormalGift = null;
            currentWingGift = null;
            normalGiftPending = false;
            wingGiftPending = false;

        });
    }

    /**
     * 获取皇冠的徽章
     */
    public AchievementRule getCrownRule(int level) {
        // Returns null on the first call and starts an async load; ChatRoomAchievementRuleEvent is
        // posted once rules are parsed, so callers can ask again. If the config has no crown_rule
        // array the map stays null and each call tries to load again.
        if (crownRules == null) {
            loadAchievementConfig();
            return null;
        }
        return crownRules.get(level);
    }

    /**
     * 获取翅膀徽章
     */
    public AchievementRule getWingRule(int level) {
        if (wingRules == null) {
            loadAchievementConfig();
            return null;
        }
        return wingRules.get(level);
    }

    /**
     * 加载礼物成就配置
     */
    private void loadAchievementConfig() {
        // The flag is checked and set outside the background task, so a call from the UI thread
        // cannot queue a duplicate load.
        if (loadingConfig) {
            return;
        }
        loadingConfig = true;
        ThreadPools.executeLong(() -> {

            // The cached copy is parsed first so rules are available before the network answers.
            String configContent = AppConfigStore.getString("achievementConfig", "");
            if (!TextUtils.isEmpty(configContent)) {
                AppConfigResult result = GsonUtils.fromJson(configContent, AppConfigResult.class);
                if (result != null) {
                    configVersion = result.getVersion();
                    parseAchievementConfig(result.getContent());
                }
            }

            // With nothing cached, an empty version is sent. Only content the server marks as
            // updated is parsed and persisted, and the whole result is stored as JSON for the next
            // start.
            PbResult<AppConfigResult> pbResult = AppConfigBiz.fetchAppConfig("achievementConfig", configVersion);

            if (pbResult != null && pbResult.isSuccess() && pbResult.getData() != null && pbResult.getData().getUpdated()) {
                configVersion = pbResult.getData().getVersion();
                parseAchievementConfig(pbResult.getData().getContent());
                AppConfigStore.putString("achievementConfig", GsonUtils.toJson(pbResult.getData()));
            }
            loadingConfig = false;

        });
    }


    /**
     * 解析礼物成就配置
     */
    private void parseAchievementConfig(String result) {
        // Empty content clears both maps but does not null them, so existing maps stay in place
        // and getCrownRule returns null per level without reloading.
        if (TextUtils.isEmpty(result)) {
            if (crownRules != null) {
                crownRules.clear();
            }
            if (wingRules != null) {
                wingRules.clear();
            }
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject != null) {
                // A missing or empty array leaves the previous map untouched. The map is assigned
                // before the loop, so an element that is not an object makes org.json throw midway
                // and leaves it partly filled.
                JSONArray jsonArray = jsonObject.optJSONArray("crown_rule");
                if (jsonArray != null && jsonArray.length() > 0) {

                    int length = jsonArray.length();
                    crownRules = new ConcurrentHashMap<>(length);
                    for (int i = 0; i < length; i++) {
                        JSONObject crown = jsonArray.getJSONObject(i);
                        if (crown != null) {
                            AchievementRule rule = new AchievementRule();
                            // Fields use opt* defaults, so a missing level becomes 0. Entries with
                            // the same level overwrite each other, and the later one wins.
                            int level = crown.optInt("level");
                            rule.setLevel(level);
                            rule.setMaxLevel(crown.optBoolean("max_level"));
                            rule.setNextLevelScore(crown.optInt("next_level_score"));
                            rule.setSymbolIcon(crown.optString("corner_icon_url"));
                            rule.setDecorationIcon(crown.optString("icon_url"));
                            crownRules.put(level, rule);

                        }
                    }
                }

                JSONArray wingArray = jsonObject.optJSONArray("wing_rule");
                if (wingArray != null && wingArray.length() > 0) {
                    int length = wingArray.length();
                    wingRules = new ConcurrentHashMap<>(length);
                    for (int i = 0; i < length; i++) {
                        JSONObject wing = wingArray.getJSONObject(i);
                        if (wing != null) {
                            AchievementRule rule = new AchievementRule();
                            int level = wing.optInt("level");
                            rule.setLevel(level);
                            rule.setMaxLevel(wing.optBoolean("max_level"));
                            rule.setNextLevelScore(wing.optInt("next_level_score"));
                            rule.setSymbolIcon(wing.optString("corner_icon_url"));
                            rule.setDecorationIcon(wing.optString("icon_url"));
                            wingRules.put(level, rule);

                        }
                    }
                }
            }
            // Posted whenever parsing succeeds, even if neither array was present. On an exception
            // only a log line is written and no event is posted.
            EventBusUtils.post(new ChatRoomAchievementRuleEvent());

        } catch (Exception e) {
            Logger.error("ChatRoomGiftInternalMgr", "parseAchievementConfig e=" + e.getMessage());
        }
    }


    /**
     * 获取要显示的礼物（按照礼物价格和数量排序）
     *
     * @param giftType     礼物队列类型
     * @param comboGiftKey 连击礼物题
     * @param comingGift   当前礼物
     */
    public void handleGetGift(int giftType, String comboGiftKey, ChatRoomGift comingGift) {
        // The pick runs on the executor, and the event carries the result even when it is null, so
        // listeners learn that the lane has nothing to show.
        giftExecutor.execute(() -> {
            ChatRoomGift giftWillDeal = pickMostSuitableGift(giftType, comboGiftKey, comingGift);
            EventBusUtils.post(new ChatRoomOnGetGiftEvent(giftType, giftWillDeal));

        });
    }


    /**
     * Chooses and removes the next gift from the lane's queue and updates the current gift and
     * pending flag. A giftType other than 1 or 2 yields no queue, returns null and changes no
     * state.
     */
    private ChatRoomGift pickMostSuitableGift(int giftType, String comboGiftKey, ChatRoomGift comingGift) {
        LinkedList<ChatRoomGift> queue = null;
        if (1 == giftType) { //普通礼物队列
            queue = normalGifts;
        } else if (2 == giftType) { //会员礼物队列
            queue = wingGifts;
        }

        ChatRoomGift waitingPick = null;
        if (queue != null && !queue.isEmpty()) {

            // The first branch's condition depends only on comboGiftKey and comingGift, never on
            // tmpGift. So one call either runs the whole loop in combo mode or the whole loop in
            // priority mode. refreshCurrentGift passes a null key, which always selects priority
            // mode.
            if (comingGift != null) { //更新混排礼物数量
                for (ChatRoomGift tmpGift : queue) {
                    // Combo mode considers only gifts sharing comingGift's combo key and keeps the
                    // lowest comboIndex. The current pick's comboCount is then overwritten with
                    // comingGift's count.
                    if (!TextUtils.isEmpty(comboGiftKey) && (comboGiftKey.equals(comingGift.getComboKey()) || comingGift.isComboFinished())) {

                        if (comingGift.getComboKey().equals(tmpGift.getComboKey())) {
                            if (waitingPick == null || waitingPick.getComboIndex() > tmpGift.getComboIndex()) {
                                waitingPick = tmpGift;
                            }
                            waitingPick.setComboCount(comingGift.getComboCount());
                        }
                    } else if (waitingPick != null || tmpGift.getGiftInfo() == null) {
                        // A gift without GiftInfo gets a lookup and is skipped in this pass. It
                        // can be chosen in a later pick once the info is filled in.
                        if (tmpGift.getGiftInfo() == null) {
                            tmpGift.setGiftInfo(GiftManager.getInstance().getGiftOrRequest(tmpGift.getGiftId()));
                        } else {
                            // Once the pick shares comingGift's combo, only earlier items of that
                            // same combo can replace it. Otherwise a gift wins by sharing that
                            // combo or by costing more coins.
                            if (waitingPick.getComboKey().equals(comingGift.getComboKey())) {
                                if (waitingPick.getComboKey().equals(tmpGift.getComboKey()) && waitingPick.getComboIndex() > tmpGift.getComboIndex()) {
                                    waitingPick = tmpGift;
                                }

                            } else {
                                if (tmpGift.getComboKey().equals(comingGift.getComboKey()) || waitingPick.getGiftInfo().coin < tmpGift.getGiftInfo().coin) {
                                    waitingPick = tmpGift;
                                }

                            }
                        }


                    } else {
                        waitingPick = tmpGift;
                    }
                }

            } else {
                for (ChatRoomGift tmpGift : queue) {

                    if (waitingPick != null || tmpGift.getGiftInfo() == null) {
                        if (tmpGift.getGiftInfo() == null) {
                            tmpGift.setGiftInfo(GiftManager.getInstance().getGiftOrRequest(tmpGift.getGiftId()));
                        } else {

                            // && binds tighter than ||, so a gift wins by costing more, or by
                            // sharing the pick's combo with a lower index. Example: with [A
                            // without info, B at 10 coins, C at 50 coins], A gets a lookup, B is
                            // taken, then C replaces it.
                            if (waitingPick.getGiftInfo().coin < tmpGift.getGiftInfo().coin ||
                                    (waitingPick.getComboKey().equals(tmpGift.getComboKey())) && (waitingPick.getComboIndex() > tmpGift.getComboIndex())) {
                                waitingPick = tmpGift;
                            }

                        }
                    } else {
                        waitingPick = tmpGift;
                    }

                }
            }


        }

        if (waitingPick != null) {

            if (Logger.isDebug()) {
                ++dealGiftCount;
                Logger.info("ChatRoomGiftInternalMgr", "getMostSuitableGift mDealGiftCount=" + dealGiftCount);
            }
            if (1 == giftType) {
                currentNormalGift = waitingPick;
            } else if (2 == giftType) {
                currentWingGift = waitingPick;
            }

            // The chosen gift leaves the queue once it becomes current, so hasGiftInQueue and
            // receiveGift no longer see it there.
            queue.remove(waitingPick);
        } else {
            // The pending flag is first cleared, then set again only if comingGift is the combo
            // being tracked or its combo finished. A null comboGiftKey never equals the key, so
            // from refreshCurrentGift only a finished combo keeps the lane pending.
            if (1 == giftType) {
                normalGiftPending = false;
            } else if (2 == giftType) {
                wingGiftPending = false;

            }

            if (comingGift != null && (comingGift.getComboKey().equals(comboGiftKey)
                    || comingGift.isComboFinished())) { //只有礼物连击完成后才能更新混排数量 先保留等混排完成后再显示
                if (1 == giftType) {
                    normalGiftPending = true;
                } else if (2 == giftType) {
                    wingGiftPending = true;

                }
            } else {
                // Clearing the current gift marks the lane idle, so the next gift routed to it
                // triggers a pick at once.
                if (1 == giftType) {
                    currentNormalGift = null;
                } else if (2 == giftType) {
                    currentWingGift = null;

                }
            }

        }
        return waitingPick;
    }

    /**
     * 混排队列中是否有礼物
     *
     * @param giftType   礼物类型
     * @param comingGift 礼物实体
     */
    public void hasGiftInQueue(int giftType, ChatRoomGift comingGift, ChatRoomCallback callback) {
        // Answers whether the lane's queue still holds a gift with comingGift's combo key. With a
        // null comingGift or another giftType, the answer is false.
        giftExecutor.execute(() -> {
            boolean flag = false;
            if (comingGift != null) {
                if (1 == giftType) { //显示普通礼物
                    if (normalGifts != null && !normalGifts.isEmpty()) {
                        for (ChatRoomGift gift : normalGifts) {
                            if (comingGift.getComboKey().equals(gift.getComboKey())) {
                                flag = true;
                                break;
                            }
                        }
                    }

                } else if (2 == giftType) {  //显示会员礼物
                    if (wingGifts != null && !wingGifts.isEmpty()) {
                        for (ChatRoomGift gift : wingGifts) {
                            if (comingGift.getComboKey().equals(gift.getComboKey())) {
                                flag = true;
                                break;
                            }
                        }
                    }
                }
            }

            callback.onPayChoiceFlag(flag, giftType, comingGift);
        });

    }

    /**
     * 收到礼物
     *
     * @param comingGift 新的礼物
     */
    private void receiveGift(ChatRoomGift comingGift) {
        // The debug counter below is updated on the calling thread, while routing happens on the
        // executor.
        if (comingGift == null) {
            return;
        }
        if (Logger.isDebug()) {
            ++receiveGiftCount;
            Logger.info("ChatRoomGiftInternalMgr", "receiveGift mReceiveGiftCount=" + receiveGiftCount);
        }
        giftExecutor.execute(() -> {
            // Routing order: a gift continuing either current combo goes to that lane, then a gift
            // matching a queued combo goes to that queue, else the shorter queue. Example: sizes 3
            // and 2 go to wing, and on a tie of 2 and 2 the gift goes to normal.
            if (currentNormalGift != null && currentNormalGift.getComboKey().equals(comingGift.getComboKey())) {
                normalGifts.add(comingGift);
                refreshCurrentGift(1, comingGift);
                return;
            } else if (currentWingGift != null && currentWingGift.getComboKey().equals(comingGift.getComboKey())) {
                wingGifts.add(comingGift);
                refreshCurrentGift(2, comingGift);
                return;
            } else {
                if (!normalGifts.isEmpty()) {
                    for (ChatRoomGift gift : normalGifts) {
                        if (gift.getComboKey().equals(comingGift.getComboKey())) {
                            normalGifts.add(comingGift);
                            refreshCurrentGift(1, comingGift);
                            return;
                        }
                    }
                }

                if (!wingGifts.isEmpty()) {
                    for (ChatRoomGift gift : wingGifts) {
                        if (gift.getComboKey().equals(comingGift.getComboKey())) {
                            wingGifts.add(comingGift);
                            refreshCurrentGift(2, comingGift);
                            return;
                        }
                    }
                }

                if (normalGifts.size() > wingGifts.size()) { //放入数量较少的队列

                    wingGifts.add(comingGift);

                    refreshCurrentGift(2, comingGift);
                } else {
                    normalGifts.add(comingGift);

                    refreshCurrentGift(1, comingGift);
                }
            }
        });

    }


    /**
     * Starts a pick only if the lane is idle, or pending with the new gift continuing the current
     * combo. The current gift is passed as comingGift with a null key.
     */
    private void refreshCurrentGift(int giftType, ChatRoomGift comingGift) {
        if (1 == giftType) { //显示普通礼物
            if (Logger.isDebug()) {
                Logger.info("ChatRoomGiftInternalMgr", "enter list 11");
            }
            if (currentNormalGift == null ||
                    (normalGiftPending && currentNormalGift.getComboKey().equals(comingGift.getComboKey()))) {
                // This is called from inside an executor task, so handleGetGift only queues the
                // pick, which runs after the current task finishes.
                handleGetGift(1, null,
                        currentNormalGift);
            }

        } else if (2 == giftType) {  //显示会员礼物
            if (Logger.isDebug()) {
                Logger.info("ChatRoomGiftInternalMgr", "enter list 22");
            }
            if (currentWingGift == null ||
                    (wingGiftPending && currentWingGift.getComboKey().equals(comingGift.getComboKey()))) {
                handleGetGift(2, null,
                        currentWingGift);
            }
        }
    }


    /**
     * 收到礼物推送
     */
    public void onReceiveGiftPush(String chatRoomId, byte[] data) {
        // Only InvalidProtocolBufferNanoException is caught, and a push whose room id differs from
        // chatRoomId, or with an empty chatRoomId, is logged and dropped.
        if (data == null) {
            return;
        }
        if (Logger.isDebug()) {
            Logger.error("ChatRoomGiftInternalMgr", "processReceiveGift start");
        }
        try {
            ImGameGift.GiftMultiChatRoomPush proto = ImGameGift.GiftMultiChatRoomPush.parseFrom(data);
            ChatRoomGift cimGift = new ChatRoomGift(proto);
            if (cimGift != null && !TextUtils.isEmpty(chatRoomId) && chatRoomId.equals(cimGift.getChatRoomId())) {
                // Gift info and both profiles are attached before queuing. A gift whose info is
                // still missing is looked up again when a pick reaches it.
                cimGift.setGiftInfo(GiftManager.getInstance().getGiftOrRequest(cimGift.getGiftId()));
                cimGift.setSenderProfile(RelationUtils.getProfileData(cimGift.getSenderId(), false));
                cimGift.setReceiverProfile(RelationUtils.findProfileCore(cimGift.getReceiverId(), true, false));
                // In the floating window no gift enters the queues. A toast is shown instead, and
                // only to the receiving user.
                if (ChatRoomFloatWindowView.isShowing()) { //当前是小窗模式
                    if (Logger.isDebug()) {
                        Logger.error("ChatRoomGiftInternalMgr", "processReceiveGift hasFloatWindow");
                    }
                    showReceiveGiftToast(cimGift);

                } else {

                    receiveGift(cimGift);

                }
            } else {
                Logger.error("ChatRoomGiftInternalMgr", "processReceiveGift but data is invalid");
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.error("ChatRoomGiftInternalMgr", "processReceiveGift " + e.toString());
        }
    }

    private void showReceiveGiftToast(ChatRoomGift cimGift) {
        // The profile and gift lookups run on a background pool, and the toast is dropped if
        // either is unavailable.
        if (cimGift != null && AccountManager.getInstance().isUserId(cimGift.getReceiverId())) {
            ThreadPools.executeLong(() -> {
                UserProfile senderProfile = RelationUtils.getProfileData(cimGift.getSenderId(), true);
                List<String> ids = new ArrayList<>();
                ids.add(cimGift.getGiftId());
                Map<String, GiftInfo> giftInfoMap = GiftManager.getInstance().queryGifts(ids, true);
                if (senderProfile != null && giftInfoMap != null && null != giftInfoMap.get(cimGift.getGiftId())) {

                    // The link carries chatRoomId as a query parameter so the tapped toast can
                    // identify the room.
                    Uri.Builder builder = new Uri.Builder();
                    builder.path("kwai://chatroom/gift/receive");
                    builder.appendQueryParameter("chatRoomId", cimGift.getChatRoomId());

                    String url = builder.build().toString();

                    MessageToastData toastData = new MessageToastData(5,
                            senderProfile.getAvatar(),
                            senderProfile.getNickname(), AppContext.getApplication().getResources().getString(R.string.receive_gift_tip,
                            giftInfoMap.get(cimGift.getGiftId()).name), AppContext.getApplication().getResources().getString(R.string.view),
                            AppContext.getApplication().getResources().getString(R.string.ignore), url);
                    AppPushManager.getInstance().dispatchToast(toastData);
                }

            });
        }
    }


    /**
     * 更新所有成就
     */
    public void onAchievementPush(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            // Unlike gift pushes, achievement pushes are not filtered by room id before the event
            // is posted.
            ImGameGift.AchievementMultiChatRoomPush proto = ImGameGift.AchievementMultiChatRoomPush.parseFrom(data);
            if (proto != null) {
                AchievementPushData achievementData = new AchievementPushData(proto);
                EventBusUtils.post(new ChatRoomAchievementChangeEvent(achievementData));
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.error("ChatRoomGiftInternalMgr", "processUpdateAchievement " + e.toString());
        }
    }

    /**
     * 获取要显示的礼物
     *
     * @param giftType         礼物队列类型
     * @param comingGift       当前收到的礼物
     * @param chatRoomCallback 结果回调
     */
    public void takeCurrentGift(int giftType, ChatRoomGift comingGift,
                                ChatRoomCallback chatRoomCallback) {
        giftExecutor.execute(() -> {
            // For a giftType other than 1 or 2 the callback receives true. A pending lane drops
            // its current gift here but keeps its pending flag, so refreshCurrentGift will pick on
            // the next gift for that lane.
            boolean waiting = true;
            if (1 == giftType) {
                waiting = normalGiftPending;
                if (waiting) {
                    currentNormalGift = null;
                }
            } else if (2 == giftType) {
                waiting = wingGiftPending;
                if (waiting) {
                    currentWingGift = null;
                }
            }
            chatRoomCallback.onPayChoice(giftType, waiting, comingGift);
        });
    }

}
