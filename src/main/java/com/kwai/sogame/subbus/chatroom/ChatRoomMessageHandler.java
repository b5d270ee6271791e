/*
 * Handles the chat room manager's background thread messages, choosing the work from msg.what:
 * server push packets, the repeating heartbeat, game invite timeouts, onlooker list changes, room
 * detail refreshes, quick match timeouts and room entry timeouts. Each case reads or changes state
 * held on ChatRoomManager, such as roomId, matchSeq, pendingRoomId, heartbeatFailures and
 * miniWindowDelegate. The heartbeat keeps itself going by calling scheduleHeartbeat again after
 * each round. It stops only on a failed result whose error code is not negative, and then the room
 * is destroyed. Push packets go through handlePush, which maps a command string to a handler
 * method on the manager.
 */
package com.kwai.sogame.subbus.chatroom;

import android.os.Message;
import android.os.SystemClock;

import com.kwai.chat.components.clogic.async.ThreadHandler;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.PacketParseUtil;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomBiz;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomGameBiz;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessageData2;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomSeatData;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomJoinFailEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomQuickMatchFailEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomMessageEvent;
import com.kwai.sogame.subbus.chatroom.event.ChatRoomStringValueEvent;
import com.kwai.sogame.subbus.linkmic.manager.ChatRoomLinkMicManager;

import java.util.List;

class ChatRoomMessageHandler implements ThreadHandler.MessageCallback {

  /**
   * Owner of all the shared state this handler reads and writes; the handler keeps none of its
   * own.
   */
  final ChatRoomManager manager;

  ChatRoomMessageHandler(ChatRoomManager manager) {
    this.manager = manager;
  }

  @Override
  public void onMessage(Message msg) {
    switch (msg.what) {
      case 2: // push
        handlePush((PacketData) msg.obj);
        break;
      case 1: // heartbeat
        String heartRoomId = (String) msg.obj;
        // While the link is down no heartbeat is sent; the next round is only scheduled.
        if (KwaiLinkClientManager.getInstance().isConnected()) {
          PbResult<ChatRoomMessageData2> result = ChatRoomBiz
              .sendChatRoomHeartBeat(heartRoomId, ChatRoomLinkMicManager.getInstance().calcSpeakStatus());
          if (result != null) {
            if (result.isSuccess()) {
              ChatRoomMessageData2 hearBeatData = result.getData();
              if (hearBeatData != null) {
                // The event is posted only when updateRoomData takes the data as a change.
                if (manager.updateRoomData(hearBeatData)) {
                  EventBusUtils.post(new ChatRoomMessageEvent(hearBeatData));
                }
              }
              // A successful round resets the failure count and schedules the next round with the
              // same room id.
              manager.heartbeatFailures = 0;
              manager.scheduleHeartbeat(heartRoomId);
            } else if (result.getErrorCode() < 0) {
              manager.scheduleHeartbeat(heartRoomId);
            } else {
              if (!PacketParseUtil.isUserLockCode(result.getErrorCode())) {
                ToastUtils.showToast(result.getMessage());
              }
              manager.onChatRoomDestroyed(heartRoomId);
              Logger.i("ChatRoomManager", "MSG_HEARTBEAT errorcode=" + result.getErrorCode());
            }
          } else {
            // A null result is handled like a lost link and only reschedules.
            manager.scheduleHeartbeat(heartRoomId);
          }
        } else {
          manager.scheduleHeartbeat(heartRoomId);
        }
        break;
      case 4: // accept timeout of a game invite: msg.obj is the invite id
        // Clears every pending invite before posting the event that carries the timed-out invite
        // id.
        manager.clearPendingInvites();
        EventBusUtils.post(new ChatRoomStringValueEvent((String) msg.obj));
        break;
      case 7: // onlooker list: msg.obj is the uid list
        List<Long> onlookerUids = (List<Long>) msg.obj;
        manager.postOnlookerChange(onlookerUids);
        break;
      case 5: // a pending game invite timed out: msg.obj is the invite id
        manager.removePendingInvite((String) msg.obj, true);
        break;
      case 6: // update room information
        String roomId = manager.roomId;
        boolean isRecommendedRoom = (boolean) msg.obj;
        // Refreshes details for the manager's current roomId, not for a room id taken from the
        // message.
        manager.syncRoomDetail(roomId);
        break;
      case 3: // quick match timed out
        // matchSeq and pendingRoomId are copied into locals before setPendingMatch(null, null)
        // clears them. This way the cancel request on the pool thread and the fail event still
        // carry the old values.
        final String matchSeq = manager.matchSeq;
        final String matchRoomId = manager.pendingRoomId;
        ThreadPools.execute(() -> ChatRoomBiz.cancelQuickMatch(matchRoomId, matchSeq));
        manager.setPendingMatch(null, null);
        ToastUtils.showToast(R.string.chatroom_quick_match_timeout);
        // Sticky, so a subscriber that registers after the timeout still receives the failure.
        EventBusUtils.postSticky(new ChatRoomQuickMatchFailEvent(matchSeq, matchRoomId));
        break;
      case 0: // entering a chat room timed out
        // msg.obj pairs the room id with the entry sequence number that the fail event reports.
        Tuples.Pair2<String, Long> pair2 = (Tuples.Pair2<String, Long>) msg.obj;
        String timeoutRoomId = pair2.first;
        long timeoutSeq = pair2.second;
        long startTime = SystemClock.elapsedRealtime();
        PbResult timeoutResult = manager.syncRoomDetail(timeoutRoomId);
        // A null or successful sync ends the case with no fail event.
        if (timeoutResult == null || timeoutResult.isSuccess()) {
          break;
        }
        // Retry once if the first attempt failed within five seconds
        if (SystemClock.elapsedRealtime() - startTime < 5000) {
          // Both failure branches reset the entry state with enterRoomState(null, -1) and show the
          // server message unless it is a user lock code. They then post a sticky
          // ChatRoomJoinFailEvent whose message is null for lock codes. Example: a first failure
          // after 1200 ms retries, and the event follows only if the retry also fails. A first
          // failure after 6000 ms fails at once.
          timeoutResult = manager.syncRoomDetail(timeoutRoomId);
          if (timeoutResult != null && !timeoutResult.isSuccess()) {
            manager.enterRoomState(null, -1);
            boolean isUserLocked = PacketParseUtil
                .isUserLockCode(timeoutResult.getErrorCode());
            if (timeoutResult != null && !isUserLocked) {
              ToastUtils.showToast(timeoutResult.getMessage());
            }
            EventBusUtils.postSticky(new ChatRoomJoinFailEvent(timeoutSeq, timeoutRoomId,
                timeoutResult.getErrorCode(), isUserLocked ? null : timeoutResult.getMessage()));
          }
        } else {
          // The first attempt took 5000 ms or more, so no retry is made.
          manager.enterRoomState(null, -1);
          boolean isUserLocked = PacketParseUtil
              .isUserLockCode(timeoutResult.getErrorCode());
          if (timeoutResult != null && !isUserLocked) {
            ToastUtils.showToast(timeoutResult.getMessage());
          }
          EventBusUtils.postSticky(new ChatRoomJoinFailEvent(timeoutSeq, timeoutRoomId,
              timeoutResult.getErrorCode(), isUserLocked ? null : timeoutResult.getMessage()));
        }
        break;
      default:
        break;
    }
  }

