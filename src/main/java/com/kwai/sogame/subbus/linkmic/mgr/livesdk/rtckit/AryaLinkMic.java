/*
 * Voice-chat backend built on the RTC kit. Most public calls post Runnable tasks to one
 * LooperHandler. Room entry and exit, mic and speaker changes, and the kit's call start and stop
 * events therefore run in order on that looper. There they share currentRoomId, state and the
 * collections that pair a local enter or exit request with the matching kit event, whichever comes
 * first. Enter and exit requests also schedule 10-second timeout messages that the event tasks
 * cancel when they arrive.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.rtckit;

import android.os.Message;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.base.Pair2;
import com.kwai.chat.components.clogic.base.Triple;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.logger.KwaiLogConfig;
import com.kwai.logger.LogManager;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.base.DeviceIdUtil;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.linkmic.data.AudioFormatInfo;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicInitParams;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.AbsLinkMic;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.ActionCallback;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.AudioOutputTypeEnum;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.ResultCallback;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.StatusCallback;
import com.kwai.video.ksrtckit.KSRtcKit;
import com.kwai.video.ksrtckit.RtcKitSoLoader;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 语音聊天基于Arya实现。
 */

public class AryaLinkMic extends AbsLinkMic {

  private static final String TAG = "AryaSdk-Impl";

  /**
   * Room states kept in the inherited state field alongside the base STATUS_* values.
   */
  static final int STATUS_ENTER_PENDING = 2;
  static final int STATUS_ENTER_SUCCESS = 3;

  /**
   * Room targeted by the latest EnterRoomTask; ExitRoomTask reads it and then clears it.
   */
  String currentRoomId;

  private KSRtcKit.KitConfigParam kitConfig;
  /**
   * Created on the work thread by createRtcKit, so it stays null until that runs; every user here
   * checks for null first.
   */
  KSRtcKit rtcKit;
  //记录语音频道内正在说话的人
  String[] activeSpeakers = null;

  /**
   * Last value broadcast by applyAudioOutputType, used to skip repeats; starts at 0.
   */
  private int audioOutputType;

  /**
   * Field initializers, including workThread and rtcEventListener declared further down, run
   * before this body, so posting createRtcKit here is valid. The kit is created now only if an
   * account id is set and the link client is connected; otherwise loginIfNecessary must do it
   * later.
   */
  public AryaLinkMic() {
    if (AccountHelper.getUserId() > 0 && KwaiLinkClientManager.getInstance().isConnected()) {
      logInfo("generate RtcInstance init");
      workThread.post2(AryaLinkMic.this::createRtcKit);
    }
    if (pushedRoomIds == null) {
      pushedRoomIds = new HashSet<>(4);
    } else {
      pushedRoomIds.clear();
    }
    if (pendingEnterRooms == null) {
      pendingEnterRooms = new HashMap<>(4);
    } else {
      pendingEnterRooms.clear();
    }
    if (stoppedRoomIds == null) {
      stoppedRoomIds = new HashSet<>(4);
    } else {
      stoppedRoomIds.clear();
    }
    if (pendingExitCallbacks == null) {
      pendingExitCallbacks = new HashMap<>(4);
    } else {
      pendingExitCallbacks.clear();
    }
  }

  @Override
  public void loginIfNecessary() {
    // Creates a kit only when none exists yet. If two creations get queued before the first runs,
    // createRtcKit destroys the earlier kit before making a new one.
    if (rtcKit == null) {
      if (AccountHelper.getUserId() > 0 && KwaiLinkClientManager.getInstance().isConnected()) {
        logInfo("generate RtcInstance in loginIfNecessary");
        workThread.post2(AryaLinkMic.this::createRtcKit);
      }
    }
  }

  @Override
  public int getType() {
    return 3;
  }

  @Override
  public String getSdkName() {
    return "Arya-New-1";
  }

  @Override
  public int getStatus() {
    // Always reports logged in, so AbsLinkMic.enterRoom2 always takes the direct doEnterRoom path
    // for this class.
    return STATUS_INIT_SUC;
  }

  @Override
  public void registerStatusCallback(final StatusCallback statusCallback) {
    workThread.post2(new OpenMicAndSpeakerTask(this, statusCallback));
  }

