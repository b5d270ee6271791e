/*
 * Drives one pose-dance match for the game screen. The constructor registers with EventBus.
 * onGameStart requests both players' info and onGameEnd reports the game as loaded.
 * GamePushDataEvents whose room and game ids match are decoded and forwarded to the view;
 * StartGameNtf starts a five-second heartbeat and ResultNtf stops it. Score and end-game requests
 * run on worker threads through small tasks that hold this presenter. onGameReset unregisters from
 * EventBus and cancels the heartbeat timer.
 */
package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.combus.image.ImageUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kwai.sogame.nano.Face;
import com.kwai.sogame.nano.Pose;
import com.kwai.sogame.subbus.game.event.GamePushDataEvent;
import com.kwai.sogame.subbus.playstation.data.UserInfoResponseParams;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUserInfoResponseEvent;

import java.util.Timer;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.playstation.data.StartGameParams;
import com.kwai.sogame.subbus.playstation.data.UserInfoRequestParams;
import com.kwai.sogame.subbus.playstation.event.PSGameSceneEvent;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PoseDancePresenter {

    private PoseDanceView.PoseDanceListener view;

    private Timer heartBeatTimer;

    /**
     * Package-visible so HeartBeatTask can read roomId and gameId from startParams when it builds
     * its packet key.
     */
    PSGameStartEvent startEvent;

    /**
     * Null until a StartGameNtf parses. While null, ScoreNtf is ignored and onGameEnd keeps
     * sending the load report. Its selfSeat picks this player's entry in ScoreNtf scores.
     */
    private Pose.StartGameNtf gameStartNtf;

    /**
     * Set when a LeaveNtf names a uid other than selfId; nothing in this class clears it.
     */
    private boolean opponentLeft;

    public PoseDancePresenter(PoseDanceView.PoseDanceListener view, PSGameStartEvent startEvent) {
        this.view = view;
        this.startEvent = startEvent;

        // Both onEvent handlers receive events from here on; only onGameReset unregisters, so an
        // instance that is never reset stays registered.
        EventBusUtils.register(this);
    }

    public StartGameParams getStartParams() {
        return startEvent.startParams;
    }

    public PSGameStartEvent getStartEvent() {
        return startEvent;
    }

    /**
     * Asks the server for both players' info; a level defaults to 0 when the level map or a
     * user's entry is absent.
     */
    public void onGameStart() {
        int selfLevel = 0;
        int opponentLevel = 0;
        HashMap<Long, GameLevelInfo> levelInfoMap = startEvent.gameLevelInfoMap;
        if (levelInfoMap != null) {
            // The level map is keyed by numeric uid, so the string ids are parsed before lookup.
            GameLevelInfo levelInfo = levelInfoMap.get(NumberUtils.parseLong(startEvent.startParams.selfId));
            if (levelInfo != null) {
                selfLevel = levelInfo.getLevel();
            }
            levelInfo = levelInfoMap.get(NumberUtils.parseLong(startEvent.roomId));
            if (levelInfo != null) {
                opponentLevel = levelInfo.getLevel();
            }
        }
        // Two separate requests, self first and then opponent, each carrying the room id, that
        // player's uid and level.
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.GameUserInfo", GsonUtils.toJson(
                new UserInfoRequestParams(startEvent.startParams.roomId, startEvent.startParams.selfId, selfLevel)));
        PlayStationClient.getInstance().postNotifyServer("PS.IPC.GameUserInfo", GsonUtils.toJson(
                new UserInfoRequestParams(startEvent.startParams.roomId, startEvent.roomId, opponentLevel)));
    }

    /**
     * The preview is ready: tells the server the game is loaded, once, before StartGameNtf.
     */
    public void onGameEnd() {
        if (gameStartNtf != null) {
            return;
        }
        // The load report runs on an urgent worker thread, and the scene event is posted right
        // after on the caller's thread without waiting for it.
        ThreadPools.executeUrgent(new GameLoadedTask(this));
        EventBusUtils.post(new PSGameSceneEvent(startEvent.startParams.roomId));
    }

    public void onGameReset() {
        // Unregistering first stops push events from restarting the heartbeat once it has been
        // cancelled.
        EventBusUtils.unregister(this);
        stopHeartBeat();
    }

    /**
     * Time is over on this side: asks the server to end the game.
     */
    public void endGame() {
        ThreadPools.executeUrgent(new EndGameTask(this));
    }

    public void sendScore(int score) {
        ThreadPools.executeUrgent(new ScoreTask(this, score));
    }

    private void startHeartBeat() {
        // The first heartbeat fires 5 s after StartGameNtf, then every 5 s after that, on the
        // Timer's own background thread.
        heartBeatTimer = new Timer();
        heartBeatTimer.schedule(new HeartBeatTask(this), 5000L, 5000L);
    }

    private void stopHeartBeat() {
        // The null check makes repeated calls harmless, e.g. ResultNtf followed by onGameReset.
        if (heartBeatTimer != null) {
            heartBeatTimer.cancel();
            heartBeatTimer = null;
        }
    }

    /**
     * POSTING delivers on the thread that posted the event, so view callbacks made from here may
     * run off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GamePushDataEvent event) {
        if (event == null) {
            return;
        }

        Logger.debug("PoseDancePresenter", "GamePushDataEvent roomId=" + event.getRoomId() + ", gameId=" + event.getGameId());

        // roomId 和 gameId 匹配才处理
        if (event.getGameId().equals(startEvent.startParams.gameId)
                && event.getRoomId().equals(startEvent.startParams.roomId)) {

            Logger.debug("PoseDancePresenter", event.toString());

            switch (event.getSubCommand()) {
                case "StartGameNtf":
                    // The heartbeat starts before parsing, so it runs even when the payload fails
                    // to parse and the view gets a null StartGameNtf.
                    startHeartBeat();
                    gameStartNtf = parseNtf(new Pose.StartGameNtf(), event.getPayload());
                    view.onGameStart(gameStartNtf);
                    break;
                case "ScoreNtf":
                    Face.ScoreNtf scoreNtf = parseNtf(new Face.ScoreNtf(), event.getPayload());
                    if (scoreNtf != null && gameStartNtf != null) {
                        int selfScore = -1;
                        int opponentScore = -1;
                        // Scores are indexed by seat. Example: selfSeat 1 and scores [30, 50] give
                        // self 50 and opponent 30. An empty array leaves both at -1, and with more
                        // than two seats the opponent gets the last non-self entry.
                        for (int i = 0; i < scoreNtf.scores.length; i++) {
                            if (i == gameStartNtf.selfSeat) {
                                selfScore = scoreNtf.scores[i];
                            } else {
                                opponentScore = scoreNtf.scores[i];
                            }
                        }
                        view.onScoreChanged(selfScore, opponentScore);
                    }
                    break;
                case "ResultNtf":
                    // The heartbeat stops as soon as a result arrives, before the payload is
                    // parsed and even if it fails to parse.
                    stopHeartBeat();
                    Face.ResultNtf resultNtf = parseNtf(new Face.ResultNtf(), event.getPayload());
                    if (resultNtf != null) {
                        view.onWinner(resultNtf.win);
                    }
                    break;
                case "LeaveNtf":
                    Face.LeaveNtf leaveNtf = parseNtf(new Face.LeaveNtf(), event.getPayload());
                    // The uid is compared as a string with selfId; a null uid is ignored.
                    if (leaveNtf != null && leaveNtf.uid != null && !leaveNtf.uid.equals(startEvent.startParams.selfId)) {
                        opponentLeft = true;
                    }
                    break;
                case "ErrorNtf":
                    break;
                // 回包
                case "GameLoadedAck":
                case "ResultAck":
                case "HeartBeatsAck":
                    break;
                default:
                    break;
            }


            // Ack sub-commands can carry a response time after the first dot. Such suffixed names
            // match no case above and fall to default.
            String ackTag = event.getSubCommand();

            if(TextUtils.isEmpty(ackTag)) return ;

            if(ackTag.startsWith("GameLoadedAck.") || ackTag.startsWith("HeartBeatsAck"))
            {
                // Example: "GameLoadedAck.120" leaves "120", which gives 120. A bare
                // "HeartBeatsAck" has no dot, so indexOf gives -1, the whole name is kept and
                // parseInt fails into the catch below.
                ackTag = ackTag.substring(ackTag.indexOf(".") + 1);
                Logger.info("PoseDancePresenter", "response time:" + ackTag);
                try
                {
                    int time = Integer.parseInt(ackTag);
                    view.onResponseTime(time);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * MAIN delivers on the Android main thread, so the view is updated there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PSGameUserInfoResponseEvent event) {
        Logger.debug("PoseDancePresenter", "PSGameUserInfoResponseEvent");
        if (event != null) {
            // Self info is keyed by startParams.selfId. Opponent info is keyed by
            // startEvent.roomId, which is also used as the opponent's uid.
            UserInfoResponseParams.UserInfo selfInfo = event.get(startEvent.startParams.selfId);
            if (selfInfo != null) {
                UserProfile userProfile = new UserProfile();
                userProfile.setUid(NumberUtils.parseLong(startEvent.startParams.selfId));
                userProfile.setGender(selfInfo.gender);
                userProfile.setNickname(selfInfo.name);
                // The avatar bitmap is loaded from the file path in headImage and handed to the
                // view with the profile.
                view.onSelfInfo(userProfile, ImageUtils.loadRgb565BitmapFromFile(selfInfo.headImage));
            }
            UserInfoResponseParams.UserInfo opponentInfo = event.get(startEvent.roomId);
            if (opponentInfo != null) {
                UserProfile userProfile = new UserProfile();
                userProfile.setUid(NumberUtils.parseLong(startEvent.roomId));
                userProfile.setGender(opponentInfo.gender);
                userProfile.setNickname(opponentInfo.name);
                view.onOpponentInfo(userProfile, ImageUtils.loadRgb565BitmapFromFile(opponentInfo.headImage));
            }
        }
    }

    /**
     * Example: buildKey("HeartBeatsReq", "r1", "g1") returns "FaceDance.HeartBeatsReq.r1.g1".
     */
    static String buildKey(String action, String roomId, String gameId) {
        String uuid = "FaceDance";
        return uuid + "." + action + // action
                "." + roomId + // roomId
                "." + gameId;  // gameId
    }

    /**
     * Parses a game notification payload; a payload that does not parse gives null.
     */
    private static <T extends MessageNano> T parseNtf(T message, byte[] payload) {
        // A null payload gives null without logging.
        if (payload == null) {
            return null;
        }
        try {
            // mergeFrom fills and returns the message passed in, so each caller passes a fresh
            // instance.
            return MessageNano.mergeFrom(message, payload);
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.e("PoseDancePresenter", "parse error");
            return null;
        }
    }
}
