/*
 * Shows a row of five dots as a countdown to the first of three deadlines. start turns millisecond
 * offsets into absolute wall-clock times, marks the view running and sends a message to its
 * handler after 40 ms. onDraw lights one dot for each remaining started second until the first
 * deadline passes. reset and detaching from the window remove pending handler messages.
 */
package com.kwai.sogame.subbus.feed.ktv.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class KtvCntDownDoudou extends View {

    public interface CountDownListener {

        void onFirstEnd();
        void onSecondEnd();
        void onThirdEnd();
    }

    private static final int dotRadius = DisplayUtils.dpToPx(AppContext.getContext(), 5.0f);

    private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    List<CountDownListener> listeners = new ArrayList<>();

    private boolean running = false;

    /**
     * Absolute timestamps in milliseconds since the epoch, or -1 after reset.
     */
    long firstEnd, secondEnd, thirdEnd;

    private long startTime;

    Handler handler = new KtvCntDownHandler(this, Looper.getMainLooper());

    public KtvCntDownDoudou(Context context) {
        this(context, null);
    }

    public KtvCntDownDoudou(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void addListener(CountDownListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = System.currentTimeMillis();
        // Draws nothing before start has run, or while the view has no size.
        if (!running || getWidth()<=0 || getHeight()<=0) {
            return;
        }
        if (firstEnd > now) {
            int dotCount = countRemainingDots(firstEnd - now);
            // Dot centres are 4 radii apart, beginning 9 radii left of the middle, so they fall at
            // -9r, -5r, -1r, 3r and 7r from the centre.
            int startOffX = - dotRadius * 9 + getWidth()/2;
            for (int i=0; i<5; i++) {
                // Lit dots use the yellow colour and the rest use the dark one.
                if (i < dotCount) {
                    dotPaint.setColor(0xFFFFCC22);
                    canvas.drawCircle(i * dotRadius * 4+startOffX, getHeight()/2, dotRadius, dotPaint);
                } else {
                    dotPaint.setColor(0xFF2F2E3A);
                    canvas.drawCircle(i * dotRadius * 4+startOffX, getHeight()/2, dotRadius, dotPaint);
                }
            }
        }
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        startTime = firstEnd = secondEnd = thirdEnd = -1;
        running = false;
        invalidate();
    }

    /**
     * 输入时间都是毫秒
     */
    public void start(long firstEnd, long secondEnd, long thirdEnd) {
        // Clears any previous run and its pending messages before a new one starts.
        reset();
        running = true;
        startTime = System.currentTimeMillis();
        this.firstEnd = startTime + firstEnd;
        this.thirdEnd = startTime + thirdEnd;
        this.secondEnd = startTime + secondEnd;
        handler.sendEmptyMessageDelayed(0, 40L);
        invalidate();
    }

    private int countRemainingDots(long t) {
        // Rounds the remaining time up to whole seconds and caps it at 5: 2300 ms gives 3 dots,
        // 2000 ms gives 2, and 7000 ms gives 5.
        return Math.min((int)(t/1000 + (t%1000 == 0 ? 0 : 1)), 5);
    }

    public boolean isRunning() {
        return running;
    }

}
