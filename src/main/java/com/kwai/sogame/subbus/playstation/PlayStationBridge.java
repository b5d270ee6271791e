package com.kwai.sogame.subbus.playstation;

import android.support.annotation.Keep;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.sogame.subbus.playstation.event.PSGameAckEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameAwardEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameBaseEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameBinaryEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameBinaryPayloadEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameChatEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameDataPayloadEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameDataResultEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameEmptyResultEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameEndEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameErrorEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameEventStub;
import com.kwai.sogame.subbus.playstation.event.PSGameFlagStateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGiftEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameHiddenEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameHiddenStateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameInviteEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameJoinEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameKickEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameLeaveRequestEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameLinkMicEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameMatchEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameNoticeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameNoticeEvent2;
import com.kwai.sogame.subbus.playstation.event.PSGameOnlookerListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameOverEvent;
import com.kwai.sogame.subbus.playstation.event.PSGamePlaceholderEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameQuitEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameRankEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameReadyEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameRecordEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameResultEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameRewardEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameRoomDetailEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameRoomEvent2;
import com.kwai.sogame.subbus.playstation.event.PSGameRoundEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSceneEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSceneInfoEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSceneListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameScoreEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSessionEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShareEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSidEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSyncEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameTeamEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameWillClosedEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameTipEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUidEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUidsEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUserBaseEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUserVolumeEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameVoteEvent;

import java.io.UnsupportedEncodingException;

/**
 * 来自游戏通道的消息通知，转换为对应的 EventBus 事件
 */
//调用请务必保留Keep注解
@Keep
public class PlayStationBridge {
  //用于 PlayStationBridge 及子类的 TAG 的重新定义
  protected static String TAG = "";

