/*
 * Routes gift pushes for a chat room into two on-screen display lanes, and loads the crown and
 * wing achievement rules. A received push is decoded, checked against the room id and filled in
 * with gift and profile data. It is then shown as a toast when the float window is up, or queued
 * in one of two lanes, where gifts of one round (order id) stay together. Each lane's queue,
 * current gift and waiting flag change only inside tasks submitted to taskExecutor; a selection
 * picks a lane's next gift, removes it from the queue and posts it as ChatRoomOnGetGiftEvent. Rule
 * tables load lazily on the first lookup, from the preference cache and then from remote app
 * config.
 */
package com.kwai.sogame.subbus.chatroom;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kwai.chat.components.mygson.GsonHelper;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.AppPushManager;
import com.kwai.sogame.combus.data.MessageToastData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chat.data.RichTextData;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomAchievementPush;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomGiftPush;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMemberItem;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessage;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomSettings;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomAchievementChangeEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomAchievementRuleEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomOnGetGiftEvent;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomFloatWindowView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import common.AccountManager;
import app.core.AppConfigBiz;
import app.core.AppConfigResult;
import com.kwai.chat.components.clogic.base.AppContext;
import app.core.BoundedTaskPool;
import app.core.EventBusHelper;
import app.core.GiftInfo;
import app.core.GiftManager;
import app.core.Preferences;
import app.core.ThreadPoolManager;

/**
 * Each lane keeps a pending queue, the gift it is currently showing and a waiting flag; the crown
 * and wing tables stay null until a config parse first fills them.
 */
public class ChatRoomGiftMgr {
    /** 聊天室成就规则配置的key */
    private static final String achievementConfigKey = "achievementConfig";
    /** 打印的tag */
    private static final String logTag = "ChatRoomGiftInternalMgr";
    /** 查看礼物的跳转 */
    public static final String giftReceiveUri = "kwai://chatroom/gift/receive";
    /** 跳转参数：聊天室ID */
    public static final String chatRoomIdKey = "chatRoomId";
    /**
     * Lane identifiers; the queue methods compare listType against the literals 1 and 2 directly,
     * so these must stay 1 and 2, and any other value selects no lane.
     */
    public static final int listTypeOne = 1;
    public static final int listTypeTwo = 2;

    /** 皇冠等级规则 */
    private ConcurrentHashMap<Integer, ChatRoomSettings> crownRules;
    /** 翅膀等级规则 */
    private ConcurrentHashMap<Integer, ChatRoomSettings> wingRules;
    /**
     * Version of the last achievement config applied, from cache or server; it is passed to
     * AppConfigBiz, whose reply tells whether a newer config exists. Starts empty, so a first run
     * with no cache asks with an empty version.
     */
    private String configJson = "";
    /**
     * Set before the background load is submitted and cleared as the task's last step, so repeated
     * rule misses start only one load at a time.
     */
    private boolean configLoading = false;
    /**
     * Pending gifts for lane 1; this plain LinkedList is only read or changed inside tasks
     * submitted to taskExecutor.
     */
    private LinkedList<ChatRoomGiftPush> firstGiftQueue = new LinkedList<ChatRoomGiftPush>();
    /** 当前第一列表展示的礼物 */
    private volatile ChatRoomGiftPush firstCurrentGift = null;
    /**
     * Pending gifts for lane 2, under the same access rule as the lane 1 queue.
     */
    private LinkedList<ChatRoomGiftPush> secondGiftQueue = new LinkedList<ChatRoomGiftPush>();
    /** 当前第二列表展示的礼物 */
    private volatile ChatRoomGiftPush secondCurrentGift = null;
    /** 第一列表动画播放动画状态 */
    private volatile boolean firstGiftWaiting = false;
    /** 第二列表动画播放动画状态 */
    private volatile boolean secondGiftWaiting = false;
    /**
     * Executor for all queue and lane-state work, built with a bound of one over the short thread
     * pool.
     */
    private BoundedTaskPool taskExecutor = new BoundedTaskPool(1, ThreadPoolManager.getShortPool());
    /** 收到礼物数量 */
    private int receiveGiftCount = 0;
    /** 处理礼物数量 */
    private int dealGiftCount = 0;

