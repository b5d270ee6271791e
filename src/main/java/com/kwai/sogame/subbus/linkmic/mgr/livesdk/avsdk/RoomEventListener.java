/*
 * Listens for events from one multi-user AV room entry and turns them into state changes on
 * AvSdkImpl, calls on the caller's ActionCallback and member updates on LinkMicManager. It keeps
 * the room id and enter parameters so that, on result or reason 1002, it can post
 * enterRoomWithParam with the same callback to the main handler after one second. Most other
 * callbacks are empty or only log.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.avsdk;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.ActionCallback;
import com.tencent.av.sdk.AVRoomMulti;

class RoomEventListener implements AVRoomMulti.EventListener {
    final AvSdkImpl avSdk;
    final ActionCallback callback;
    final String roomId;
    final AVRoomMulti.EnterParam enterParam;

    RoomEventListener(AvSdkImpl avSdk, ActionCallback callback, String roomId, AVRoomMulti.EnterParam enterParam) {
        this.avSdk = avSdk;
        this.callback = callback;
        this.roomId = roomId;
        this.enterParam = enterParam;
    }

    @Override
    public void onEnterRoomComplete(int result, String message) {
        avSdk.logInfo("onEnterRoomComplete  " + result + "   " + message);
        // State 3 is set and TRAE started only for result 0.
        if (result == 0) {
            avSdk.state = 3;
            // Precondition: the SDK context is non-null here, since it is used directly.
            avSdk.avContextManager.getContext().getAudioCtrl().startTRAEService();
        }
        // onReady runs whatever result is, then onSuccess for 0 or onError for any other result.
        if (callback != null) {
            callback.onReady();
            if (result == 0) {
                callback.onSuccess(null);
            } else {
                callback.onError(result, message);
            }
        }
        //结果为1002时延迟1000毫秒重新进房
        if (result == 1002) {
            // The retry is posted after the callback has already received onReady and
            // onError(1002, message).
            AppContext.getMainHandler().postDelayed(() -> avSdk.enterRoomWithParam(roomId, enterParam, callback), 1000L);
        }
    }

    /**
     * Exit completion only logs and leaves state unchanged.
     */
    @Override
    public void onExitRoomComplete() {
        avSdk.logInfo("onExitRoomComplete");
    }

    @Override
    public void onRoomDisconnect(int reason, String message) {
        avSdk.logInfo("onRoomDisconnect  Error code:" + reason);
        if (callback != null) {
            callback.onError(reason, message);
        }
        // Any disconnect resets state to 0 after the callback is told, whether or not a retry
        // follows.
        avSdk.state = 0;
        //结果为1002时延迟1000毫秒重新进房
        if (reason == 1002) {
            AppContext.getMainHandler().postDelayed(() -> avSdk.enterRoomWithParam(roomId, enterParam, callback), 1000L);
        }
    }

    @Override
    public void onSwitchRoomComplete(int result, String errorInfo) {

    }

    @Override
    public void onEndpointsUpdateInfo(int eventId, String[] identifierList) {
        // Event id 5 passes true and 6 passes false to updateMembers for the same room; other ids
        // are ignored.
        if (eventId == 5) {
            LinkMicManager.getInstance().updateMembers(roomId, true, identifierList);
        } else if (eventId == 6) {
            LinkMicManager.getInstance().updateMembers(roomId, false, identifierList);
        }
    }

    @Override
    public void onRecvCustomData(AVRoomMulti.AVCustomData customData, String userId) {
    }

    @Override
    public void onDisableAudioIssue() {

    }

    @Override
    public void onHwStateChangeNotify(boolean isEnableAutoSwitch, boolean isRestSdk, boolean isRestApp,
            String strHwTips) {

    }

    @Override
    public void onCameraSettingNotify(int cameraWidth, int cameraHeight, int cameraFps) {

    }

    @Override
    public void onRoomEvent(int extraEventId, int extraEventParam, Object eventData) {
        // Extra room events are logged at debug level only and change no state.
        avSdk.logDebug(" onRoomEvent " + extraEventId + " " + extraEventParam + " " + eventData);
    }

    @Override
    public void onPrivilegeDiffNotify(int privilege) {

    }

    @Override
    public void onSemiAutoRecvMediaFileVideo(String[] identifierList) {

    }

    @Override
    public void onSemiAutoRecvCameraVideo(String[] identifierList) {

    }

    @Override
    public void onSemiAutoRecvScreenVideo(String[] identifierList) {

    }
}
