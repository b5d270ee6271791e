/*
 * Keyframe animation that returns each keyframe's stored value and ignores progress, so values are
 * never interpolated between frames.
 */
package app.core;

import java.util.List;

public class KeyframeValueAnimation extends BaseListTask {
    @Override
    Object getValueInternal(Keyframe2 keyframe, float progress) {
        return this.getKeyframeValue(keyframe, progress);
    }

    public KeyframeValueAnimation(List keyframes) {
        super(keyframes);
    }

    Element getKeyframeValue(Keyframe2<Element> keyframe, float progress) {
        return keyframe.value;
    }
}