  @Override
  public void unregisterStatusCallback(final StatusCallback statusCallback) {
    workThread.post2(new CloseMicAndSpeakerTask(this, statusCallback));
  }

  @Override
  public void registerVolumeCallback(final StatusCallback statusCallback, boolean needSelf) {
    workThread.post2(new CloseSpeakerTask(this, statusCallback));
  }

  @Override
  public void unregisterVolumeCallback(final StatusCallback statusCallback, boolean needSelf) {
    workThread.post2(new CloseMicTask(this, statusCallback));
  }

  @Override
  public void registerEnergyCallback(final StatusCallback statusCallback, boolean needSelf) {
    workThread.post2(new OpenMicTask(this, statusCallback));
  }

  @Override
  public void unregisterEnergyCallback(final StatusCallback statusCallback, boolean needSelf) {
    workThread.post2(new OpenSpeakerTask(this, statusCallback));
  }

  @Override
  public void setAudioOutputType(@AudioOutputTypeEnum.AOT int audioOutputType) {
    workThread.post2(new SetAudioOutputTypeTask(this, audioOutputType));
  }

  @Override
  public void onPause() {

  }

  @Override
  public void onResume() {

  }

  @Override
  public void setUserVolume(AudioFormatInfo audioFormatInfo, float pitch) {
    workThread.post2(new RegisterAudioDataCallbackTask(this, audioFormatInfo, pitch));
  }

  @Override
  public void unregisterAudioDataCallback() {
    workThread.post2(new UnregisterAudioTask(this));
  }

  @Override
  public boolean supportsMultiRoom() {
    return false;
  }

  @Override
  public boolean isInRoom() {
    // True only after a call-start event, or an enter matching an earlier call start, has set
    // STATUS_ENTER_SUCCESS; a pending entry counts as not in the room.
    return state == STATUS_ENTER_SUCCESS;
  }

  @Override
  public int getVoiceEnergy(long uid) {
    // Asks the kit only about users in the active-speaker list cached by the event listener;
    // anyone else, or no kit or list yet, gives 0. Example: with cached speakers "7" and "9", uid
    // 9 returns the kit's energy for "9" and uid 8 returns 0.
    if (rtcKit != null && activeSpeakers != null) {
      for (String user : activeSpeakers) {
        if (user.equals(String.valueOf(uid))) {
          return rtcKit.getVoiceEnergy(String.valueOf(uid));
        }
      }
    }
    return 0;
  }


  @Override
  protected void doEnterRoomInternal(String roomId, String uid, String token, boolean openSpeaker, LinkMicInitParams params,
                                     ActionCallback callback) {
    // Entry runs on the work thread; EnterRoomTask pairs it with the call-start event.
    workThread.post2(new EnterRoomTask(this, params, openSpeaker, roomId, callback));
  }

  @Override
  public void exitRoom2(ResultCallback callback) {
    workThread.post2(new ExitRoomTask(this, callback));
  }


  @Override
  public void destroy() {
    // Runs directly on the caller's thread instead of being posted: it destroys the kit, quits the
    // work looper and resets state to STATUS_UNINIT.
    logInfo("Destroy -- is In Room = " + isInRoom());
    if (rtcKit != null) {
      rtcKit.destroy();
    }
    if (workThread != null) {
      workThread.quit();
    }
    state = STATUS_UNINIT;
  }

  @Override
  public boolean isSpeaking(long uid) {
    // Reads the kit's active speakers fresh, then also requires a positive converted energy.
    // getVoiceEnergy returns 0 unless the user is also in the cached list, so the user must be in
    // both lists.
    if (rtcKit != null) {
      String[] strings = rtcKit.getActiveSpeakers();
      if (strings != null) {
        for (String string : strings) {
          if (String.valueOf(uid).equals(string)) {
            return VolumeUtils.convertAryaVolume(getVoiceEnergy(uid)) > 0;
          }
        }
      }
    }
    return false;
  }

  @Override
  public void pauseAllEffect() {
    if (rtcKit != null) {
      logInfo("pauseAllEffect");
      rtcKit.stopAllAudioEffect();
    }
  }

  /**
   * Called from the kit's event listener; posting puts the stop event in order with the enter and
   * exit tasks on the work thread.
   */
  void handleCallStop(String callId) {
    workThread.post2(new CallStopTask(this, callId));
  }

