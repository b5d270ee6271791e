/*
 * Handler callback for the chat room manager, dispatched on msg.what. The cases are: open a room
 * (0), keep it alive by heartbeat (1), dispatch push packets (2), quick-match timeout (3), clear
 * pending invites (4), and remove one game invite (5). Cases 0, 1, 4 and 5 read an id from
 * msg.obj, case 2's obj is a PacketData, and case 3 reads matchSeq and pendingRoomId from the
 * manager. Results go back as manager calls and EventBus2 events.
 */
package com.kwai.sogame.subbus.chatroom;

import android.os.Message;
import android.os.SystemClock;

import com.kwai.chat.components.base.event.EventBus2;
import com.kwai.chat.components.base.async.BackgroundExecutor;
import com.kwai.chat.components.base.thread.HandlerMessageCallback;
import com.kwai.chat.components.log.LogControl;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.antispam.AppealActivity;
import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.util.SoGameUtils;
import com.kwai.sogame.subbus.chatroom.data.GameInvite;
import com.kwai.sogame.subbus.chatroom.data.HeartbeatResponseData;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomInfoUpdateEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomLoadErrorEvent;
import com.kwai.sogame.subbus.chatroom.event.JoinFailEvent;
import com.kwai.sogame.subbus.chatroom.event.RoomDestroyedEvent;
import com.kwai.sogame.subbus.chatroom.event.TextEvent;

class ChatRoomMessageCallback implements HandlerMessageCallback {
    final ChatRoomManager chatRoom;

