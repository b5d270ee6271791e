/*
 * Handles messages posted to a background handler thread, branching on message.what. Case 0 joins
 * a room with one possible retry. Case 1 sends a heartbeat and schedules the next one. Case 2
 * routes server push packets by command string. Cases 3 to 7 handle quick-match timeout, invite
 * timeouts, link-mic status and onlooker updates. All state is read from and written to fields and
 * methods of the owning manager.
 */
package com.kwai.sogame.subbus.chatroom;

import android.os.Message;
import android.os.SystemClock;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.async.NonPersistentHandlerThread;
import com.kwai.chat.components.clogic.data.MyTuple;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.LogLevelControlManager;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPacketProcessor;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomBiz;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomGameBiz;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomGameInviteInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomHeartBeatData;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomGameAcceptTimeoutEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomHeartBeatEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomJoinFailEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomQuickMatchFailEvent;
import com.kwai.sogame.subbus.linkmic.manager.ChatRoomLinkMicManager;

import java.util.List;

class ChatRoomManager$2 implements NonPersistentHandlerThread.HandleMessageListener {
    final ChatRoomManager manager;

    ChatRoomManager$2(ChatRoomManager chatroommanager) {
        manager = chatroommanager;
    }

    /**
     * The network calls in cases 0, 1 and 6 are made directly here and their responses are used at
     * once, so this listener waits on each of them.
     */
    @Override
    public void processMessage(Message message) {
        switch (message.what) {
            case 0: {
                // The object is a tuple of room id and join token. The token is handed back in the
                // fail event so listeners can tell which join attempt failed.
                MyTuple.TwoTuple tuple = (MyTuple.TwoTuple) message.obj;
                String roomId = (String) tuple.first;
                long joinToken = ((Long) tuple.second).longValue();
                long startTime = SystemClock.elapsedRealtime();
                GlobalPBParseResponse firstResponse = manager.sendJoinRoomAndHandleResult(roomId);
                // A null response returns without clearing the current room data or posting any
                // event, just like a success.
                if (firstResponse == null || firstResponse.isSuccess()) {
                    return;
                }
                // a join that failed quickly is retried once
                if (SystemClock.elapsedRealtime() - startTime < 5000L) {
                    // For example, a first failure after 1200 ms is retried, while one after 6000
                    // ms skips this block and fails immediately. A retry that also fails is
                    // handled the same way as a slow first failure.
                    GlobalPBParseResponse retryResponse = manager.sendJoinRoomAndHandleResult(roomId);
                    if (retryResponse == null || retryResponse.isSuccess()) {
                        return;
                    }
                    manager.setCurrentData(null, -1L);
                    boolean retryAntiSpam = KwaiLinkPacketProcessor.isAntiSpamCode(retryResponse.getErrorCode());
                    if (retryResponse != null && !retryAntiSpam)
                        BizUtils.showToastShort(retryResponse.getMsg());
                    EventBusProxy.postSticky(new ChatRoomJoinFailEvent(joinToken, roomId, retryAntiSpam));
                    return;
                }
                // On failure the current room is reset to (null, -1). A toast is shown unless the
                // error is anti-spam, and a sticky event is posted so subscribers that register
                // later still receive it.
                manager.setCurrentData(null, -1L);
                boolean antiSpam = KwaiLinkPacketProcessor.isAntiSpamCode(firstResponse.getErrorCode());
                if (firstResponse != null && !antiSpam)
                    BizUtils.showToastShort(firstResponse.getMsg());
                EventBusProxy.postSticky(new ChatRoomJoinFailEvent(joinToken, roomId, antiSpam));
                return;
            }
            case 1: {
                String roomId = (String) message.obj;
                // When the link cannot send, no request is made and the failed-heartbeat path
                // schedules another attempt.
                if (!KwaiLinkClientManager.getInstance().isSendAvailableState()) {
                    manager.nextHeartBeatWhenFailed(roomId);
                    return;
                }
                // The current speak status from the link-mic manager is sent with each heartbeat.
                GlobalPBParseResponse<ChatRoomHeartBeatData> heartBeatResponse =
                        ChatRoomBiz.sendChatRoomHeartBeat(roomId, ChatRoomLinkMicManager.getInstance().calcSpeakStatus());
                if (heartBeatResponse == null) {
                    manager.nextHeartBeatWhenFailed(roomId);
                    return;
                }
                if (heartBeatResponse.isSuccess()) {
                    ChatRoomHeartBeatData heartBeatData = heartBeatResponse.getData();
                    if (heartBeatData != null) {
                        if (LogLevelControlManager.enableDebugLog(ChatRoomLogLevelControl.getName()))
                            MyLog.d("recv cr heartbeat");
                        // The next heartbeat is scheduled with the server-provided interval before
                        // the data is stored. The update event is posted only when
                        // updateCurrentHeartBeatData returns true.
                        manager.nextHeartBeat(heartBeatData.nextInterval, roomId);
                        if (manager.updateCurrentHeartBeatData(heartBeatData))
                            EventBusProxy.post(new ChatRoomHeartBeatEvent(heartBeatData));
                    }
                    // Any successful reply resets the retry count to 0, even one that carried no
                    // data.
                    manager.mHeartBeatTryAgainTimes = 0;
                    return;
                }
                // A negative error code is treated like a failed send and rescheduled. A
                // non-negative failure code tears the room down through onChatRoomDestroyed, after
                // a toast unless the code is anti-spam.
                if (heartBeatResponse.getErrorCode() < 0) {
                    manager.nextHeartBeatWhenFailed(roomId);
                    return;
                }
                if (!KwaiLinkPacketProcessor.isAntiSpamCode(heartBeatResponse.getErrorCode()))
                    BizUtils.showToastShort(heartBeatResponse.getMsg());
                manager.onChatRoomDestroyed(roomId);
                return;
            }
            case 2: {
                PacketData packetdata = (PacketData) message.obj;
                // Each known command passes its raw payload to a matching manager method. Unknown
                // commands are ignored.
                switch (packetdata.getCommand()) {
                    case "Push.MultiPlayer.ChatRoom.DataUpdate":
                        manager.processChatRoomUpdateData(packetdata.getData());
                        return;
                    case "Push.MultiPlayer.ChatRoom.Game.Invite":
                        manager.processGameInvitePush(packetdata.getData());
                        return;
                    case "Push.MultiPlayer.ChatRoom.Game.AcceptInvite":
                        manager.processGameAcceptInvitePush(packetdata.getData());
                        return;
                    case "Push.MultiPlayer.ChatRoom.Game.CancelInvite":
                        manager.processGameCancelInvitePush(packetdata.getData());
                        return;
                    case "Push.MultiPlayer.ChatRoom.LinkMic.Invite":
                        manager.processLinkMicInvitePush(packetdata.getData());
                        return;
                    case "Push.MultiPlayer.ChatRoom.Message":
                        manager.processChatRoomMessage(packetdata.getData());
                        return;
                    case "Push.MultiPlayer.ChatRoom.CountDown.Reset":
                        manager.processResetGameCountDown(packetdata.getData());
                        return;
                    case "Push.MultiPlayer.ChatRoom.GameStatus.Update":
                        manager.processGameStatusUpdate(packetdata.getData());
                        return;
                    case "Push.MultiPlayer.ChatRoom.Game.Result":
                        manager.processGameResult(packetdata.getData());
                        return;
                    case "Push.MultiPlayer.ChatRoom.Game.Emoj":
                        manager.processGameEmojiPush(packetdata.getData());
                        return;
                    case "Push.MultiPlayer.ChatRoom.Game.Kick":
                        manager.processGameKickPush(packetdata.getData());
                        return;
                    case "Push.MultiPlayer.ChatRoom.Info.Update":
                        manager.processChatRoomInfoUpdate(packetdata.getData());
                        return;
                    case "Push.Gift.MultiChatRoom":
                        if (manager.mGiftInternalManager != null) {
                            // Gifts are processed against the room currently stored on the
                            // manager. Without a gift manager, gifts are logged as an error, while
                            // achievement updates are dropped silently.
                            manager.mGiftInternalManager.processReceiveGift(manager.mCurrentRoomId, packetdata.getData());
                        } else {
                            MyLog.e("receive gift but ChatRoomGiftInternalMgr is null");
                        }
                        return;
                    case "Push.Achievement.MultiChatRoom":
                        if (manager.mGiftInternalManager != null) {
                            manager.mGiftInternalManager.processUpdateAchievement(packetdata.getData());
                        }
                        return;
                    default:
                        return;
                }
            }
            case 3: {
                // The sequence and game id are captured before setCurrentQuickMatchData clears
                // them. This lets the async cancel request and the fail event still receive the
                // values in effect at timeout.
                final String seq = manager.mCurrentQuickMatchSeq;
                final String gameId = manager.mCurrentQuickMatchGameId;
                AsyncTaskManager.exeLongTimeConsumingTask(new Runnable() {

                    public void run() {
                        ChatRoomBiz.cancelQuickMatch(gameId, seq);
                    }
                });
                manager.setCurrentQuickMatchData(null, null);
                BizUtils.showToastShort(R.string.chatroom_quick_match_timeout);
                // The fail event is posted sticky with code 0 for this timeout.
                EventBusProxy.postSticky(new ChatRoomQuickMatchFailEvent(seq, 0));
                return;
            }
            case 4: {
                String s = (String) message.obj;
                // Every pending game invite is cleared, not just one. The event carries the string
                // from the message.
                manager.removeAllChatRoomGameInviteInfo();
                EventBusProxy.post(new ChatRoomGameAcceptTimeoutEvent(s));
                return;
            }
            case 5: {
                String inviteId = (String) message.obj;
                // The lookup removes only the invite with this id, passing true as the second
                // argument. The server-side cancel runs off this thread, and only if an invite was
                // actually found.
                final ChatRoomGameInviteInfo inviteInfo = manager.removeChatRoomGameInviteInfo(inviteId, true);
                if (inviteInfo != null)
                    AsyncTaskManager.exeLongTimeConsumingTask(new Runnable() {

                        public void run() {
                            ChatRoomGameBiz.cancelGameInvite(inviteInfo.getGameId(), inviteInfo.getInviteId());
                        }
                    });
                return;
            }
            case 6: {
                boolean flag = ((Boolean) message.obj).booleanValue();
                // The object carries the requested link-mic flag. The request uses the manager's
                // current room id, and the response is passed back to the manager together with
                // that same id.
                GlobalPBParseResponse<ChatRoomDetailInfo> linkMicResponse =
                        ChatRoomBiz.updateLinkMicStatus(manager.mCurrentRoomId, flag);
                ChatRoomManager.access$2800(manager, linkMicResponse, manager.mCurrentRoomId);
                return;
            }
            case 7: {
                List list = (List) message.obj;
                // The object is a list handed unchanged to the manager's onlooker update.
                manager.getOnlookersChangeInfo(list);
                return;
            }
            default:
                return;
        }
    }

}
