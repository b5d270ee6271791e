/*
 * An emoji that floats up from a point, drifting sideways and fading out, drawn by an AnimItem
 * host. The first computeTime call fixes its start time and its sideways speed. drawFrame then
 * places and fades the bitmap from the elapsed time, using a bitmap cache passed in as data.
 */
package com.kwai.sogame.subbus.multigame.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.ui.view.AnimItem;
import com.kwai.sogame.subbus.chatroom.enums.ChatRoomGameEmojiEnum;

public class EmojiFloatAnimation implements AnimItem {
    public int x;
    public int y;
    public int emojiId;
    private long startTime;// The time of the first computeTime() call.
    /**
     * Sideways speed in pixels per second, taken from the start time; for a non-negative now, (now
     * % 90) - 45 falls in -45..44.
     */
    private int angle;

    public EmojiFloatAnimation(int x, int y, int id) {
        super();
        this.x = x;
        this.y = y;
        emojiId = id;
        startTime = -1;
    }

    @Override
    public long computeTime(long now, long timeRange) {
        if (startTime == -1) {
            startTime = now;
            // Example: now 1000 gives 1000 % 90 = 10, so angle is -35.
            angle = (int) ((now % 90) - 45);
            return 0;
        } else {
            long diff = now - startTime;
            if (diff < 0) {
                // A negative gap is shifted up by timeRange.
                diff += timeRange;
            }
            return diff;
        }
    }

    public int getAngle() {
        return angle;
    }

    @Override
    public void drawFrame(Canvas canvas, Paint paint, long time, Object data) {
        // data is a Bitmap array indexed by emojiId - 1; a missing entry is decoded once and
        // stored there for later frames and for other items sharing the array.
        Bitmap[] bitmaps = (Bitmap[]) data;
        if (bitmaps[emojiId - 1] == null) {
            bitmaps[emojiId - 1] = BitmapFactory.decodeResource(AppContext.getContext().getResources(),
                    ChatRoomGameEmojiEnum.getEmojiDrawable(emojiId));
        }
        if (bitmaps[emojiId - 1] != null) {
            int halfWidth = bitmaps[emojiId - 1].getWidth() / 2;
            int halfHeight = bitmaps[emojiId - 1].getHeight() / 2;
            // A zero half-size falls back to 60 px.
            halfWidth = halfWidth == 0 ? 60 : halfWidth;
            halfHeight = halfHeight == 0 ? 60 : halfHeight;
            int centerX = x + (int) (getAngle() * time / 1000);
            // Rises 130 px per second; at time 500 the center is 65 px above y.
            int centerY = y - (int) (130 * time / 1000);
            int l = centerX - halfWidth;
            int t = centerY - halfHeight;
            // Full alpha up to 700 ms, then a linear fade: at 850 ms, 255 * 150 / 300 = 127.
            int f = time <= 700 ? 255 : (int) (255 * (1000 - time) / 300);
            paint.setAlpha(f);
            canvas.drawBitmap(bitmaps[emojiId - 1], l, t, paint);
        }
    }

    @Override
    public int getLayer() {
        return 2;
    }
}
