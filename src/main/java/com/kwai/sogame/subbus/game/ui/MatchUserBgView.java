/*
 * Layout with a solid background and a grid of one-pixel lines, drawn in onDraw and so underneath
 * its children. The grid is anchored on the view's centre: one horizontal and one vertical line
 * pass through the middle, and the others repeat every 20 dp outward, so the pattern stays
 * symmetric at any size. The measured size is cached in onMeasure for onDraw to use.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

public class MatchUserBgView extends RelativeLayout {
    private Paint gridPaint;
    private int gridWidth;
    private int gridHeight;
    private int gridSpacing;

    public MatchUserBgView(Context context) {
        this(context, null);
    }

    public MatchUserBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchUserBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        setBackgroundColor(getResources().getColor(R.color.color_3b335b));
        gridPaint = new Paint();
        gridPaint.setColor(getResources().getColor(R.color.color_53468b));
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(1f);
        gridPaint.setStyle(Paint.Style.FILL);
        gridSpacing = DisplayUtils.dp2px(context, 20f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        gridWidth = getMeasuredWidth();
        gridHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a height of 400 with 40 px spacing draws rows at 200, 240, 280, 320 and 360
        // going down.
        for (int i = gridHeight / 2; i < gridHeight; i += gridSpacing) {
            canvas.drawLine(0, i, gridWidth, i, gridPaint);
        }
        // The upward pass starts one spacing above the middle so the centre line is not drawn
        // twice. With the numbers above it adds rows at 160, 120, 80 and 40, then stops before 0.
        for (int i = gridHeight / 2 - gridSpacing; i > 0; i -= gridSpacing) {
            canvas.drawLine(0, i, gridWidth, i, gridPaint);
        }
        for (int i = gridWidth / 2; i < gridWidth; i += gridSpacing) {
            canvas.drawLine(i, 0, i, gridHeight, gridPaint);
        }
        for (int i = gridWidth / 2 - gridSpacing; i > 0; i -= gridSpacing) {
            canvas.drawLine(i, 0, i, gridHeight, gridPaint);
        }

    }
}
