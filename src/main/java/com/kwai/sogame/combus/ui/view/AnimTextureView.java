/*
 * Draws ripple, emoji and floating-text animations onto a Surface wrapped around this
 * TextureView's SurfaceTexture, using a 30-second linear ValueAnimator and a handler that receives
 * refresh messages. The add methods put items into the shared waves list and queue a refresh
 * whenever state is not RUN. The SurfaceTexture callbacks create or swap the Surface that
 * lockSurfaceCanvas and drawFrame draw on, and releaseSurface tears it down. The volatile state
 * field is written from the public methods, drawWaves and run. It decides whether run starts the
 * animator and whether drawFrame queues another refresh or clears the surface.
 */
package com.kwai.sogame.combus.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.subbus.chatroom.scroll.ScrollText;
import com.kwai.sogame.subbus.chatroom.ui.FloatingTextItem;
import com.kwai.sogame.subbus.multigame.base.EmojiFloatAnimation;
import com.kwai.sogame.subbus.multigame.base.RippleCircleAnimation;
import com.kwai.sogame.subbus.multigame.base.TripleRippleAnimation;

import io.reactivex.annotations.NonNull;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * As a Runnable, run starts the animator only when a surface exists, nothing is already running
 * and at least one item is queued.
 */
public class AnimTextureView extends TextureView implements TextureView.SurfaceTextureListener, Runnable {

    /**
     * Resolved once, when the class loads, from the application context, so every instance starts
     * with the same background color.
     */
    private static final int whiteColor = AppContext.getContext().getResources().getColor(R.color.white);

    private Paint paint;
    private SurfaceTexture surfaceTexture;
    Surface surface;

    /**
     * Read only when lockSurfaceCanvas first creates paint, so changing it later has no effect on
     * an existing paint.
     */
    private int bgColor = whiteColor;

    /**
     * Values used here: 0 at construction, 1 after resetAnimation or when drawWaves or removeWave
     * empties the list, ROOM_CLOSED after a pause or a drawFrame hand-off, RUN while the animator
     * plays, and 4 after releaseSurface.
     */
    volatile int state = 0;
    /**
     * Copy-on-write iteration works on a snapshot, so drawWaves can remove items mid-loop and
     * other calls can add items without a ConcurrentModificationException. Items added during a
     * pass are first drawn on the next pass.
     */
    List<AnimItem> waves = new CopyOnWriteArrayList<>();

    /**
     * Five slots, the same count as the emoji ids addEmoji accepts (1 to 5). The whole array is
     * passed to each emoji item's drawFrame.
     */
    private Bitmap[] emojiBitmaps = new Bitmap[5];

    /**
     * Tracks which text rows (pages) are occupied, their vertical offsets, and texts waiting for a
     * free row.
     */
    private ScrollText pipeManager = new ScrollText();

    private static final int DURATION = 30000;
    /**
     * NOTIFY_INVALIDATE is only a message code, RUN is only a state value, and ROOM_CLOSED serves
     * as both.
     */
    private static final int NOTIFY_INVALIDATE = 1;
    private static final int ROOM_CLOSED = 2;
    private static final int RUN = 3;

    ValueAnimator animator;
    Paint clearPaint;
    /**
     * Covers the full view. It is rebuilt whenever its right edge no longer equals the current
     * width.
     */
    Rect clipRect;

    private LooperHandler messageHandler;

    GestureDetector gestureDetector;
    BarrageListener barrageListener;

    public interface BarrageListener {
        void onBarrageClick(FloatingTextItem item);
    }

    public AnimTextureView(Context context) {
        super(context);
        // Every constructor builds the handler and gesture detector, so inflation and direct
        // construction both get them.
        messageHandler = new RenderHandler(this, "AnimTextureView");
        gestureDetector = new GestureDetector(getContext(), new ItemTapListener(this));
    }

