/*
 * Models one scrolling caption that moves left from startX at a fixed speed after a random delay.
 * computeTime records the first frame time and stores the elapsed time. drawFrame uses that stored
 * time to place and paint a rounded background with the text. contains hit-tests against the
 * position from the last drawn frame.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.view.AnimItem;

import java.util.Random;

/**
 * @desc 浮动字幕条目
 */
public class FloatingTextItem implements AnimItem {
    private String text;
    private int x, y, height, width; // coordinates, measured from left top
    private int startX;
    private double speed; // pixels per milliseconds
    private boolean started;
    private long startTime, elapsed;
    private int lane;
    private long randomOffset;
    private int textColor;
    private int backgroundColor;

    public FloatingTextItem(String text, int startX, int y, int lane) {
        this.text = text;
        this.y = y;
        this.startX = startX;
        this.lane = lane;
        this.startTime = -1;
        // The delay before the item starts moving is 0 to 3999 ms.
        this.randomOffset = new Random().nextInt(4000);
        // Speed is chosen so that covering startX pixels takes 5000 ms; for example, startX 1000
        // gives 0.2 px/ms.
        this.speed = (startX * 1.0) / 5000.0;
        textColor = AppContext.getContext().getResources().getColor(
                R.color.white);
        backgroundColor = AppContext.getContext().getResources().getColor(
                R.color.white_20_transparent);
        TextPaint tp = new TextPaint();
        tp.setTextSize(DisplayUtils.dp2px(AppContext.getContext(), 15));
        // Width is the text measured at 15dp plus 20dp, which leaves 10dp of padding on each side.
        width = (int) (DisplayUtils.dp2px(AppContext.getContext(), 20) + tp.measureText(text));
    }

    public int activateLane(long totalTime) {
        // Returns the lane only on the first call made after more than 1000 ms in total; every
        // other call returns -1.
        if (totalTime > 1000 && !started) {
            started = true;
            return lane;
        }
        return -1;
    }

    @Override
    public long computeTime(long currentTime, long duration) {
        // The first call only records the start time and returns 0.
        if (startTime == -1) {
            startTime = currentTime;
            return 0;
        }
        long tmp = currentTime - startTime;
        // A negative difference is moved forward by one duration.
        if (tmp < 0) {
            tmp += duration;
        }
        elapsed = tmp;
        // Subtracts the time needed to travel the item's own width, plus the delay. For example,
        // width 200 at 0.2 px/ms takes 1000 ms, so with an offset of 500 an elapsed time of 3000
        // returns 1500. Results below 0 become 0.
        tmp = (long) (tmp - width / speed - randomOffset);
        if (tmp < 0) {
            tmp = 0;
        }
        return tmp;
    }

    @Override
    public void drawFrame(Canvas canvas, Paint paint, long elapsedMilliseconds, Object extra) {
        // Uses the elapsed field set by computeTime, not elapsedMilliseconds, and draws nothing
        // during the random delay.
        if (elapsed >= randomOffset) {
            // extra must be an Integer row height. Only the first value is kept for hit testing,
            // while the drawn box uses the current value.
            int height = (int) extra;
            if (this.height == 0) {
                this.height = height;
            }
            // With startX 1000, speed 0.2 and 500 ms past the delay, x is 900.
            x = (int) (startX - speed * (elapsed - randomOffset));
            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.FILL);
            // The box is inset 3dp at top and bottom, and its corner radius is half its height, so
            // both ends are round.
            canvas.drawRoundRect(
                    new RectF(x, y + DisplayUtils.dp2px(AppContext.getContext(), 3), x + width,
                            y + height - DisplayUtils.dp2px(AppContext.getContext(), 3)),
                    (height - DisplayUtils.dp2px(AppContext.getContext(), 6)) / 2,
                    (height - DisplayUtils.dp2px(AppContext.getContext(), 6)) / 2, paint);
            paint.setTextSize(DisplayUtils.dp2px(AppContext.getContext(), 15));
            paint.setColor(textColor);
            // The text starts 10dp in from the left edge, with its baseline 10dp above the bottom
            // of the row.
            canvas.drawText(text, x + DisplayUtils.dp2px(AppContext.getContext(), 10),
                    y + height
                            - DisplayUtils.dp2px(AppContext.getContext(), 10), paint);
        }

    }

    @Override
    public int getLayer() {
        return 3;
    }

    /**
     * Uses x and height from the last drawn frame; before any draw, height is 0.
     */
    public boolean contains(float x, float y) {
        return this.x <= x && this.x + width >= x && this.y <= y && this.y + height >= y;
    }

    public String getText() {
        return text;
    }
}
