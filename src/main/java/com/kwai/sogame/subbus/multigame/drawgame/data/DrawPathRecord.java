/*
 * Carries one drawn stroke as parallel x and y point arrays plus colour, width, kind and sequence
 * numbers, and converts it to and from the protobuf DrawPath. The array helpers convert whole
 * stroke lists element by element, keeping length and order so that index i on one side matches
 * index i on the other.
 */
package com.kwai.sogame.subbus.multigame.drawgame.data;

import android.support.annotation.ColorInt;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;

/**
 * 涂鸦消息实体，包含一段路径
 */
public class DrawPathRecord {
    public float[] x;//画笔途径点的x坐标,按点的先后顺序排列
    public float[] y;//画笔途径点的y坐标
    @ColorInt
    public int color;//画笔的颜色
    public int widthType;//画笔的粗细标识
    public int pathType;//画笔的类型 0:画笔,1:橡皮
    public int seq;//第几次画,从0开始累加
    public int operationSeq;//第几次操作,从0开始累加,不撤回就一直累加



    /**
     * The point arrays are kept by reference, not copied, and toProto hands those same arrays to
     * the message, so a later change to them shows in both.
     */
    public DrawPathRecord(float[] mX, float[] mY, int strokeColor, int strokeWidthType,
                          int strokeType, int pathCount, int operationCount) {
        this.x = mX;
        this.y = mY;
        this.color = strokeColor;
        this.widthType = strokeWidthType;
        this.pathType = strokeType;
        this.seq = pathCount;
        this.operationSeq = operationCount;
    }

    public ImGameDrawGuess.DrawPath toProto() {
        ImGameDrawGuess.DrawPath res = new ImGameDrawGuess.DrawPath();
        res.x = x;
        res.y = y;
        res.color = color;
        res.widthType = widthType;
        res.pathType = pathType;
        res.seq = seq;
        res.operationSeq = operationSeq;
        return res;
    }

    public static DrawPathRecord fromProto(ImGameDrawGuess.DrawPath drawPath) {
        if (drawPath != null) {
            return new DrawPathRecord(drawPath.x, drawPath.y, drawPath.color,
                    drawPath.widthType,
                    drawPath.pathType,
                    drawPath.seq,
                    drawPath.operationSeq);
        }
        return null;
    }

    /**
     * Null input gives null and zero length gives the shared empty array. Otherwise a null element
     * leaves a null slot at the same index: three records with the middle one null give a
     * three-slot array with index 1 null.
     */
    public static ImGameDrawGuess.DrawPath[] toProtoArray(DrawPathRecord[] paths){
        if (paths == null){
            return null;
        }
        if(paths.length == 0){
            return ImGameDrawGuess.DrawPath.emptyArray();
        }
        ImGameDrawGuess.DrawPath[] res = new ImGameDrawGuess.DrawPath[paths.length];
        for(int i = 0; i < paths.length; i++){
            DrawPathRecord nowPath = paths[i];
            if (nowPath != null) {
                res[i] = nowPath.toProto();
            }
        }
        return res;
    }

    /**
     * Has no empty-array case of its own, so a zero-length input gives a new zero-length array;
     * null elements map to null through fromProto.
     */
    public static DrawPathRecord[] fromProtoArray(ImGameDrawGuess.DrawPath[] paths){
        if (paths == null){
            return null;
        }
        DrawPathRecord[] res = new DrawPathRecord[paths.length];
        for (int i = 0; i < paths.length; i++){
            res[i] = fromProto(paths[i]);
        }
        return res;
    }
}
