/*
 * Animates one emoji bitmap that rises from a start point, drifts sideways and fades out, as a
 * renderer of kind 2. The first merge call records the start time and a drift rate; later calls
 * return the elapsed time that draw uses to place the bitmap and set its alpha.
 */
package com.kwai.sogame.subbus.multigame.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.kwai.sogame.combus.ui.view.Renderer;
import com.kwai.sogame.subbus.chatroom.enums.ChatRoomGameEmojiEnum;

import app.core.AppContext;

public class GameEmojiAnimation implements Renderer {

    public int emojiType;
    public int startX;
    public int startY;
    private int angle;
    private long startTime;


    public GameEmojiAnimation(int x, int y, int emojiType) {
        this.startX = x;
        this.startY = y;
        this.emojiType = emojiType;
        startTime = -1;
    }

    @Override
    public long merge(long time, long period) {
        if (startTime == -1) {
            startTime = time;
            // For a non-negative time this gives a drift rate of -45..44 px per second; for
            // example, time 1000 gives 1000 % 90 = 10, so the angle is -35.
            angle = (int) (time % 90 - 45);
            return 0;
        } else {
            long dur = time - startTime;
            // A negative elapsed time is shifted forward by one period, as though the clock had
            // wrapped.
            if (dur < 0) {
                dur += period;
            }
            return dur;
        }
    }

    public int getAngle() {
        return angle;
    }

    @Override
    public void draw(Canvas cs, Paint paint, long dur, Object params) {

        Bitmap[] emojis = (Bitmap[]) params;

        // The shared array is filled lazily at index emojiType - 1, so emojiType must be at least
        // 1.
        if (emojis[emojiType - 1] == null) {
            emojis[emojiType - 1] = BitmapFactory.decodeResource(AppContext.getContext().getResources(), ChatRoomGameEmojiEnum.getEmojiDrawable(emojiType));
        }
        if (emojis[emojiType - 1] != null) {
            int halfWidth = emojis[emojiType - 1].getWidth() / 2;
            if (halfWidth == 0) {
                halfWidth = 60;
            }
            int halfHeight = emojis[emojiType - 1].getHeight() / 2;
            if (halfHeight == 0) {
                halfHeight = 60;
            }

            int x = startX;
            int y = startY;
            // With an angle of -35 and dur 500, x moves by -17 and y rises 65 px. The half sizes
            // centre the bitmap on the path.
            x += (int) (getAngle() * dur / 1000) - halfWidth;
            y -= 130 * dur / 1000;
            y -= halfHeight;
            // Alpha stays full through 700 ms, then falls linearly toward 0 at 1000 ms; for
            // example, dur 850 gives 127.
            paint.setAlpha(dur <= 700 ? 255 : (int) ((1000 - dur) * 255 / 300));
            cs.drawBitmap(emojis[emojiType - 1], x, y, paint);
        }
    }

    @Override
    public int getKind() {
        return 2;
    }
}
