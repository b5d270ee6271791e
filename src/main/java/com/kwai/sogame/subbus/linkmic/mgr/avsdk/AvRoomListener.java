/*
 * Handles AV room events for a single enterRoom attempt. Enter and disconnect results go to the
 * caller's ResultCallback and update the manager's roomState. Code 1002 schedules a new enterRoom
 * with the same room id, parameters and callback. Endpoint join and leave events are passed on to
 * LinkMicManager. Most other SDK events have empty handlers.
 */
package com.kwai.sogame.subbus.linkmic.mgr.avsdk;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.linkmic.mgr.engine.ResultCallback;
import com.tencent.av.sdk.AVRoomMulti;

class AvRoomListener implements AVRoomMulti.EventListener {

    final AvSdkImpl manager;
    final ResultCallback callback;
    final String roomId;
    /**
     * roomId, enterParam and callback are kept so that a retry can repeat the same enterRoom call.
     */
    final AVRoomMulti.EnterParam enterParam;

    AvRoomListener(AvSdkImpl manager, ResultCallback callback, String roomId, AVRoomMulti.EnterParam enterParam) {
        this.manager = manager;
        this.callback = callback;
        this.roomId = roomId;
        this.enterParam = enterParam;
    }

    @Override
    public void onEnterRoomComplete(int result, String errorInfo) {
        // roomState, the TRAE service start and onSuccess follow result 0 only; any other code,
        // 1002 included, reports onError.
        if (result == 0) {
            // roomState is set and TRAE started before the callback runs, so onSuccess sees the
            // entered state.
            manager.roomState = 3;
            manager.avContextHolder.getAvContext().getAudioCtrl().startTRAEService();
        }
        Logger.info("AvSdkImpl", "onEnterRoomComplete  " + result + "   " + errorInfo);
        if (callback != null) {
            if (result == 0) {
                callback.onSuccess(null);
            } else {
                callback.onError(result, errorInfo);
            }
        }
        // retry entering the room after one second
        if (result == 1002) {
            // The retry reuses this callback, so one caller can get onError now and onSuccess
            // later.
            AppContext.getHandler().postDelayed(() -> manager.enterRoom(roomId, enterParam, callback), 1000);
        }
    }

    @Override
    public void onExitRoomComplete() {
        Logger.info("AvSdkImpl", "onExitRoomComplete");
    }

    @Override
    public void onRoomDisconnect(int errCode, String errMsg) {
        // The error is reported before roomState is reset to 0, so the callback still sees the old
        // state.
        if (callback != null) {
            callback.onError(errCode, errMsg);
        }
        manager.roomState = 0;
        Logger.info("AvSdkImpl", "onError code:" + errCode);
        // retry entering the room after one second
        if (errCode == 1002) {
            AppContext.getHandler().postDelayed(() -> manager.enterRoom(roomId, enterParam, callback), 1000);
        }
    }

    /**
     * This and the other empty handlers exist only to satisfy the EventListener interface.
     */
    @Override
    public void onCameraSettingNotify(int previewWidth, int previewHeight, int dataWidth) {

    }

    @Override
    public void onSemiAutoRecvCameraVideo(String[] identifierList) {

    }

    @Override
    public void onSemiAutoRecvScreenVideo(String[] identifierList) {

    }

    @Override
    public void onSemiAutoRecvMediaFileVideo(String[] identifierList) {

    }

    @Override
    public void onEndpointsUpdateInfo(int eventid, String[] identifierList) {
        // Event id 5 passes true and id 6 passes false to updateEndpoints; any other id is
        // ignored.
        if (eventid == 5) {
            SingletonManager.getInstance(LinkMicManager.class).updateEndpoints(roomId, true, identifierList);
        } else if (eventid == 6) {
            SingletonManager.getInstance(LinkMicManager.class).updateEndpoints(roomId, false, identifierList);
        }
    }

    @Override
    public void onRecvCustomData(AVRoomMulti.AVCustomData avCustomData, String s) {

    }

    @Override
    public void onDisableAudioIssue() {

    }

    @Override
    public void onPrivilegeDiffNotify(int result) {

    }

    @Override
    public void onSwitchRoomComplete(int result, String errorInfo) {

    }

    @Override
    public void onHwStateChangeNotify(boolean isBackground, boolean isPress, boolean isPause, String otherResionStr) {

    }

    @Override
    public void onRoomEvent(int eventId, int subId, Object obj) {
        // Room events are only logged at debug level.
        Logger.debug("AvSdkImpl", " onRoomEvent " + eventId + " " + subId + " " + obj);

    }

}
