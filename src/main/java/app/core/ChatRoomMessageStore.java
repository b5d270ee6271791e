/*
 * Receives packets for two multiplayer game-room topics and turns push messages into chat items
 * for the UI. onPacket drops packets without a payload and posts the rest onto taskQueue. On that
 * queue only the push topic is decoded, by handlePushMessage: it converts the protobuf message
 * into ChatMessageData, sets the unread and read flags from the message type, wraps the result in
 * CustomChatData with the sender's profile details and broadcasts it through postChatData.
 * Outgoing text goes the other way: sendPullRequest builds a CustomChatData on the computation
 * scheduler, and sendChatData broadcasts it and then sends it when the network is up.
 */
package app.core;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.kwailink.PacketDataListener;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.subbus.chat.data.CustomChatData;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;

public class ChatRoomMessageStore implements PacketDataListener {

    private static final String TAG = "MutiGameRoomCloudStoreI";

    private static volatile ChatRoomMessageStore instance;
    private DelayedHandlerThread taskQueue;

    /**
     * Double-checked locking: the outer check skips the lock once the store exists, and the inner
     * check stops two threads that both saw null from building two stores.
     */
    public static ChatRoomMessageStore getInstance() {
        if (instance == null) {
            synchronized (ChatRoomMessageStore.class) {
                if (instance == null) {
                    instance = new ChatRoomMessageStore();
                }
            }
        }
        return instance;
    }

    private ChatRoomMessageStore() {
        taskQueue = new DelayedHandlerThread(TAG);
    }

    @Override
    public void onPacket(final PacketData data) {
        if (data == null || data.getPayload() == null) {
            return;
        }
        Logger.logWithTag(TAG, " processPacketData Command = " + data.getTopic());
        taskQueue.post(new Runnable() {
            @Override
            public void run() {
                // PullOld packets are accepted and queued but produce no work; only the push topic
                // reaches handlePushMessage.
                switch (data.getTopic()) {
                    case "MultiPlayerGameRoom.Message.PullOld":
                        break;
                    case "Push.MultiPlayerGameRoom.Message":
                        handlePushMessage(data);
                        break;
                    default:
                        break;

                }
            }
        });
    }

    @Override
    public boolean accepts(PacketData data) {
        // Only the push and PullOld topics return true; a null packet or a null or empty topic
        // returns false. The payload is not examined here.
        if (data == null || TextUtils.isEmpty(data.getTopic())) {
            return false;
        }
        switch (data.getTopic()) {
            case "Push.MultiPlayerGameRoom.Message":
            case "MultiPlayerGameRoom.Message.PullOld":
                return true;
        }
        return false;
    }


    private void handlePushMessage(PacketData packetData) {
        if (packetData == null || packetData.getPayload() == null) {
            return;
        }
        // Start time for the cost log, which is written after the try block so it appears even
        // when parsing fails.
        long t1 = System.currentTimeMillis();
        try {
            ImMessage.Message msg = ImMessage.Message.parseFrom(packetData.getPayload());
            // A null result skips everything below except the logs, so nothing is broadcast for
            // that packet.
            ChatMessageData chatMessageData = ChatMessageUtils.toChatMessageData(msg, 0L, 3, 0L);
            if (chatMessageData != null) {
                Logger.d("processMutiPlayerMessage seq=" + chatMessageData.getSeq() + ", " + "clientSeq=" + chatMessageData.getClientSeq() + ",id=" + chatMessageData.getMessageId() + ",msgType=" + chatMessageData.getMsgType());
                // Only clears the unread impact; for other types the value set by the converter is
                // kept.
                if (ChatMessageTypeEnum.isExcludedFromUnread(chatMessageData.getMsgType())) {
                    chatMessageData.setImpactUnread(0);
                }

                // The read status is always set explicitly: 1 for types read on receive, 0 for all
                // others.
                if (!ChatMessageTypeEnum.isReadOnReceive(chatMessageData.getMsgType())) {
                    chatMessageData.setReadStatus(0);
                } else {
                    chatMessageData.setReadStatus(1);
                }
                CustomChatData customChatData = new CustomChatData(chatMessageData, msg.strTargetId);
                // When no profile is found the hint and index stay unset, but the message is still
                // posted.
                ProfileCore profile = RelationUtils.findProfileCore(chatMessageData.getSenderId(), true, true);
                if (profile != null) {
                    customChatData.setHint(profile.getNickname());
                    customChatData.setIndex(profile.getAccountType());
                }
                postChatData(customChatData);
            }
            Logger.log("processPushMsg end without exception.");
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.logException(e);
        } catch (Exception e) {
            Logger.logException(e);
        }
        Logger.log("processPushMsg cost(ms): " + (System.currentTimeMillis() - t1));
    }

    /**
     * Builds an outgoing text message whose text is msg and whose second text is jsonMsg, and
     * sends it on the computation scheduler once the chain is subscribed.
     */
    public void sendPullRequest(final String msg, final String jsonMsg, final long seq) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                CustomChatData customChatData = new CustomChatData(ChatMessageDao.generateId());
                customChatData.setMsgType(1);
                customChatData.setClientSeq(customChatData.getMessageId());
                customChatData.setText(msg);
                customChatData.setSenderId(AccountManager2.getInstance().getUserId());
                customChatData.setText2(jsonMsg);
                customChatData.setReadStatus(0);
                customChatData.setOutboundStatus(2);
                customChatData.setImpactUnread(0);
                customChatData.setSentTime(ServerTimeSync.getInstance().getCurrentServerTime(false));
                // Places the message one after the caller's seq: seq 41 gives 42.
                customChatData.setSeq(seq + 1);
                sendChatData(customChatData, true);
                emitter.onComplete();
            }
        }).subscribeOn(SchedulerProvider.computationScheduler()).subscribe();
    }

    //*******************************MuiGame发送消息相关处理****************************//

    private void sendChatData(CustomChatData customChatData, boolean isNotify) {
        // Posting comes before the network check, so the message shows up even when offline.
        // Offline, nothing is sent and the message keeps the outbound status set by its caller.
        if (isNotify) {
            postChatData(customChatData);
        }
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            return;
        }
        ChatMessageSender.buildSendPacket(customChatData, 3, 10000);
    }


    private void postChatData(CustomChatData customChatData) {
        List<CustomChatData> chatMessageDatas = new ArrayList<>(1);
        chatMessageDatas.add(customChatData);
        ChatItemGroup chatItemGroup = new ChatItemGroup(customChatData.fixContentType(),chatMessageDatas);
        EventBusHelper.post3(chatItemGroup);
    }

}
