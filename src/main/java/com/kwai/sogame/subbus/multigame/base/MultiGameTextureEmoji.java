/*
 * Animates a game emoji that floats upward from a pivot point, drifts sideways and fades in its
 * last 300 ms. calcDiff must be called first, because it fixes the start time and the sideways
 * drift. onDrawAnimFrame then places the emoji using the elapsed time. The extra argument is a
 * Bitmap array indexed by emojiType minus one, which is filled lazily and shared across draws.
 */
package com.kwai.sogame.subbus.multigame.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.sogame.combus.ui.view.AnimTextureItem;
import com.kwai.sogame.subbus.chatroom.enums.ChatRoomGameEmojiEnum;

public class MultiGameTextureEmoji implements AnimTextureItem {

    public int pivotX;
    public int pivotY;
    public int emojiType;
    private long startTime;
    /**
     * Sideways speed in pixels per second, from -45 to 44.
     */
    private int deltaX;

    public MultiGameTextureEmoji(int pX, int pY, int emoji) {
        pivotX = pX;
        pivotY = pY;
        emojiType = emoji;
        startTime = -1L;
    }

    @Override
    public long calcDiff(long mark, long period) {
        // The first call fixes the start time and derives the drift from it. For example, a mark
        // of 1234 gives 1234 % 90 = 64, so deltaX is 19.
        if (startTime == -1) {
            startTime = mark;
            deltaX = (int) (mark % 90) - 45;
            return 0;
        } else {
            long result = mark - startTime;
            // A negative difference means the mark wrapped within the period, and adding the
            // period restores the elapsed time. With period 1000, start 900 and mark 100, this
            // returns 200.
            if (result < 0) {
                return period + result;
            }
            return result;
        }
    }

    public int getDeltaX() {
        return deltaX;
    }

    @Override
    public void onDrawAnimFrame(Canvas canvas, Paint paint, long timeDiff, Object extra) {
        Bitmap[] gameEmojiBitams = (Bitmap[]) extra;
        // emojiType 1 uses slot 0. Each bitmap is decoded once and then reused from the caller's
        // array.
        if (gameEmojiBitams[emojiType - 1] == null) {
            gameEmojiBitams[emojiType - 1] = BitmapFactory.decodeResource(
                    GlobalData.app().getResources(),
                    ChatRoomGameEmojiEnum.getEmojiDrawable(emojiType)
            );
        }
        if (gameEmojiBitams[emojiType - 1] != null) {
            // 左右位移的 X 值
            int offsetX = getDeltaX();
            // 当timeDiff=0时在个人图像的中心 往上和左右移动
            int centerHalfW = gameEmojiBitams[emojiType - 1].getWidth() / 2;
            // A bitmap narrower than 2 px gives a half width of 0, so 60 is used instead; the
            // height gets the same fallback.
            if (centerHalfW == 0) {
                centerHalfW = 60;
            }
            int centerHalfH = gameEmojiBitams[emojiType - 1].getHeight() / 2;
            if (centerHalfH == 0) {
                centerHalfH = 60;
            }
            // At timeDiff 500 with deltaX 19, the emoji sits 9 px right of the pivot and 65 px
            // above it, offset by its half size.
            int left = pivotX + (int) (offsetX * timeDiff / 1000) - centerHalfW;
            int top = pivotY - (int) (130 * timeDiff / 1000) - centerHalfH;
            // Fades over the final 300 ms of a one-second rise. At 850 ms, alpha is 150 * 255 /
            // 300 = 127.
            if (timeDiff > 700) {
                paint.setAlpha((int) ((1000 - timeDiff) * 255 / 300));
            } else {
                paint.setAlpha(255);
            }
            canvas.drawBitmap(gameEmojiBitams[emojiType - 1], left, top, paint);
        }
    }

    @Override
    public int getType() {
        return 2;
    }
}
