/*
 * Fills one instance from a GameStatResponse, turning its room info, players, scores and pictures
 * into local records through each type's converter. fromPb sets the fields on this object and
 * returns it, so a reused instance is overwritten.
 */
package com.kwai.sogame.subbus.multigame.drawgame.data;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * 房间内状态
 */
public class GameStatData implements PbParser<GameStatData> {
    public RoomInfo roomInfo;
    public PlayerInfo[] playerInfos;
    public ScoreRecord[] scoreRecords;
    public PictureRecord[] pictureRecords;


    /**
     * The Object[] passes straight into the varargs fromPb as that same array, so params[0] is the
     * caller's first element.
     */
    @Override
    public GameStatData parsePb(Object[] param) {
        return fromPb(param);
    }

    public GameStatData fromPb(Object... params) {
        // Null, empty, or a first element of another type all yield null, and in those cases no
        // field is touched.
        if (params == null || params.length <= 0) {
            return null;
        }
        if (params[0] instanceof ImGameDrawGuess.GameStatResponse) {
            ImGameDrawGuess.GameStatResponse pb = (ImGameDrawGuess.GameStatResponse)params[0];
            roomInfo = RoomInfo.fromPb(pb.roomInfo);
            playerInfos = PlayerInfo.fromProtoArray(pb.userInfo);
            scoreRecords = ScoreRecord.fromProtoArray(pb.scoreRecord);
            pictureRecords = PictureRecord.fromProtoArray(pb.pictureRecord);
            return this;
        }
        return null;
    }

    /**
     * Always returns null; only single responses are parsed here.
     */
    @Override
    public ArrayList<GameStatData> parsePbArray(Object... param) {
        return null;
    }
}
