/*
 * Declares a drawing contract: an implementation reports an int kind, draws an indexed snapshot
 * onto a Canvas with a Paint, and merges two long values.
 */
package com.kwai.sogame.combus.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface Renderer {

    int ONE = 1;
    int TWO = 2;
    int THREE = 3;
    int FOUR = 4;

    int getKind();

    void draw(Canvas canvas, Paint paint, long index, Object snapshot);

    long merge(long a, long b);

}
