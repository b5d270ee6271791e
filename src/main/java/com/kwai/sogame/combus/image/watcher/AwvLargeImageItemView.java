/*
 * Shows one image as a page item: a Fresco-loaded thumbnail first, then a zoomable tiled view of
 * the same image once its file is found on disk. loadUrl starts the Fresco load. Its final-image
 * callback looks up the cached file on an IO thread, retrying every second. loadLocalFile then
 * hands that file to the scale view, whose load hides the thumbnail. Gesture calls from the
 * enclosing watcher (onTouch, onGDown, onGScroll) share mLastX/mLastY and the mIsInAnim counter:
 * onGDown picks a state code and onGScroll acts on it. Dragging past an image edge shifts the
 * whole scale view, which springs back on release.
 */
package com.kwai.sogame.combus.image.watcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.image.ImageInfo;
import com.kwai.chat.components.appbiz.data.BaseImageData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.config.client.ResourceConfig;
import com.kwai.sogame.combus.fresco.CustomSimpleDraweeView;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameFrescoBaseControllerListener;
import com.kwai.sogame.combus.rx.RxHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Field;

/**
 * a large image frag item view - scale
 */
public class AwvLargeImageItemView extends AwvBaseItemView {

    private static final String TAG = "AwvLargeImageItemView";

    /**
     * Kept invisible until a local file is known; mThumbView is added after it, so it draws on top
     * and covers it until the tiled image reports it has loaded.
     */
    SubsamplingScaleImageView mScaleImageView;
    CustomSimpleDraweeView mThumbView;

    /**
     * Name of a private field read and written by reflection on the scale view. The drag code
     * treats its x and y as the view position of the scaled image's top-left corner, so x = 0
     * means the left edge sits at the view's left.
     */
    private static final String FIELD_NAME = "vTranslate";

    /**
     * Pointer position from ACTION_DOWN or from the last handled scroll; onGScroll turns it into
     * per-event deltas.
     */
    private float mLastX = 0;
    private float mLastY = 0;

    /**
     * Main-thread handler for the one-second retries of loadLocalImage; onDetachedFromWindow drops
     * every pending post.
     */
    Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * Stays null until the disk lookup succeeds and is never reset here, so later final-image
     * callbacks (for example after onPageSelected reloads) go straight to loadLocalFile.
     */
    Uri mLocalFile = null;
    private LottieAnimationView mHDLoadingView;
    /**
     * Drives the loading indicator from the Fresco request and, once the final image is set, moves
     * on to the full-size local file; a failure only stops the indicator, so the scale view stays
     * hidden.
     */
    private final SogameFrescoBaseControllerListener mFrescoHDListener = new SogameFrescoBaseControllerListener(null, null) {
        @Override
        public void onSubmit(String id, Object callerContext) {
            super.onSubmit(id, callerContext);
            startLoading();
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
            super.onFinalImageSet(id, imageInfo, anim);
            stopLoading();

            if (mLocalFile == null) {
                loadLocalImage();
            } else {
                loadLocalFile();
            }
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            stopLoading();
        }
    };

