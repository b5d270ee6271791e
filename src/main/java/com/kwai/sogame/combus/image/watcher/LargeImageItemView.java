/*
 * Zoomable image page that shows a Fresco image first and then swaps in a
 * SubsamplingScaleImageView for the full file. loadImage binds the drawee view with a
 * LargeImageItemListener. When the final image is set, loadLocalFile fetches Fresco's cached file
 * off the main thread, retrying every second on failure, and showLargeImage hands its Uri to the
 * subsampling view, whose load then hides the drawee view. Touches on the visible large view go
 * through handleTouch, getScrollDirection and onPointerEvent, which pan, overscroll and snap back
 * the image, while animatingCount, raised by running scale and back-to-bounds animations, makes
 * them stand aside.
 */
package com.kwai.sogame.combus.image.watcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.fresco.CustomSimpleDraweeView;
import com.kwai.sogame.combus.fresco.ControllerListener;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;

import java.lang.reflect.Field;

import io.reactivex.Observable;

public class LargeImageItemView extends AttachmentItemView {

    /**
     * Package-visible so ImageLoadListener can hide it once the large image is ready.
     */
    CustomSimpleDraweeView imageView;

    private LottieAnimationView lottieView;

    /**
     * Runs ErrorConsumer's delayed retries; cleared on detach so no retry outlives the view.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts hidden; showLargeImage shows it once a local Uri exists.
     */
    SubsamplingScaleImageView largeImageView;

    private ValueAnimator scaleAnimator;
    /**
     * Last pointer position seen by handleTouch or onPointerEvent, so each delta is measured from
     * the previous event rather than from the gesture start.
     */
    private float touchDownX = 0;
    private float touchDownY = 0;

    /**
     * Number of running scale or back-to-bounds animations; while it is above 0,
     * getScrollDirection returns 2 and onPointerEvent hands the type back unchanged.
     */
    int animatingCount = 0;
    /**
     * Uri of the cached full-size file; null until FileConsumer sets it, and once it is set
     * loadLocalFile does nothing.
     */
    Uri localImageUri = null;

    private final ControllerListener listener3 = new LargeImageItemListener(this, null, null);

    public LargeImageItemView(@NonNull Context context) {
        super(context);

        // Added first so it sits beneath the drawee view and the loading icon.
        largeImageView = new SubsamplingScaleImageView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        largeImageView.setLayoutParams(lp);
        largeImageView.setVisibility(INVISIBLE);
        addView(largeImageView);

        imageView = new CustomSimpleDraweeView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Shares lp with the large view, so both fill the frame, centered.
        imageView.setLayoutParams(lp);
        addView(imageView);

        LayoutParams lp2 = new FrameLayout.LayoutParams(iconSize, iconSize);
        lp2.gravity = Gravity.CENTER;
        lottieView = new LottieAnimationView(getContext());
        lottieView.setLayoutParams(lp2);
        lottieView.setVisibility(INVISIBLE);
        addView(lottieView);
    }

