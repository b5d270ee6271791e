/*
 * Matching animation that draws six avatar images on an arc of a circle centred on the view's
 * right edge, enlarging and highlighting the avatar nearest the arc's leftmost point. start()
 * decodes the bitmaps, picks a random avatar for each slot and begins a cycle. In each cycle a
 * runnable is posted one second ahead, and an ObjectAnimator then sweeps startAngle from 0 to 45
 * degrees over one second, with every frame going through setStartAngle and a redraw. Callers read
 * getAvatarResId and getRadius, and call release() to stop the cycle and recycle the bitmaps.
 */
package com.kwai.sogame.subbus.game.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MatchingView extends View {

    private int viewWidth;
    private int viewHeight;
    private Paint normalPaint;
    private Paint highlightPaint;
    private ColorMatrixColorFilter grayFilter;
    /**
     * Null until start() and again after release(); while it is null, onDraw draws nothing.
     */
    private Bitmap[] avatarBitmaps;

    private int minAvatarSize;
    private int maxAvatarSize;
    /**
     * Six indexes drawn at random in start(); slot i is drawn with
     * avatarBitmaps[avatarIndexes.get(i)].
     */
    List<Integer> avatarIndexes;
    private Rect drawRect;
    /**
     * Angular gap between neighbouring slots, and also the sweep of one animation.
     */
    private static float angleStep = 45;
    float startAngle = 0;
    private int orbitRadius;
    private Runnable startRunnable;
    private ObjectAnimator rotateAnimator;
    boolean running;
    private CycleListener listener;

    public MatchingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MatchingView(Context context) {
        this(context, null);
    }

    public MatchingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setStyle(Paint.Style.FILL);

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setStyle(Paint.Style.FILL);

        drawRect = new Rect();

        ColorMatrix cm2 = new ColorMatrix(new float[] {
                0.3068f, 0.6094f, 0.0820f, 0, 20,
                0.3068f, 0.6094f, 0.0820f, 0, 10,
                0.3068f, 0.6094f, 0.0820f, 0, 60,
                0f, 0f, 0f, 1, 0 });
        grayFilter = new ColorMatrixColorFilter(cm2);

        minAvatarSize = DisplayUtils.dp2px(context, 22f);
        maxAvatarSize = DisplayUtils.dp2px(context, 40f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Leaves minAvatarSize between the orbit and the top and bottom edges, so the smallest
        // avatar, which is drawn with that value as its half side, just fits. The radius stays 0
        // until the first measure.
        orbitRadius = viewHeight / 2 - minAvatarSize;
    }

    public void start() {
        avatarBitmaps = new Bitmap[6];
        avatarBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.avt_01_lit);
        avatarBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.avt_02_lit);
        avatarBitmaps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.avt_03_lit);
        avatarBitmaps[3] = BitmapFactory.decodeResource(getResources(), R.drawable.avt_04_lit);
        avatarBitmaps[4] = BitmapFactory.decodeResource(getResources(), R.drawable.avt_05_lit);
        avatarBitmaps[5] = BitmapFactory.decodeResource(getResources(), R.drawable.avt_06_lit);
        avatarIndexes = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // Each slot draws independently from 0 to 5, so the same avatar can appear in several
            // slots.
            avatarIndexes.add(new Random().nextInt(6));
        }
        setVisibility(VISIBLE);
        startAngle = 0;
        startRotation();
    }

    public int getAvatarResId() {
        int avatarIndex = 0;
        if (avatarIndexes != null && avatarIndexes.size() == 6) {
            // Slot 3 sits at 90 degrees while startAngle is 0 (-45 + 3 × 45), the enlarged middle
            // position. Before start() the index stays 0, which gives the first drawable.
            avatarIndex = avatarIndexes.get(3);
        }
        // Index 5 has no case below and keeps this default.
        int drawableId = R.drawable.avt_06_lit;
        switch (avatarIndex) {
            case 0:
                drawableId = R.drawable.avt_01_lit;
                break;
            case 1:
                drawableId = R.drawable.avt_02_lit;
                break;
            case 2:
                drawableId = R.drawable.avt_03_lit;
                break;
            case 3:
                drawableId = R.drawable.avt_04_lit;
                break;
            case 4:
                drawableId = R.drawable.avt_05_lit;
                break;
        }
        return drawableId;
    }

    public int getRadius() {
        return orbitRadius;
    }

    public void release() {
        if (running) {
            stopRotation();
        }
        setVisibility(GONE);
        listener = null;
        if (avatarBitmaps != null) {
            for (Bitmap bitmap : avatarBitmaps) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            // avatarIndexes is kept, so getAvatarResId still returns a result after release.
            avatarBitmaps = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (avatarBitmaps == null) {
            return;
        }
        // Slots start one step before startAngle, so with startAngle 0 they sit at -45, 0, 45, 90,
        // 135 and 180 degrees. Angle 0 is the top of the orbit, 90 its leftmost point at
        // mid-height, and 180 its bottom.
        double angle = startAngle - angleStep;
        for (int i = 0; i < 6; i++) {
            // The centre lies on the circle around (viewWidth, viewHeight / 2); subtracting the
            // sine term moves it left of the right edge.
            float centerX = viewWidth - orbitRadius * (float) Math.sin(Math.toRadians(angle));
            float centerY = viewHeight / 2 - orbitRadius * (float) Math.cos(Math.toRadians(angle));
            float half = getAvatarSize(angle);
            drawRect.set((int) (centerX - half), (int) (centerY - half),
                    (int) (centerX + half), (int) (centerY + half));
            updateAlpha(angle);
            // Between 45 and 135 degrees a full-colour copy is drawn first, and the filtered copy
            // drawn over it fades so the full-colour copy shows through.
            if (angle >= 45 && angle <= 135) {
                canvas.drawBitmap(avatarBitmaps[avatarIndexes.get(i)], null, drawRect, highlightPaint);
            }
            // Only an exact 90 skips the filtered copy. That happens while startAngle rests at 0
            // (slot 3) or at 45 (slot 2).
            if (angle == 90) {
                normalPaint.setColorFilter(null);
            } else {
                normalPaint.setColorFilter(grayFilter);
                canvas.drawBitmap(avatarBitmaps[avatarIndexes.get(i)], null, drawRect, normalPaint);
            }
            angle += angleStep;
        }
    }

    // Sets the alpha of the grey and the highlighted copy of an avatar from its angle on the orbit
    private void updateAlpha(double angle) {
        // These defaults apply outside 0 to 180 degrees: a faint filtered copy and no highlight.
        // At 67.5 degrees the ratio is 0.5, giving a highlight alpha of 127 and a filtered alpha
        // of 76. At 22.5 degrees the filtered alpha is 76 + 38 = 114.
        normalPaint.setAlpha(0x4C);
        highlightPaint.setAlpha(0);
        if (angle > 0 && angle < 45) {
            normalPaint.setAlpha(0x4C + (int) ((float) (angle) / 45 * 0x4C));
        } else if (angle >= 45 && angle < 90) {
            float greyRatio = (float) (angle - 45) / 45;
            highlightPaint.setAlpha((int) (0xFF * greyRatio));
            normalPaint.setAlpha((int) (0x99 - 0x99 * greyRatio));
        } else if (angle == 90) {
            highlightPaint.setAlpha(0xFF);
            normalPaint.setAlpha(0xFF);
        } else if (angle > 90 && angle <= 135) {
            float greyRatio = (float) (135 - angle) / 45;
            highlightPaint.setAlpha((int) (0xFF * greyRatio));
            normalPaint.setAlpha((int) (0x99 - 0x99 * greyRatio));
        } else if (angle > 135 && angle < 180) {
            normalPaint.setAlpha(0x4C + (int) ((float) (180 - angle) / 45 * 0x4C));
        }
    }

    private float getAvatarSize(double angle) {
        // The result is used as half the square's side. It rises linearly from minAvatarSize
        // toward twice that value between 45 and 90 degrees, falls back by 135, and is capped at
        // maxAvatarSize. With 22 dp and 40 dp, 67.5 degrees gives 33 dp, while 85 degrees gives
        // about 41.6 dp, which is capped to 40.
        float avatarSize = minAvatarSize;
        if (angle > 45 && angle < 90) {
            avatarSize = minAvatarSize + (float) (angle - 45) / 45 * minAvatarSize;
        } else if (angle == 90) {
            avatarSize = maxAvatarSize;
        } else if (angle > 90 && angle < 135) {
            avatarSize = minAvatarSize + (float) (135 - angle) / 45 * minAvatarSize;
        }
        return avatarSize > maxAvatarSize ? maxAvatarSize : avatarSize;
    }

    /**
     * Kept through code shrinking because the animator reaches this method by reflection through
     * the property name StartAngle.
     */
    @Keep
    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    public void startRotation() {
        running = true;
        if (rotateAnimator == null) {
            // Created once and reused by later calls.
            rotateAnimator = ObjectAnimator.ofFloat(this, "StartAngle", 0f, 45f).setDuration(1000);
            rotateAnimator.setInterpolator(new SmoothInterpolator());
            rotateAnimator.addListener(new MatchingAnimationListener(this));
        }
        // The runnable is created once so that removeCallbacks in stopRotation finds the same
        // instance.
        if (startRunnable == null) {
            startRunnable = () -> {
                if (rotateAnimator != null) {
                    rotateAnimator.start();
                }
            };
        }
        postNextStep();
    }

    final void postNextStep() {
        // Each step waits one second before the sweep starts, and the cycle listener is told right
        // away.
        postDelayed(startRunnable, 1000);
        if (listener != null) {
            listener.onCycle();
        }
    }

    public void stopRotation() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
        if (startRunnable != null) {
            removeCallbacks(startRunnable);
        }
        running = false;
        // Resets the angle to 0 and redraws, so slot 3 is back in the middle position.
        setStartAngle(0);
    }

    public boolean isRunning() {
        return running;
    }

    public void setListener(CycleListener listener) {
        this.listener = listener;
    }

    public interface CycleListener {
        void onCycle();
    }
}
