/*
 * Mutable mirror of the protobuf DrawData message that converts in both directions. Each path
 * array goes through DrawPathRecord's array helpers, so a null array stays null either way.
 */
package com.kwai.sogame.subbus.multigame.drawgame.data;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;

public class DrawDataRecord {
    public int seq;
    //0-用 incPath,1-用 wholePath
    public boolean isWholePath;
    public DrawPathRecord[] wholePath;
    public DrawPathRecord[] incPath;

    public DrawDataRecord() {
    }

    /**
     * Both path arrays are converted whatever the flag's value, and a null proto array yields a
     * null field.
     */
    public DrawDataRecord(ImGameDrawGuess.DrawData drawData){
        seq = drawData.seq;
        isWholePath =drawData.isWholePath;
        wholePath = DrawPathRecord.fromProtoArray(drawData.wholePath);
        incPath = DrawPathRecord.fromProtoArray(drawData.incPath);
    }

    public ImGameDrawGuess.DrawData toProto() {
        ImGameDrawGuess.DrawData res = new ImGameDrawGuess.DrawData();
        res.seq = seq;
        res.isWholePath = isWholePath;
        res.incPath = DrawPathRecord.toProtoArray(incPath);
        res.wholePath = DrawPathRecord.toProtoArray(wholePath);
        return res;
    }
}
