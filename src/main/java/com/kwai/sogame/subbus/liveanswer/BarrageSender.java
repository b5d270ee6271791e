package com.kwai.sogame.subbus.liveanswer;

import com.kuaishou.im.game.quizzes.nano.ImGameQuizzes;
import com.kwai.chat.components.base.event.EventBusHolder;
import com.kwai.chat.components.mysingleton.annotation.MySingleton;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.subbus.liveanswer.data.BarrageMessage;
import com.kwai.sogame.subbus.liveanswer.data.RankItem;
import com.kwai.sogame.subbus.liveanswer.data.RankResponse;
import com.kwai.sogame.subbus.liveanswer.event.BarrageListEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends barrage lines and reads the room's barrage and the bonus ranking. Blocking: call off the
 * main thread.
 */
@MySingleton
public class BarrageSender {

    public boolean send(String content, String senderName, String roomId) {
        GlobalRawResponse<ImGameQuizzes.QuizzesCommentResponse> response =
                LiveAnswerApi.comment(roomId, senderName, content);
        return response != null && response.isSuccess();
    }

    /**
     * Fetches the room's latest barrage and posts it as a BarrageListEvent.
     */
    public void fetchBarrages(String roomId) {
        GlobalRawResponse<ImGameQuizzes.QuizzesCommentGetResponse> response = LiveAnswerApi.getComments(roomId);
        if (response == null || !response.isSuccess() || response.getData() == null
                || response.getData().commments == null) {
            return;
        }
        List<BarrageMessage> list = new ArrayList<>();
        for (ImGameQuizzes.QuizzesComment comment : response.getData().commments) {
            if (comment != null) {
                list.add(new BarrageMessage(comment.sender, comment.comment));
            }
        }
        EventBusHolder.post(new BarrageListEvent(list));
    }

    /**
     * null when the request failed. Bonus amounts come in cents and are given in yuan.
     */
    public RankResponse fetchRankList(int offset, int limit) {
        GlobalRawResponse<ImGameQuizzes.QuizzesRankResponse> response = LiveAnswerApi.getRank(offset, limit);
        if (response == null || !response.isSuccess() || response.getData() == null) {
            return null;
        }
        ImGameQuizzes.QuizzesRankResponse data = response.getData();
        List<RankItem> items = new ArrayList<>();
        if (data.rankItem != null) {
            for (ImGameQuizzes.QuizzesRankItem pb : data.rankItem) {
                if (pb == null) {
                    continue;
                }
                RankItem item = new RankItem();
                item.rankNo = pb.rank;
                item.money = pb.bonus / 100d;
                if (pb.user != null) {
                    item.userId = pb.user.uid;
                    item.user = new ProfileCore();
                    item.user.setUserId(pb.user.uid);
                }
                items.add(item);
            }
        }
        return new RankResponse(data.myRank, data.myBonus / 100d, items, response.getMsg());
    }
}
