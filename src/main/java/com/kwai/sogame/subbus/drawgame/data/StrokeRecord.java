package com.kwai.sogame.subbus.drawgame.data;

/**
 * One stroke of a drawing as it is exported, sent and replayed: the points (normalised to the
 * view), colour, brush size, path type, its sequence and, for an undo or back entry, the sequence of
 * the stroke it acts on (-1 when none).
 */
public class StrokeRecord {

    public float[] xs;
    public float[] ys;
    public int color;
    public int brushSize;
    public int pathType;
    public int sequence;
    public int targetSequence;

    public StrokeRecord(float[] xs, float[] ys, int color, int brushSize, int pathType, int sequence,
                        int targetSequence) {
        this.xs = xs;
        this.ys = ys;
        this.color = color;
        this.brushSize = brushSize;
        this.pathType = pathType;
        this.sequence = sequence;
        this.targetSequence = targetSequence;
    }
}
