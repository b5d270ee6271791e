/*
 * Static entry point that turns named commands from the game channel into EventBus events.
 * notifyApp matches the command name against a fixed list, ignoring case. Most names decode the
 * byte payload as UTF-8 JSON into the matching event class through parseParams and post it via
 * processByPostEvent, while SetdownLinkMic posts an event with no payload. Other names are tested
 * against NetworkEventNames and forwarded with the raw bytes, and anything left is dropped without
 * posting. The only state is the static TAG, which subclasses may reassign.
 */
package com.kwai.sogame.subbus.playstation;

import android.support.annotation.Keep;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.sogame.subbus.playstation.event.PSGameErrorEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameReadyEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShareEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameWillClosedEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUidsEvent;

import com.kwai.sogame.subbus.playstation.event.PSGameCancelFollowEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameClearPushEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameConfigEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameFollowEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetFriendListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetGeoLocationEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetLocalConfigEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetLocalImgPathEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetMicStatusEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetSensorEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetStorageEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetTokenEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetUnreadMsgCountEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetUserListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGetVoicePowerEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameGotoNotificationSettingEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameHideNativeCloseBtnEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameHideNavigationBarEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameIsAdAvailableEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameLogEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameNativeNetworkEvent;
import com.kwai.sogame.subbus.playstation.event.PSGamePauseEffectEvent;
import com.kwai.sogame.subbus.playstation.event.PSGamePayEvent;
import com.kwai.sogame.subbus.playstation.event.PSGamePlayEffectEvent;
import com.kwai.sogame.subbus.playstation.event.PSGamePushEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameResumeEffectEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSearchUserEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSendPacketEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSetCloseImageEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSetDownLinkMicEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSetDynamicTipsEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSetEarpieceStatusEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSetMicStatusEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSetStorageEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameSetupLinkMicEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowConversationEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowConversationListEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowUserProfileReqEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameShowVIPPayEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStartPlayAdEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStartSensorEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStartVibrateEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStopAllPlayEffectEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStopEffectEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStopSensorEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUpdateRoomIdEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUserInfoRequestEvent;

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
   * Each call posts at most one event. For example, cmd "ready" with the UTF-8 bytes of a JSON
   * object hits the Ready branch, is parsed into a PSGameReadyEvent and posted; a payload that
   * parses to null posts nothing.
   */
  public static final void notifyApp(String cmdString, byte[] paramsByte) {
    // Only the command name is logged here; the decoded payload is logged later in parseParams.
    Logger.log(TAG, "notifyApp cmd=" + cmdString);
    // Matching compares whole names, so the order of the named branches does not matter:
    // "ShowConversation" can never be taken by the "ShowConversationList" test.
    if ("Ready".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameReadyEvent.class, paramsByte);
    } else if ("SetCloseImage".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameSetCloseImageEvent.class, paramsByte);
    } else if ("WillClose".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameWillClosedEvent.class, paramsByte);
    } else if ("PlayEffect".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGamePlayEffectEvent.class, paramsByte);
    } else if ("UserInfoRequest".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameUserInfoRequestEvent.class, paramsByte);
    } else if ("StopAllEffect".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameStopAllPlayEffectEvent.class, paramsByte);
    } else if ("Error".equalsIgnoreCase(cmdString)) { // 游戏错误
      // Game errors reach the app only as a posted PSGameErrorEvent; the bridge takes no other
      // action on them.
      processByPostEvent(PSGameErrorEvent.class, paramsByte);
    } else if ("GetVoicePower".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameGetVoicePowerEvent.class, paramsByte);
    } else if ("StartMonitorCoreMotion".equalsIgnoreCase(cmdString)) {
      // The CoreMotion commands map to sensor events: start and stop monitoring go to
      // PSGameStartSensorEvent and PSGameStopSensorEvent, and a single read goes to
      // PSGameGetSensorEvent.
      processByPostEvent(PSGameStartSensorEvent.class, paramsByte);
    } else if ("StopMonitorCoreMotion".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameStopSensorEvent.class, paramsByte);
    } else if ("GetCoreMotion".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameGetSensorEvent.class, paramsByte);
    } else if ("ShowUserProfile".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameShowUserProfileReqEvent.class, paramsByte);
    } else if ("SetLocalStorage".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameSetStorageEvent.class, paramsByte);
    } else if ("GetLocalStorage".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameGetStorageEvent.class, paramsByte);
    } else if ("SetupLinkMic".equalsIgnoreCase(cmdString)) {
      // SetupLinkMic parses its payload, but its counterpart SetdownLinkMic ignores paramsByte and
      // always posts a fresh, empty PSGameSetDownLinkMicEvent.
      processByPostEvent(PSGameSetupLinkMicEvent.class, paramsByte);
    } else if ("SetdownLinkMic".equalsIgnoreCase(cmdString)) {
      EventBusUtils.post(new PSGameSetDownLinkMicEvent());
    } else if ("GameConfig".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameConfigEvent.class, paramsByte);
    } else if ("GetLocalConfig".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameGetLocalConfigEvent.class, paramsByte);
    } else if ("SetMicStatus".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameSetMicStatusEvent.class, paramsByte);
    } else if ("GetMicStatus".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameGetMicStatusEvent.class, paramsByte);
    } else if ("ShareAction".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameShareEvent.class, paramsByte);
    } else if ("UpdateRoomId".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameUpdateRoomIdEvent.class, paramsByte);
    } else if ("ActionLog".equalsIgnoreCase(cmdString)) {
      // ActionLog is posted as PSGameLogEvent for handlers; the Logger call at the top of
      // notifyApp records only the name.
      processByPostEvent(PSGameLogEvent.class, paramsByte);
    } else if ("HiddenNativeCloseButton".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameHideNativeCloseBtnEvent.class, paramsByte);
    } else if ("GetToken".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameGetTokenEvent.class, paramsByte);
    } else if ("StartVibrate".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameStartVibrateEvent.class, paramsByte);
    } else if ("GetFriendList".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameGetFriendListEvent.class, paramsByte);
    } else if ("GetGeolocation".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameGetGeoLocationEvent.class, paramsByte);
    } else if ("IsAdAvailable".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameIsAdAvailableEvent.class, paramsByte);
    } else if ("StartPlayAd".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameStartPlayAdEvent.class, paramsByte);
    } else if ("SetEarpieceStatus".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameSetEarpieceStatusEvent.class, paramsByte);
    } else if ("ShowVIPPay".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameShowVIPPayEvent.class, paramsByte);
    } else if ("StopEffect".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameStopEffectEvent.class, paramsByte);
    } else if ("PauseEffect".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGamePauseEffectEvent.class, paramsByte);
    } else if ("ResumeEffect".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameResumeEffectEvent.class, paramsByte);
    } else if ("SearchUser".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameSearchUserEvent.class, paramsByte);
    } else if ("Follow".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameFollowEvent.class, paramsByte);
    } else if ("CancelFollow".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameCancelFollowEvent.class, paramsByte);
    } else if ("GetUserList".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameGetUserListEvent.class, paramsByte);
    } else if ("ShowConversationList".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameShowConversationListEvent.class, paramsByte);
    } else if ("ShowConversation".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameShowConversationEvent.class, paramsByte);
    } else if ("GetUnreadMsgCount".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameGetUnreadMsgCountEvent.class, paramsByte);
    } else if ("GotoNotificationSetting".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameGotoNotificationSettingEvent.class, paramsByte);
    } else if ("Push".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGamePushEvent.class, paramsByte);
    } else if ("ClearPush".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameClearPushEvent.class, paramsByte);
    } else if ("HideNavigationBar".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameHideNavigationBarEvent.class, paramsByte);
    } else if ("SetDynamicTips".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameSetDynamicTipsEvent.class, paramsByte);
    } else if ("GetLocalImagePath".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameGetLocalImgPathEvent.class, paramsByte);
    } else if ("getUsersVolume".equalsIgnoreCase(cmdString)) {
      processByPostEvent(PSGameUidsEvent.class, paramsByte);
    } else if ("GamePay".equalsIgnoreCase(cmdString)) {
      // GamePay is the last fixed name. Every listed name is tested before NetworkEventNames, so a
      // listed name always goes to its own event even if NetworkEventNames would also accept it.
      processByPostEvent(PSGamePayEvent.class, paramsByte);
    } else if (NetworkEventNames.isNetworkEvent(cmdString)) {
      // Network commands skip JSON parsing: the command name and raw bytes travel inside
      // PSGameSendPacketEvent for its handler to decode.
      EventBusUtils.post(new PSGameSendPacketEvent(cmdString, paramsByte));
    } else if (NetworkEventNames.isNativeNetworkEvent(cmdString)) {
      // Tested only when isNetworkEvent is false; native network commands also pass name and bytes
      // unparsed, and a command matching nothing posts no event.
      EventBusUtils.post(new PSGameNativeNetworkEvent(cmdString, paramsByte));
    }
  }

  /**
   * Decodes paramsByte as UTF-8 and hands the text to GsonUtils to build an instance of clazz. An
   * UnsupportedEncodingException is logged and gives a null return; no other exception is caught
   * here.
   */
  protected static <T> T parseParams(Class<T> clazz, byte[] paramsByte) {
    String paStr = null;
    try {
      paStr = new String(paramsByte, "UTF-8");
      // The whole decoded payload is logged on every call, so large payloads make large log lines.
      Logger.log(TAG, "paStr=" + paStr);
      return GsonUtils.fromJson(paStr, clazz);
    } catch (UnsupportedEncodingException e) {
      Logger.log(TAG, "parseParams", e);
    }
    return null;
  }

  /**
   * Used by every branch except SetdownLinkMic and the two network cases: it parses the payload
   * into clazz and posts only a non-null result, so a null parse is dropped without notice.
   */
  protected static <T> void processByPostEvent(Class<T> clazz, byte[] paramsByte) {
    T event = parseParams(clazz, paramsByte);
    if (event != null) {
      EventBusUtils.post(event);
    }
  }
}
