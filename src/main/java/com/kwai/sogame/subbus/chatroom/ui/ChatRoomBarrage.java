/*
 * Moves one line of chat-room text from the right edge of a view to the left at a constant speed.
 * It is drawn as a translucent pill behind white text, and taps can be hit-tested against it.
 * calcDiff must run before each draw: its first call fixes the start time, and later calls update
 * curRealDiff, the elapsed time that onDrawAnimFrame uses for position. triggerNextInPipe lets the
 * caller start the next barrage in the same pipe once this one has run for a second.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.view.AnimTextureItem;

import java.util.Random;

public class ChatRoomBarrage implements AnimTextureItem {

    private String text;
    private int barrageWidth;
    private int viewWidth;
    private int y;
    private int x;
    private int pipe;

    private int barrageHeight;

    private long startTime;
    private long startDelay;
    private long curRealDiff;
    private double velocity;
    private int textColor;
    private int bgColor;

    // 已经触发下一个弹幕，多个弹幕由上一个触发
    private boolean hasTriggeredNextBarrage;

    public ChatRoomBarrage(String content, int viewWidth, int y,int pipe) {
        this.text = content;
        this.y = y;
        this.viewWidth = viewWidth;
        this.pipe = pipe;
        startTime = -1;
        // Random start delay of 0 to 3999 ms, so barrages created together do not move in step.
        startDelay = new Random().nextInt(4000);
        // Pixels per millisecond, chosen so any barrage crosses the full view width in 5000 ms; a
        // 1000 px view gives 0.2 px/ms.
        velocity = 1.0 * viewWidth / 5000;
        textColor = GlobalData.app().getResources().getColor(R.color.white);
        bgColor = GlobalData.app().getResources().getColor(R.color.white_20_transparent);

        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(DisplayUtils.dip2px(GlobalData.app(), 15));
        // Width is the text measured at 15dp plus 20dp, which is 10dp of padding each side and
        // matches the text offset used in onDrawAnimFrame.
        barrageWidth = (int) ( DisplayUtils.dip2px(GlobalData.app(), 20) + textPaint.measureText(content));
    }

    public int triggerNextInPipe(long diff) {
        // Fires once, after more than 1000 ms; later calls return -1, so each barrage hands its
        // pipe to one successor only.
        if (diff > 1000 && !hasTriggeredNextBarrage) {
            hasTriggeredNextBarrage = true;
            return pipe;
        }

        return -1;
    }

    @Override
    public long calcDiff(long currentTime, long startPlayTime) {
        if (startTime == -1) {
            startTime = currentTime;
            return 0;
        }

        long diff = currentTime - startTime;
        // If currentTime is behind startTime, startPlayTime is added to the difference.
        if (diff < 0) {
            diff += startPlayTime;
        }
        curRealDiff = diff;
        // The returned value excludes startDelay and the time to travel the barrage's own width:
        // with velocity 0.2 px/ms, width 200 px and delay 500 ms, a real 3000 ms gives 3000 - 1000
        // - 500 = 1500.
        diff = (long) (diff - barrageWidth / velocity - startDelay);
        if (diff < 0) {
            return 0;
        }
        return diff;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public void onDrawAnimFrame(Canvas canvas, Paint paint, long curDiff, Object tag) {
        // Nothing is drawn until the random delay has passed.
        if (curRealDiff < startDelay) {
            return;
        }

        int barrageHeight = (int) tag;

        // Only the first height seen is kept for judgeInBounds; drawing uses each frame's tag.
        if (this.barrageHeight == 0) {
            this.barrageHeight = barrageHeight;
        }

        // The left edge set below starts at viewWidth and drops by velocity for each ms after the
        // delay; 500 ms at 0.2 px/ms puts it at viewWidth - 100.
        int dy = y;

        // draw text bg
        x = (int) (viewWidth - velocity * (curRealDiff - startDelay));
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);
        RectF rectF = new RectF(x, dy + DisplayUtils.dip2px(GlobalData.app(), 3), x + barrageWidth,
                dy + barrageHeight - DisplayUtils.dip2px(GlobalData.app(), 3));
        // The corner radius is half the inset height, so the pill's ends are semicircles.
        canvas.drawRoundRect(rectF, (barrageHeight - DisplayUtils.dip2px(GlobalData.app(), 6)) / 2,
                (barrageHeight - DisplayUtils.dip2px(GlobalData.app(), 6)) / 2, paint);


        // draw text
        paint.setTextSize(DisplayUtils.dip2px(GlobalData.app(), 15));
        paint.setColor(textColor);
        canvas.drawText(text, x + DisplayUtils.dip2px(GlobalData.app(), 10),
                dy + barrageHeight - DisplayUtils.dip2px(GlobalData.app(), 10),
                paint);
    }

    /**
     * 判断弹幕是否命中
     */
    public boolean judgeInBounds(float x, float y) {
        // Uses x from the last drawn frame and the stored height; before any draw, both are 0.
        return this.x <= x && this.x + barrageWidth >= x
                && this.y <= y && this.y + barrageHeight >= y;
    }

    public String getText() {
        return text;
    }
}
