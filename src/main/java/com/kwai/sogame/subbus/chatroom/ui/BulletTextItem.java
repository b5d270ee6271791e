/*
 * Draws one scrolling text bullet as a rounded translucent pill that slides leftward from its
 * start x along a fixed row. Each frame, merge turns the animation clock into the item's elapsed
 * time and draw reads that value to place the pill, so merge has to run before draw. claimLane
 * hands back the item's lane once after one second, and containsPoint hit-tests the last drawn
 * position.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.view.Renderer;

import java.util.Random;

import com.kwai.chat.components.clogic.base.AppContext;

public class BulletTextItem implements Renderer {
    
    private long lastTime;
    private long elapsed;
    
    private long startDelay;
    private double speed;
    
    private int startX;
    private int currentX;
    private int rowY;
    private String text;
    
    private int textColor;
    private int backgroundColor;
    
    private boolean triggered;
    private int width;
    private int textHeight;
    private int lane;
    
    public BulletTextItem(String text, int startX, int rowY, int lane) {
        this.text = text;
        this.rowY = rowY;
        this.startX = startX;
        this.lane = lane;
        
        lastTime = -1;
        // The delay is 0 to 3999 ms; speed is in px per ms, so the item covers startX pixels in
        // 5000 ms, e.g. startX 1000 gives 0.2 px/ms.
        startDelay = new Random().nextInt(4000);
        speed = (startX * 1.0) / 5000;
        
        textColor = AppContext.getContext().getResources().getColor(R.color.white);
        backgroundColor = AppContext.getContext().getResources().getColor(R.color.white_20_transparent);
        
        TextPaint paint = new TextPaint();
        paint.setTextSize(DisplayUtils.dpToPx(AppContext.getContext(), 15));
        // Pill width is the 15dp text width plus 20dp, leaving room for the 10dp left text inset
        // used in draw.
        width = (int) (DisplayUtils.dpToPx(AppContext.getContext(), 20) + paint.measureText(text));
    }
    
    @Override
    public int getKind() {
        return 3;
    }
    
    // 超过1秒后只返回一次所在行
    public int claimLane(long elapsed) {
        // This checks the passed elapsed, not the field; triggered makes the lane come back only
        // on the first call past 1000 ms, and later calls give -1.
        if (elapsed > 1000 && !triggered) {
            triggered = true;
            return lane;
        }
        return -1;
    }
    
    @Override
    public long merge(long animTime, long relativeTime) {
        // The first call only records the start time and returns 0, leaving elapsed at 0.
        if (lastTime == -1) {
            lastTime = animTime;
            return 0;
        }
        elapsed = animTime - lastTime;
        if (elapsed < 0) {
            elapsed += relativeTime;
        }
        // This subtracts startDelay plus width/speed, the time to travel the item's own width;
        // with width 200 and speed 0.2 that is 1000 ms, so with startDelay 500 the result stays 0
        // until elapsed passes 1500. If startX is 0, speed is 0, the subtraction goes to negative
        // infinity and the clamp keeps the result 0.
        long now = (long) (elapsed - width / speed - startDelay);
        if (now < 0) {
            now = 0;
        }
        return now;
    }
    
    @Override
    public void draw(Canvas canvas, Paint vPaint, long animTime, Object payload) {
        if (elapsed >= startDelay) {
            // payload must be an Integer row height; the first one seen is latched into textHeight
            // for containsPoint.
            int rowHeight = (int) payload;
            if (textHeight == 0) {
                textHeight = rowHeight;
            }
            // At startDelay the x equals startX, and it drops by speed each ms, reaching 0 after
            // 5000 ms.
            currentX = (int) (startX - speed * (elapsed - startDelay));
            
            vPaint.setColor(backgroundColor);
            vPaint.setStyle(Paint.Style.FILL);
            // The pill is inset 3dp from the row's top and bottom, with a corner radius of half
            // the remaining height so the ends are round.
            canvas.drawRoundRect(new RectF(currentX,
                            rowY + DisplayUtils.dpToPx(AppContext.getContext(), 3),
                            currentX + width,
                            rowY + rowHeight - DisplayUtils.dpToPx(AppContext.getContext(), 3)),
                    (rowHeight - DisplayUtils.dpToPx(AppContext.getContext(), 6)) / 2,
                    (rowHeight - DisplayUtils.dpToPx(AppContext.getContext(), 6)) / 2, vPaint);
            vPaint.setTextSize(DisplayUtils.dpToPx(AppContext.getContext(), 15));
            vPaint.setColor(textColor);
            canvas.drawText(text, currentX + DisplayUtils.dpToPx(AppContext.getContext(), 10),
                    rowY + rowHeight - DisplayUtils.dpToPx(AppContext.getContext(), 10), vPaint);
        }
    }
    
    /**
     * Until draw has run, currentX and textHeight are 0, so only points with y equal to rowY and x
     * in 0..width match.
     */
    public boolean containsPoint(float x, float y) {
        return currentX <= x && currentX + width >= x && rowY <= y && rowY + textHeight >= y;
    }
    
    public String getText() {
        return text;
    }
}
