/*
 * Queues chat-room gift pushes into two display trays, chooses which queued gift each tray shows
 * next, and lazily loads the crown and wing achievement level rules. processReceiveGift parses a
 * push and fills in gift and profile data. It then either raises a toast through
 * sendReceiveGiftPush when a float window exists, or hands the gift to receiveGift, which picks a
 * tray and may call getNextGiftData. getNextGiftData selects through getMostSuitableGift and posts
 * ChatRoomOnGetGiftEvent. The tray lists, showing data and waiting flags are changed only inside
 * work items posted to mWorkQueue. The UI reports animation ends through
 * isTrayWaitingWhenAnimFinish and getSameOrderGift, whose answers come back through
 * IChatRoomGiftCallBack.
 */
package com.kwai.sogame.subbus.chatroom;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kwai.chat.components.appbiz.kvt.PreferenceKvtBiz;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.async.MyWorkQueue;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mygson.MyGson;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.AppPushManager;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.config.gameapp.AppConfigBiz;
import com.kwai.sogame.combus.config.gameapp.GameAppConfig;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.data.MessageToastData;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.subbus.chat.data.RichNoticeData;
import com.kwai.sogame.subbus.chatroom.data.AchievementRule;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomAchievementData;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomGiftData;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessage;
import com.kwai.sogame.subbus.chatroom.data.MultiPlayerChatRoomMsg;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomAchievementChangeEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomAchievementRuleEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomOnGetGiftEvent;
import com.kwai.sogame.subbus.chatroom.ui.ChatRoomFloatWindowView;
import com.kwai.sogame.subbus.gift.GiftManager;
import com.kwai.sogame.subbus.gift.data.Gift;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatRoomGiftInternalMgr {

    /**
     * Path of the toast tap action built in sendReceiveGiftPush, with the room id added as a
     * PARAM_CHAT_ROOM_ID query parameter.
     */
    public static final String ACTION_CAT_RECEIVE_GIFT = "kwai://chatroom/gift/receive";
    public static final String PARAM_CHAT_ROOM_ID = "chatRoomId";

    //礼物盘
    private static final String TAG = "ChatRoomGiftInternalMgr";
    /**
     * Tray ids. A position matching neither changes no tray state, so getMostSuitableGift returns
     * null for it and isTrayWaitingWhenAnimFinish reports waiting.
     */
    public static final int FIRST_TRAY_POSITION = 1;
    public static final int SECOND_TRAY_POSITION = 2;

    //成就配置
    private static final String ACHIEVEMENT_RULE_CONF = "achievementConfig";
    /**
     * Version of the last parsed rule config, sent with the server request so the server can say
     * whether there is an update.
     */
    private String mAchievementRuleConfVersion = "";

    /**
     * Rules keyed by level. A map stays null until a parse finds a non-empty array for it, and the
     * getters treat null as not loaded.
     */
    private ConcurrentHashMap<Integer, AchievementRule> mCrownMap;
    private ConcurrentHashMap<Integer, AchievementRule > mWingMap;

    /**
     * Stops a second background load from starting while one runs; it is reset at the end of the
     * load task.
     */
    private boolean mIsGettingConfig = false;

    /**
     * Each tray has a queue of waiting gifts, the gift it is showing, and a waiting flag. Waiting
     * means the tray's current order has nothing queued yet but may still get more gifts of that
     * order.
     */
    private LinkedList<ChatRoomGiftData> mFirstGiftList = new LinkedList<>();
    private volatile ChatRoomGiftData mFirstTrayShowingData = null;
    private LinkedList<ChatRoomGiftData> mSecondGiftList = new LinkedList<>();
    private volatile ChatRoomGiftData mSecondTrayShowingData = null;
    private volatile boolean mIsFirstTrayWaiting = false;
    private volatile boolean mIsSecondTrayWaiting = false;

    /**
     * Every read and change of the tray fields below goes through items added to this queue.
     */
    private MyWorkQueue mWorkQueue = new MyWorkQueue(1, AsyncTaskManager.getShortTimeConsumingThreadPoolExecutor());

    /**
     * Debug counters, only increased when debug logging is on.
     */
    private int mReceiveGiftCount = 0;
    private int mDealGiftCount = 0;

    //清空所有礼物盘数据
    public void destroy() {
        // Unlike leave, this also drops every queued gift.
        mWorkQueue.addActiveWorkItem(() -> {
            if (mFirstGiftList != null) {
                mFirstGiftList.clear();
            }

            if (mSecondGiftList != null) {
                mSecondGiftList.clear();
            }

            mFirstTrayShowingData = null;
            mSecondTrayShowingData = null;

            mIsFirstTrayWaiting = false;
            mIsSecondTrayWaiting = false;
        });

    }

    //需要把正在展示的信息置空
    public void leave() {
        // Queued gifts are kept, so after leaving, the next receiveGift sees idle trays and can
        // start showing them again.
        mWorkQueue.addActiveWorkItem(() -> {
            mFirstTrayShowingData = null;
            mSecondTrayShowingData = null;

            mIsFirstTrayWaiting = false;
            mIsSecondTrayWaiting = false;
        });
    }
    

    //成就相关
    public AchievementRule getCrownAchievementRule(int crownLevel) {
        // The first call returns null and starts the load. Callers get a fresh value only by
        // asking again after ChatRoomAchievementRuleEvent is posted.
        if (mCrownMap == null) {
            getAchievementRules();
            return null;
        }
        return mCrownMap.get(crownLevel);
    }

    public AchievementRule getWingAchievementRule(int wingLevel) {
        if (mWingMap == null) {
            getAchievementRules();
            return null;
        }
        return mWingMap.get(wingLevel);
    }


    private void getAchievementRules() {
        if (mIsGettingConfig) {
            return;
        }
        mIsGettingConfig = true;
        // The cached copy is parsed first, so rules exist before the network answers and its
        // version goes into the server request.
        AsyncTaskManager.exeLongTimeConsumingTask(() -> {
            String content = PreferenceKvtBiz.getSettingString(ACHIEVEMENT_RULE_CONF, "");
            if (!TextUtils.isEmpty(content)) {
                GameAppConfig appConfig = MyGson.fromJson(content, GameAppConfig.class);
                if (appConfig != null) {
                    mAchievementRuleConfVersion = appConfig.getVersion();
                    parseAchievementConfig(appConfig.getContent());
                }
            }

            GlobalPBParseResponse<GameAppConfig> response =
                    AppConfigBiz.getConfig(ACHIEVEMENT_RULE_CONF, mAchievementRuleConfVersion);

            // The result is stored and parsed only when the server marks it as an update;
            // otherwise the cached rules stay.
            if (response != null && response.isSuccess()
                    && response.getData() != null && response.getData().isUpdate()) {
                mAchievementRuleConfVersion = response.getData().getVersion();
                parseAchievementConfig(response.getData().getContent());
                PreferenceKvtBiz.setSettingString(ACHIEVEMENT_RULE_CONF, MyGson.toJson(response.getData()));
            }
            mIsGettingConfig = false;
        });

    }

    private void parseAchievementConfig(String content) {
        // Empty content empties the maps but keeps them non-null, so the getters return null per
        // level without starting another load.
        if (TextUtils.isEmpty(content)) {
            if (mCrownMap != null) {
                mCrownMap.clear();
            }
            if (mWingMap != null) {
                mWingMap.clear();
            }
        } else {
            try {
                JSONObject contentObj = new JSONObject(content);
                if (contentObj != null) {
                    JSONArray crownArray = contentObj.optJSONArray("crown_rule");
                    // A missing or empty array leaves the earlier map for that kind in place.
                    if (crownArray != null && crownArray.length() > 0) {
                        int length = crownArray.length();
                        // A new map replaces the old one, so levels left out of the new config
                        // disappear. If a level appears twice, the later entry wins.
                        mCrownMap = new ConcurrentHashMap<>(length);
                        for (int i = 0; i < length; i++) {
                            JSONObject object = crownArray.getJSONObject(i);
                            if (object != null) {
                                AchievementRule achievementRule = new AchievementRule();
                                // A missing level reads as 0.
                                int level = object.optInt("level");
                                achievementRule.setLevel(level);
                                achievementRule.setMaxLevel(object.optBoolean("max_level"));
                                achievementRule.setNextLevelScore(object.optInt("next_level_score"));
                                achievementRule.setDecorationIcon(object.optString("corner_icon_url"));
                                achievementRule.setSymbolIcon(object.optString("icon_url"));

                                mCrownMap.put(level, achievementRule);
                            }
                        }
                    }

                    JSONArray wingArray = contentObj.optJSONArray("wing_rule");
                    if (wingArray != null && wingArray.length() > 0) {
                        int length = wingArray.length();
                        mWingMap = new ConcurrentHashMap<>(length);
                        for (int i = 0; i < length; i++) {
                            JSONObject object = wingArray.getJSONObject(i);
                            if (object != null) {
                                AchievementRule achievementRule = new AchievementRule();
                                int level = object.optInt("level");
                                achievementRule.setLevel(level);
                                achievementRule.setMaxLevel(object.optBoolean("max_level"));
                                achievementRule.setNextLevelScore(object.optInt("next_level_score"));
                                achievementRule.setDecorationIcon(object.optString("corner_icon_url"));
                                achievementRule.setSymbolIcon(object.optString("icon_url"));

                                mWingMap.put(level, achievementRule);
                            }
                        }
                    }
                }
                //全部update一下
                EventBusProxy.post(new ChatRoomAchievementRuleEvent());
            } catch (Exception e) {
                // Malformed JSON is only logged. Maps filled before the failure point keep their
                // new contents.
                MyLog.e(TAG, "parseAchievementConfig e=" + e.getMessage());
            }
        }
    }

    //获取礼物盘接下来需要展示的数据，结果通过事件返回
    public void getNextGiftData(int position, String orderId, ChatRoomGiftData endingData) {
        // The choice comes back as ChatRoomOnGetGiftEvent for this position; null data means the
        // tray has nothing to show.
        mWorkQueue.addActiveWorkItem(() -> {
            ChatRoomGiftData data = getMostSuitableGift(position, orderId, endingData);
            EventBusProxy.post(new ChatRoomOnGetGiftEvent(position, data));
        });
    }

    /**
     * Picks and removes the next gift for one tray and updates that tray's showing data and
     * waiting flag. An empty or unknown tray gives null.
     */
    private ChatRoomGiftData getMostSuitableGift(int position, String orderId, ChatRoomGiftData endingData) {
        ChatRoomGiftData result = null;

        LinkedList<ChatRoomGiftData> curGiftList = null;
        if (FIRST_TRAY_POSITION == position) {
            curGiftList = mFirstGiftList;
        } else if (SECOND_TRAY_POSITION == position) {
            curGiftList = mSecondGiftList;
        }

        if (curGiftList != null && !curGiftList.isEmpty()) {
            if (endingData != null) {
            //以下情况下返回选中的data不为空
                for (ChatRoomGiftData giftData : curGiftList) {
                    //1.表示当前礼物盘正在展示的要播放结束
                    //2.或者当前礼物盘正在展示的还没有结尾，同时有改交易的连送，
                    if (!TextUtils.isEmpty(orderId) && (orderId.equals(endingData.getOrderId())
                            || endingData.hasNotShownAnim())) {
                        if (endingData.getOrderId().equals(giftData.getOrderId())) {
                            //跟正在展示的订单号一样，才需要查找下一个。(当前没有选中的，或者选中的数量比名单里的多)
                            if (result == null || result.getQuantity() > giftData.getQuantity()) {
                                result = giftData;
                            }

                            // Carries the ending gift's shown-animation state over to the chosen
                            // continuation of its order.
                            result.setHasShownAnim(endingData.hasShownAnim());

                        }
                    } else {
                        //只有当前没有选择
                        if (result == null && giftData.getGift() != null) {
                            result = giftData;
                            continue;
                        }

                        //如果礼物为空，重新设置gift
                        if (giftData.getGift() == null) {
                            giftData.setGift(GiftManager.getInstance()
                                    .queryCachedGiftWithLocalAnim(giftData.getGiftId()));
                            continue;
                        }

                        //同一个订单下取数量最小的
                        if (result.getOrderId().equals(endingData.getOrderId())) {
                            if (result.getOrderId().equals(giftData.getOrderId())
                                    && result.getQuantity() > giftData.getQuantity()) {
                                result = giftData;
                            }
                            continue;
                        }

                        //名单里的礼物是跟正在播放动画同订单的连送，或者价格更高的优先
                        if (giftData.getOrderId().equals(endingData.getOrderId())
                                || result.getGift().coin < giftData.getGift().coin) {
                            result = giftData;
                        }
                    }
                }
            } else {
            //正在展示的礼物为空的情况，从开头到结尾价格最高的
                for (ChatRoomGiftData data : curGiftList) {
                    //只有当前没有选择
                    if (result == null && data.getGift() != null) {
                        result = data;
                        continue;
                    }

                    //如果礼物为空，重新设置gift
                    if (data.getGift() == null) {
                        data.setGift(GiftManager.getInstance()
                                .queryCachedGiftWithLocalAnim(data.getGiftId()));
                        continue;
                    }

                    //价格更高，或者同一个订单下数量更少的优先
                    if (!result.getOrderId().equals(data.getOrderId())
                            || result.getQuantity() <= data.getQuantity()) {
                        if (result.getGift().coin >= data.getGift().coin) {
                            continue;
                        }
                    }

                    result = data;
                }
            }
        }

        if (result != null) {
            if (MyLog.enableDebugLog()) {
                mDealGiftCount++;
                MyLog.d(TAG, "getMostSuitableGift mDealGiftCount=" + mDealGiftCount);
            }

            // The chosen gift becomes the tray's showing data and leaves its queue.
            // LinkedList.remove removes the first equal element.
            if (FIRST_TRAY_POSITION == position) {
                mFirstTrayShowingData = result;
            } else if (SECOND_TRAY_POSITION == position) {
                mSecondTrayShowingData = result;
            }

            curGiftList.remove(result);
        } else {
            //没有选中的礼物
            if (FIRST_TRAY_POSITION == position) {
                mIsFirstTrayWaiting = false;
            } else if (SECOND_TRAY_POSITION == position) {
                mIsSecondTrayWaiting = false;
            }
            //以下清空当前礼物盘需要正在展示的礼物
            if (endingData != null
                    && (endingData.getOrderId().equals(orderId) || endingData.hasNotShownAnim())) {
                if (FIRST_TRAY_POSITION == position) {
                    mIsFirstTrayWaiting = true;
                } else if (SECOND_TRAY_POSITION == position) {
                    mIsSecondTrayWaiting = true;
                }
            } else {
                if (FIRST_TRAY_POSITION == position) {
                    mFirstTrayShowingData = null;
                } else if (SECOND_TRAY_POSITION == position) {
                    mSecondTrayShowingData = null;
                }
            }
        }

        return result;
    }

    //接受到新的礼物
    private void receiveGift(ChatRoomGiftData giftData) {
        if (giftData == null) {
            return;
        }
        // This counter is increased on the caller's thread, outside the work queue.
        if (MyLog.enableDebugLog()) {
            mReceiveGiftCount++;
            MyLog.d(TAG, "receiveGift mReceiveGiftCount=" + mReceiveGiftCount);
        }

        mWorkQueue.addActiveWorkItem(() -> {
            //如果当前展示的礼物盘里面正在展示的是这个order，一起叠加上去就行了
            if (mFirstTrayShowingData != null
                    && mFirstTrayShowingData.getOrderId().equals(giftData.getOrderId())) {
                mFirstGiftList.add(giftData);
                getGiftWhenReceiveNewOne(FIRST_TRAY_POSITION, giftData);
                return;
            }

            if (mSecondTrayShowingData != null
                    && mSecondTrayShowingData.getOrderId().equals(giftData.getOrderId())) {
                mSecondGiftList.add(giftData);
                getGiftWhenReceiveNewOne(SECOND_TRAY_POSITION, giftData);
                return;
            }

            if (!mFirstGiftList.isEmpty()) {
                for (ChatRoomGiftData data : mFirstGiftList) {
                    if (data.getOrderId().equals(giftData.getOrderId())) {
                        mFirstGiftList.add(giftData);
                        getGiftWhenReceiveNewOne(FIRST_TRAY_POSITION, giftData);
                        return;
                    }
                }
            }

            if (!mSecondGiftList.isEmpty()) {
                for (ChatRoomGiftData data : mSecondGiftList) {
                    if (data.getOrderId().equals(giftData.getOrderId())) {
                        mSecondGiftList.add(giftData);
                        getGiftWhenReceiveNewOne(SECOND_TRAY_POSITION, giftData);
                        return;
                    }
                }
            }

            // Example: sizes 2 and 1 send the gift to the second tray; equal sizes send it to the
            // first.
            if (mFirstGiftList.size() > mSecondGiftList.size()) {
                mSecondGiftList.add(giftData);
                getGiftWhenReceiveNewOne(SECOND_TRAY_POSITION, giftData);
            } else {
                mFirstGiftList.add(giftData);
                getGiftWhenReceiveNewOne(FIRST_TRAY_POSITION, giftData);
            }
        });
    }

    //收到新礼物后，看看是否需要更新礼物盘展示
    private void getGiftWhenReceiveNewOne(int position, ChatRoomGiftData giftData) {
        //当前播放的动画为空 或者当前礼物盘在等待，并且和新收到的order是同一个
        if (FIRST_TRAY_POSITION == position) {
            if (MyLog.enableDebugLog()) {
                MyLog.d(TAG, "enter list 11");
            }
            // A new selection starts only if the tray is idle, or is waiting and the new gift
            // continues its order. A busy tray keeps the gift queued until the UI asks for the
            // next one.
            if (mFirstTrayShowingData == null
                    || (mIsFirstTrayWaiting
                    && mFirstTrayShowingData.getOrderId().equals(giftData.getOrderId()))) {
                getNextGiftData(FIRST_TRAY_POSITION, null, mFirstTrayShowingData);
            }
        } else if (SECOND_TRAY_POSITION == position) {
            if (MyLog.enableDebugLog()) {
                MyLog.d(TAG, "enter list 22");
            }
            if (mSecondTrayShowingData == null
                    || (mIsSecondTrayWaiting
                    && mSecondTrayShowingData.getOrderId().equals(giftData.getOrderId()))) {
                getNextGiftData(SECOND_TRAY_POSITION, null, mSecondTrayShowingData);
            }
        }
    }

    //把礼物消息插入到聊天室中
    private void insertMessage(ChatRoomGiftData giftData) {
        if (giftData == null) {
            return;
        }
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "insertMessage");
        }

        ChatRoomMessage imChatMessage = new ChatRoomMessage(0L);
        imChatMessage.setMsgType(18);
        String giverName = null;
        int giverColor = 0;
        // The giver's name and colour are used only when the profile has detail data; otherwise
        // the colour stays 0.
        if (giftData.getGiverProfile() != null && giftData.getGiverProfile().getProfileDetail() != null) {
            giverName = RP.getUserDisplayName(giftData.getGiverProfile().getProfileCore());
            giverColor = getColorByGender(giftData.getGiverProfile().getGender());
        }
        // Falls back to the numeric user id as text when no display name is found.
        if (TextUtils.isEmpty(giverName)) {
            giverName = String.valueOf(giftData.getGiverId());
        }

        int receiverColor = 0;
        if (giftData.getReceiverCore() != null) {
            receiverColor = getColorByGender(giftData.getReceiverCore().getGender());
        }

        String receiverName = RP.getUserDisplayName(giftData.getReceiverCore());
        if (TextUtils.isEmpty(receiverName)) {
            receiverName = String.valueOf(giftData.getReceiverId());
        }

        // No message is inserted when the gift info is missing.
        if (giftData.getGift() != null) {
            String message = GlobalData.app().getString(R.string.chat_room_gift_msg, giverName, receiverName, giftData
                    .getGift().giftName);
            MultiPlayerChatRoomMsg msg = new MultiPlayerChatRoomMsg(2, message);

            RichNoticeData richNoticeData = new RichNoticeData();
            List<RichNoticeData.RichNoticeItem> items = new ArrayList<>(2);

            RichNoticeData.RichNoticeItem race1 = new RichNoticeData.RichNoticeItem();
            // Spans mark the names inside the formatted text. The giver starts at 0, and the
            // receiver is placed three characters after the giver's name ends; for giver "Amy" the
            // receiver starts at 6.
            race1.start = 0;
            race1.len = giverName.length();
            race1.color = giverColor;
            // The literal text "null" is set here, not a null reference.
            race1.clickAction = "null";

            items.add(race1);

            RichNoticeData.RichNoticeItem race2 = new RichNoticeData.RichNoticeItem();
            race2.start = giverName.length() + 3;
            race2.len = receiverName.length();
            race2.color = receiverColor;
            race2.clickAction = "null";

            items.add(race2);

            richNoticeData.setItems(items);
            msg.setRichNoticeData(richNoticeData);

            imChatMessage.setProfile(giftData.getGiverProfile());
            imChatMessage.setMsgContentData(msg);

            ChatRoomManager.getInstance().insertGiftMessage(imChatMessage);
        }
    }


    private int getColorByGender(int gender) {
        // Male gets one colour; every other gender value, unknown included, gets the other.
        if (GenderTypeEnum.isMale(gender)) {
            return Color.parseColor("#62EAD9");
        }
        return Color.parseColor("#FF7496");
    }


    //收到礼物推送
    public void processReceiveGift(String roonId, byte[] extra) {
        if (extra == null) {
            return;
        }
        if (MyLog.enableDebugLog()) {
            MyLog.e(TAG, "processReceiveGift start");
        }
        try {
            ImGameGift.GiftMultiChatRoomPush push = ImGameGift.GiftMultiChatRoomPush.parseFrom(extra);
            ChatRoomGiftData giftData = new ChatRoomGiftData(push);
            if (giftData != null && !TextUtils.isEmpty(roonId) && roonId.equals(giftData.getChatRoomId())) {
                giftData.setGift(GiftManager.getInstance().queryCachedGiftWithLocalAnim(giftData.getGiftId()));
                giftData.setGiverProfile(RP.getUserProfile(giftData.getGiverId(), false));
                giftData.setReceiverCore(RP.getUserProfileCore(giftData.getReceiverId(), true, false));
                // With a float window open, the gift skips the trays and only raises a toast,
                // which is shown to the receiver alone.
                if (ChatRoomFloatWindowView.hasFloatWindow()) {
                    //如果有浮窗口，直接发消息展示
                    if (MyLog.enableDebugLog()) {
                        MyLog.e(TAG, "processReceiveGift hasFloatWindow");
                    }
                    sendReceiveGiftPush(giftData);
                } else {
                    //显示到聊天室里面
                    receiveGift(giftData);
                }

            } else {
                MyLog.e(TAG, "processReceiveGift but data is invalid");
            }
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(TAG, "processReceiveGift " + e.toString());
        }
    }

    private void sendReceiveGiftPush(final ChatRoomGiftData giftData) {
        // Nothing is shown unless the current account is the receiver.
        if (giftData == null || !MyAccountManager.getInstance().isMe(giftData.getReceiverId())) {
            return;
        }

        // The giver profile and gift details are fetched synchronously on a background thread, and
        // no toast is shown if either is missing.
        AsyncTaskManager.exeLongTimeConsumingTask(() -> {
            Profile giver = RP.getUserProfile(giftData.getGiverId(), true);
            List<String> giftIds = new ArrayList<>();
            giftIds.add(giftData.getGiftId());
            Map map = GiftManager.getInstance().requireGiftSync(giftIds, true);

            if (giver == null || map == null || map.get(giftData.getGiftId()) == null) {
                return;
            }

            // The tap action is the receive path with the chat room id as a query parameter.
            Uri.Builder builder = new Uri.Builder();
            builder.path(ACTION_CAT_RECEIVE_GIFT);
            builder.appendQueryParameter(PARAM_CHAT_ROOM_ID, giftData.getChatRoomId());
            String action = builder.build().toString();

            MessageToastData toastData = new MessageToastData(5,
                    giver.getIcon(),
                    giver.getNickName(),
                    GlobalData.getApplication().getResources().getString(R.string.receive_gift_tip, ((Gift) map.get(giftData.getGiftId())).giftName),
                    GlobalData.getApplication().getResources().getString(R.string.view),
                    GlobalData.getApplication().getResources().getString(R.string.ignore),
                    action);

            AppPushManager.getInstance().showToast(toastData);
        });
    }


    //成就珠变化
    public void processUpdateAchievement(byte[] extra) {
        // Achievement pushes are only forwarded as ChatRoomAchievementChangeEvent; nothing is
        // stored here.
        if (extra == null) {
            return;
        }
        try {
            ImGameGift.AchievementMultiChatRoomPush push = ImGameGift.AchievementMultiChatRoomPush.parseFrom(extra);
            if (push != null) {
                ChatRoomAchievementData data = new ChatRoomAchievementData(push);
                EventBusProxy.post(new ChatRoomAchievementChangeEvent(data));
            }
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(TAG, "processUpdateAchievement " + e.toString());
        }
    }


    //判断礼物盘是否在等待同一订单的连送，等待中则清空正在展示的数据，结果通过回调返回
    public void isTrayWaitingWhenAnimFinish(int position, ChatRoomGiftData showedOneData,
                                            IChatRoomGiftCallBack callBack) {
        // Reports the tray's waiting flag. A waiting tray has its showing data cleared, so the
        // next gift routed to it starts a new selection. An unknown position reports true.
        mWorkQueue.addActiveWorkItem(() -> {
            boolean isWaiting = true;
            if (FIRST_TRAY_POSITION == position) {
                isWaiting = mIsFirstTrayWaiting;
                if (isWaiting) {
                    mFirstTrayShowingData = null;
                }
            } else if (SECOND_TRAY_POSITION == position) {
                isWaiting = mIsSecondTrayWaiting;
                if (isWaiting) {
                    mSecondTrayShowingData = null;
                }
            }

            // The callback is called from the work item.
            callBack.getWaitingStatus(position, isWaiting, showedOneData);
        });

    }

    //检查礼物盘列表中有没有相同orderId的数据，结果通过回调返回
    public void getSameOrderGift(int position, ChatRoomGiftData showedOneData, IChatRoomGiftCallBack callBack) {
        // Reports whether the tray's queue still holds a gift with the same order id as
        // showedOneData. A null showedOneData or an unknown position gives false.
        mWorkQueue.addActiveWorkItem(() -> {
            boolean hasSameOrder = false;
            if (showedOneData != null) {
                if (ChatRoomGiftInternalMgr.FIRST_TRAY_POSITION == position) {
                    if (mFirstGiftList != null && !mFirstGiftList.isEmpty()) {
                        for (ChatRoomGiftData data : mFirstGiftList) {
                            if (showedOneData.getOrderId().equals(data.getOrderId())) {
                                hasSameOrder = true;
                                break;
                            }
                        }
                    }
                } else if (ChatRoomGiftInternalMgr.SECOND_TRAY_POSITION == position) {
                    if (mSecondGiftList != null && !mSecondGiftList.isEmpty()) {
                        for (ChatRoomGiftData data : mSecondGiftList) {
                            if (showedOneData.getOrderId().equals(data.getOrderId())) {
                                hasSameOrder = true;
                                break;
                            }
                        }
                    }
                }
            }
            callBack.getSameOrderGift(hasSameOrder, position, showedOneData);
        });
    }

}