    public AnimTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        messageHandler = new RenderHandler(this, "AnimTextureView");
        gestureDetector = new GestureDetector(getContext(), new ItemTapListener(this));
    }

    public AnimTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        messageHandler = new RenderHandler(this, "AnimTextureView");
        gestureDetector = new GestureDetector(getContext(), new ItemTapListener(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The surface listener and the animator exist only once inflation finishes, and run and
        // every surface callback depend on them.
        setSurfaceTextureListener(this);
        setAlpha(0.99f);
        // The animator only supplies timing from 0 to 1 over DURATION. Per-frame drawing happens
        // in FrameUpdateListener.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new FrameUpdateListener(this));
    }

    /**
     * The precondition is a non-null surface. The caller must pass the returned canvas to
     * surface.unlockCanvasAndPost before locking again.
     */
    final Canvas lockSurfaceCanvas() {
        // Only the width is compared, so a height-only change keeps the old rectangle.
        if (clipRect == null || clipRect.right != getWidth()) {
            clipRect = new Rect(0, 0, getWidth(), getHeight());
        }
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(bgColor);
        }
        return surface.lockCanvas(clipRect);
    }

    final void drawFrame() {
        if (clipRect == null || clipRect.right != getWidth()) {
            clipRect = new Rect(0, 0, getWidth(), getHeight());
        }
        // While running, the frame is handed back to the handler. Pending invalidates are dropped,
        // state leaves RUN so a later run call can start again, and exactly one new invalidate is
        // posted. Otherwise the surface is wiped to transparent.
        if (state == RUN) {
            messageHandler.removeMessages(NOTIFY_INVALIDATE);
            state = ROOM_CLOSED;
            Message msg = Message.obtain();
            msg.what = NOTIFY_INVALIDATE;
            messageHandler.sendMessage(msg);
        } else if (surface != null) {
            Canvas canvas = surface.lockCanvas(clipRect);
            canvas.drawPaint(clearPaint);
            surface.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        this.surfaceTexture = surfaceTexture;
        surface = new Surface(surfaceTexture);
        clearPaint = new Paint();
        // CLEAR erases pixels to fully transparent. The same paint is used by drawFrame and by
        // items on layers 1 and 4.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The first refresh is sent only once a surface exists to draw on.
        sendRefreshMessage();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // A new Surface is built only when a different SurfaceTexture instance arrives, and the
        // old one is released first so two Surfaces never wrap the view at once.
        if ((this.surfaceTexture == null) || !this.surfaceTexture.equals(surfaceTexture)) {
            if (surface != null) {
                surface.release();
                surface = null;
            }
            surface = new Surface(surfaceTexture);
        }
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        // Same swap rule as on a size change: a changed SurfaceTexture gets a fresh Surface, and
        // the previous one is released.
        if ((this.surfaceTexture == null) || !this.surfaceTexture.equals(surfaceTexture)) {
            if (this.surface != null) {
                this.surface.release();
                this.surface = null;
            }
            surface = new Surface(surfaceTexture);
        }
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public void run() {
        // Checks run in this order: missing surface or texture, already running, empty list. Each
        // check only logs and returns.
        if (surface == null || surfaceTexture == null) {
            Logger.error("AnimTextureView", " run cancel, mSurface:" + surface + " mSurfaceTexture:" + surfaceTexture);
        } else if (state == RUN) {
            if (Logger.isEnabled()) {
                Logger.info("AnimTextureView", "run cancel, already run");
            }
        } else if (waves.size() == 0) {
            if (Logger.isEnabled()) {
                Logger.info("AnimTextureView", "run cancel, no Anim for play");
            }
        } else {
            // State becomes RUN before the animator starts, so a second run call made meanwhile is
            // rejected by the check above.
            state = RUN;
            animator.start();
        }
    }

    private void sendRefreshMessage() {
        // Removing before sending coalesces repeated requests into a single pending
        // NOTIFY_INVALIDATE.
        messageHandler.removeMessages(NOTIFY_INVALIDATE);
        Message msg = Message.obtain();
        msg.what = NOTIFY_INVALIDATE;
        messageHandler.sendMessage(msg);
    }

    // ==============================================下面是公共的控制接口==============================================

    public boolean isAnimating() {
        return state == RUN;
    }

    public void pauseAnimation() {
        // State leaves RUN first, then ROOM_CLOSED is posted, then a refresh. Both messages go
        // through the same handler queue in that order.
        state = ROOM_CLOSED;
        Message msg = Message.obtain();
        msg.what = ROOM_CLOSED;
        messageHandler.sendMessage(msg);
        sendRefreshMessage();
    }

    public void resetAnimation() {
        // Pending refreshes are dropped without clearing the surface or the waves list.
        state = 1;
        messageHandler.removeMessages(NOTIFY_INVALIDATE);
    }

    public void releaseSurface() {
        // Pending refreshes are dropped and the handler quit before the Surface is released. The
        // emoji bitmaps are then handed off for recycling on a background pool.
        state = 4;
        messageHandler.removeMessages(NOTIFY_INVALIDATE);
        messageHandler.quit();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        recycleBitmaps(emojiBitmaps);
    }

    private void recycleBitmaps(final Bitmap[] bitmaps) {
        // A null or zero-length array schedules nothing.
        if (bitmaps == null || bitmaps.length <= 0) {
            return;
        }
        // BitmapRecycler runs on the short pool. The subscription has no callbacks, so its outcome
        // is not observed here.
        Observable.create(new BitmapRecycler(this, bitmaps)).subscribeOn(RxSchedulers.shortPool()).subscribe();
    }

    void drawWaves(Canvas mpCanvas, long startTime) {
        // Items are drawn in list order, so ripples (inserted at index 0) are painted first and
        // lie beneath emojis and text appended at the end.
        for (final AnimItem wave : waves) {
            switch (wave.getLayer()) {
                // Layers 1 and 4 are never removed here. They leave only through removeWave.
                case 1:
                    long duration = wave.computeTime(startTime, DURATION);
                    wave.drawFrame(mpCanvas, paint, duration, clearPaint);
                    break;
                case 2:
                    duration = wave.computeTime(startTime, DURATION);
                    // Example: computeTime returns 1200 and the emoji is removed; it returns 800
                    // and the emoji is drawn. Emptying the list sets state to 1.
                    if (duration > 1000) {
                        waves.remove(wave);
                        if (waves.size() == 0) {
                            state = 1;
                        }
                    } else {
                        wave.drawFrame(mpCanvas, paint, duration, emojiBitmaps);
                    }
                    break;
                case 3:
                    duration = wave.computeTime(startTime, DURATION);
                    // When activateLane returns a row index rather than -1, that row is marked
                    // free and the next queued text, if any, is placed into it at once.
                    int pipe = ((FloatingTextItem) wave).activateLane(duration);
                    if (pipe != -1) {
                        pipeManager.setPageVisible(pipe, false);
                        addPipeBarrage();
                    }
                    // Text lives for 5000 of computeTime's units, five times an emoji's limit.
                    if (duration > 5000) {
                        waves.remove(wave);
                        if (waves.size() == 0) {
                            state = 1;
                        }
                    } else {
                        wave.drawFrame(mpCanvas, pipeManager.getPaint(), duration, pipeManager.getLineHeight());
                    }
                    break;
                case 4:
                    duration = wave.computeTime(startTime, DURATION);
                    wave.drawFrame(mpCanvas, paint, duration, clearPaint);
                    break;
            }
        }
    }

    public void addWave(int x, int y, int maxRadius, long duration) {
        if (Logger.isEnabled()) {
            Logger.info("AnimTextureView", "addWave: x = " + x + "  y = " + y + "  radius = " + maxRadius + "  user = " + duration);
        }
        boolean shouldAdd = true;
        for (final AnimItem wave : waves) {
            // The duration value serves as the identity key. A second ripple with the same value
            // is ignored even if x, y or radius differ.
            if (wave instanceof RippleCircleAnimation && ((RippleCircleAnimation) wave).duration == duration) {
                shouldAdd = false;
                break;
            }
        }
        if (shouldAdd) {
            // Prepended so it draws under everything else in drawWaves.
            waves.add(0, new RippleCircleAnimation(x, y, maxRadius, duration));
            if (state != RUN) {
                sendRefreshMessage();
            }
        }
    }

    /**
     * force only changes logging: when true, a missing match or an empty list is logged as an
     * error.
     */
    public void removeWave(long duration, boolean force) {
        if (waves.size() > 0) {
            boolean finded = false;
            for (final AnimItem mp : waves) {
                if (mp instanceof RippleCircleAnimation) {
                    if (((RippleCircleAnimation) mp).duration == duration) {
                        // Only the first ripple or triple ripple whose duration matches is
                        // removed.
                        waves.remove(mp);
                        finded = true;
                        break;
                    }
                } else if (mp instanceof TripleRippleAnimation) {
                    if (((TripleRippleAnimation) mp).duration == duration) {
                        waves.remove(mp);
                        finded = true;
                        break;
                    }
                }
            }
            if (!finded) {
                if (force) {
                    Logger.error("AnimTextureView", "stopWave error, " + duration + " not found!");
                }
            }
            // An emptied list sets state to 1, but the running animator is not stopped here.
            if (waves.size() == 0) {
                state = 1;
            }
        } else {
            if (force) {
                Logger.error("AnimTextureView", "cur Wave array is Empty!");
            }
        }
        if (!force && Logger.isEnabled()) {
            Logger.info("AnimTextureView", "stopWave manual");
        }
    }

    /**
     * Deduplicated by duration among TripleRippleAnimation items only. A plain ripple with the
     * same duration does not block it.
     */
    public void addTimedWave(int x, int y, int maxRadius, int delayTime, long duration) {
        if (Logger.isEnabled()) {
            Logger.info("AnimTextureView", "addWave: x = " + x + "  y = " + y + "  radius = " + maxRadius + "  user = " + duration);
        }
        boolean shouldAdd = true;
        for (final AnimItem wave : waves) {
            if (wave instanceof TripleRippleAnimation && ((TripleRippleAnimation) wave).duration == duration) {
                shouldAdd = false;
                break;
            }
        }
        if (shouldAdd) {
            waves.add(0, new TripleRippleAnimation(x, y, maxRadius, delayTime, duration));
            if (state != RUN) {
                sendRefreshMessage();
            }
        }
    }

    public void addEmoji(int x, int y, int emoji) {
        if (Logger.isEnabled()) {
            Logger.info("AnimTextureView", "addEmoji: x = " + x + "  y = " + y + "  emoji = " + emoji);
        }
        // Ids outside 1 to 5, including 0 and negatives, are dropped silently.
        if (emoji > 0 && emoji <= 5) {
            waves.add(new EmojiFloatAnimation(x, y, emoji));
            if (state != RUN) {
                sendRefreshMessage();
            }
        }
    }

    public void addBarrages(final int lineHeight, final float textSize, @NonNull List<String> barrages) {
        if (Logger.isEnabled()) {
            Logger.info("AnimTextureView", "addBatchBarrage: size = " + barrages.size());
        }
        // Row layout is measured once, on the first batch that finds a usable height.
        if (!pipeManager.isInitialized()) {
            int viewHeight;
            if (getHeight() == 0) {
                // Before layout, getHeight is 0, so the layout params height is used. MATCH_PARENT
                // and WRAP_CONTENT are negative, not zero, so they pass the next check and reach
                // initLayout.
                viewHeight = getLayoutParams().height;
            } else {
                viewHeight = getHeight();
            }
            if (viewHeight == 0) {
                Logger.warn("AnimTextureView", "can not get Height!");
                return;
            } else {
                // If measuring fails, the whole batch is dropped, and a later batch retries the
                // initialization.
                if (!pipeManager.initLayout(lineHeight, viewHeight, textSize)) {
                    if (Logger.isEnabled()) {
                        Logger.info("AnimTextureView", "measure Pipe Fail");
                    }
                    return;
                }
            }
        }
        for (String msg : barrages) {
            addBarrage(msg);
        }
        if (state != RUN) {
            sendRefreshMessage();
        }
    }

    private void addBarrage(String msg) {
        int mPipe = -1;
        // The first free row wins and is marked occupied immediately, so each text in a batch
        // takes a different row.
        for (int i = 0; i < pipeManager.getPageCount(); i++) {
            if (!pipeManager.isPageVisible(i)) {
                mPipe = i;
                pipeManager.setPageVisible(i, true);
                break;
            }
        }
        if (mPipe == -1) {
            if (Logger.isEnabled()) {
                Logger.info("AnimTextureView", "No available pipe");
            }
            // With every row busy, the text waits in pipeManager until drawWaves frees a row and
            // addPipeBarrage polls it.
            pipeManager.addText(msg);
        } else {
            // The item starts at the view's right edge (x = width) on its row's vertical offset
            // and remembers its row index for activateLane.
            FloatingTextItem barrageItem = new FloatingTextItem(msg, getWidth(), pipeManager.getPageOffset(mPipe), mPipe);
            if (Logger.isEnabled()) {
                Logger.info("AnimTextureView", "pipe = " + mPipe + "    y = " + pipeManager.getPageOffset(mPipe));
            }
            waves.add(barrageItem);
        }
    }

    private void addPipeBarrage() {
        String msg = pipeManager.pollText();
        // A null or empty poll result means nothing is waiting.
        if (!TextUtils.isEmpty(msg)) {
            addBarrage(msg);
        }
    }

    public void setBarrageListener(BarrageListener listener) {
        this.barrageListener = listener;
        // Touches are intercepted only while a listener is set. Clearing the listener restores
        // default touch handling.
        if (barrageListener == null) {
            setOnTouchListener(null);
        } else {
            setOnTouchListener(touchListener);
        }
    }

    /**
     * Built by a field initializer, which runs before the constructor bodies, so it exists before
     * setBarrageListener can be called.
     */
    private View.OnTouchListener touchListener = new TextureTouchListener(this);
}
