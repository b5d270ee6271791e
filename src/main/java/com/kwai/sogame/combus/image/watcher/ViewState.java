/*
 * Takes snapshots of a View's size, translation, scale, rotation and alpha. They are stored in a
 * map the caller owns, keyed by "objId-state", so each view id holds one snapshot per state
 * constant. The capture method records or updates a snapshot from a live view, while find, remove
 * and save manage the map. The applyTo method writes a snapshot back at once, and animateTo tweens
 * a view from a freshly captured STATE_CURRENT snapshot to a target over ANIMATION_DURATION. The
 * copy method gives a detached snapshot that the fluent with and multiply setters can change
 * without touching the map's entry.
 */
package com.kwai.sogame.combus.image.watcher;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.Map;

public class ViewState {
    /**
     * State ids form the second half of the map key; for example, objId 7 in STATE_CURRENT is
     * stored under "7-3".
     */
    public static final int STATE_ORIGIN = 0;
    public static final int STATE_THUMB = 1;
    public static final int STATE_DEFAULT = 2;
    public static final int STATE_CURRENT = 3;
    public static final int STATE_TEMP = 4;
    public static final int STATE_DRAG = 5;
    public static final int STATE_TOUCH_DOWN = 6;
    public static final int STATE_TOUCH_SCALE_ROTATE = 7;

    private static final long ANIMATION_DURATION = 300L;

    /**
     * Together with state, forms the map key under which this snapshot is stored.
     */
    private int objId;
    private int state;

    /**
     * The capture method fills these from the view's measured size, but applyTo writes them into
     * the layout params.
     */
    private int width;
    private int height;
    private float translationX;
    private float translationY;
    private float scaleX;
    private float scaleY;
    private float rotation;
    private float alpha;

    /**
     * 一个view会有多个状态
     */
    private ViewState(int objId, int state) {
        this.objId = objId;
        this.state = state;
    }

    /**
     * The key is built from viewState.objId and the given state, not viewState.state, so the
     * stored field can differ from the key. Returns the entry previously held under that key, or
     * null. Unlike the other helpers, it needs a non-null map and snapshot.
     */
    public static ViewState save(Map<String, ViewState> viewStateList, int state, ViewState
            viewState) {
        return viewStateList.put(viewState.objId + "-" + state, viewState);
    }

    public static ViewState capture(Map<String, ViewState> viewStateList, int objId, int state,
                                    View obj) {
        if (viewStateList == null || obj == null) {
            return null;
        }

        // Reuses the existing entry in place, so anyone holding that object sees the new values.
        ViewState vs = find(viewStateList, objId, state);

        if (vs == null) {
            vs = new ViewState(objId, state);
            viewStateList.put(objId + "-" + state, vs);
        }

        // The getWidth and getHeight calls return 0 before the view has been laid out;
        // captureCurrent relies on this case.
        vs.width = obj.getWidth();
        vs.height = obj.getHeight();
        vs.translationX = obj.getTranslationX();
        vs.translationY = obj.getTranslationY();
        vs.scaleX = obj.getScaleX();
        vs.scaleY = obj.getScaleY();
        vs.rotation = obj.getRotation();
        vs.alpha = obj.getAlpha();
        return vs;
    }

    public static ViewState find(Map<String, ViewState> viewStateList, int objId, int state) {
        if (viewStateList == null) {
            return null;
        }
        return viewStateList.get(objId + "-" + state);
    }

    public static ViewState remove(Map<String, ViewState> viewStateList, int objId, int state) {
        if (viewStateList == null) {
            return null;
        }
        return viewStateList.remove(objId + "-" + state);
    }

