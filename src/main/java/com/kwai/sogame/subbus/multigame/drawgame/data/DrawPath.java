/*
 * One stroke: x and y coordinate arrays plus colour, width type, path type and two sequence
 * numbers. Converters translate it to and from ImGameDrawGuess.DrawPath, both for a single stroke
 * and for whole arrays as DrawData needs.
 */
package com.kwai.sogame.subbus.multigame.drawgame.data;

import android.support.annotation.ColorInt;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;

public class DrawPath {

    public float[] x;

    public float[] y;

    @ColorInt
    public int color;

    /**
     * 划线的粗细
     */
    public int widthType;

    public int pathType;

    public int seq;

    public int operationSeq;

    /**
     * The coordinate arrays are stored by reference, so later changes the caller makes to x or y
     * show through here.
     */
    public DrawPath(float[] x, float[] y, int color, int widthType, int pathType, int seq, int operationSeq) {
        this.x = x;
        this.y = y;
        this.color = color;
        this.widthType = widthType;
        this.pathType = pathType;
        this.seq = seq;
        this.operationSeq = operationSeq;
    }

    public ImGameDrawGuess.DrawPath toPb(){
        ImGameDrawGuess.DrawPath pb = new ImGameDrawGuess.DrawPath();
        // The arrays are shared with the protobuf message rather than copied.
        pb.x = this.x;
        pb.y = this.y;
        pb.color = this.color;
        pb.widthType = this.widthType;
        pb.pathType = this.pathType;
        pb.seq = this.seq;
        pb.operationSeq = this.operationSeq;
        return pb;
    }


    public static DrawPath fromPb(ImGameDrawGuess.DrawPath pb){
        if(pb != null){
            DrawPath path = new DrawPath(
                    pb.x,
                    pb.y,
                    pb.color,
                    pb.widthType,
                    pb.pathType,
                    pb.seq,
                    pb.operationSeq
            );
            return path;
        }
        return null;
    }

    /**
     * Keeps three input shapes distinct. Null gives null, an empty array gives the protobuf's
     * emptyArray(), and any other array gives a result of the same length. A null element leaves a
     * null slot, so {a, null} becomes {pbA, null}.
     */
    public static ImGameDrawGuess.DrawPath[] toPbArray(DrawPath[] blocks){
        if(blocks == null){
            return null;
        }

        if(blocks.length == 0){
            return ImGameDrawGuess.DrawPath.emptyArray();
        }

        ImGameDrawGuess.DrawPath[] pbarray = new ImGameDrawGuess.DrawPath[blocks.length];
        for(int i = 0; i < blocks.length;i++){
            if(blocks[i] != null){
                pbarray[i] = blocks[i].toPb();
            }
        }
        return pbarray;
    }

    /**
     * Mirrors toPbArray, except that an empty input yields a new zero-length array. Null elements
     * map to null through fromPb.
     */
    public static DrawPath[] fromPbArray(ImGameDrawGuess.DrawPath[] pbarray){
        if(pbarray == null){
            return null;
        }
        DrawPath[] blocks = new DrawPath[pbarray.length];
        for(int i = 0; i < pbarray.length;i++){
            blocks[i] = fromPb(pbarray[i]);
        }
        return blocks;
    }

}