  /**
   * Like handleCallStop, this moves the start event onto the work thread so it is ordered with
   * pending enter requests.
   */
  void handleCallStart(String callId) {
    workThread.post2(new CallStartTask(this, callId));
  }



  /**
   * Forwards kit events to handleCallStart and handleCallStop and refreshes the active-speaker
   * cache.
   */
  private KSRtcKit.KSRtcEventListener rtcEventListener = new RtcEventListener(this);

  /**
   * Message codes for workThread, dispatched by AryaHandler.
   */
  static final int EVENT_ENTER_ROOM_TIMEOUT = 1;
  static final int EVENT_EXIT_ROOM_TIMEOUT = 2;
  static final int EVENT_ENERGY_UPDATE = 3;


  /**
   * Replaces any queued energy update with one due in 100 ms. With true, arg1 carries the current
   * user's voice energy and arg2 is 1. AryaHandler then calls applyAudioOutputType with
   * shouldSendEnergyUpdate false, which calls back here with true, so the update repeats every 100
   * ms. A call with false replaces it with one that broadcasts once and stops the cycle.
   */
  public void sendVolumeUpdate(boolean sendSpeaker) {
    if (workThread != null) {
      workThread.removeMessages(EVENT_ENERGY_UPDATE);
      // obtainMessage2 may return null, and then nothing is scheduled.
      Message msg = workThread.obtainMessage2();
      if (msg != null) {
        msg.what = EVENT_ENERGY_UPDATE;
        msg.arg1 = sendSpeaker ? getVoiceEnergy(AccountHelper.getUserId()) : 0;
        msg.arg2 = sendSpeaker ? 1 : 0;
        workThread.sendMessageDelayed(msg, 100);
      }
    }
  }

  void sendEnterRoomMessage(String roomId, ResultCallback callback) {
    // No timeout is set for an empty room id, which handleEnterRoomTimeout would ignore anyway.
    if (workThread != null && !TextUtils.isEmpty(roomId)) {
      Message msg = workThread.obtainMessage2();
      if (msg != null) {
        logInfo("send EnterRoom Message");
        msg.what = EVENT_ENTER_ROOM_TIMEOUT;
        msg.obj = new Pair2<String, ResultCallback>(roomId, callback);
        // Fires onError(-101) after 10 s unless CallStartTask removes it when the matching call
        // starts.
        workThread.sendMessageDelayed(msg, 10000);
      }
    }
  }

  void removeEnterRoomMessage() {
    if (workThread != null) {
      logInfo("remove EnterRoom Message");
      // removeMessages clears every pending enter timeout, not just one room's.
      workThread.removeMessages(EVENT_ENTER_ROOM_TIMEOUT);
    }
  }

  /**
   * Unlike the enter timeout, this does not check the room id; ExitRoomTask only calls it with a
   * non-empty one.
   */
  void sendExitRoomMessage(String roomId, ResultCallback callback) {
    if (workThread != null) {
      Message msg = workThread.obtainMessage2();
      if (msg != null) {
        logInfo("send ExitRoom Message");
        msg.what = EVENT_EXIT_ROOM_TIMEOUT;
        msg.obj = new Pair2<String, ResultCallback>(roomId, callback);
        // Fires onError(-102) after 10 s unless CallStopTask finds the pending exit and removes
        // it.
        workThread.sendMessageDelayed(msg, 10000);
      }
    }
  }

  void removeExitRoomMessage() {
    if (workThread != null) {
      logInfo("remove ExitRoom Message");
      workThread.removeMessages(EVENT_EXIT_ROOM_TIMEOUT);
    }
  }

  /**
   * Ignores a message without a room id or callback; otherwise reports -101 through onError on the
   * work thread.
   */
  void handleEnterRoomTimeout(String roomId, ResultCallback callback) {
    if (TextUtils.isEmpty(roomId) || callback == null) {
      return;
    }
    logInfo("handle Message EnterRoom Timeout");
    callback.onError(-101, "Enter Room Timeout!");
  }

  /**
   * Same pattern as the enter timeout, reporting -102.
   */
  void handleExitRoomTimeout(String roomId, ResultCallback callback) {
    if (TextUtils.isEmpty(roomId) || callback == null) {
      return;
    }
    logInfo("handle Message ExitRoom Timeout");
    callback.onError(-102, "Exit Room Timeout!");
  }