  /**
   * Command names match case-insensitively and the first match wins. Each known command maps to
   * one fixed event class. The payload is parsed as JSON into that class and posted. Unknown
   * commands are dropped without a log beyond the line below. A null command matches none of the
   * literals and goes on to the network-name checks.
   */
  public static final void notifyApp(String cmdString, byte[] paramsByte) {
    // TAG is empty here unless a subclass sets it.
    Logger.log(TAG, "notifyApp cmd=" + cmdString);
    if ("Ready".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameSceneEvent.class, paramsByte);
    } else if ("SetCloseImage".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameDataPayloadEvent.class, paramsByte);
    } else if ("WillClose".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameWillClosedEvent.class, paramsByte);
    } else if ("PlayEffect".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameHiddenEvent.class, paramsByte);
    } else if ("UserInfoRequest".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameSyncEvent.class, paramsByte);
    } else if ("StopAllEffect".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameScoreEvent.class, paramsByte);
    } else if ("Error".equalsIgnoreCase(cmdString)) { // 游戏错误
      processByPostEvent(PSGameRankEvent.class, paramsByte);
    } else if ("GetVoicePower".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameEmptyResultEvent.class, paramsByte);
    } else if ("StartMonitorCoreMotion".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameReadyEvent.class, paramsByte);
    } else if ("StopMonitorCoreMotion".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameJoinEvent.class, paramsByte);
    } else if ("GetCoreMotion".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameVoteEvent.class, paramsByte);
    } else if ("ShowUserProfile".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameErrorEvent.class, paramsByte);
    } else if ("SetLocalStorage".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameOnlookerListEvent.class, paramsByte);
    } else if ("GetLocalStorage".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameShareEvent.class, paramsByte);
    } else if ("SetupLinkMic".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameLinkMicEvent.class, paramsByte);
    } else if ("SetdownLinkMic".equalsIgnoreCase(cmdString)) {
      // This command ignores its payload and always posts an empty event, even when the bytes are
      // null.
      EventBusUtils.post(new PSGameSidEvent());
    } else if ("GameConfig".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameKickEvent.class, paramsByte);
    } else if ("GetLocalConfig".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameAwardEvent.class, paramsByte);
    } else if ("SetMicStatus".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameSceneListEvent.class, paramsByte);
    } else if ("GetMicStatus".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameTipEvent.class, paramsByte);
    } else if ("ShareAction".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameRoomDetailEvent.class, paramsByte);
    } else if ("UpdateRoomId".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameOverEvent.class, paramsByte);
    } else if ("ActionLog".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameRecordEvent.class, paramsByte);
    } else if ("HiddenNativeCloseButton".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameHiddenStateEvent.class, paramsByte);
    } else if ("GetToken".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameRewardEvent.class, paramsByte);
    } else if ("StartVibrate".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameResultEvent.class, paramsByte);
    } else if ("GetFriendList".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameChatEvent.class, paramsByte);
    } else if ("GetGeolocation".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameGiftEvent.class, paramsByte);
    } else if ("IsAdAvailable".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameSceneInfoEvent.class, paramsByte);
    } else if ("StartPlayAd".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameBaseEvent.class, paramsByte);
    } else if ("SetEarpieceStatus".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameFlagStateEvent.class, paramsByte);
    } else if ("ShowVIPPay".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameRoomEvent2.class, paramsByte);
    } else if ("StopEffect".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameInviteEvent.class, paramsByte);
    } else if ("PauseEffect".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameUserVolumeEvent.class, paramsByte);
    } else if ("ResumeEffect".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameUserBaseEvent.class, paramsByte);
    } else if ("SearchUser".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameLeaveRequestEvent.class, paramsByte);
    } else if ("Follow".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameEndEvent.class, paramsByte);
    } else if ("CancelFollow".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameRoundEvent.class, paramsByte);
    } else if ("GetUserList".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameQuitEvent.class, paramsByte);
    } else if ("ShowConversationList".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameEventStub.class, paramsByte);
    } else if ("ShowConversation".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameUidEvent.class, paramsByte);
    } else if ("GetUnreadMsgCount".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameNoticeEvent2.class, paramsByte);
    } else if ("GotoNotificationSetting".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameAckEvent.class, paramsByte);
    } else if ("Push".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameNoticeEvent.class, paramsByte);
    } else if ("ClearPush".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameMatchEvent.class, paramsByte);
    } else if ("HideNavigationBar".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGamePlaceholderEvent.class, paramsByte);
    } else if ("SetDynamicTips".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameSessionEvent.class, paramsByte);
    } else if ("GetLocalImagePath".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameTeamEvent.class, paramsByte);
    } else if ("getUsersVolume".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameUidsEvent.class, paramsByte);
    } else if ("GamePay".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameDataResultEvent.class, paramsByte);
    } else if (NetworkEventNames.isNetworkEvent(cmdString)) {
      EventBusUtils.post(new PSGameBinaryPayloadEvent(cmdString, paramsByte));
    } else if (NetworkEventNames.isNativeNetworkEvent(cmdString)) {
      EventBusUtils.post(new PSGameBinaryEvent(cmdString, paramsByte));
    }
  }

  /**
   * Returns null when decoding fails. paramsByte must not be null, because decoding a null array
   * throws and is not caught here.
   */
  protected static <T> T parseParams(Class<T> clazz, byte[] paramsByte) {
    String paStr = null;
    try {
      // The JVM always supports UTF-8, so the catch below does not fire in practice.
      paStr = new String(paramsByte, "UTF-8");
      // The whole decoded payload is logged for every command that goes through here.
      Logger.log(TAG, "paStr=" + paStr);
      return GsonUtils.fromJson(paStr, clazz);
    } catch (UnsupportedEncodingException e) {
      Logger.log(TAG, e);
    }
    return null;
  }

  protected static <T> void processByPostEvent(Class<T> clazz, byte[] paramsByte) {
    T event = parseParams(clazz, paramsByte);
    // A null parse result posts nothing, so subscribers never see a null event.
    if (event != null) {
      EventBusUtils.post(event);
    }
  }
}
