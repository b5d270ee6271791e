/*
 * Draws pulsing voice rings onto a TextureView surface from a map of circles keyed by string.
 * Callers supply positions through updateCircles, and startDrawing or a later update posts
 * messages to a handler. run() starts a 0-to-1 animator lasting FADE_OUT_DURATION ms, and
 * drawCircles renders one frame for a given progress: it clears the surface, then draws every
 * circle. clearSurface leaves a blank frame and arms the next start. The shared integer state
 * decides whether updates send a start message, whether run() restarts the animator and whether
 * the first available surface begins drawing.
 */
package com.kwai.sogame.subbus.chatroom.ui;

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
import com.kwai.sogame.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChatRoomVoiceTextureView extends TextureView implements TextureView.SurfaceTextureListener, Runnable {

    protected Surface surface;

    protected SurfaceTexture surfaceTexture;


    /**
     * This is resolved once, when the class loads, from the application context, so that context
     * must exist before the class is first used.
     */
    private static final int circleColor = AppContext.getContext().getResources().getColor(
            R.color.white);

    protected Rect bounds;
    protected Paint circlePaint, clearPaint;

    /**
     * This is a ConcurrentHashMap, so updateCircles can remove entries while it iterates the key
     * set.
     */
    private Map<String, VoiceCircle> circles = new ConcurrentHashMap<>();

    protected LooperHandler messageHandler = new ChatRoomVoiceHandler(this, ChatRoomVoiceTextureView.class.getSimpleName());

    protected int state = 0; // 0=inited, 1=stop, 2=start, 3=run, 4=blank frame, 5=release

    public ChatRoomVoiceTextureView(Context context) {
        super(context);
    }

    public ChatRoomVoiceTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRoomVoiceTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The surface listener and the animator exist only after inflation, and run() needs the
        // animator.
        setSurfaceTextureListener(this);
        setAlpha(0.99f);
        // The animator goes from 0 to 1 over 600 ms with linear timing, and each update fraction
        // reaches the attached listener.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(FADE_OUT_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ChatRoomVoiceAnimatorListener(this));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Returns when the SurfaceTexture is ready for drawing.
        this.surfaceTexture = surfaceTexture;
        // The Surface wraps the texture so a canvas can be locked on it for drawing.
        surface = new Surface(surfaceTexture);
        clearPaint = new Paint();
        // This paint erases pixels to transparent; it wipes each frame and cuts the hole in each
        // ring.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Only the initial state starts drawing here. After reset, release or an earlier
        // startDrawing, a newly available surface does not start it.
        if (state == 0) {
            startDrawing();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if (this.surfaceTexture != null && !this.surfaceTexture.equals(surfaceTexture)) {
            //新的surfaceTexture生成，接收绘制的surface也得更新
            if (surface != null) {
                surface.release();
            }
            surface = new Surface(surfaceTexture);
        }
        // The field always holds the latest texture, so the next comparison is made against it.
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Setting the field to null makes drawing and clearing skip until a new texture arrives.
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        if (this.surfaceTexture != null && !this.surfaceTexture.equals(surfaceTexture)) {
            //新的surfaceTexture生成，接收绘制的surface也得更新
            if (surface != null) {
                surface.release();
            }
            surface = new Surface(surfaceTexture);
        }
        this.surfaceTexture = surfaceTexture;
    }

    protected ValueAnimator animator;
    private static final int FADE_OUT_DURATION = 600;

    @Override
    public void run() {
        // Without both a surface and a texture there is nothing to draw into, so the animator is
        // not started.
        if (surface == null || surfaceTexture == null) {
            return;
        }
        // State 3 means the animator is already running, and starting it again would restart the
        // fade from 0.
        if (state == 3) {
            return;
        }
        state = 3; // just run
        animator.start();
    }

    public void sendStopMessage() {
        Message message = Message.obtain();
        // Earlier what=2 messages are not removed, so several can be queued.
        message.what = 2;
        messageHandler.sendMessage(message);
    }

    private void sendStartMessage() {
        // Pending what=1 messages are removed first, so repeated calls leave at most one start
        // from this method in the queue.
        messageHandler.removeMessages(1);
        Message message = Message.obtain();
        message.what = 1;
        messageHandler.sendMessage(message);
    }

    void drawCircles(float percent) {
        try {
            // The rectangle is rebuilt only when the width changes; a change in height alone keeps
            // the old bounds.
            if (bounds == null || bounds.right != getWidth()) {
                bounds = new Rect(0, 0, getWidth(), getHeight());
            }
            if (circlePaint == null) {
                circlePaint = new Paint();
                circlePaint.setAntiAlias(true);
                circlePaint.setStyle(Paint.Style.FILL);
                circlePaint.setColor(circleColor);
            }
            if (surface == null) {
                return;
            }
            // Only the bounds area is locked, and clearPaint wipes the previous frame before the
            // circles are drawn.
            Canvas canvas = surface.lockCanvas(bounds);
            canvas.drawPaint(clearPaint);
            for (VoiceCircle circle : circles.values()) {
                circle.draw(canvas, circlePaint, percent, clearPaint);
            }
            // This is checked again because release and onSurfaceTextureDestroyed both set the
            // field to null.
            if (surface == null) {
                return;
            }
            surface.unlockCanvasAndPost(canvas);

        } catch (Exception e) {
            // Any failure, including a lock on a released surface, is only logged, so that frame
            // is dropped.
            Logger.e(ChatRoomVoiceTextureView.class.getSimpleName() + e);
        }
    }

    final void clearSurface() {
        if (bounds == null || bounds.right != getWidth()) {
            bounds = new Rect(0, 0, getWidth(), getHeight());
        }
        try {
            if (surface != null) {
                Canvas canvas = surface.lockCanvas(bounds);
                canvas.drawPaint(clearPaint);
                surface.unlockCanvasAndPost(canvas);
            }
        } catch (Exception e) {
            Logger.e(ChatRoomVoiceTextureView.class.getSimpleName() + e);
        }

        // State 4 marks a blank frame, so the next updateCircles schedules a start. A reset or
        // release made while the fade ran keeps its state.
        if (state != 1 && state != 5) {
            state = 4;
        }
    }

    public void startDrawing() {
        // State 2 is set even when there is no surface. In that case no message is sent here, and
        // the first updateCircles call sends the start instead.
        state = 2;
        if (surface != null) {
            // A stop is queued before the start, and the start call first clears any older start
            // messages.
            sendStopMessage();
            sendStartMessage();
        }
    }

    public void reset() {
        state = 1;
        // Queued starts and all circles are dropped. State 1 also stops updateCircles from sending
        // starts until startDrawing runs again.
        messageHandler.removeMessages(1);
        circles.clear();
    }

    public void release() {
        state = 5;
        messageHandler.removeMessages(1);
        messageHandler.quit();
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    public void updateCircles(Map<String, VoiceCircle> input) {
        // Null or empty input keeps the current circles and sends nothing, so an empty update
        // never clears them.
        if (input == null || input.isEmpty()) {
            return;
        }
        for (Map.Entry<String, VoiceCircle> entry : input.entrySet()) {
            // A known key keeps its existing object and copies in the new geometry and growth. A
            // new key stores the caller's object itself.
            if (circles.containsKey(entry.getKey())) {
                VoiceCircle current = entry.getValue();
                VoiceCircle existing = circles.get(entry.getKey());
                existing.centerX = current.centerX;
                existing.centerY = current.centerY;
                existing.radius = current.radius;
                existing.growth = current.growth;
                circles.put(entry.getKey(), existing);
            } else {
                circles.put(entry.getKey(), entry.getValue());
            }
        }

        // Keys missing from the input are dropped, so afterwards the map holds exactly the input's
        // keys.
        for (String key : circles.keySet()) {
            if (!input.containsKey(key)) {
                circles.remove(key);
            }
        }

        // Only a blank frame (4) or a pending start (2) triggers a start. In states 0, 1, 3 and 5
        // nothing is sent.
        if (state == 4 || state == 2) {
            sendStartMessage();
        }
    }

    /**
     * Describes one pulsing ring; growth sets how far the outer disc expands as percent goes from
     * 0 to 1.
     */
    public static class VoiceCircle {
        public int centerX, centerY; // position of center point
        public int radius; // radius of min layer
        public float growth;

        public VoiceCircle(int centerX, int centerY, int radius, float growth) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
            this.growth = growth;
        }

        public void draw(Canvas canvas, Paint paint, float percent, Object extra) {
            // Alpha falls from 255 at percent 0 to a floor of 50. For example, percent 0.5 gives
            // 127, and percent 0.9 gives 25, which is raised to 50.
            int alpha = (int) ((1 - percent) * 255);
            if (alpha < 50) {
                alpha = 50;
            }
            // With growth 0.5, the outer radius reaches 1.5 times radius at percent 1.
            float radiusRatio = 1 + growth * percent;
            // The shared paint's alpha is overwritten for each circle before it is drawn.
            paint.setAlpha(alpha);
            canvas.drawCircle(centerX, centerY, radius * radiusRatio, paint);
            // extra must be a Paint. Drawing the inner radius with the clearing paint cuts a hole
            // and leaves a ring.
            canvas.drawCircle(centerX, centerY, radius, (Paint) extra);
        }
    }
}