    ChatRoomMessageCallback(ChatRoomManager callback) {
        chatRoom = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            //打开房间
            case 0: {
                String rid = (String) msg.obj;
                // nt marks the start of the first fetch, so the retry window counts the request
                // time; elapsedRealtime is used because it does not jump with wall-clock changes.
                long nt = SystemClock.elapsedRealtime();
                // A failed first fetch is retried once only if it came back within 5000 ms of nt;
                // otherwise the failure is reported at once. A null result, on either attempt, is
                // neither success nor failure, and nothing further happens.
                ParseResult result = chatRoom.fetchRoomDetail(rid);
                if (result != null && !result.isSuccess()) {
                    // Example: a failure returned after 1200 ms is retried, while one returned
                    // after 6000 ms goes straight to the report branch below.
                    if (SystemClock.elapsedRealtime() - nt < 5000L) {
                        result = chatRoom.fetchRoomDetail(rid);
                        if (result != null && !result.isSuccess()) {
                            // A second failure is reported the same way as the slow path:
                            // enterRoomById(null, -1L), a toast, and a sticky JoinFailEvent
                            // carrying msg.arg1 and the room id.
                            chatRoom.enterRoomById(null, -1L);
                            // The generic toast with the server message is skipped whenever
                            // handleAppealCode returns true for the error code.
                            if (!AppealActivity.handleAppealCode(result.getCode()))
                                SoGameUtils.showToast(result.getMessage());
                            // postSticky keeps the event available to subscribers that register
                            // after it was posted.
                            EventBus2.postSticky(new JoinFailEvent(msg.arg1, rid));
                        }
                    } else {
                        chatRoom.enterRoomById(null, -1L);
                        if (!AppealActivity.handleAppealCode(result.getCode()))
                            SoGameUtils.showToast(result.getMessage());
                        EventBus2.postSticky(new JoinFailEvent(msg.arg1, rid));
                    }
                }
            }
            break;
            //房间保活
            case 1: {
                String rid = (String) msg.obj;
                // With no link connection, no heartbeat is sent: requestRoomRefresh is called
                // instead and retryCount is left unchanged.
                if (!KwaiLinkClientManager.getInstance().isConnected()) {
                    chatRoom.requestRoomRefresh(rid);
                    return;
                }
                ParseResult<HeartbeatResponseData> res = ChatRoomBiz.sendHeartBeat(rid);
                // A null response and a negative error code both lead to requestRoomRefresh. A
                // non-negative error code is reported with a toast, unless it is an appeal code,
                // and a sticky RoomDestroyedEvent for the room.
                if (res == null) {
                    chatRoom.requestRoomRefresh(rid);
                } else if (!res.isSuccess()) {
                    if (res.getCode() < 0) {
                        chatRoom.requestRoomRefresh(rid);
                    } else {
                        if (!AppealActivity.handleAppealCode(res.getCode()))
                            SoGameUtils.showToast(res.getMessage());
                        EventBus2.postSticky(new RoomDestroyedEvent(rid));
                    }
                } else {
                    // If the parsed payload is null, it is handled like a missing response, by
                    // requesting a refresh.
                    HeartbeatResponseData data = (HeartbeatResponseData) res.getParsed();
                    if (data != null) {
                        if (LogControl.isLoggable(ChatRoomLogControl.ensureLogControlEnabled()))
                            Logger.info("recv cr heartbeat");
                        // The server-supplied heartbeatInterval is handed to scheduleRoomRetry
                        // with the room id. ChatRoomInfoUpdateEvent is posted only when
                        // updateRoomState returns true.
                        chatRoom.scheduleRoomRetry(data.heartbeatInterval, rid);
                        if (chatRoom.updateRoomState(data)) {
                            EventBus2.post(new ChatRoomInfoUpdateEvent(data));
                        }
                    } else {
                        chatRoom.requestRoomRefresh(rid);
                    }
                    // retryCount is reset on every successful response, even when the parsed data
                    // is null; no failure path resets it.
                    chatRoom.retryCount = 0;
                }
            }
            break;
            case 4: {
                String mid = (String) msg.obj;
                // The id from msg.obj is not used for the clearing; it only goes into the
                // TextEvent.
                chatRoom.clearPendingInvites();
                EventBus2.post(new TextEvent(mid));
            }
            break;
            case 5: {
                String mid = (String) msg.obj;
                // Removes just the invite with this id. If one was found, its room and game ids go
                // to cancelSingleGameInvite on BackgroundExecutor, so the cancel call runs off
                // this handler.
                GameInvite invite = chatRoom.removePendingInvite(mid, true);
                if (invite != null) {
                    BackgroundExecutor.execute(() -> ChatRoomBiz.cancelSingleGameInvite(invite.getRoomId(), invite.getGameId()));
                }
            }
            break;
            //快速开房间
            case 3: {
                // The match id and room id are copied into locals first, so that the background
                // cancel and the ChatRoomLoadErrorEvent use the values held when the timeout
                // fired, whatever setMatchInfo(null, null) then does.
                String mid = chatRoom.matchSeq;
                String rid = chatRoom.pendingRoomId;
                BackgroundExecutor.execute(() -> ChatRoomBiz.cancelQuickMatch(rid, mid));
                chatRoom.setMatchInfo(null, null);
                SoGameUtils.showToast(R.string.chatroom_quick_match_timeout);
                ChatRoomLoadErrorEvent ce = new ChatRoomLoadErrorEvent(mid, 0);
                EventBus2.postSticky(ce);
            }
            break;
            //消息
            case 2: {
                PacketData data = (PacketData) msg.obj;
                // Commands are matched by exact string, and any command not listed is dropped.
                // Each handler receives the packet's getData() payload.
                switch (data.getCommand()) {
                    case "Push.MultiPlayer.ChatRoom.DataUpdate":
                        chatRoom.onChatRoomDataUpdatePush(data.getData());
                        break;
                    case "Push.MultiPlayer.ChatRoom.LinkMic.Invite":
                        chatRoom.onLinkMicInvitePush(data.getData());
                        break;
                    case "Push.MultiPlayer.ChatRoom.Message":
                        chatRoom.onChatRoomMessagePush(data.getData());
                        break;
                    case "Push.MultiPlayer.ChatRoom.Game.Invite":
                        chatRoom.onGameInvitePush(data.getData());
                        break;
                    case "Push.MultiPlayer.ChatRoom.Game.CancelInvite":
                        chatRoom.onGameCancelInvitePush(data.getData());
                        break;
                    case "Push.MultiPlayer.ChatRoom.Game.AcceptInvite":
                        chatRoom.onGameAcceptInvitePush(data.getData());
                        break;
                    case "Push.MultiPlayer.ChatRoom.Game.Emoj":
                        chatRoom.onGameEmojiPush(data.getData());
                        break;
                    case "Push.MultiPlayer.ChatRoom.CountDown.Reset":
                        chatRoom.onResetGameCountDownPush(data.getData());
                        break;
                    case "Push.MultiPlayer.ChatRoom.GameStatus.Update":
                        chatRoom.onGameStatusUpdatePush(data.getData());
                        break;
                }
            }
            default:
                break;
        }
    }
}
