/*
 * Defines what a voice-chat backend must provide: login, room entry and exit, mic and speaker
 * callbacks, volume and energy queries, and cleanup. It also supplies the shared entry flow.
 * enterRoom2 records the request in enterRoomInfo. It then either enters at once when getStatus
 * reports STATUS_INIT_SUC, or marks the instance as initializing and asks the subclass to log in.
 * Subclasses receive the actual entry through doEnterRoomInternal.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk;

import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.linkmic.LinkMicContext;
import com.kwai.sogame.subbus.linkmic.data.AudioFormatInfo;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicInitParams;

/**
 * 语音聊天。
 */

public abstract class AbsLinkMic {

  /**
   * 登录成功
   */
  public static final int STATUS_INIT_SUC = 2;
  /**
   * 登录中
   */
  public static final int STATUS_INITIALIZING = 1;
  /**
   * 未登录
   */
  public static final int STATUS_UNINIT = 0;

  /**
   * Login and room state shared with subclasses; it starts at STATUS_UNINIT, and subclasses also
   * write their own state codes into this field.
   */
  public int state = STATUS_UNINIT;

  /**
   * Request from the most recent enterRoom2 call, kept even when entry is deferred behind login;
   * null until enterRoom2 is first called, and each call replaces it.
   */
  public EnterRoomInfo enterRoomInfo;


  /**
   * 初始化
   */
  public abstract void loginIfNecessary();

  public abstract int getType();

  public abstract String getSdkName();

  public abstract int getStatus();

  public abstract void registerStatusCallback(StatusCallback statusCallback);

  public abstract void unregisterStatusCallback(StatusCallback statusCallback);

  public abstract void registerVolumeCallback(StatusCallback statusCallback, boolean needSelf);

  public abstract void unregisterVolumeCallback(StatusCallback statusCallback, boolean needSelf);

  public abstract void registerEnergyCallback(StatusCallback statusCallback, boolean needSelf);

  public abstract void unregisterEnergyCallback(StatusCallback statusCallback, boolean needSelf);


  public abstract void setAudioOutputType(@AudioOutputTypeEnum.AOT int audioOutputType);

  public abstract void onPause();

  public abstract void onResume();

  public abstract void setUserVolume(AudioFormatInfo audioFormatInfo, float volume);

  public abstract void unregisterAudioDataCallback();

  public abstract boolean isInRoom();

  /**
   * 是否支持多房间
   */
  public abstract boolean supportsMultiRoom();

  /**
   * 获取语音能量
   */
  public abstract int getVoiceEnergy(long userId);

  /**
   * 暂停音效
   */
  public abstract void pauseAllEffect();

  protected abstract void doEnterRoomInternal(String roomId, String uid, String token, boolean openSpeaker, LinkMicInitParams params,
                                              ActionCallback callback);

  /**
   * Supplies the uid argument itself instead of taking it from callers, then forwards everything
   * else to the subclass unchanged.
   */
  protected void doEnterRoom(String roomId, String token, boolean openSpeaker, LinkMicInitParams params, ActionCallback callback) {
    String uid = "";
    doEnterRoomInternal(roomId, uid, token, openSpeaker, params, callback);
  }

  public void enterRoom2(String roomId, final String token, final boolean openSpeaker, final LinkMicInitParams params,
                         final ActionCallback callback) {
    // Saved before the status check, so the request is recorded on both paths.
    enterRoomInfo = new EnterRoomInfo(roomId, token, openSpeaker, params, callback);
    //先登录，登录好了再进别的状态
    if (getStatus() == AbsLinkMic.STATUS_INIT_SUC) {
      doEnterRoom(roomId, token, openSpeaker, params, callback);
      // Logging on both paths happens only when DebugUtils reports a debug build.
      if (DebugUtils.isDebug(LinkMicContext.getContext())) {
        Logger.info("AbsLinkMic", "enterRoom -- onLoginSucc");
      }
    } else {
      // On this path doEnterRoom is not called; the request survives only in enterRoomInfo while
      // the state is set to initializing and login is requested.
      state = STATUS_INITIALIZING;
      loginIfNecessary();
      if (DebugUtils.isDebug(LinkMicContext.getContext())) {
        Logger.verbose("AbsLinkMic", "enterRoom -- loginIfNecessary");
      }
    }
  }

  public abstract void exitRoom2(ResultCallback callback);

  /**
   * 回收原生SDK占用资源
   */
  public abstract void destroy();

  /**
   * 是否正在说话
   */
  public abstract boolean isSpeaking(long uid);
}
