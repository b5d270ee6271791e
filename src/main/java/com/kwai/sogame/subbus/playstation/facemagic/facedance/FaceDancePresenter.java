/*
 * Drives one face dance match from the presenter side. It registers on the event bus when
 * constructed, keeps only pushed game data for the started room and game, decodes the protobuf
 * notifications, and forwards start, scores, results and ack timing to the view. A start
 * notification starts a heartbeat timer, and a result notification stops it. onGameStart posts
 * user info requests over the play-station client, and the main-thread handler turns replies into
 * left and right avatars. onGameReset is the only place that unregisters from the bus, and it also
 * stops the timer.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.combus.image.ImageUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kwai.sogame.nano.Face;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.event.GamePushDataEvent;
import com.kwai.sogame.subbus.playstation.data.StartGameParams;
import com.kwai.sogame.subbus.playstation.data.UserInfoRequestParams;
import com.kwai.sogame.subbus.playstation.data.UserInfoResponseParams;
import com.kwai.sogame.subbus.playstation.event.PSGameSceneEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUserInfoResponseEvent;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

import java.util.HashMap;
import java.util.Timer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FaceDancePresenter implements FaceDanceContract.FaceDanceHost {

    private FaceDanceContract.FaceDanceView view;

    /**
     * Null until a start notification arrives and again after stopHeartBeat. Each Timer owns a
     * background thread, so it has to be cancelled.
     */
    private Timer heartBeatTimer;

    /**
     * Package-visible so the heartbeat and loaded tasks can read the room and game ids from its
     * start params.
     */
    PSGameStartEvent startEvent;
    private boolean opponentLeft;
    /**
     * Latest decoded start notification. Its selfSeat splits the scores and its timeLimit is
     * returned by getGameMode. It becomes null again if a later start payload does not parse.
     */
    private Face.StartGameNtf startGameNtf;

    public FaceDancePresenter(FaceDanceContract.FaceDanceView view, PSGameStartEvent startEvent) {
        this.view = view;
        this.startEvent = startEvent;

        EventBusUtils.register(this);
    }

    private void startHeartBeat() {
        heartBeatTimer = new Timer();
        // The first beat comes after 5000 ms and then one every 5000 ms, on the timer's thread,
        // not the main thread.
        heartBeatTimer.schedule(new HeartBeatTask(this), 5000, 5000);
    }

    private void stopHeartBeat() {
        if (heartBeatTimer != null) {
            // A cancelled Timer cannot schedule again, so the field is cleared and the next start
            // builds a new one.
            heartBeatTimer.cancel();
            heartBeatTimer = null;
        }
    }

    /**
     * POSTING runs this handler on whichever thread posted the event, so the view calls below
     * happen on that thread.
     */
    @Subscribe (threadMode = ThreadMode.POSTING)
    public void onEvent(GamePushDataEvent event) {
        if (event == null) {
            return;
        }
        Logger.log("FaceDancePresenter", "GamePushDataEvent roomId=" + event.getRoomId() + ", gameId=" + event.getGameId());

        // room id & game id not match
        if (!event.getGameId().equals(startEvent.startParams.gameId) || !event.getRoomId().equals(startEvent.startParams.roomId)) {
            return;
        }

        Logger.log("FaceDancePresenter", event.toString());
        // ScoreNtf and ResultNtf reach the view only when they parse. StartGameNtf is passed on
        // even when parsing gave null.
        switch (event.getSubCommand()) {
            case "StartGameNtf":
                // The heartbeat starts before the payload is parsed, so it runs even if the start
                // payload is bad.
                startHeartBeat();
                startGameNtf = parseNtf(new Face.StartGameNtf(), event.getPayload());
                view.onStartGameNotify(startGameNtf);
                break;
            case "ScoreNtf":
                Face.ScoreNtf scoreNtf = parseNtf(new Face.ScoreNtf(), event.getPayload());
                if (scoreNtf != null && startGameNtf != null) {
                    int leftScore = -1;
                    int rightScore = -1;
                    // The score at index selfSeat goes left and any other index goes right. For
                    // example, scores [30, 45] with selfSeat 1 give left 45 and right 30.
                    for (int i=0; i<scoreNtf.scores.length; i++) {
                        if (i == startGameNtf.selfSeat) {
                            leftScore = scoreNtf.scores[i];
                        } else {
                            rightScore = scoreNtf.scores[i];
                        }
                    }
                    // A side with no score in the array stays -1.
                    view.onViewSizeChanged(leftScore, rightScore);
                }
                break;
            case "ResultNtf":
                // Beats stop before parsing, so a malformed result payload still ends the
                // heartbeat.
                stopHeartBeat();
                Face.ResultNtf resultNtf = parseNtf(new Face.ResultNtf(), event.getPayload());
                if (resultNtf != null) {
                    view.showCountdown(resultNtf.win);
                }
                break;
            case "LeaveNtf":
                Face.LeaveNtf leaveNtf = parseNtf(new Face.LeaveNtf(), event.getPayload());
                // The flag is set only when the uid that left is not this user's own id.
                if (leaveNtf != null && leaveNtf.uid != null && !leaveNtf.uid.equals(startEvent.startParams.selfId)) {
                    opponentLeft = true;
                }
                break;
            case "ErrorNtf":
                break;
            default:
                break;
        }

        // Runs for every matching event after the switch. "GameLoadedAck.120" yields "120" and
        // setStyle(120). "HeartBeatsAck" without a dot gives indexOf -1, so the whole path is
        // parsed, which fails and is only printed.
        String path = event.getSubCommand();
        if (!TextUtils.isEmpty(path)
                && (path.startsWith("GameLoadedAck.")
                    || path.startsWith("HeartBeatsAck"))) { // the response time follows the first '.' of the ack path
            String time = path.substring(path.indexOf(".") + 1);
            Logger.logInfo("FaceDancePresenter", "response time:" + time);
            try {
                int responseTime = Integer.parseInt(time);
                view.setStyle(responseTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * MAIN delivers on the UI thread, so the avatar file loads and view updates below both run
     * there.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameUserInfoResponseEvent event) {
        Logger.log("FaceDancePresenter", "PSGameUserInfoResponseEvent");
        if (event != null) {
            // Each side is filled only when the response holds an entry for its id. The right side
            // is looked up by startEvent.roomId, the same id sent in onGameStart's second request.
            UserInfoResponseParams.UserInfo selfUserInfo = event.get(startEvent.startParams.selfId);
            if (selfUserInfo != null) {
                UserProfile selfProfile = new UserProfile();
                selfProfile.setUid(NumberUtils.parseLong(startEvent.startParams.selfId));
                selfProfile.setGender(selfUserInfo.gender);
                selfProfile.setNickname(selfUserInfo.name);
                view.setLeftAvatar(selfProfile, ImageUtils.loadRgb565BitmapFromFile(selfUserInfo.headImage));
            }

            String opponentId = startEvent.roomId;
            UserInfoResponseParams.UserInfo opponentUserInfo = event.get(opponentId);
            if (opponentUserInfo != null) {
                UserProfile opponentProfile = new UserProfile();
                opponentProfile.setUid(NumberUtils.parseLong(opponentId));
                opponentProfile.setGender(opponentUserInfo.gender);
                opponentProfile.setNickname(opponentUserInfo.name);
                view.setRightAvatar(opponentProfile, ImageUtils.loadRgb565BitmapFromFile(opponentUserInfo.headImage));
            }
        }
    }

    @Override
    public StartGameParams getStartParams() {
        return startEvent.startParams;
    }

    @Override
    public PSGameStartEvent getStartEvent() {
        return startEvent;
    }

    @Override
    public int getGameMode() {
        // Returns the start notification's timeLimit, or 0 before one has parsed.
        if (startGameNtf != null) {
            return startGameNtf.timeLimit;
        } else {
            return 0;
        }
    }

    @Override
    public void onGameStart() {
        // Levels default to 0 when the level map, or the entry for an id, is missing.
        int selfLevel = 0;
        int opponentLevel = 0;
        HashMap<Long, GameLevelInfo> levelInfoMap = startEvent.gameLevelInfoMap;
        if (levelInfoMap != null) {
            GameLevelInfo levelInfo = levelInfoMap.get(NumberUtils.parseLong(startEvent.startParams.selfId));
            if (levelInfo != null) {
                selfLevel = levelInfo.getLevel();
            }

            levelInfo = levelInfoMap.get(NumberUtils.parseLong(startEvent.roomId));
            if (levelInfo != null) {
                opponentLevel = levelInfo.getLevel();
            }
        }

        UserInfoRequestParams selfInfoRequest = new UserInfoRequestParams(this.startEvent.startParams.roomId,
                this.startEvent.startParams.selfId,
                selfLevel);
        // Two requests go out under the same room id, one per user id, each carrying that user's
        // level.
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.GameUserInfo", GsonUtils.toJson(selfInfoRequest));

        String opponentId = this.startEvent.roomId;
        UserInfoRequestParams opponentInfoRequest = new UserInfoRequestParams(this.startEvent.startParams.roomId,
                opponentId,
                opponentLevel);
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.GameUserInfo", GsonUtils.toJson(opponentInfoRequest));
    }

    @Override
    public void onGameEnd() {
        if (startGameNtf != null) { // detect whether face dance game is run or not
            return;
        }

        // The loaded request runs on a pool thread, then a scene event for the room is posted.
        // Neither happens once a start notification is stored.
        ThreadPools.executeUrgent(new GameLoadedTask(this));

        EventBusUtils.post(new PSGameSceneEvent(startEvent.startParams.roomId));
    }

    @Override
    public void onGameReset() {
        // Undoes the registration made in the constructor, so the presenter stops receiving pushed
        // events.
        EventBusUtils.unregister(this);

        stopHeartBeat();
    }

    /**
     * For example, ("HeartBeatsReq", "r1", "g1") gives "FaceDance.HeartBeatsReq.r1.g1".
     */
    static String buildKey(String action, String roomId, String gameId) {
        return "FaceDance." + action + "." + roomId + "." + gameId;
    }

    /**
     * Parses a game notification payload; a payload that does not parse gives null.
     */
    private static <T extends MessageNano> T parseNtf(T message, byte[] payload) {
        if (payload == null) {
            return null;
        }
        try {
            // mergeFrom fills the passed message from the bytes and returns that same instance.
            return MessageNano.mergeFrom(message, payload);
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.e("FaceDancePresenter", "parse error");
            return null;
        }
    }
}