    public AwvLargeImageItemView(@NonNull Context context) {
        super(context);

        mScaleImageView = new SubsamplingScaleImageView(getContext());
        FrameLayout.LayoutParams scaleLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        scaleLp.gravity = Gravity.CENTER;
        mScaleImageView.setLayoutParams(scaleLp);
        mScaleImageView.setVisibility(View.INVISIBLE);
        addView(mScaleImageView);

        mThumbView = new CustomSimpleDraweeView(getContext());
        mThumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mThumbView.setLayoutParams(scaleLp);
        addView(mThumbView);

        // Square indicator, LOADING_W on a side, centred over both image views and hidden until
        // onShowHideLoading(true).
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LOADING_W, LOADING_W);
        lp.gravity = Gravity.CENTER;
        mHDLoadingView = new LottieAnimationView(getContext());
        mHDLoadingView.setLayoutParams(lp);
        mHDLoadingView.setVisibility(View.INVISIBLE);
        addView(mHDLoadingView);
    }

    /**
     * Copies the reflected offset into a new array, so callers cannot move the image through it; a
     * missing field, a failed access or a value that is not a PointF all yield {0, 0}.
     */
    private float[] getViewTransXY() {
        try {
            Class<? extends SubsamplingScaleImageView> clazz = mScaleImageView.getClass();
            Field field = clazz.getDeclaredField(FIELD_NAME);
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            Object val = field.get(mScaleImageView);
            if (val != null && val instanceof PointF) {
                PointF pointF = (PointF)val;
                return new float[] {pointF.x, pointF.y};
            }
        } catch (NoSuchFieldException e) {
            MyLog.e(TAG, e.getMessage());
        } catch (IllegalAccessException e) {
            MyLog.e(TAG, e.getMessage());
        }

        return new float[]{0, 0};
    }

    /**
     * Writes either axis of the image offset in place; a null argument leaves that axis as it is,
     * and both null returns before any reflection.
     */
    private void setViewTransXY(Float transX, Float transY) {
        if (transX == null && transY == null) {
            return;
        }

        try {
            Class<? extends SubsamplingScaleImageView> clazz = mScaleImageView.getClass();
            Field field = clazz.getDeclaredField(FIELD_NAME);
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            Object val = field.get(mScaleImageView);
            if (val != null && val instanceof PointF) {
                PointF pointF = (PointF)val;
                if (transX != null) {
                    pointF.x = transX;
                }

                if (transY != null) {
                    pointF.y = transY;
                }
            }
            // The field changed without the scale view knowing, so a redraw is requested to show
            // the new position.
            mScaleImageView.postInvalidate();
        } catch (NoSuchFieldException e) {
            MyLog.e(TAG, e.getMessage());
        } catch (IllegalAccessException e) {
            MyLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Applies one scroll delta to a zoomed image, per axis and only when the scaled image is at
     * least as large as the view. While the scale view is untranslated and the image can still
     * pan, the event goes to the scale view so it pans itself. Once the drag would pass an edge,
     * the image offset is pinned to that edge (afterSetX/Y) and the overshoot goes into the view's
     * own translation, limited by the watcher's maximum. An axis with zero delta or a smaller
     * image is left alone.
     */
    private void dragScaleImageView(float offsetX, float offsetY, MotionEvent e) {
        boolean offsetCusumeX = false;
        boolean offsetCusumeY = false;
        float[] tranXy = getViewTransXY();
        float sWidth = mScaleImageView.getSWidth();
        float sHeight = mScaleImageView.getSHeight();
        float viewScale = mScaleImageView.getScale();

        Float afterSetX = null;
        Float afterSetY = null;

        if (offsetX != 0) {
            if (sWidth * viewScale >= getWidth()) {
                // horizontal scroll
                float transX = mScaleImageView.getTranslationX();
                // Already pulled right: the image stays pinned to the left edge and the
                // translation follows the drag, snapping to 0 rather than crossing to the other
                // side.
                if (transX > 0) {
                    afterSetX = 0f;
                    offsetCusumeX = false;
                    if (transX + offsetX <= 0) {
                        mScaleImageView.setTranslationX(0);
                    } else {
                        mScaleImageView.setTranslationX(Math.min(transX + offsetX, AttachmentWatcher.MAX_TRANS_X));
                    }
                } else if (transX < 0) {
                    // has been dragged left, not resume cumsume param.
                    afterSetX = -(sWidth * viewScale - getWidth());
                    // The pinned value keeps the right edge on the view's right: scaled width 1500
                    // in a 1000 view gives -500.
                    if (transX + offsetX >= 0) {
                        mScaleImageView.setTranslationX(0);
                        offsetCusumeX = false;
                    } else {
                        offsetCusumeX = false;
                        mScaleImageView.setTranslationX(Math.max(transX + offsetX, -AttachmentWatcher.MAX_TRANS_X));
                    }
                } else {
                    // Untranslated: the image offset decides whether the scale view can still pan.
                    if (offsetX > 0) {
                        // drag right
                        if (tranXy[0] + offsetX <= 0) {
                            afterSetX = null;
                            offsetCusumeX = true;
                        } else {
                            afterSetX = 0f;
                            offsetCusumeX = false;
                            // Overshoot becomes translation: offset -50 and drag +80 give 30, with
                            // the image pinned at 0.
                            mScaleImageView.setTranslationX(tranXy[0] + offsetX);
                        }
                    } else {
                        // drag left
                        if (tranXy[0] + sWidth*viewScale + offsetX >= getWidth()) {
                            afterSetX = null;
                            offsetCusumeX = true;
                        } else {
                            afterSetX = -(sWidth*viewScale - getWidth());
                            offsetCusumeX = false;
                            // View 1000, scaled 1500, offset -450 and drag -100 put the right edge
                            // at 950, so the translation is -50 and the offset is pinned at -500.
                            mScaleImageView.setTranslationX(tranXy[0] + sWidth*viewScale + offsetX - getWidth());
                        }
                    }
                }
            }
        }

        if (offsetY != 0) {
            // Vertical mirror of the horizontal logic, using the top and bottom edges and
            // MAX_TRANS_Y.
            if (sHeight * viewScale >= getHeight()) {
                float transY = mScaleImageView.getTranslationY();
                if (transY > 0) {
                    afterSetY = 0f;
                    offsetCusumeY = false;
                    if (transY + offsetY <= 0) {
                        mScaleImageView.setTranslationY(0);
                    } else {
                        mScaleImageView.setTranslationY(Math.min(transY + offsetY, AttachmentWatcher.MAX_TRANS_Y));
                    }
                } else if (transY < 0) {
                    // has been dragged up, not resume cumsume param.
                    afterSetY = -(sHeight * viewScale - getHeight());
                    if (transY + offsetY >= 0) {
                        offsetCusumeY = false;
                        mScaleImageView.setTranslationY(0);
                    } else {
                        offsetCusumeY = false;
                        mScaleImageView.setTranslationY(Math.max(transY + offsetY, -AttachmentWatcher.MAX_TRANS_Y));
                    }
                } else {
                    if (offsetY > 0) {
                        // drag down is top, do not consume event
                        if (tranXy[1] + offsetY <= 0) {
                            afterSetY = null;
                            offsetCusumeY = true;
                        } else {
                            afterSetY = 0f;
                            offsetCusumeY = false;
                            mScaleImageView.setTranslationY(tranXy[1] + offsetY);
                        }
                    } else {
                        // drag up
                        if (tranXy[1] + sHeight*viewScale + offsetY >= getHeight()) {
                            afterSetY = null;
                            offsetCusumeY = true;
                        } else {
                            afterSetY = -(sHeight*viewScale - getHeight());
                            offsetCusumeY = false;
                            mScaleImageView.setTranslationY(tranXy[1] + sHeight*viewScale + offsetY - getHeight());
                        }
                    }
                }
            }
        }

        // Pinning runs after the forwarded event, so a pinned axis overrides any pan the scale
        // view just applied to it; if neither axis could pan, the scale view never sees this move.
        if (offsetCusumeX || offsetCusumeY) {
            // tell scale view touch event
            mScaleImageView.onTouchEvent(e);
        }
        // re-set afterSetX & afterSetY if need
        setViewTransXY(afterSetX, afterSetY);
    }

    /** re-bound trans anim **/
    int mIsInAnim = 0;
    /**
     * Spring-back animation; starting a new one cancels the previous. mIsInAnim counts running
     * animations of both kinds, and while it is above zero onGDown returns 2 and onGScroll returns
     * its state unchanged.
     */
    private ValueAnimator mReBoundAnim;

    private void startResetTransAnim() {
        if (mReBoundAnim != null) {
            mReBoundAnim.cancel();
        }
        // The translation is captured once; each frame multiplies it by a factor running from 1 to
        // 0 over 300 ms, so 60 becomes 30 halfway and 0 at the end.
        final float tranX = mScaleImageView.getTranslationX();
        final float tranY = mScaleImageView.getTranslationY();

        mReBoundAnim = ValueAnimator.ofFloat(1, 0).setDuration(300);
        mReBoundAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // onAnimationEnd follows a cancel and brings the counter down
            }

            @Override
            public void onAnimationStart(Animator animation) {
                mIsInAnim++;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIsInAnim--;
            }
        });

        mReBoundAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float)animation.getAnimatedValue();

                mScaleImageView.setTranslationX(tranX * val);
                mScaleImageView.setTranslationY(tranY * val);
            }
        });
        mReBoundAnim.start();
    }

    /**
     * Animates the zoom to targetScale over 300 ms without letting touches interrupt it; nothing
     * happens before the image is ready.
     */
    private void startScaleAnimAnim(float targetScale) {
        if (!mScaleImageView.isReady()) {
            return;
        }
        // Incremented before the start and decremented in each of the listener's three end
        // callbacks.
        mIsInAnim++;
        mScaleImageView.animateScale(targetScale)
                .withDuration(300)
                .withInterruptible(false)
                .withOnAnimationEventListener(new SubsamplingScaleImageView.OnAnimationEventListener() {
            @Override
            public void onComplete() {
                mIsInAnim--;
            }

            @Override
            public void onInterruptedByUser() {
                mIsInAnim--;
            }

            @Override
            public void onInterruptedByNewAnim() {
                mIsInAnim--;
            }
        }).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mReBoundAnim != null) {
            mReBoundAnim.cancel();
        }
        mReBoundAnim = null;
        // Forced to 0 whatever callbacks ran, so a reattached view does not stay stuck in the
        // animating state.
        mIsInAnim = 0;
        mUIHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void destroyItem() {
        // nothing to do
    }

    /**
     * Resets to thumbnail mode, then requests the image from Fresco with the thumbnail URL, the
     * local file path and the attachment size; the reload flag is not used.
     */
    @Override
    public void loadUrl(boolean reload) {
        mThumbView.setVisibility(View.VISIBLE);
        mScaleImageView.setVisibility(View.INVISIBLE);

        BaseImageData data = new BaseImageData();
        data.placeholderResId = mColorId;
        // loadLocalImage resolves the same URL, so its disk lookup targets the image requested
        // here.
        data.url = ResourceConfig.getRealUrl(mAtt.url);
        data.lowResUrl = mAtt.thumbnailUrl;
        data.filePath = mAtt.filePath;
        data.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER;
        data.filePathResizeWidth = mAtt.width;
        data.filePathResizeHeight = mAtt.height;
        FrescoImageWorker.loadImage(data, mThumbView, mFrescoHDListener);
    }

    @Override
    public void onStart() {
        // nothing to do
    }

    @Override
    public void onStop() {
        // nothing to do
    }

    @Override
    public void onPageSelected() {
        // reload
        loadUrl(false);
    }

    /**
     * Zooms a visible scale view back to its minimum scale, so the page is unzoomed once it is
     * left.
     */
    @Override
    public void onPageUnselected() {
        if (mScaleImageView.getVisibility() == VISIBLE) {
            startScaleAnimAnim(mScaleImageView.getMinScale());
        }
    }

    /**
     * unite touch, attach watch view do the gesture.
     */
    public void onTouch(MotionEvent e) {
        if (mScaleImageView.getVisibility() != VISIBLE) {
            return;
        }

        // Masking drops the pointer index, so secondary pointer downs and ups match no case here.
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mLastX = e.getX();
                mLastY = e.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
                // startReBound if start trans
                startResetTransAnim();
                break;
            case MotionEvent.ACTION_UP:
                // startReBound if start trans
                startResetTransAnim();
                break;
        }
        // Every event still reaches the scale view, so its own pinch and pan keep working
        // alongside the watcher's gestures.
        mScaleImageView.onTouchEvent(e);
    }

    /**
     * Chooses the gesture state from the first scroll velocities. It returns 2 while an animation
     * runs. Otherwise it returns 3 for a mostly downward move (never when zoomed), 4 for a clearly
     * horizontal one and 2 for the rest. The thumbnail case uses 1.5 times TOUCH_SLOP; the
     * scale-view cases use TOUCH_SLOP itself.
     */
    public int onGDown(float velocityX, float velocityY) {
        if (mIsInAnim > 0) {
            // In Anim
            return 2;
        }

        if (mScaleImageView.getVisibility() != VISIBLE) {
            // swipe down and left/right is closed
            if (Math.abs(velocityX) <= AttachmentWatcher.TOUCH_SLOP * 1.5f && velocityY > AttachmentWatcher.TOUCH_SLOP * 1.5f) {
                // touch slop must sense horizontal/vertical drift and then moving
                return 3;
            } else if (Math.abs(velocityX) > AttachmentWatcher.TOUCH_SLOP * 1.5f) {
                return 4;
            }
            return 2;
        } else if (mScaleImageView.getScale() > mScaleImageView.getMinScale()) {
            // Drag if scale not minium scale

            float sW = mScaleImageView.getSWidth() * mScaleImageView.getScale();
            float sH = mScaleImageView.getSHeight() * mScaleImageView.getScale();
            float vW = getWidth();
            float vH = getHeight();
            float[] transXY = getViewTransXY();

            // Zoomed in: a horizontal move gives 4 only when the image cannot pan that way,
            // because it fits the width or its edge already meets the view's; any other move stays
            // 2, so the image is dragged.
            if (Math.abs(velocityX) > AttachmentWatcher.TOUCH_SLOP * 1 && velocityY <= AttachmentWatcher.TOUCH_SLOP * 1) {
                // Example: scaled width 1500 in a 1000 view with offset -500 has its right edge at
                // 1000, so a leftward move gives 4.
                if ( (sW <= vW) ||
                        (velocityX > 0 && transXY[0] >= 0) ||
                        (velocityX < 0 && transXY[0] + sW <= vW) ){
                    return 4;
                }
            }

            return 2;

        } else {
            // the max scale is min scale, so only can do move down.
            if (Math.abs(velocityX) <= AttachmentWatcher.TOUCH_SLOP * 1 && velocityY > AttachmentWatcher.TOUCH_SLOP * 1) {
                return 3;
            } else if (Math.abs(velocityX) > AttachmentWatcher.TOUCH_SLOP * 1) {
                return 4;
            }

            return 2;
        }
    }

    /**
     * Acts on the state chosen by onGDown and returns the next one; only states 2, 5 and 6 are
     * kept, and everything else ends as 0.
     */
    public int onGScroll(int curState, MotionEvent e, float velocityX, float velocityY, float dirX) {
        if (mScaleImageView.getVisibility() != VISIBLE || mIsInAnim > 0) {
            return curState;
        }

        // Deltas since the previous handled event; both baselines advance on every call that
        // passes the guard, whatever the state.
        float offsetX = e.getX() - mLastX;
        float offsetY = e.getY() - mLastY;
        mLastX = e.getX();
        mLastY = e.getY();

        switch (curState) {
            case 2: {
                dragScaleImageView(offsetX, offsetY, e);
                return 2;
            }
            case 3: {
                // ignore swipe down effect
                return 0;
            }
            case 4: {
                // a wide enough image moved against dirX keeps dragging
                if (offsetX != 0 && velocityX != 0
                        && mScaleImageView.getScale() * mScaleImageView.getSWidth() >= getWidth()
                        && dirX * velocityX < 0) {
                    // Example: dirX 1 with velocityX -5 gives a negative product, so the gesture
                    // switches to dragging the image.
                    return 2;
                }
                return 0;
            }
            // The event goes to the scale view only while it is untranslated; otherwise the
            // translation springs back first.
            case 5:
            case 6: {
                if (mScaleImageView.getTranslationX() == 0 && mScaleImageView.getTranslationY() == 0) {
                    mScaleImageView.onTouchEvent(e);
                } else {
                    startResetTransAnim();
                }
                return curState;
            }
            default:
                return 0;
        }
    }

    /**
     * A single tap on a zoomed image animates it back to minimum scale and reports the tap as
     * consumed; otherwise the tap is left to the caller.
     */
    public boolean onSingleTapConfirmed() {
        if (mScaleImageView.getVisibility() == VISIBLE && mScaleImageView.getScale() > mScaleImageView.getMinScale()) {
            startScaleAnimAnim(mScaleImageView.getMinScale());
            return true;
        }
        return false;
    }

    /**
     * diifferent as {@link AwvBaseItemView#onShowHideLoading(boolean)}, view do the anim.
     */
    @Override
    protected void onShowHideLoading(boolean isLoading) {
        // Loops the loading animation while shown; hiding cancels it as well as making the view
        // invisible.
        if (mHDLoadingView != null) {
            if (isLoading) {
                mHDLoadingView.setAnimation("lottie/global_loading_white.json");
                mHDLoadingView.setRepeatCount(ValueAnimator.INFINITE);
                mHDLoadingView.playAnimation();
                mHDLoadingView.setVisibility(VISIBLE);
            } else {
                mHDLoadingView.cancelAnimation();
                mHDLoadingView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Finds the cached full-size file on the IO scheduler and applies it on the main thread. A
     * missing file becomes an error, and each error reposts this method after one second. It
     * therefore retries until the file exists or the view is detached. The early return stops it
     * once a file is known.
     */
    final void loadLocalImage() {
        if (mLocalFile != null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                File oriFile = FrescoImageWorker.getDiskFile(ResourceConfig.getRealUrl(mAtt.url));
                if (emitter.isDisposed()) {
                    // do nothing
                } else {
                    if (oriFile != null) {
                        emitter.onNext(oriFile);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(RxHelper.getIOScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(@NonNull File file) throws Exception {
                        mLocalFile = Uri.fromFile(file);
                        loadLocalFile();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mUIHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadLocalImage();
                            }
                        }, 1000);
                    }
                });
    }

    /**
     * With no file the scale view is hidden. Otherwise it shows the file with EXIF orientation and
     * hides the thumbnail only when the tiles report they have loaded, so the thumbnail covers the
     * gap.
     */
    final void loadLocalFile() {
        if (mLocalFile == null) {
            mScaleImageView.setVisibility(INVISIBLE);
        } else {
            mScaleImageView.setVisibility(VISIBLE);
            mScaleImageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
            mScaleImageView.setImage(ImageSource.uri(mLocalFile));
            mScaleImageView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
                @Override
                public void onImageLoaded() {
                    mThumbView.setVisibility(INVISIBLE);
                }
            });
        }
    }
}
