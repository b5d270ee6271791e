/*
 * Contract for an animated item drawn onto a Canvas with a shared Paint, each item tagged by one
 * of four integer type constants.
 */
package com.kwai.sogame.combus.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface AnimTextureItem {

    int TYPE_WAVE = 0X1;
    int TYPE_EMOJI = 0X2;
    int TYPE_BARRAGE = 0X3;
    int TYPE_WAVE_3 = 0X4;

    int getType();

    long calcDiff(long startTime, long endTime);

    void onDrawAnimFrame(Canvas canvas, Paint paint, long delayTime, Object object);
}
