/*
 * One player's state, built from ImGameDrawGuess.UserInfo. score is this round's points and
 * totalScore the running total, and the nested user message is reduced to its uid.
 */
package com.kwai.sogame.subbus.multigame.drawgame.data;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;

public class UserInfo {

    public long user;

    public int score;//本轮得分

    public int totalScore;//总得分

    public int status;

    public String statusText;

    public int position;

    public static UserInfo fromPb(ImGameDrawGuess.UserInfo pb){
        if(pb == null){
            return null;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.user = pb.user.uid;
        userInfo.score = pb.score;
        userInfo.totalScore = pb.totalScore;
        userInfo.status = pb.status;
        userInfo.statusText = pb.statusText;
        userInfo.position = pb.position;
        return userInfo;
    }

    /**
     * The result has the same length as the input, and null elements stay null, so [u1, null]
     * becomes [info1, null]. A null array returns null rather than an empty one.
     */
    public static UserInfo[] fromPbArray(ImGameDrawGuess.UserInfo[] pbArr){
        if(pbArr == null){
            return null;
        }
        UserInfo[] userInfos = new UserInfo[pbArr.length];
        for(int i = 0; i < pbArr.length;i++){
            userInfos[i] = fromPb(pbArr[i]);
        }
        return userInfos;
    }
}