    /**
     * Drops every queued gift and clears both lanes' current gift and waiting flag; the reset runs
     * as a task, so it has not happened yet when this method returns.
     */
    public void resetGifts() {
        taskExecutor.execute(() -> {
            if (firstGiftQueue != null) {
                firstGiftQueue.clear();
            }
            if (secondGiftQueue != null) {
                secondGiftQueue.clear();
            }
            firstCurrentGift = null;
            secondCurrentGift = null;
            firstGiftWaiting = false;
            secondGiftWaiting = false;
        });
    }

    /**
     * Clears both lanes' current gift and waiting flag but keeps the queues, so the next gift
     * checked for a lane finds it idle and starts a fetch.
     */
    public void resetCurrentGifts() {
        taskExecutor.execute(() -> {
            firstCurrentGift = null;
            secondCurrentGift = null;
            firstGiftWaiting = false;
            secondGiftWaiting = false;
        });
    }


    /**
     * While no crown rules have been parsed, this starts a background load and returns null, so
     * callers must handle null and look again, for example after ChatRoomAchievementRuleEvent. A
     * level missing from a loaded table also gives null.
     */
    public ChatRoomSettings getCrownRule(int level) {
        if (crownRules == null) {
            loadAchievementConfig();
            return null;
        }
        return crownRules.get(level);
    }

    /**
     * Same contract as getCrownRule but for the wing table; a load started here fills both tables.
     */
    public ChatRoomSettings getWingRule(int level) {
        if (wingRules == null) {
            loadAchievementConfig();
            return null;
        }
        return wingRules.get(level);
    }

    /**
     * Two steps on a long-running thread: the cached JSON in Preferences is applied first so rules
     * are available without waiting for the network, then the remote config is queried with that
     * version and only applied and cached again when it reports an update.
     */
    private void loadAchievementConfig() {
        if (configLoading) {
            return;
        }
        configLoading = true;
        ThreadPoolManager.executeLong(() -> {
            String configValue = Preferences.getString(achievementConfigKey, "");
            if (!TextUtils.isEmpty(configValue)) {
                AppConfigResult result = GsonHelper.fromJson(configValue, AppConfigResult.class);
                if (result != null) {
                    configJson = result.getVersion();
                    parseAchievementConfig(result.getContent());
                }
            }
            // configJson now holds the cached version, or stays empty when nothing usable was
            // cached.
            PbResult<AppConfigResult> appConfigResultPbResult = AppConfigBiz.getAppConfig(achievementConfigKey, configJson);
            if (appConfigResultPbResult != null && appConfigResultPbResult.isSuccess()
                    && appConfigResultPbResult.getData() != null
                    && appConfigResultPbResult.getData().isHasUpdate()) {
                configJson = appConfigResultPbResult.getData().getVersion();
                parseAchievementConfig(appConfigResultPbResult.getData().getContent());
                // The whole result, version included, is stored so the next load can apply it at
                // once and send its version.
                Preferences.putString(achievementConfigKey, GsonHelper.toJson(appConfigResultPbResult.getData()));
            }
            configLoading = false;
        });
    }

