/*
 * Draws one white dashed line through the middle of the view along its longer side, as thick as
 * the shorter side, so the view's size alone decides the line's orientation and weight.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class DashLineView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path;

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        // Dashes are 15px long with 5px gaps, starting at offset 0.
        paint.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0));
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // Replaces the width of 3 set in the constructor. For a 600x4 view the stroke is 4 and the
        // line runs horizontally at y 2.
        paint.setStrokeWidth(Math.min(getWidth(), getHeight()));
        // A square view takes the vertical branch.
        if (getWidth() > getHeight()) {
            int y = getHeight() / 2;
            // The path is reset and reused on each draw instead of being allocated anew.
            path.reset();
            path.moveTo(0, y);
            path.lineTo(getWidth(), y);
            canvas.drawPath(path, paint);
        } else {
            int x = getWidth() / 2;
            path.reset();
            path.moveTo(x, 0);
            path.lineTo(x, getHeight());
            canvas.drawPath(path, paint);
        }
    }
}