  private void handlePush(PacketData packetData) {
    int type;
    // Works in two stages: the command string picks a type number, then the type number picks the
    // manager method, which receives the raw packet data.
    switch (packetData.getCommand()) {
      case "Push.MultiPlayer.ChatRoom.DataUpdate":
        type = 0;
        break;
      case "Push.MultiPlayer.ChatRoom.Message":
        type = 5;
        break;
      case "Push.MultiPlayer.ChatRoom.Game.Invite":
        type = 1;
        break;
      case "Push.MultiPlayer.ChatRoom.Game.AcceptInvite":
        type = 2;
        break;
      case "Push.MultiPlayer.ChatRoom.Game.CancelInvite":
        type = 3;
        break;
      case "Push.MultiPlayer.ChatRoom.CountDown.Reset":
        type = 6;
        break;
      case "Push.MultiPlayer.ChatRoom.LinkMic.Invite":
        type = 4;
        break;
      case "Push.MultiPlayer.ChatRoom.GameStatus.Update":
        type = 7;
        break;
      case "Push.MultiPlayer.ChatRoom.Game.Result":
        type = 8;
        break;
      case "Push.MultiPlayer.ChatRoom.Game.Emoj":
        type = 9;
        break;
      case "Push.MultiPlayer.ChatRoom.Game.Kick":
        type = 10;
        break;
      case "Push.Gift.MultiChatRoom":
        type = 12;
        break;
      case "Push.MultiPlayer.ChatRoom.Info.Update":
        type = 11;
        break;
      case "Push.Achievement.MultiChatRoom":
        type = 13;
        break;
      default:
        // Unknown commands become -1 and pass through both switches with no action.
        type = -1;
        break;
    }
    switch (type) {
      case 0:
        manager.handleChatRoomUpdate(packetData.getData());
        break;
      case 5:
        manager.handleChatRoomMessage(packetData.getData());
        break;
      case 1:
        manager.handleGameInvite(packetData.getData());
        break;
      case 2:
        manager.handleGameAcceptInvite(packetData.getData());
        break;
      case 3:
        manager.handleGameCancelInvite(packetData.getData());
        break;
      case 6:
        manager.handleResetGameCountDown(packetData.getData());
        break;
      case 4:
        manager.handleLinkMicInvite(packetData.getData());
        break;
      case 7:
        manager.handleGameStatusUpdate(packetData.getData());
        break;
      case 8:
        manager.handleGameResult(packetData.getData());
        break;
      case 9:
        manager.handleGameEmoji(packetData.getData());
        break;
      case 10:
        manager.handleGameKick(packetData.getData());
        break;
      case 11:
        manager.handleChatRoomInfoUpdate(packetData.getData());
        break;
      case 12:
        // Gift and achievement pushes go to the mini window delegate. When the delegate is null, a
        // gift push is logged as an error and an achievement push is dropped silently.
        if (manager.miniWindowDelegate != null) {
          manager.miniWindowDelegate.onReceiveGiftPush(manager.roomId, packetData.getData());
        } else {
          Logger.e("receive gift but ChatRoomGiftInternalMgr is null");
        }
        break;
      case 13:
        if (manager.miniWindowDelegate != null) {
          manager.miniWindowDelegate.onAchievementPush(packetData.getData());
        }
        break;
      default:
        break;
    }
  }
}