    @Override
    public void loadImage(boolean isPreview) {
        // Each load starts again from the Fresco image with the large view hidden.
        imageView.setVisibility(VISIBLE);
        largeImageView.setVisibility(INVISIBLE);
        ImageConfig imageConfig =  new ImageConfig();
        imageConfig.placeholderResId = placeholderColor;
        imageConfig.localPath = ImageUrlResolver.getUrl(attachment.url);
        imageConfig.imageUrl = attachment.thumbnailUrl;
        imageConfig.thumbnailUrl = attachment.filePath;
        // FIT_CENTER, unlike the plain page, so the whole image shows before the zoomable view
        // replaces it.
        imageConfig.overlayScaleType = com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER;
        imageConfig.targetWidth = attachment.width;
        imageConfig.targetHeight = attachment.height;
        FrescoImageWorker.bindImage(imageConfig, imageView, listener3);
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onRecycle() {
    }

    @Override
    public void resetZoom() {
        // Only the large view can be zoomed; while it is hidden there is nothing to reset.
        if (largeImageView.getVisibility() == VISIBLE) {
            animateScale(largeImageView.getMinScale());
        }
    }

    @Override
    public void reloadImage() {
        loadImage(false);
    }

    @Override
    protected void showLoading(boolean show) {
        if (lottieView != null) {
            if (show) {
                lottieView.setAnimation("lottie/global_loading_white.json");
                // Loops until showLoading(false) cancels it.
                lottieView.setRepeatCount(ValueAnimator.INFINITE);
                lottieView.playAnimation();
                lottieView.setVisibility(VISIBLE);
            } else {
                lottieView.cancelAnimation();
                lottieView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Reads the library's private vTranslate offset by reflection; dragImage treats it as the
     * position of the image's left and top edges in the view. Falls back to {0, 0} when the field
     * is missing or not a PointF, so callers then see the image as sitting at the origin.
     */
    private float[] getTranslation() {
        try {
            Field field = largeImageView.getClass().getDeclaredField("vTranslate");
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            Object fieldObj = field.get(largeImageView);
            if (fieldObj != null && fieldObj instanceof PointF) {
                return new float[]{((PointF) fieldObj).x, ((PointF) fieldObj).y};
            }
        } catch (NoSuchFieldException e) {
            Logger.e("AwvLargeImageItemView", e.getMessage());
        } catch (IllegalAccessException e) {
            Logger.e("AwvLargeImageItemView", e.getMessage());
        }
        return new float[]{0, 0};
    }

    /**
     * Writes the same vTranslate offset in place; a null argument leaves that axis unchanged, and
     * both null does nothing. postInvalidate makes the view redraw with the new offset.
     */
    private void setTranslation(Float x, Float y) {
        if (x == null && y == null) {
            return;
        }

        try {
            Field field = largeImageView.getClass().getDeclaredField("vTranslate");
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            Object fieldObj = field.get(largeImageView);
            if (fieldObj != null && fieldObj instanceof PointF) {
                if (x != null) {
                    ((PointF) fieldObj).x = x;
                }
                if (y != null) {
                    ((PointF) fieldObj).y = y;
                }
            }
            largeImageView.postInvalidate();
        } catch (NoSuchFieldException e) {
            Logger.e("AwvLargeImageItemView", e.getMessage());
        } catch (IllegalAccessException e) {
            Logger.e("AwvLargeImageItemView", e.getMessage());
        }
    }

    /**
     * Pans a zoomed image, one axis at a time, and only on an axis where the scaled image is at
     * least as large as the view. If the view already has its own translation (overscroll), the
     * delta moves that instead. It is capped at the watcher's half-screen bound and snaps to 0 when it crosses back,
     * and the image is pinned to the matching edge. Otherwise a delta that keeps the edge outside
     * the view is left to the library. One that would pull the edge inside starts overscroll by
     * the excess. Example: swidth 1000, scale 2, width 1080, translate -900, deltaX -50. Then -900
     * + 2000 - 50 = 1050 < 1080, so the translation becomes -30 and the offset is pinned to -920.
     */
    private void dragImage(float deltaX, float deltaY, MotionEvent event) {
        float[] translate = getTranslation();

        // Source image size in pixels; multiplied by scale, it gives the displayed size that is
        // compared with the view's width and height.
        float swidth = largeImageView.getSWidth();
        float sheight = largeImageView.getSHeight();
        float scale = largeImageView.getScale();
        boolean consumedX = false, consumedY = false;

        Float changeX = null;
        if (deltaX != 0) {
            float c = swidth * scale;
            // Images narrower than the view skip horizontal handling, so changeX stays null and
            // setTranslation leaves x alone.
            if (c >= getWidth()) {
                float translationX = largeImageView.getTranslationX();
                if (translationX > 0) {
                    if (translationX + deltaX <= 0) {
                        largeImageView.setTranslationX(0);
                    } else {
                        largeImageView.setTranslationX(Math.min(translationX + deltaX, AttachmentWatcher.HALF_SCREEN_WIDTH));
                    }
                    // Overscroll to the right means the left edge sits at the view's left, so the
                    // offset is pinned to 0.
                    changeX = 0f;
                } else if (translationX < 0) {
                    if (translationX + deltaX >= 0) {
                        largeImageView.setTranslationX(0);
                    } else {
                        largeImageView.setTranslationX(Math.max(translationX + deltaX, -AttachmentWatcher.HALF_SCREEN_WIDTH));
                    }
                    // Overscroll to the left pins the right edge to the view's right edge: offset
                    // = view width - displayed width.
                    changeX = -(swidth * scale - getWidth());
                } else if (deltaX > 0) {
                    // Example: offset -100 with deltaX 30 gives -70, still off-screen, so the
                    // library pans; offset -10 gives 20, so overscroll becomes 20 and the offset
                    // pins to 0.
                    if (translate[0] + deltaX <= 0) {
                        consumedX = true;
                    } else {
                        largeImageView.setTranslationX(translate[0] + deltaX);
                        changeX = 0f;
                    }
                } else {
                    if (translate[0] + swidth * scale + deltaX >= getWidth()) {
                        consumedX = true;
                    } else {
                        largeImageView.setTranslationX(translate[0] + swidth * scale + deltaX - getWidth());
                        changeX = -(swidth * scale - getWidth());
                    }
                }
            }
        }

        Float changeY = null;
        if (deltaY != 0) {
            float c = sheight * scale;
            // Same rules on the vertical axis, using the height and the half-screen height bound.
            if (c >= getHeight()) {
                float translationY = largeImageView.getTranslationY();
                if (translationY > 0) {
                    if (translationY + deltaY <= 0) {
                        largeImageView.setTranslationY(0);
                    } else {
                        largeImageView.setTranslationY(Math.min(translationY + deltaY, AttachmentWatcher.HALF_SCREEN_HEIGHT));
                    }
                    changeY = 0f;
                } else if (translationY < 0) {
                    if (translationY + deltaY >= 0) {
                        largeImageView.setTranslationY(0);
                    } else {
                        largeImageView.setTranslationY(Math.max(translationY + deltaY, -AttachmentWatcher.HALF_SCREEN_HEIGHT));
                    }
                    changeY = -(sheight * scale - getHeight());
                } else if (deltaY > 0) {
                    if (translate[1] + deltaY <= 0) {
                        consumedY = true;
                    } else {
                        largeImageView.setTranslationY(translate[1] + deltaY);
                        changeY = 0f;
                    }
                } else {
                    if (translate[1] + sheight * scale + deltaY >= getHeight()) {
                        consumedY = true;
                    } else {
                        largeImageView.setTranslationY(translate[1] + sheight * scale + deltaY - getHeight());
                        changeY = -(sheight * scale - getHeight());
                    }
                }
            }
        }

        // Deltas the library can absorb are replayed as the raw event so it performs its normal
        // pan.
        if (consumedX || consumedY) {
            largeImageView.onTouchEvent(event);
        }
        // Runs after the library call, so a pinned axis keeps its edge offset even if the library
        // just moved it.
        setTranslation(changeX, changeY);
    }

    private void animateBackToBounds() {
        // Cancelling first keeps two animators from writing the translation at once; the cancel
        // also ends the old animator, whose listener decrements animatingCount.
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }

        // Captured once; TranslateUpdateListener scales these toward 0 over 300 ms.
        float translationXFrom = largeImageView.getTranslationX();
        float translationYFrom = largeImageView.getTranslationY();

        scaleAnimator = ValueAnimator.ofFloat(1, 0).setDuration(300);
        scaleAnimator.addListener(new ZoomAnimatorListener(this));
        scaleAnimator.addUpdateListener(new TranslateUpdateListener(this, translationXFrom, translationYFrom));
        scaleAnimator.start();
    }

    private void animateScale(float endScale) {
        // Raised before the start; ScaleAnimationListener lowers it when the animation completes
        // or is interrupted.
        animatingCount++;

        // Not interruptible, so touches during the 300 ms zoom don't stop it.
        largeImageView.animateScale(endScale)
                .withDuration(300)
                .withInterruptible(false)
                .withOnAnimationEventListener(new ScaleAnimationListener(this))
                .start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops pending work and clears the counter so a reattached view does not start out
        // treated as animating.
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        scaleAnimator = null;
        animatingCount = 0;
        uiHandler.removeCallbacksAndMessages(null);
    }

    public void handleTouch(MotionEvent event) {
        // Before the large image is ready, touches are left entirely to the caller.
        if (largeImageView.getVisibility() != VISIBLE) {
            return;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Sets the baseline for the first delta in onPointerEvent.
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger springs any overscroll back to 0.
                animateBackToBounds();
                break;
            case MotionEvent.ACTION_CANCEL:
                animateBackToBounds();
                break;
        }

        // Every event, including the down, still reaches the library so its own pan and pinch
        // gestures work.
        largeImageView.onTouchEvent(event);
    }

    /**
     * Returns 3 for a downward drag, 4 for a horizontal swipe and 2 when this view handles the gesture itself.
     */
    public int getScrollDirection(float deltaX, float deltaY) {
        if (animatingCount > 0) {
            return 2;
        }

        if (largeImageView.getVisibility() != VISIBLE) {
            // With the large view hidden, the thresholds are 1.5 times the slop. Example with a
            // slop of 10: deltaX 12 and deltaY 20 give 3 here (12 ≤ 15, 20 > 15), but 4 once the
            // large view is visible at minimum scale (12 > 10).
            if (Math.abs(deltaX) <= AttachmentWatcher.TOUCH_SLOP * 1.5f && deltaY > AttachmentWatcher.TOUCH_SLOP * 1.5f) {
                return 3;
            } else if (Math.abs(deltaX) > AttachmentWatcher.TOUCH_SLOP * 1.5f) {
                return 4;
            }
            return 2;
        }

        // Zoomed in: a mostly horizontal move returns 4 only when the image fits the width or the
        // edge it would pull in is already at or inside the view's edge; anything else stays 2 so
        // this view can pan.
        if (largeImageView.getScale() > largeImageView.getMinScale()) {
            float swidth = largeImageView.getSWidth();
            float sheight = largeImageView.getSHeight();
            float scale = largeImageView.getScale();
            float width = getWidth();
            float height = getHeight();

            float[] translate = getTranslation();

            if (Math.abs(deltaX) > AttachmentWatcher.TOUCH_SLOP && deltaY <= AttachmentWatcher.TOUCH_SLOP) {
                if (swidth * scale <= width) {
                    return 4;
                }
                if (deltaX > 0 && translate[0] >= 0) {
                    return 4;
                }
                if (deltaX < 0 && translate[0] + swidth * scale <= width) {
                    return 4;
                }
            }

        } else {
            // At minimum scale the plain slop applies.
            if (Math.abs(deltaX) <= AttachmentWatcher.TOUCH_SLOP && deltaY > AttachmentWatcher.TOUCH_SLOP) {
                return 3;
            } else if (Math.abs(deltaX) > AttachmentWatcher.TOUCH_SLOP) {
                return 4;
            }
        }

        return 2;
    }

    public int onPointerEvent(int type, MotionEvent event, float downVX, float downVY, float upVX) {
        int result;

        // There is nothing to pan yet, or an animation is running, so the caller's type is kept.
        if (largeImageView.getVisibility() != VISIBLE || animatingCount > 0) {
            return type;
        }

        float deltaX = event.getX() - touchDownX;
        float deltaY = event.getY() - touchDownY;

        // Moves the baseline so the next call sees only the new movement.
        touchDownX = event.getX();
        touchDownY = event.getY();

        switch (type) {
            case 2:
                result = 2;
                // This view keeps the gesture and pans or overscrolls the image.
                dragImage(deltaX, deltaY, event);
                break;
            case 3:
                result = 0;
                break;
            case 4:
                // Returns 2 only when the image is at least as wide as the view, the move has a
                // horizontal part, and upVX and downVX have opposite signs (their product is below
                // 0); otherwise it returns 0.
                if (deltaX != 0 && downVX != 0 && largeImageView.getScale() * largeImageView.getSWidth() >= getWidth() && upVX * downVX < 0) {
                    result = 2;
                } else {
                    result = 0;
                }
                break;
            case 5:
            case 6:
                // With no overscroll the event goes to the library; otherwise the overscroll is
                // animated back instead. Both paths return the type unchanged.
                if (largeImageView.getTranslationX() == 0 && largeImageView.getTranslationY() == 0) {
                    largeImageView.onTouchEvent(event);
                    result = type;
                } else {
                    result = type;
                    animateBackToBounds();
                }
                break;
            default:
                result = 0;
                break;
        }

        return result;
    }

    public boolean zoomOutIfScaled() {
        // Returns true only when a zoom-out animation was started; returns false when the large
        // view is hidden or already at minimum scale.
        if (largeImageView.getVisibility() == VISIBLE &&
                largeImageView.getScale() > largeImageView.getMinScale()) {
            animateScale(largeImageView.getMinScale());
            return true;
        }
        return false;
    }

    /**
     * Receive local file and decode to largeImageView
     */

    final void loadLocalFile() {
        // Once a Uri is known, later calls and retries do nothing.
        if (localImageUri != null) {
            return;
        }

        // The lookup runs on the IO scheduler and results arrive on the main thread, where
        // FileConsumer shows the file and ErrorConsumer queues a retry one second later.
        Observable.create(new LocalFileSource(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new FileConsumer(this), new ErrorConsumer(this));
    }

    final void showLargeImage() {
        // No file yet: the large view stays hidden and the Fresco image stays on screen.
        if (localImageUri == null) {
            largeImageView.setVisibility(INVISIBLE);
            return;
        }
        largeImageView.setVisibility(VISIBLE);
        // Rotates the image from the file's EXIF orientation.
        largeImageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
        largeImageView.setImage(ImageSource.uri(localImageUri));
        // ImageLoadListener hides the drawee view once decoding finishes.
        largeImageView.setOnImageEventListener(new ImageLoadListener(this));
    }
}
