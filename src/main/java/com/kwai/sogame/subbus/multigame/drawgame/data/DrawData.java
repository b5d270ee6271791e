/*
 * Client model of a drawing update, converted to and from the ImGameDrawGuess.DrawData protobuf.
 * isWholePath marks whether wholePath is a full block of strokes; increPath holds the other stroke
 * array.
 */
package com.kwai.sogame.subbus.multigame.drawgame.data;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;

public class DrawData {

    public int seq;//作画序号

    public boolean isWholePath;// 是否是全量的block

    public DrawPath[] wholePath;

    public DrawPath[] increPath;


    public DrawData(){}

    public DrawData(ImGameDrawGuess.DrawData pb){
        this.seq = pb.seq;
        this.isWholePath = pb.isWholePath;
        this.wholePath = DrawPath.fromPbArray(pb.wholePath);
        // The protobuf field is named incPath while this class uses increPath; both converters map
        // between the two names, and a null array stays null.
        this.increPath = DrawPath.fromPbArray(pb.incPath);

    }

    public ImGameDrawGuess.DrawData toPb(){
        ImGameDrawGuess.DrawData pb = new ImGameDrawGuess.DrawData();
        pb.seq = this.seq;
        pb.isWholePath= this.isWholePath;
        pb.incPath= DrawPath.toPbArray(this.increPath);
        pb.wholePath = DrawPath.toPbArray(this.wholePath);
        return pb;
    }
}
