package com.kwai.sogame.subbus.liveanswer.data;

import com.kuaishou.im.game.quizzes.nano.ImGameQuizzes;

import java.util.ArrayList;
import java.util.List;

/**
 * The quiz menu: the coming session's room and stream, when the stream shows, the announced
 * sessions with their bonus, and the player's revive cards and invite code.
 */
public class LiveEntryInfo {

    private String roomId;

    private String liveUrl;

    private long serverTime;

    private long startTime;

    private int reviveCardCount;

    private String inviteCode;

    private boolean canInputInviteCode;

    private List<LiveAward> awardList = new ArrayList<>();

    public LiveEntryInfo(ImGameQuizzes.QuizzesMenuResponse response) {
        if (response != null) {
            roomId = response.comingSoonQuizzesId;
            liveUrl = response.webCastRoomUrl;
            serverTime = response.serverTimeNow;
            startTime = response.showWebCastTime;
            reviveCardCount = response.extraLife;
            inviteCode = response.inviteCode;
            canInputInviteCode = response.canInputInviteCode;
            if (response.quizzes != null) {
                for (ImGameQuizzes.QuizzesItem item : response.quizzes) {
                    if (item != null) {
                        awardList.add(new LiveAward(item.quizzesId, item.bonus, item.startTime));
                    }
                }
            }
        }
    }

    public String getRoomId() {
        return roomId;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public long getServerTime() {
        return serverTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getReviveCardCount() {
        return reviveCardCount;
    }

    public void setReviveCardCount(int reviveCardCount) {
        this.reviveCardCount = reviveCardCount;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public boolean canInputInviteCode() {
        return canInputInviteCode;
    }

    public void setCanInputInviteCode(boolean canInputInviteCode) {
        this.canInputInviteCode = canInputInviteCode;
    }

    public List<LiveAward> getAwardList() {
        return awardList;
    }
}
