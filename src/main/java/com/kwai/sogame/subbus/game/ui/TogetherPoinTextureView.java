/*
 * Draws three expanding, fading white circles on a TextureView, centred horizontally and a fixed
 * distance above the bottom edge. A ValueAnimator with an update listener is built after
 * inflation, and run() starts it only once a Surface exists. clearFrame wipes the surface and,
 * when state is 3, schedules message 1 on a looper handler 1500 ms later. The state field links
 * these steps: 0 at first, 3 while playing, 2 while a restart is pending. The Surface wrapper
 * follows the SurfaceTexture through the listener callbacks, and a restart requested before the
 * surface exists is replayed when it appears.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.ValueAnimator;
import android.content.Context;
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

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

public class TogetherPoinTextureView extends TextureView implements TextureView.SurfaceTextureListener, Runnable {
    /**
     * Base circle diameter (100 dp) and the height of the circle centre above the view's bottom
     * (88 dp), computed once from the application context.
     */
    private static final int pointWidth = DisplayUtils.dpToPx(AppContext.getContext(), 100.0f);
    private static final int bottomOffset = DisplayUtils.dpToPx(AppContext.getContext(), 88.0f);
    private static final int pointColor = AppContext.getContext().getResources().getColor(R.color.white);
    protected Surface surface;
    protected Paint clearPaint;
    protected Paint circlePaint;
    protected SurfaceTexture surfaceTexture;
    protected ValueAnimator animator;
    protected Rect clipRect;
    /**
     * 0 initially, 3 once run() starts the animator, 2 after clearFrame ends a play or restart()
     * is called.
     */
    protected int state = 0;
    protected LooperHandler handler = new TogetherPointTextureHandler(this, "TogetherPoinTextureView");

    public TogetherPoinTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TogetherPoinTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setSurfaceTextureListener(this);
        setAlpha(0.99f);
        // Runs 1.0 to 3.0 over 1100 ms, equal to the last circle's 400 ms delay plus its 700 ms
        // life in drawFrame.
        animator = ValueAnimator.ofFloat(1.0f, 3.0f);
        animator.setDuration(1100);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new TogetherPointAnimatorUpdateListener(this));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceTexture = surface;
        // Wraps the texture in a Surface for lockCanvas drawing; clearPaint uses CLEAR mode so
        // drawPaint erases the last frame to transparent.
        this.surface = new Surface(surface);
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // State 2 means restart() ran while there was no surface; calling it again now sends the
        // messages it skipped.
        if (state == 2) {
            // restart 过来的
            restart();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // When the texture object changes, the old Surface wrapper is released and a new one is
        // built on the new texture; the same texture only updates the reference.
        if (surfaceTexture != null && !surfaceTexture.equals(surface)) {
            // 不是同一个surface
            if (this.surface != null) {
                this.surface.release();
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
        // Only the Surface wrapper is released here. Returning true tells TextureView to release
        // the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Same rebinding rule as onSurfaceTextureSizeChanged.
        if (surfaceTexture != null && !surfaceTexture.equals(surface)) {
            if (this.surface != null) {
                this.surface.release();
            }
            this.surface = new Surface(surface);
        }
        surfaceTexture = surface;
    }

    @Override
    public void run() {
        // With no surface nothing can be drawn, so the start is logged and skipped; state 3 means
        // a play is already running, and the animator is not restarted.
        if (surface == null || surfaceTexture == null) {
            Logger.e("TogetherPoinTextureView", " run cancel, mSurface:" + surface + " mSurfaceTexture:" + surfaceTexture);
            return;
        }
        if (state == 3) {
            return;
        }
        state = 3;
        animator.start();
    }

    /**
     * Redraws one frame from the elapsed playTime. The clip rect is rebuilt when the width
     * changes, the circle paint is made lazily, and the canvas is cleared. Three circles are then
     * drawn 200 ms apart, starting at alphas 255, 200 and 150 and ending at 3, 2.5 and 2 times the
     * base diameter.
     */
    final void drawFrame(final long playTime, float ratio) {
        Canvas canvas = null;
        try {
            if (clipRect == null || clipRect.right != getWidth()) {
                clipRect = new Rect(0, 0, getWidth(), getHeight());
            }

            if (circlePaint == null) {
                circlePaint = new Paint();
                circlePaint.setAntiAlias(true);
                circlePaint.setStyle(Paint.Style.FILL);
                circlePaint.setColor(pointColor);
            }
            // The surface can be nulled by onSurfaceTextureDestroyed, so it is checked before
            // locking and again before posting.
            if (surface == null) {
                return;
            }
            canvas = surface.lockCanvas(clipRect);
            canvas.drawPaint(clearPaint);
            drawCircle(canvas, 0, playTime, 255, 1, 3, 700);
            drawCircle(canvas, 200, playTime, 200, 1, 2.5f, 700);
            drawCircle(canvas, 400, playTime, 150, 1, 2, 700);

            if (surface == null) {
                return;
            }
            surface.unlockCanvasAndPost(canvas);
        } catch (Exception e) {
            Logger.e("TogetherPoinTextureView" + e);
        }
    }

    /**
     * Draws nothing until playTime reaches delay, then fades alpha linearly to 0 and grows the
     * size from startRatio to endRatio over duration. For the first circle at playTime 350, alpha
     * is 255*(700-350)/700 = 127 by integer division and ratio is 1+2*350/700 = 2, so the radius
     * equals pointWidth. Past duration, alpha is clamped to 0 and ratio stays at endRatio.
     */
    private void drawCircle(Canvas canvas, long delay, long playTime, int alpha,
             float startRatio, float endRatio, long duration) {
        if (playTime >= delay) {
            playTime -= delay;
            long a = alpha * (duration - playTime) / duration;
            a = a >= 0 ? a : 0;
            float ratio = endRatio;
            if (playTime < duration) {
                ratio = startRatio + (ratio - startRatio) * playTime / duration;
            }
            circlePaint.setAlpha((int) a);
            canvas.drawCircle(getWidth() / 2, getHeight() - bottomOffset,
                    pointWidth * ratio / 2, circlePaint);
        }
    }

    /**
     * Erases the surface first. Only then is state checked, and any queued message 1 is removed
     * before the delayed one is sent, so at most one is pending.
     */
    final void clearFrame() {
        if (clipRect == null || clipRect.right != getWidth()) {
            clipRect = new Rect(0, 0, getWidth(), getHeight());
        }
        Canvas canvas = null;
        try {
            if (surface != null) {
                canvas = surface.lockCanvas(clipRect);
                canvas.drawPaint(clearPaint);
                surface.unlockCanvasAndPost(canvas);
            }
        } catch (Exception e) {
            Logger.e("TogetherPoinTextureView" + e);
        }

        if (state == 3) {
            // 播放的才restart，取消的不管
            handler.removeMessages(1);
            state = 2;
            Message message = Message.obtain();
            message.what = 1;
            // 播放完毕加入间隔时间
            handler.sendMessageDelayed(message, 1500);
        }
    }

    /**
     * Marks a restart pending even without a surface. With one, it sends message 2, then replaces
     * any delayed message 1 with an immediate one, so the 1500 ms gap is skipped.
     */
    public void restart() {
        state = 2;
        if (surface != null) {
            Message message = Message.obtain();
            message.what = 2;
            handler.sendMessage(message);
            handler.removeMessages(1);

            message = Message.obtain();
            message.what = 1;
            handler.sendMessage(message);
        }
    }
}