    public static ViewState copy(ViewState origin) {
        if (origin == null) {
            return null;
        }
        // The new object is not put in the map, so changing it leaves the stored entry as it was.
        ViewState viewState = new ViewState(origin.objId, origin.state);
        viewState.width = origin.width;
        viewState.height = origin.height;
        viewState.translationX = origin.translationX;
        viewState.translationY = origin.translationY;
        viewState.scaleX = origin.scaleX;
        viewState.scaleY = origin.scaleY;
        viewState.rotation = origin.rotation;
        viewState.alpha = origin.alpha;
        return viewState;
    }

    public static void applyTo(View target, ViewState newViewState) {
        if (target == null || newViewState == null) {
            return;
        }

        // Transform properties take effect at once with no animation.
        target.setTranslationX(newViewState.translationX);
        target.setTranslationY(newViewState.translationY);
        target.setScaleX(newViewState.scaleX);
        target.setScaleY(newViewState.scaleY);
        target.setRotation(newViewState.rotation);
        target.setAlpha(newViewState.alpha);

        // Layout params are touched, and a layout is requested, only when the size differs. The
        // target must already have layout params.
        if (target.getLayoutParams().width != newViewState.width
                || target.getLayoutParams().height != newViewState.height) {
            target.getLayoutParams().width = newViewState.width;
            target.getLayoutParams().height = newViewState.height;
            target.requestLayout();
        }
    }

    public static ViewState captureCurrent(Map<String, ViewState> viewStateList, int objId, View
            view) {
        if (viewStateList == null || view == null) {
            return null;
        }

        // Overwrites this id's STATE_CURRENT entry on every call.
        ViewState currentViewState = capture(viewStateList, objId, STATE_CURRENT, view);
        // A 0x0 size means the view has not been measured, so the size falls back to the
        // STATE_ORIGIN snapshot if one exists. For example, an unmeasured view with an origin of
        // 1080x720 yields a current state of 1080x720, while its transforms stay as captured.
        if (currentViewState.width == 0 && currentViewState.height == 0) {
            ViewState tempViewState = find(viewStateList, objId, STATE_ORIGIN);
            if (tempViewState != null) {
                currentViewState.withWidth(tempViewState.width)
                        .withHeight(tempViewState.height);
            }
        }
        return currentViewState;
    }

