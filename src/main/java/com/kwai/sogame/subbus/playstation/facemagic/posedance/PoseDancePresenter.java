package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.combus.image.ImageUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.util.ProtoUtil;
import com.kwai.sogame.nano.Face;
import com.kwai.sogame.nano.Pose;
import com.kwai.sogame.subbus.game.event.GamePushDataEvent;
import com.kwai.sogame.subbus.playstation.data.UserInfoResponseParams;
import com.kwai.sogame.subbus.playstation.event.PSGameStartEvent;
import com.kwai.sogame.subbus.playstation.event.PSGameUserInfoResponseEvent;

import java.util.Timer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Relays game packets for one room and game to the view. It sends a heartbeat every 5 s from
 * StartGameNtf until ResultNtf.
 */
public class PoseDancePresenter {

    private PoseDanceView.PoseDanceListener view;

    private Timer heartBeatTimer;

    PSGameStartEvent startEvent;

    private Pose.StartGameNtf gameStartNtf;

    private boolean opponentLeft;

    private void startHeartBeat() {
        heartBeatTimer = new Timer();
        // The first beat goes out after 5 s, then one every 5 s.
        heartBeatTimer.schedule(new HeartBeatTask(this), 5000L, 5000L);
    }

    private void stopHeartBeat() {
        if (heartBeatTimer != null) {
            heartBeatTimer.cancel();
            heartBeatTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GamePushDataEvent event) {
        // startEvent must be set before packets arrive, because it is dereferenced without a
        // check.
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
                    startHeartBeat();
                    gameStartNtf = ProtoUtil.parseFrom(Pose.StartGameNtf.class, event.getPayload());
                    view.onGameStart(gameStartNtf);
                    break;
                case "ScoreNtf":
                    Face.ScoreNtf scoreNtf = ProtoUtil.parseFrom(Face.ScoreNtf.class, event.getPayload());
                    // A ScoreNtf that arrives before StartGameNtf is dropped, since the own seat
                    // is not known yet.
                    if (scoreNtf != null && gameStartNtf != null) {
                        int selfScore = -1;
                        int opponentScore = -1;
                        // Every seat other than selfSeat counts as the opponent. With more than
                        // two seats, the last one read wins.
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
                    stopHeartBeat();
                    Face.ResultNtf resultNtf = ProtoUtil.parseFrom(Face.ResultNtf.class, event.getPayload());
                    if (resultNtf != null) {
                        view.onWinner(resultNtf.win);
                    }
                    break;
                case "LeaveNtf":
                    Face.LeaveNtf leaveNtf = ProtoUtil.parseFrom(Face.LeaveNtf.class, event.getPayload());
                    if (leaveNtf != null && leaveNtf.uid != null && leaveNtf.uid.equals(startEvent.startParams.selfId)) {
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


            // Ack commands may carry a suffix, as in "GameLoadedAck.120", which yields 120. Such
            // suffixed commands reach the default branch of the switch above.
            String ackTag = event.getSubCommand();

            if(TextUtils.isEmpty(ackTag)) return ;

            if(ackTag.startsWith("GameLoadedAck.") || ackTag.startsWith("HeartBeatsAck"))
            {
                // With no dot, indexOf returns -1, so substring(0) keeps the whole command.
                // parseInt then throws, and the exception is caught.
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
     * Produces "FaceDance.<action>.<roomId>.<gameId>". For example, ("HeartBeatsReq", "r1", "g1")
     * gives "FaceDance.HeartBeatsReq.r1.g1".
     */
    static String buildKey(String action, String roomId, String gameId) {
        String uuid = "FaceDance";
        return uuid + "." + action + // action
                "." + roomId + // roomId
                "." + gameId;  // gameId
    }
}
