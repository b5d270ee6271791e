/*
 * Produces animation values from a value callback instead of from keyframes. It is built with an
 * empty keyframe list, and every value request, including the keyframe path, goes to the callback
 * with the current progress. Listeners are notified only while a callback is set, and progress
 * tops out at 1.0.
 */
package app.core;

import java.util.Collections;

public class ValueCallbackAnimation<K, A> extends KeyframeAnimation<K, A> {
    private final KeyframeCache<A> cache = new KeyframeCache<>();

    public ValueCallbackAnimation(ValueCallback2<A> valueCallback) {
        super(Collections.emptyList());
        this.setValueCallback(valueCallback);
    }

    @Override
    public void notifyListeners() {
        if(this.valueCallback != null) {
            super.notifyListeners();
        }

    }

    @Override
    public A getValue() {
        return this.valueCallback.a(0.0F, 0.0F, null, null, this.getProgress(), this.getProgress(), this.getProgress());
    }

    @Override
    A getValueInternal(Keyframe2<K> keyframe, float keyframeProgress) {
        return this.getValue();
    }

    @Override
    float getMaxProgress() {
        return 1.0F;
    }
}
