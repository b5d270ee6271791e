/*
 * Handles multiplayer game room message packets and sends text messages to a room. accepts claims
 * two commands, and onPacket hands each packet to a private handler thread. On that thread, pushed
 * messages are parsed from protobuf, converted to ChatMessageDataObj, given the sender's nickname
 * and account type, and posted on the event bus as a MutiGameRoomMessageChangeEvent. Outgoing text
 * is built on the network scheduler and posted through the same event first. It is sent only if
 * the device has a network. The PullOld command is accepted, but handling it does nothing.
 */
package com.kwai.sogame.subbus.chat.mgr;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.nano.ImMessage;
import com.kwai.chat.components.clogic.async.NonPersistentHandlerThread;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.base.LocalServerTimeManager;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.chat.biz.ChatMessageBiz;
import com.kwai.sogame.subbus.chat.biz.CommonChatBiz;
import com.kwai.sogame.subbus.chat.data.MultiGameRoomMessage;
import com.kwai.sogame.subbus.chat.db.dataobj.ChatMessageDataObj;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chat.event.MutiGameRoomMessageChangeEvent;
import com.kwai.sogame.subbus.chat.utils.ChatMessageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 多人游戏房间消息
 *
 */
public class MutiGameRoomCloudStoreInternalMgr implements PacketDataHandler {
    private static final String TAG = "MutiGameRoomCloudStoreI";

    private static volatile MutiGameRoomCloudStoreInternalMgr sInstance;

    /**
     * A single worker thread for this handler's packets: runnables posted to it run one after
     * another, in the order they were posted.
     */
    private NonPersistentHandlerThread mNonPersistentHandlerThread =
            new NonPersistentHandlerThread(TAG);

    public static MutiGameRoomCloudStoreInternalMgr getInstance() {
        if (sInstance == null) {
            synchronized (MutiGameRoomCloudStoreInternalMgr.class) {
                if (sInstance == null) {
                    sInstance = new MutiGameRoomCloudStoreInternalMgr();
                }
            }
        }
        return sInstance;
    }

    private MutiGameRoomCloudStoreInternalMgr() {
    }

    @Override
    public void onPacket(final PacketData data) {
        if (data == null || data.getData() == null) {
            return;
        }
        MyLog.v(TAG, " processPacketData Command = " + data.getCommand());
        // Parsing and event posting run on the handler thread, so onPacket returns to the
        // packet dispatcher at once.
        mNonPersistentHandlerThread.post(new Runnable() {
            @Override
            public void run() {
                switch (data.getCommand()) {
                    case "MultiPlayerGameRoom.Message.PullOld":
                        break;

                    case "Push.MultiPlayerGameRoom.Message":
                        processMutiPlayerMessage(data);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Must match the switch in onPacket. Both commands return true here, although only the push
     * command leads to any processing.
     */
    @Override
    public boolean accepts(PacketData data) {
        if (data == null || TextUtils.isEmpty(data.getCommand())) {
            return false;
        }

        switch (data.getCommand()) {
            case "MultiPlayerGameRoom.Message.PullOld":
            case "Push.MultiPlayerGameRoom.Message":
                return true;

            default:
                return false;
        }
    }

    /**
     * Parses the bytes, converts them with the arguments 0, 3, 0 as given, adjusts the read flags,
     * looks up the profile and posts the event. Parse errors and any other exception are logged
     * and swallowed, so a bad packet posts nothing and does not stop the handler thread. The
     * elapsed time is logged in both cases.
     */
    final void processMutiPlayerMessage(PacketData data) {
        if (data == null || data.getData() == null) {
            return;
        }
        long start = System.currentTimeMillis();
        try {
            ImMessage.Message message = ImMessage.Message.parseFrom(data.getData());
            ChatMessageDataObj dataObj = ChatMessageUtils.getChatMessageDataObjFromMessagePb(message, 0, 3, 0);

            if (dataObj != null) {
                MyLog.w("processMutiPlayerMessage seq=" + dataObj.getSeq() + ", clientSeq=" + dataObj.getClientSeq()
                        + ",id=" + dataObj.getId() + ",msgType=" + dataObj.getMsgType());
                // Messages for which isType7 holds are marked as not affecting the unread count.
                if (ChatMessageTypeEnum.isType7(dataObj.getMsgType())) {
                    dataObj.setImpactUnread(0);
                }
                // Audio messages get read status 1 and all others get 0.
                if (!ChatMessageTypeEnum.isAudioMsg(dataObj.getMsgType())) {
                    dataObj.setReadStatus(0);
                } else {
                    dataObj.setReadStatus(1);
                }
                // 昵称 & accountType
                MultiGameRoomMessage chatMessage = new MultiGameRoomMessage(dataObj, message.strTargetId);
                // The profile comes from RP with both flags true. If it is null, the message is
                // still posted, just without a nickname and account type.
                ProfileCore profileCore = RP.getUserProfileCore(dataObj.getSender(), true, true);
                if (profileCore != null) {
                    chatMessage.setNickName(profileCore.getNickName());
                    chatMessage.setAccountType(profileCore.getAccountType());
                }
                // 插入数据库
                sendInsertDBEvent(chatMessage);
            }

            MyLog.v("processPushMsg end without exception.");
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(e);
        } catch (Exception e) {
            MyLog.e(e);
        }
        MyLog.v("processPushMsg cost(ms): " + (System.currentTimeMillis() - start));
    }

    /**
     * Returns at once; the message is built and sent on the network scheduler. The client seq
     * reuses the new local id, and seq is one past the caller's max, e.g. currentMaxSeq 41 gives
     * seq 42.
     */
    public void sendTextImMessageAsync(final String text, final String target, final long currentMaxSeq) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                MultiGameRoomMessage message = new MultiGameRoomMessage(ChatMessageBiz.getNewId());
                message.setMsgType(1);
                message.setClientSeq(message.getId());
                message.setText(text);
                message.setSender(MyAccountManager.getInstance().getUserId());
                message.setTargetId(target);
                message.setReadStatus(0);
                message.setOutboundStatus(2);
                message.setImpactUnread(0);
                message.setSentTime(LocalServerTimeManager.getInstance().getServerTime(false));
                message.setSeq(currentMaxSeq + 1);
                sendImMessageSync(message, true);
                emitter.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).subscribe();
    }

    final void sendImMessageSync(MultiGameRoomMessage dataObj, boolean needSendEvent) {
        // The event is posted before the network check, so listeners get the message even when
        // offline and no send is tried. The send goes through CommonChatBiz with the arguments 3
        // and 10000.
        if (needSendEvent) {
            sendInsertDBEvent(dataObj);
        }
        if (!NetworkUtils.hasNetwork(GlobalData.app())) {
            return;
        }
        CommonChatBiz.sendChatMessageWithResponse(dataObj,
                3, 10000);
    }

    private void sendInsertDBEvent(MultiGameRoomMessage message) {
        // The event carries a list, so the single message is wrapped in a one-element list and
        // tagged with its target id.
        List<MultiGameRoomMessage> messages = new ArrayList<>(1);
        messages.add(message);
        EventBusProxy.post(new MutiGameRoomMessageChangeEvent(message.getTargetId(), messages));
    }
}
