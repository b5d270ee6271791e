/*
 * Contract for an item drawn by an animation: a time computation, a frame draw onto a canvas with
 * optional data, and a layer value.
 */
package com.kwai.sogame.combus.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface AnimItem {

    long computeTime(long delta, long total);

    void drawFrame(Canvas canvas, Paint paint, long time, Object data);

    int getLayer();
}