  /**
   * Every task and timeout of this class goes through this handler; quitting it in destroy ends
   * that flow.
   */
  private LooperHandler workThread = new AryaHandler(this, TAG);

  /**
   * Room ids whose call start arrived before any enter request; EnterRoomTask consumes an entry to
   * finish entry at once.
   */
  HashSet<String> pushedRoomIds;
  private final KSRtcKit.KSRtcLogListener rtcLogListener = new KSRtcKit.KSRtcLogListener() {
    @Override
    public void onLog(String s) {
      Logger.info("AryaSdk-RtcKit", s);
    }
  };

  /**
   * Static, so logger setup is shared by all instances in the process. It is set after the first
   * attempt even when no log directory was found, so that attempt is not repeated.
   */
  private static volatile boolean sdkLogInitialized = false;
  /**
   * Enter requests still waiting for call start, keyed by room id: callback, open-mic flag,
   * open-speaker flag.
   */
  HashMap<String, Triple<ResultCallback, Boolean, Boolean>> pendingEnterRooms;
  /**
   * Room ids whose call stop arrived before exitRoom2 asked to leave them.
   */
  HashSet<String> stoppedRoomIds;
  /**
   * Exit requests still waiting for call stop, keyed by room id.
   */
  HashMap<String, ResultCallback> pendingExitCallbacks;

  /**
   * Needs a kit to broadcast. Sends the current user's id with the given value when it differs
   * from the last one sent or when shouldSendEnergyUpdate is set, and remembers the value. When
   * shouldSendEnergyUpdate is false it also queues the next update. Example: last value 0, a call
   * with 0 and false broadcasts nothing but queues; a call with 1 and false broadcasts 1 and
   * queues.
   */
  void applyAudioOutputType(int audioOutputType, boolean shouldSendEnergyUpdate) {
    if ((audioOutputType != this.audioOutputType || shouldSendEnergyUpdate) && rtcKit != null) {
      this.audioOutputType = audioOutputType;
      AryaBroadcastData data;
      data = new AryaBroadcastData(AccountHelper.getUserId(), audioOutputType);
      rtcKit.broadcastDataInLiveStream(data.toBytes());
    }
    if (!shouldSendEnergyUpdate) {
      sendVolumeUpdate(true);
    }
  }

  /**
   * Runs on the work thread. Any earlier kit is destroyed first, so only one is live. The so
   * loader is set before create, and the event listener is attached right after it.
   */
  private void createRtcKit() {
    if (rtcKit != null) {
      logDebug("cur RtcKit instance destroyed");
      rtcKit.destroy();
    }
    initLogger();
    RtcKitSoLoader.setSoLoader(new SoLoaderAdapter(this));
    rtcKit = KSRtcKit.create(AppContext.getContext(), getKitConfig(), rtcLogListener);
    rtcKit.setRtcEventListener(rtcEventListener);
    logDebug("generate new RtcKit instance");
  }

  private void initLogger() {
    if (!sdkLogInitialized) {
      File logDir = com.kwai.sogame.combus.util.AppUtils.getAryaDir();
      if (logDir != null) {
        String appId = String.valueOf(3);
        DeviceIdUtil.getSoftDid();
        String dirPath = logDir.getAbsolutePath();
        KwaiLogConfig config = new KwaiLogConfig(appId, "SoGame", "game.login", dirPath);
        config.setLogLevel(60);
        LogManager.init2(AppContext.getContext(), config);
      }
      sdkLogInitialized = true;
    }
  }

  /**
   * Built once and cached, so the user id captured on first use is kept even if the account
   * changes later.
   */
  private KSRtcKit.KitConfigParam getKitConfig() {
    if (kitConfig == null) {
      kitConfig = new KSRtcKit.KitConfigParam();
      kitConfig.appName = "SoGame";
      kitConfig.appVersion = AppUtils.getVersionName(AppContext.getContext());
      kitConfig.appId = String.valueOf(3);
      kitConfig.appUserId = String.valueOf(AccountHelper.getUserId());
    }
    return kitConfig;
  }

  void logDebug(String debugMsg) {
    Logger.debug(TAG, debugMsg);
  }

  void logInfo(String infoMsg) {
    Logger.info(TAG, infoMsg);
  }

  void logError(String errorMsg) {
    Logger.error(TAG, errorMsg);
  }
}
