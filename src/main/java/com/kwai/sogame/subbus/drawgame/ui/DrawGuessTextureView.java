/*
 * Draws short-lived touch waves and floating emojis on a TextureView overlay, drawing through a
 * Surface built from the view's SurfaceTexture. addWave and addEmoji queue items in shared lists
 * and post message 1 to the WaveHandler unless the animation is running. run() starts a two-second
 * linear ValueAnimator whose updates go to AnimatorUpdater. obtainCanvas locks the surface and
 * lazily prepares the paint that drawWaveFrame and drawEmojis rely on. The int state field ties
 * these paths together: run sets 3, drawClear turns 3 into 2, pause and emptied lists set 1,
 * startPlay sets 2 and release sets 4.
 */
package com.kwai.sogame.subbus.drawgame.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.animation.LinearInterpolator;

import com.kwai.chat.components.base.handler.MessageHandler;
import com.kwai.chat.components.base.env.NetworkState;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.drawgame.data.EmojiData;
import com.kwai.sogame.subbus.drawgame.data.WaveData;
import com.kwai.sogame.subbus.game.enums.GameEmojiEnum;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DrawGuessTextureView extends TextureView implements TextureView.SurfaceTextureListener, Runnable {

    private static final String TAG = "DrawGuessTextureView";

    private SurfaceTexture surfaceTexture;
    Surface surface;
    Paint clearPaint;
    Rect clipRect;
    /**
     * Value 3 marks a running animation: run refuses to start again and addWave/addEmoji stop
     * posting message 1 while it holds.
     */
    int state = 0;

    private Paint wavePaint;

    /**
     * Copy-on-write lists let stopWave and drawEmojis remove entries inside for-each loops,
     * because each iterator walks a snapshot taken when the loop began.
     */
    private List<WaveData> waves = new CopyOnWriteArrayList<>();

    private List<EmojiData> emojis = new CopyOnWriteArrayList<>();
    /**
     * Indexed by emoji type minus one; the five slots match the 1..5 range addEmoji accepts, and
     * each bitmap is decoded on its first draw.
     */
    private Bitmap[] emojiBitmaps = new Bitmap[5];

    ValueAnimator animator;
    private MessageHandler handler = new WaveHandler(this, TAG);

    /**
     * Resolved once when the class loads, from the application context NetworkState returns rather
     * than from this view's context.
     */
    private static final int whiteColor = NetworkState.getAppContext().getResources().getColor(R.color.white);

    public DrawGuessTextureView(Context context) {
        super(context);
    }

    public DrawGuessTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawGuessTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setSurfaceTextureListener(this);
        setAlpha(0.99f);
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(2000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new AnimatorUpdater(this));
    }

    /**
     * Callers must pair this with surface.unlockCanvasAndPost, and surface must already exist. The
     * rect is rebuilt only when the width changes, and wavePaint is created here, so this must run
     * before drawWaveFrame or drawEmojis touches wavePaint.
     */
    final Canvas obtainCanvas() {
        if (clipRect == null || clipRect.right != getWidth()) {
            clipRect = new Rect(0, 0, getWidth(), getHeight());
        }
        if (wavePaint == null) {
            wavePaint = new Paint();
            wavePaint.setAntiAlias(true);
            wavePaint.setStyle(Paint.Style.FILL);
            wavePaint.setColor(whiteColor);
        }
        return surface.lockCanvas(clipRect);
    }

    private void drawWaves(Canvas c, long millis) {
        drawWaveFrame(c, 0, millis, 255, 1, 2.5f, 1000L);
    }

    // Each wave grows from its start size to its end size and fades out over the duration.
    private void drawWaveFrame(Canvas c, long startTime, long millis, int maxAlpha,
                               float wareStartSize, float wareEndSize, long duration) {
        if (millis < startTime) {
            return;
        }
        long endTime = startTime + duration;
        // Example with start 0, duration 1000 and maxAlpha 255: at 400 ms alpha is 600*255/1000 =
        // 153 and size is 1 + 1.5*400/1000 = 1.6 times the radius; at 1200 ms alpha clamps to 0
        // and size stays 2.5.
        long alpha = (endTime - millis) * maxAlpha / duration;
        if (alpha < 0) {
            alpha = 0;
        }
        float waveSize;
        if (millis < endTime) {
            waveSize = wareStartSize + (wareEndSize - wareStartSize) * (millis - startTime) / duration;
        } else {
            waveSize = wareEndSize;
        }
        wavePaint.setAlpha((int) alpha);
        for (WaveData waveData : waves) {
            c.drawCircle(waveData.x, waveData.y, waveData.radius * waveSize, wavePaint);
            // The CLEAR-mode paint erases the inner disc at the start size, so each wave shows as
            // a ring, not a filled circle.
            c.drawCircle(waveData.x, waveData.y, waveData.radius * wareStartSize, clearPaint);
        }
    }

    final void drawEmojis(Canvas c, long millis) {
        for (EmojiData emoji : emojis) {
            // Emojis past 1000 units of elapsed time are dropped; if that empties both lists,
            // state goes to 1.
            long duration = emoji.getElapsed(millis, 2000L);
            if (duration > 1000) {
                emojis.remove(emoji);
                if (waves.size() + emojis.size() == 0) {
                    state = 1;
                }
                continue;
            }
            // Type is used as an index without a range check here; addEmoji's 1..5 filter is what
            // keeps it inside the array.
            if (emojiBitmaps[emoji.type - 1] == null) {
                emojiBitmaps[emoji.type - 1] = BitmapFactory.decodeResource(
                        getResources(), GameEmojiEnum.getEmojiResource(emoji.type));
            }
            if (emojiBitmaps[emoji.type - 1] != null) {
                int wOffset = emojiBitmaps[emoji.type - 1].getWidth() / 2;
                // A half-size of 0 means the bitmap is under 2 px on that axis, so a fixed 60 px
                // offset is used instead.
                wOffset = wOffset == 0 ? 60 : wOffset;
                int hOffset = emojiBitmaps[emoji.type - 1].getHeight() / 2;
                hOffset = hOffset == 0 ? 60 : hOffset;
                int xOffset = emoji.x + (int) (emoji.getOffsetX() * duration / 1000L)
                        - wOffset;
                int yOffset = emoji.y - (int) (130L * duration / 1000L) - hOffset;
                // The emoji drifts sideways by its offsetX and rises 130 px per 1000 units. Alpha
                // stays 255 up to 700 units and then fades linearly; for example, at 850 alpha is
                // 150*255/300 = 127, and at 500 the emoji sits 65 px above its start.
                int alpha = duration <= 700 ? 255 : (int) ((1000L - duration) * 255L / 300L);
                wavePaint.setAlpha(alpha);
                c.drawBitmap(emojiBitmaps[emoji.type - 1], xOffset, yOffset, wavePaint);
            }
        }
    }

    final void drawClear() {
        if (clipRect == null || clipRect.right != getWidth()) {
            clipRect = new Rect(0, 0, getWidth(), getHeight());
        }
        // While the animation is running, clearing is deferred: state drops to 2 and one fresh
        // message 1 replaces any pending one. Otherwise the surface, if present, is wiped at once
        // with the CLEAR paint.
        if (state == 3) {
            handler.removeMessages(1);
            state = 2;
            Message message = Message.obtain();
            message.what = 1;
            handler.sendMessage(message);
        } else {
            if (surface != null) {
                Canvas c = surface.lockCanvas(clipRect);
                c.drawPaint(clearPaint);
                surface.unlockCanvasAndPost(c);
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceTexture = surface;
        // clearPaint is created only here, so drawClear and drawWaveFrame depend on the texture
        // having become available first.
        this.surface = new Surface(surface);
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // The Surface is rebuilt only when a different SurfaceTexture object arrives; the same
        // texture keeps its existing Surface.
        if (surfaceTexture == null || !surfaceTexture.equals(surface)) {
            if (this.surface != null) {
                this.surface.release();
                this.surface = null;
            }
            this.surface = new Surface(surface);
        }
        surfaceTexture = surface;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        // Returning true tells TextureView the SurfaceTexture may be released after this callback,
        // so nothing may draw into it afterwards.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (surfaceTexture == null || !surfaceTexture.equals(surface)) {
            if (this.surface != null) {
                this.surface.release();
                this.surface = null;
            }
            this.surface = new Surface(surface);
        }
        surfaceTexture = surface;
    }

    @Override
    public void run() {
        // run does nothing without a surface, while the animation is already running, or when no
        // wave or emoji is queued.
        if (surface == null || surfaceTexture == null) {
            Logger.e(TAG, " run cancel, mSurface:" + surface + " mSurfaceTexture:" + surfaceTexture);
            return;
        }
        if (state == 3) {
            Logger.d(TAG, "run cancel, already run");
            return;
        }
        if (emojis.size() + waves.size() == 0) {
            Logger.d(TAG, "run cancel, no Anim for play");
            return;
        }
        state = 3;
        animator.start();
    }

    public void addWave(int x, int y, int size, long userId) {
        Logger.info(TAG, "addWave: x = " + x + "  y = " + y + "  radius = " + size + "  user = " + userId);
        waves.add(new WaveData(x, y, size, userId));
        // Any pending message 1 is removed before posting, so at most one of this kind is queued.
        if (state != 3) {
            handler.removeMessages(1);
            Message message = Message.obtain();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    public void stopWave(long userId, boolean isRepeat) {
        if (waves.size() > 0) {
            boolean match = false;
            // Every wave belonging to userId is removed, not just the first. The "not found" error
            // is logged only for repeat calls.
            for (WaveData waveData : waves) {
                if (waveData.userId == userId) {
                    waves.remove(waveData);
                    match = true;
                }
            }
            if (!match && isRepeat) {
                Logger.e(TAG, "stopWave error, " + userId + " not found!");
            }
            // Emptying both lists moves state to 1, so the next addWave or addEmoji posts message
            // 1 again.
            if (waves.size() + emojis.size() == 0) {
                state = 1;
            }
        } else if (isRepeat) {
            Logger.e(TAG, "cur Wave array is Empty!");
        }
        if (!isRepeat) {
            Logger.info(TAG, "stopWave manual");
        }
    }

    public void addEmoji(int x, int y, int emoji) {
        Logger.info(TAG, "addEmoji: x = " + x + "  y = " + y + "  emoji = " + emoji);
        // Values outside 1..5 are ignored silently, which keeps emojiBitmaps indexing in bounds.
        if (emoji <= 0 || emoji > 5) {
            return;
        }
        emojis.add(new EmojiData(x, y, emoji));
        if (state != 3) {
            handler.removeMessages(1);
            Message message = Message.obtain();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    /**
     * Message 2 is queued before message 1, so the handler receives them in that order; pending
     * copies of message 1 are dropped first.
     */
    public void startPlay() {
        state = 2;
        Message message1 = Message.obtain();
        message1.what = 2;
        handler.sendMessage(message1);

        handler.removeMessages(1);
        Message message2 = Message.obtain();
        message2.what = 1;
        handler.sendMessage(message2);
    }

    public void pause() {
        // Only pending message 1 is dropped; an animator already started is not stopped here.
        state = 1;
        handler.removeMessages(1);
    }

    public void release() {
        state = 4;
        handler.removeMessages(1);
        // After destroy the handler is not used again by this class unless a later add call posts
        // to it; state 4 alone does not block addWave or addEmoji from posting.
        handler.destroy();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        recycleBitmaps(emojiBitmaps);
    }

    /**
     * Null or empty arrays are skipped. Otherwise recycling is handed to
     * RxSchedulers.io().
     */
    private static void recycleBitmaps(final Bitmap[] bitmaps) {
        if (bitmaps == null || bitmaps.length <= 0) {
            return;
        }
        Observable.create(new BitmapRecycler(bitmaps)).subscribeOn(RxSchedulers.io()).subscribe();
    }
}
