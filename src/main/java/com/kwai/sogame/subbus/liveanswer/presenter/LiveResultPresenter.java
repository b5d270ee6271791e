package com.kwai.sogame.subbus.liveanswer.presenter;

import android.os.Handler;
import android.os.Looper;

import com.kuaishou.im.game.quizzes.nano.ImGameQuizzes;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.ProfileData;
import com.kwai.sogame.subbus.liveanswer.LiveAnswerApi;
import com.kwai.sogame.subbus.liveanswer.contract.LiveResultView;
import com.kwai.sogame.subbus.liveanswer.data.LiveAnswerScore;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the result of a finished quiz: the figures and the winners' profiles.
 */
public class LiveResultPresenter {

    private final LiveResultView view;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public LiveResultPresenter(LiveResultView view) {
        this.view = view;
    }

    public void loadResults(String roomId) {
        ThreadPools.execute(() -> {
            GlobalRawResponse<ImGameQuizzes.QuizzesResultResponse> response = LiveAnswerApi.getResult(roomId);
            if (response == null || !response.isSuccess() || response.getData() == null) {
                return;
            }
            ImGameQuizzes.QuizzesResultResponse data = response.getData();
            // the players are the room's online count, as its heartbeat gives it (winnerWithRevivalCount counts
            // the winners who used a revive card, a part of the winners)
            GlobalRawResponse<ImGameQuizzes.QuizzesHeartbeatResponse> room = LiveAnswerApi.heartbeat(roomId);
            int players = room != null && room.isSuccess() && room.getData() != null
                    ? room.getData().roomOnlineCount : data.winnerCount;
            view.onScoreReceived(new LiveAnswerScore(data.winnerCount, players, data.sumBonus, data.avgBonus));
            List<ProfileData> winners = new ArrayList<>();
            if (data.winners != null) {
                for (ImBasic.User user : data.winners) {
                    if (user == null) {
                        continue;
                    }
                    ProfileData profile = new ProfileData();
                    ProfileCore core = RelationUtils.findProfileCore(user.uid, true, true);
                    if (core == null) {
                        core = new ProfileCore();
                        core.setUserId(user.uid);
                    }
                    profile.setUid(user.uid);
                    profile.setCoreProfile(core);
                    profile.setName(core.getNickName());
                    profile.setAvatar(core.getAvatar());
                    winners.add(profile);
                }
            }
            handler.post(() -> view.onResultsLoaded(winners));
        });
    }
}