    /**
     * Empty content clears existing tables but leaves them non-null, so lookups then return null
     * without starting a reload. A present, non-empty array replaces its map wholesale; an absent
     * or empty array keeps the previous map, so one table can update while the other stays stale.
     */
    private void parseAchievementConfig(String content) {
        if (TextUtils.isEmpty(content)) {
            if (crownRules != null) {
                crownRules.clear();
            }
            if (wingRules != null) {
                wingRules.clear();
            }
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject != null) {
                JSONArray listCrownRules = jsonObject.optJSONArray("crown_rule");
                if (listCrownRules != null && listCrownRules.length() > 0) {
                    int size = listCrownRules.length();
                    crownRules = new ConcurrentHashMap<>(size);
                    for (int index = 0; index < size; index++) {
                        JSONObject object = listCrownRules.getJSONObject(index);
                        if (object != null) {
                            ChatRoomSettings rule = new ChatRoomSettings();
                            // Rule fields go into generic ChatRoomSettings slots: level into
                            // status, max_level into enabled, next_level_score into count,
                            // corner_icon_url into name and icon_url into title. A missing level
                            // becomes 0 through optInt, and a repeated level overwrites the
                            // earlier entry.
                            int level = object.optInt("level");
                            rule.setStatus(level);
                            rule.setEnabled(object.optBoolean("max_level"));
                            rule.setCount(object.optInt("next_level_score"));
                            rule.setName(object.optString("corner_icon_url"));
                            rule.setTitle(object.optString("icon_url"));
                            crownRules.put(level, rule);
                        }
                    }
                }
                JSONArray listWingRules = jsonObject.optJSONArray("wing_rule");
                if (listWingRules != null && listWingRules.length() > 0) {
                    int size = listWingRules.length();
                    wingRules = new ConcurrentHashMap<>(size);
                    for (int index = 0; index < size; index++) {
                        JSONObject object = listWingRules.getJSONObject(index);
                        if (object != null) {
                            ChatRoomSettings rule = new ChatRoomSettings();
                            int level = object.optInt("level");
                            rule.setStatus(level);
                            rule.setEnabled(object.optBoolean("max_level"));
                            rule.setCount(object.optInt("next_level_score"));
                            rule.setName(object.optString("corner_icon_url"));
                            rule.setTitle(object.optString("icon_url"));
                            wingRules.put(level, rule);
                        }
                    }
                }
            }
            // Posted after any parse that does not throw, even when neither array was present. A
            // non-object array element makes getJSONObject throw, which skips the event and can
            // leave the crown map already replaced while the wing map is not.
            EventBusHelper.post(new ChatRoomAchievementRuleEvent());
        } catch (Exception exp) {
            Logger.error(logTag, "parseAchievementConfig e=" + exp.getMessage());
        }
    }

    /**
     * The result reaches the caller only through ChatRoomOnGetGiftEvent, posted from the executor
     * task; its gift is null when the lane had nothing suitable.
     */
    public void fetchMostSuitableGift(final int listType, final String roomId, final ChatRoomGiftPush currentShowingGift) {
        taskExecutor.execute(() -> {
            ChatRoomGiftPush mostSuitableGift = selectMostSuitableGift(listType, roomId, currentShowingGift);
            EventBusHelper.post(new ChatRoomOnGetGiftEvent(listType, mostSuitableGift));
        });
    }

    /***
     * 获得最适合展示的礼物（等待展示完毕后 getMostSuitableGift 继续获取下一个）
     * @param listType 队列类型：1、第一个队列；2、第二个队列
     * @param roomId 聊天室ID：不为空时，询问当前排队队列中是否有本轮聊天室的待展示或已显示所未隐藏的礼物信息
     * @param currentShowingGift 当前展示的礼物
     */
    private ChatRoomGiftPush selectMostSuitableGift(final int listType, final String roomId, final ChatRoomGiftPush currentShowingGift) {
        // 队列
        LinkedList<ChatRoomGiftPush> gifts = null;
        // Any other listType leaves gifts null, so nothing is chosen and the lane updates below
        // match no lane either.
        if (1 == listType) {
            gifts = firstGiftQueue;
        } else if (2 == listType) {
            gifts = secondGiftQueue;
        }
        // 适合展示的礼物
        ChatRoomGiftPush mostSuitableGift = null;
        if (gifts != null && !gifts.isEmpty()) {
            if (currentShowingGift != null) {
                for (ChatRoomGiftPush item : gifts) {
                    // When roomId is non-empty and either equals the showing gift's order id or
                    // the showing gift is displayable, only items of the showing round are
                    // candidates, and the smallest quantity wins; the showing gift's hidden state
                    // is copied onto the candidate. checkAndFetchGift always passes a null roomId,
                    // so this branch is reached only through outside calls that supply one.
                    if (!TextUtils.isEmpty(roomId) && (roomId.equals(currentShowingGift.getOrderId()) || currentShowingGift.isDisplayable())) {
                        // 只在与当前展示的礼物同一轮的礼物中选择数量最小的
                        if (currentShowingGift.getOrderId().equals(item.getOrderId())) {
                            if (mostSuitableGift == null || mostSuitableGift.getQuantity() > item.getQuantity()) {
                                mostSuitableGift = item;
                            }
                            mostSuitableGift.setHidden(currentShowingGift.isHidden());
                        }
                        continue;
                    }
                    // 通常情况下获取最合适展示的礼物
                    if (mostSuitableGift != null || item.getGift() == null) {
                        // 忘记填充礼物信息的补充一下
                        if (item.getGift() == null) {
                            item.setGift(GiftManager.getInstance().getAvailableGift(item.getGiftId()));
                            continue;
                        }
                        // A best item from the showing round is replaced only by a same-round item
                        // of smaller quantity; a best item from another round is replaced by any
                        // showing-round item or by a pricier item. Example with round R showing
                        // and best R at quantity 5: item R at quantity 2 replaces it, while any
                        // item of round S is skipped.
                        if (mostSuitableGift.getOrderId().equals(currentShowingGift.getOrderId())
                                ? !mostSuitableGift.getOrderId().equals(item.getOrderId()) || mostSuitableGift.getQuantity() <= item.getQuantity()
                                : !item.getOrderId().equals(currentShowingGift.getOrderId()) && mostSuitableGift.getGift().coin >= item.getGift().coin) {
                            continue;
                        }
                    }
                    mostSuitableGift = item;
                }
            } else {
                // 通过礼物列表获取最适合展示的礼物
                ChatRoomGiftPush gift = null;
                // With nothing on screen, a pricier item replaces the best, and so does a
                // same-round item of smaller quantity at any price. Example: A(coin 10, round X,
                // qty 5), B(coin 20, round Y, qty 1), C(coin 20, round Y, qty 3) picks B, since C
                // is not pricier and its quantity is larger.
                for (ChatRoomGiftPush item : gifts) {
                    if (gift != null || item.getGift() == null) {
                        // 忘记填充礼物信息的补充一下
                        if (item.getGift() == null) {
                            item.setGift(GiftManager.getInstance().getAvailableGift(item.getGiftId()));
                            continue;
                        }
                        // 价格更高的礼物优先；同一轮的礼物中数量更小的优先
                        if (gift.getGift().coin >= item.getGift().coin && (!gift.getOrderId().equals(item.getOrderId()) || gift.getQuantity() <= item.getQuantity())) {
                            continue;
                        }
                    }
                    gift = item;
                }
                mostSuitableGift = gift;
            }
        }

        if (mostSuitableGift != null) {
            // 更新本队列当前展示的礼物
            if (Logger.isDebugEnabled()) {
                // This count only grows while debug logging is on, so it serves the log line and
                // nothing else.
                dealGiftCount++;
                Logger.debug(logTag, "getMostSuitableGift mDealGiftCount=" + dealGiftCount);
            }
            // 设置当前展示的礼物
            if (1 == listType) {
                firstCurrentGift = mostSuitableGift;
            } else if (2 == listType) {
                secondCurrentGift = mostSuitableGift;
            }
            // 将该礼物从队列中移除
            gifts.remove(mostSuitableGift);
        } else {
            // 如果没有适合展示的礼物，清空本队列当前展示的礼物，等待
            if (1 == listType) {
                // With no candidate, the waiting flag is cleared first and is set again below only
                // when the lane should hold for more gifts of the showing round.
                firstGiftWaiting = false;
            } else if (2 == listType) {
                secondGiftWaiting = false;
            }
            if (currentShowingGift != null) {
                // roomId 不为空，且本队列中暂无该来聊天室的礼物，等待
                if (currentShowingGift.getOrderId().equals(roomId) || currentShowingGift.isDisplayable()) {
                    if (1 == listType) {
                        firstGiftWaiting = true;
                    } else if (2 == listType) {
                        secondGiftWaiting = true;
                    }
                } else {
                    // 不是当前聊天室，真的没有可播放的礼物了重置本队列当前展示的礼物
                    if (1 == listType) {
                        firstCurrentGift = null;
                    } else if (2 == listType) {
                        secondCurrentGift = null;
                    }
                }
            } else {
                // 没有在展示礼物的，真的没有可播放的礼物了重置本队列当前展示的礼物
                if (1 == listType) {
                    firstCurrentGift = null;
                } else if (2 == listType) {
                    secondCurrentGift = null;
                }
            }
        }

        return mostSuitableGift;
    }

    /** 收到的礼物入队列 */
    private void enqueueGift(ChatRoomGiftPush gift) {
        if (gift == null) {
            return;
        }

        // The counter is only touched while debug logging is on, and outside the executor.
        if (Logger.isDebugEnabled()) {
            receiveGiftCount++;
            Logger.debug(logTag, "receiveGift mReceiveGiftCount=" + receiveGiftCount);
        }
        // 同一轮聊天室的礼物在当前轮次列表中继续入相应的队列
        taskExecutor.execute(() -> {
            // Routing order: the round shown on lane 1, then the round shown on lane 2, then a
            // round already queued in lane 1, then lane 2, and only then the shorter queue. This
            // keeps a round's gifts in one lane in arrival order.
            if (firstCurrentGift != null && firstCurrentGift.getOrderId().equals(gift.getOrderId())) {
                // 在第一队列中
                firstGiftQueue.add(gift);
                checkAndFetchGift(1, gift);
            } else if (secondCurrentGift != null && secondCurrentGift.getOrderId().equals(gift.getOrderId())) {
                // 在第二队列中
                secondGiftQueue.add(gift);
                checkAndFetchGift(2, gift);
            } else {
                // 检查第一队列
                if (!firstGiftQueue.isEmpty()) {
                    for (ChatRoomGiftPush item : firstGiftQueue) {
                        if (item.getOrderId().equals(gift.getOrderId())) {
                            // 在第一队列中
                            firstGiftQueue.add(gift);
                            checkAndFetchGift(1, gift);
                            return;
                        }
                    }
                }
                // 检查第二队列
                if (!secondGiftQueue.isEmpty()) {
                    for (ChatRoomGiftPush item : secondGiftQueue) {
                        if (item.getOrderId().equals(gift.getOrderId())) {
                            // 在第二队列中
                            secondGiftQueue.add(gift);
                            checkAndFetchGift(2, gift);
                            return;
                        }
                    }
                }
                // Example: queue sizes 3 and 2 send a new round to lane 2; equal sizes send it to
                // lane 1.
                if (firstGiftQueue.size() > secondGiftQueue.size()) {
                    // 第二队列队列
                    secondGiftQueue.add(gift);
                    checkAndFetchGift(2, gift);
                } else {
                    // 第一队列队列
                    firstGiftQueue.add(gift);
                    checkAndFetchGift(1, gift);
                }
            }
        });
    }

    /** 检测队列并查找最合适的礼物直播 */
    private void checkAndFetchGift(int listType, ChatRoomGiftPush gift) {
        // A fetch starts only when the lane is idle (no current gift) or waiting for more of this
        // gift's round; otherwise the gift stays queued until a later fetch for that lane.
        if (listType == 1) {
            if (Logger.isDebugEnabled()) {
                Logger.debug(logTag, "enter list 11");
            }
            if (firstCurrentGift == null || (firstGiftWaiting && firstCurrentGift.getOrderId().equals(gift.getOrderId()))) {
                // Runs inside an executor task, so this submits the selection as a further task
                // instead of running it inline.
                fetchMostSuitableGift(1, null, firstCurrentGift);
            }
        } else if (listType == 2) {
            if (Logger.isDebugEnabled()) {
                Logger.debug(logTag, "enter list 22");
            }
            if (secondCurrentGift == null || (secondGiftWaiting && secondCurrentGift.getOrderId().equals(gift.getOrderId()))) {
                fetchMostSuitableGift(2, null, secondCurrentGift);
            }
        }
    }

    /**
     * Builds a local chat line for a gift, with giver and receiver names coloured by gender, and
     * hands it to ChatRoomManager; nothing is added when the gift details are missing.
     */
    private void insertGiftMessage(ChatRoomGiftPush giftItem) {
        if (giftItem == null) {
            return;
        }
        if (Logger.isDebugEnabled()) {
            Logger.debug(logTag, "insertMessage");
        }
        ChatRoomMemberItem memberItem = new ChatRoomMemberItem(0L);
        memberItem.setMessageType(18);
        String giverName = null;
        int giverColor = 0;
        // Each name falls back to the numeric uid when no nickname is found, and a name's colour
        // stays 0 when its profile is missing.
        if (giftItem.getProfile() != null && giftItem.getProfile().getProfile() != null) {
            giverName = RelationUtils.getNickname(giftItem.getProfile().getCoreProfile());
            giverColor = getGenderColor(giftItem.getProfile().getGender());
        }
        if (TextUtils.isEmpty(giverName)) {
            giverName = String.valueOf(giftItem.getGiverUid());
        }

        int receiverColor = 0;
        if (giftItem.getProfileCore() != null) {
            receiverColor = getGenderColor(giftItem.getProfileCore().getGender());
        }
        String receiverName = RelationUtils.getNickname(giftItem.getProfileCore());
        if (TextUtils.isEmpty(receiverName)) {
            receiverName = String.valueOf(giftItem.getReceiverUid());
        }
        if (giftItem.getGift() != null) {
            String text = AppContext.getContext().getString(R.string.chat_room_gift_msg, giverName, receiverName,
                    giftItem.getGift().name);
            ChatRoomMessage msg =
                    new ChatRoomMessage(2, text);
            RichTextData richText = new RichTextData();
            List<RichTextData.RichTextItem> richTextItemList = new ArrayList<>(2);
            RichTextData.RichTextItem ri = new RichTextData.RichTextItem();
            ri.start = 0;
            // Spans index into the formatted text: the giver span starts at 0, and the receiver
            // span starts three characters after the giver name ends, which must match the gap
            // chat_room_gift_msg puts between the names. Example: giver Ann gives the receiver
            // span a start of 6.
            ri.length = giverName.length();
            ri.color = giverColor;
            ri.clickAction = "null";
            richTextItemList.add(ri);
            ri = new RichTextData.RichTextItem();
            ri.start = giverName.length() + 3;
            ri.length = receiverName.length();
            ri.color = receiverColor;
            ri.clickAction = "null";
            richTextItemList.add(ri);
            richText.setItems(richTextItemList);
            msg.setRichText(richText);
            memberItem.setProfile(giftItem.getProfile());
            memberItem.setMessage(msg);
            ChatRoomManager.getInstance().addLocalMessage(memberItem);
        }
    }

    /**
     * Male genders get one fixed colour; every other value, unknown ones included, gets the other.
     */
    private int getGenderColor(int gender) {
        if (GenderTypeEnum.isMale(gender)) {
            return Color.parseColor("#62EAD9");
        } else {
            return Color.parseColor("#FF7496");
        }
    }

    /**
     * Malformed bytes are logged and dropped, and a push is also dropped when roomId is empty or
     * differs from the push's own room id.
     */
    public void processReceiveGift(String roomId, byte[] data) {
        if (data == null) {
            return;
        }
        if (Logger.isDebugEnabled()) {
            Logger.error(logTag, "processReceiveGift start");
        }
        try {
            ImGameGift.GiftMultiChatRoomPush receiveGifPush = ImGameGift.GiftMultiChatRoomPush.parseFrom(data);
            ChatRoomGiftPush gift = new ChatRoomGiftPush(receiveGifPush);

            if (gift == null || TextUtils.isEmpty(roomId) || !roomId.equals(gift.getChatRoomId())) {
                Logger.error(logTag, "processReceiveGift but data is invalid");
                return;
            }
            // The gift details may still be absent here; selection fills them in later from
            // GiftManager.
            gift.setGift(GiftManager.getInstance().getAvailableGift(gift.getGiftId()));
            gift.setProfile(RelationUtils.getProfileData(gift.getGiverUid(), false));
            gift.setProfileCore(RelationUtils.findProfileCore(gift.getReceiverUid(), true, false));
            // With the float window open the gift only becomes a toast and never enters a display
            // queue.
            if (ChatRoomFloatWindowView.isShowing()) {
                if (Logger.isDebugEnabled()) {
                    Logger.error(logTag, "processReceiveGift hasFloatWindow");
                }
                // 有悬浮窗时弹出收到礼物的提示
                showGiftToast(gift);
            } else {
                // 无悬窗正常播放动画
                enqueueGift(gift);
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.error(logTag, "processReceiveGift " + e.toString());
        }
    }

    /**
     * Toasts only for gifts to the current account. Giver profile and gift details are fetched
     * again on a long-running thread, and the toast is skipped if either is unavailable.
     */
    private void showGiftToast(ChatRoomGiftPush item) {
        if (item == null) {
            return;
        }
        if (!AccountManager.getInstance().isUserId(item.getReceiverUid())) {
            return;
        }
        ThreadPoolManager.executeLong(() -> {
            UserProfile queryProfile = RelationUtils.getProfileData(item.getGiverUid(), true);
            List<String> giftIds = new ArrayList<>();
            giftIds.add(item.getGiftId());
            Map<String, GiftInfo> giftInfoMap = GiftManager.getInstance().fetchGifts(giftIds, true);
            if (queryProfile == null || giftInfoMap == null || giftInfoMap.get(item.getGiftId()) == null) {
                return;
            }
            // The view action's link is the gift-receive uri with the room id as a query
            // parameter.
            Uri.Builder builder = new Uri.Builder();
            builder.path(giftReceiveUri);
            builder.appendQueryParameter(chatRoomIdKey, item.getChatRoomId());
            String jumpUrl = builder.build().toString();
            MessageToastData messageToastData = new MessageToastData(5,
                    queryProfile.getDisplayName(), queryProfile.getName(),
                    AppContext.getApplication().getResources().getString(R.string.receive_gift_tip, giftInfoMap.get(item.getGiftId()).name),
                    AppContext.getApplication().getResources().getString(R.string.view),
                    AppContext.getApplication().getResources().getString(R.string.ignore), jumpUrl);
            AppPushManager.getInstance().dispatchToast(messageToastData);
        });
    }

    /**
     * Decodes an achievement push and posts it as ChatRoomAchievementChangeEvent; invalid bytes
     * are only logged.
     */
    public void processUpdateAchievement(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            ImGameGift.AchievementMultiChatRoomPush receiveAchievementPush =
                    ImGameGift.AchievementMultiChatRoomPush.parseFrom(data);
            if (receiveAchievementPush != null) {
                ChatRoomAchievementPush achievementPush = new ChatRoomAchievementPush(receiveAchievementPush);
                EventBusHelper.post(new ChatRoomAchievementChangeEvent(achievementPush));
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.error(logTag, "processUpdateAchievement " + e.toString());
        }
    }

    /***
     * 消费等待标志位，用于重新播放对列中的
     * @param listType 队列类型：1、第一个队列；2、第二个队列
     * @param listener 消费完毕回调
     */
    public void consumeWaitingFlag(final int listType, RoomStateListener listener) {
        // Reports whether the lane was waiting; if so, its current gift is cleared so the next
        // gift routed to that lane finds it idle and starts a fetch. The waiting flag itself is
        // left set, and an unknown listType reports true. The listener must be non-null and is
        // called from the executor task.
        taskExecutor.execute(() -> {
            boolean isWaiting = true;
            if (1 == listType) {
                isWaiting = firstGiftWaiting;
                if (isWaiting) {
                    // 正在等待送礼，重置当前展示触发一下队列检查
                    firstCurrentGift = null;
                }
            } else if (2 == listType) {
                isWaiting = secondGiftWaiting;
                if (isWaiting) {
                    // 正在等待送礼，重置当前展示触发一下队列检查
                    secondCurrentGift = null;
                }
            }
            listener.onRoomSelected(listType, isWaiting);
        });
    }

    /***
     * 询问队列中是否有本轮聊天室的待展示或已显示所未隐藏的礼物信息
     * @param listType 队列类型：1、第一个队列；2、第二个队列
     * @param currentShowingGift 正在显示的礼物信息（为空时回调结果为false）
     * @param listener 检查结果回调
     */
    public void checkGiftInList(int listType, ChatRoomGiftPush currentShowingGift, RoomStateListener listener) {
        // Answers true only when the chosen lane's queue holds a gift of the showing gift's round;
        // a null showing gift or unknown listType answers false. The listener is called once, from
        // the executor task.
        taskExecutor.execute(() -> {
            if (currentShowingGift != null) {
                // 检测几个队列是否存在聊天室
                if (1 == listType) {
                    // 只检查第一个队列
                    if (firstGiftQueue != null && !firstGiftQueue.isEmpty()) {
                        for (ChatRoomGiftPush item : firstGiftQueue) {
                            if (currentShowingGift.getOrderId().equals(item.getOrderId())) {
                                listener.onRoomListLoaded(true, listType, currentShowingGift);
                                return;
                            }
                        }
                    }
                } else if (2 == listType) {
                    // 只检查第二个队列
                    if (secondGiftQueue != null && !secondGiftQueue.isEmpty()) {
                        for (ChatRoomGiftPush item : secondGiftQueue) {
                            if (currentShowingGift.getOrderId().equals(item.getOrderId())) {
                                listener.onRoomListLoaded(true, listType, currentShowingGift);
                                return;
                            }
                        }
                    }
                }
            }
            listener.onRoomListLoaded(false, listType, currentShowingGift);
        });
    }

}
