/*
 * Maps a progress value onto a list of keyframes and produces an animated value of type A from the
 * keyframe that covers that progress. setProgress clamps progress to the span from the first
 * keyframe's start to the last keyframe's end, and notifies listeners only when the value changes.
 * getValue finds the current keyframe, computes how far into it the progress lies, passes that
 * fraction through the keyframe's interpolator and lets the subclass build the value. The keyframe
 * found is cached until progress moves outside it.
 */
package app.core;

import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class KeyframeAnimation<K, A> {
    public interface AnimationListener {
        void onValueChanged();
    }


    /**
     * Read in list order: the first entry gives the minimum progress and the last gives the
     * maximum.
     */
    private final List<? extends Keyframe2<K>> keyframes;
    final List<AnimationListener> listeners = new ArrayList<>();
    @Nullable
    protected ValueCallback2<A> valueCallback;
    @Nullable
    private Keyframe2<K> cachedKeyframe = null;
    private boolean discrete = false;
    private float progress = 0f;

    KeyframeAnimation(List<? extends Keyframe2<K>> keyframes) {
        this.keyframes = keyframes;
    }

    /**
     * If this is set to true, then it won't linearly interpolate between keyframes and
     * will jump to each successive one when the progress passes it.
     */
    public void markDiscrete() {
        discrete = true;
    }

    public void addListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void setProgress(@FloatRange(from = 0f, to = 1f) float progress) {
        // clamp to the keyframes' range
        if (progress < getMinProgress()) {
            progress = getMinProgress();
        } else if (progress > getMaxProgress()) {
            progress = getMaxProgress();
        }

        // The comparison runs after clamping, so repeated out-of-range values do not notify; for
        // example, setting 1 twice when the last keyframe ends at 0.8 notifies only the first
        // time.
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        notifyListeners();
    }

    public void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    private Keyframe2<K> findCurrentKeyframe() {
        if (cachedKeyframe != null && cachedKeyframe.containsProgress(progress)) {
            return cachedKeyframe;
        }

        // Starting from the last keyframe lets any progress at or after its start skip the search;
        // if no keyframe contains the progress, the loop ends on the first keyframe.
        Keyframe2<K> keyframe = keyframes.get(keyframes.size() - 1);
        if (progress < keyframe.getStartProgress()) {
            // search backwards for the keyframe containing the progress
            for (int i = keyframes.size() - 1; i >= 0; i--) {
                keyframe = keyframes.get(i);
                if (keyframe.containsProgress(progress)) {
                    break;
                }
            }
        }
        cachedKeyframe = keyframe;
        return keyframe;
    }

    float getLinearProgress() {
        if (discrete) {
            // Discrete mode pins the in-frame fraction at 0, so each keyframe holds its start
            // value until the next one takes over.
            return 0f;
        }

        Keyframe2<K> keyframe = findCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0f;
        }
        float progressIntoFrame = progress - keyframe.getStartProgress();
        float keyframeProgress = keyframe.getEndProgress() - keyframe.getStartProgress();
        // For example, a keyframe from 0.2 to 0.6 at progress 0.3 gives 0.1 / 0.4 = 0.25; static
        // keyframes return 0 before this division.
        return progressIntoFrame / keyframeProgress;
    }

    private float getInterpolatedProgress() {
        Keyframe2<K> keyframe = findCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0f;
        }
        // The linear fraction is eased by the keyframe's own interpolator before it reaches
        // getValueInternal.
        return keyframe.interpolator.getInterpolation(getLinearProgress());
    }

    private @FloatRange(from = 0f, to = 1f) float getMinProgress() {
        // With no keyframes the range falls back to 0 through 1.
        return keyframes.isEmpty() ? 0f : keyframes.get(0).getStartProgress();
    }

    @FloatRange(from = 0f, to = 1f)
    float getMaxProgress() {
        return keyframes.isEmpty() ? 1f : keyframes.get(keyframes.size() - 1).getEndProgress();
    }

    public A getValue() {
        return getValueInternal(findCurrentKeyframe(), getInterpolatedProgress());
    }

    /**
     * The current progress through the animation.
     */
    public float getProgress() {
        return progress;
    }


    @SuppressWarnings("unchecked")
    public void setValueCallback(@Nullable ValueCallback2<A> valueCallback) {
        // Detaches the previous callback before attaching the new one, so only the current
        // callback refers to this animation.
        if (this.valueCallback != null) {
            this.valueCallback.setAnimation(null);
        }
        this.valueCallback = valueCallback;
        if (valueCallback != null) {
            valueCallback.setAnimation(this);
        }
    }

    /**
     * Returns the value for the given keyframe at the given interpolated progress.
     */
    abstract A getValueInternal(Keyframe2<K> keyframe, float keyframeProgress);

}
