package com.kwai.sogame.subbus.drawgame.grafiiti;

import android.graphics.Path;

import java.util.LinkedList;

/**
 * A stroke of the graffiti view or an entry of its history (undo, back). sequence orders the
 * entries; targetSequence names the stroke that an undo or back entry acts on. xs and ys hold the
 * captured point chunks, normalised to the view.
 */
class GraffitiStroke {

    final GraffitiView view;
    Path path;
    int color;
    int brushSize;
    int pathType;
    int sequence;
    int targetSequence;
    LinkedList<float[]> xs = new LinkedList<>();
    LinkedList<float[]> ys = new LinkedList<>();

    GraffitiStroke(GraffitiView view) {
        this.view = view;
    }
}
