/*
 * Converts protobuf UserInfo messages into flat player records holding uid, score, totalScore,
 * status, position and status label.
 */
package com.kwai.sogame.subbus.multigame.drawgame.data;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;

public class PlayerInfo {
    public long uid;
    public int score;
    public int totalScore;
    public int status;
    public int position;
    public String statusText;//状态标签

    /**
     * Returns null for a null message; the uid comes from the nested user message.
     */
    public static PlayerInfo fromProto(ImGameDrawGuess.UserInfo userInfo) {
        if (userInfo == null) return null;
        PlayerInfo res = new PlayerInfo();
        res.uid = userInfo.user.uid;
        res.score = userInfo.score;
        res.totalScore = userInfo.totalScore;
        res.status = userInfo.status;
        res.statusText = userInfo.statusText;
        res.position = userInfo.position;
        return res;
    }

    /**
     * The result has the input's length and order, and null elements are left as null slots.
     */
    public static PlayerInfo[] fromProtoArray(ImGameDrawGuess.UserInfo[] userInfos) {
        if (userInfos == null) return null;
        PlayerInfo[] players = new PlayerInfo[userInfos.length];
        for (int i = 0; i < userInfos.length; i++) {
            players[i] = fromProto(userInfos[i]);
        }
        return players;
    }
}