    public static ViewStateAnimator animateTo(Map<String, ViewState> viewStateList,
                                              final View target, final ViewState newViewState) {
        ValueAnimator animator = null;
        if (viewStateList != null && target != null && newViewState != null) {
            // The start values are captured when animateTo is called, not when the animation
            // starts. They are keyed by newViewState.objId, so target is taken to be that id's
            // view.
            final ViewState currentViewState = captureCurrent(viewStateList, newViewState.objId, target);
            // The animator is built but not started; the caller must call getAnimator().start().
            animator = ValueAnimator
                    .ofFloat(0.0f, 1.0f).setDuration(ANIMATION_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each property is linearly interpolated as current + (new - current) * value;
                    // for example, translationX from 0 to 200 at value 0.25 gives 50.
                    float value = (float) animation.getAnimatedValue();
                    target.setTranslationX(currentViewState.translationX + (newViewState
                            .translationX - currentViewState.translationX) * value);
                    target.setTranslationY(currentViewState.translationY + (newViewState
                            .translationY - currentViewState.translationY) * value);
                    target.setScaleX(currentViewState.scaleX + (newViewState.scaleX -
                            currentViewState.scaleX) * value);
                    target.setScaleY(currentViewState.scaleY + (newViewState.scaleY -
                            currentViewState.scaleY) * value);
                    // The modulo keeps rotation within (-360, 360); going from 350 to 370 at value
                    // 0.5 gives 360 % 360 = 0.
                    target.setRotation((currentViewState.rotation + (newViewState.rotation -
                            currentViewState.rotation) * value) % 360f);
                    target.setAlpha(currentViewState.alpha + (newViewState.alpha -
                            currentViewState.alpha) * value);
                    // Size is animated only when both width and height differ and the target size
                    // is nonzero. Going from 100x100 to 200x100 leaves the layout size unchanged.
                    if (currentViewState.width != newViewState.width
                            && currentViewState.height != newViewState.height
                            && newViewState.width != 0 && newViewState.height != 0) {
                        // The int cast truncates toward zero, so the size steps in whole pixels.
                        target.getLayoutParams().width =
                                (int) (currentViewState.width + (newViewState.width - currentViewState.width) * value);
                        target.getLayoutParams().height =
                                (int) (currentViewState.height + (newViewState.height - currentViewState.height) * value);
                        target.requestLayout();
                    }
                }
            });
        }
        // A wrapper is always returned, even when the inputs were null and there is no animator.
        return new ViewStateAnimator(animator);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ViewState:[");
        builder.append("objId:").append(objId);
        // A state value outside the constants adds no label, only objId and the properties.
        switch (state) {
            case STATE_ORIGIN:
                builder.append(",STATE_ORIGIN");
                break;
            case STATE_THUMB:
                builder.append(",STATE_THUMB");
                break;
            case STATE_CURRENT:
                builder.append(",STATE_CURRENT");
                break;
            case STATE_DEFAULT:
                builder.append(",STATE_DEFAULT");
                break;
            case STATE_TEMP:
                builder.append(",STATE_TEMP");
                break;
            case STATE_DRAG:
                builder.append(",STATE_DRAG");
                break;
            case STATE_TOUCH_DOWN:
                builder.append(",STATE_TOUCH_DOWN");
                break;
            case STATE_TOUCH_SCALE_ROTATE:
                builder.append(",STATE_TOUCH_SCALE_ROTATE");
                break;
        }
        builder.append(",width:").append(width)
                .append(",height:").append(height)
                .append(",translationX:").append(translationX)
                .append(",translationY:").append(translationY)
                .append(",scaleX:").append(scaleX)
                .append(",scaleY:").append(scaleY)
                .append(",rotation:").append(rotation)
                .append(",alpha:").append(alpha);
        builder.append("]");
        return builder.toString();
    }

    public ViewState withScaleX(float scaleX) {
        this.scaleX = scaleX;
        return this;
    }

    /**
     * Scales relative to the current value, so 2.0 multiplied by 0.5 gives 1.0.
     */
    public ViewState multiplyScaleX(float scaleX) {
        this.scaleX = this.scaleX * scaleX;
        return this;
    }

    public ViewState withScaleY(float scaleY) {
        this.scaleY = scaleY;
        return this;
    }

    public ViewState multiplyScaleY(float scaleY) {
        this.scaleY = this.scaleY * scaleY;
        return this;
    }

    public ViewState withAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public ViewState withWidth(int width) {
        this.width = width;
        return this;
    }

    public ViewState withHeight(int height) {
        this.height = height;
        return this;
    }

    public ViewState withTranslationX(float translationX) {
        this.translationX = translationX;
        return this;
    }

    public ViewState withTranslationY(float translationY) {
        this.translationY = translationY;
        return this;
    }

    /**
     * Changes only the field; the map key this snapshot is stored under stays the same.
     */
    public ViewState withState(int state) {
        this.state = state;
        return this;
    }

    public ViewState withRotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public int getState() {
        return state;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getTranslationX() {
        return translationX;
    }

    public float getTranslationY() {
        return translationY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getRotation() {
        return rotation;
    }

    public float getAlpha() {
        return alpha;
    }

    public static class ViewStateAnimator {
        /**
         * Null when animateTo received a null map, view or target state.
         */
        ValueAnimator animator = null;

        ViewStateAnimator(ValueAnimator animator) {
            this.animator = animator;
        }

        /**
         * Does nothing when there is no animator, and returns this for chaining.
         */
        public ViewStateAnimator addListener(Animator.AnimatorListener listener) {
            if (animator != null) {
                animator.addListener(listener);
            }
            return this;
        }

        /**
         * May return null, so callers must check before calling start().
         */
        public ValueAnimator getAnimator() {
            return animator;
        }
    }
}
