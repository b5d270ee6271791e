/*
 * Holds the start, end and offset keyframe animations of a trim path and relays a change in any of
 * them to its own listeners. The constructor reads the three animations and the type from the
 * ShapeTrimPath model, passes each animation to the layer, and subscribes to all three.
 */
package app.core;

import com.kwai.chat.components.mydao.Index;

import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.ArrayList;
import java.util.List;

public class TrimPathContent2 implements Content, KeyframeAnimation.AnimationListener {
    private final String name;
    private final ShapeTrimPath.Type type;
    private final KeyframeAnimation<?, Float> start;
    private final KeyframeAnimation<?, Float> end;
    private final KeyframeAnimation<?, Float> offset;
    /**
     * Notified in the order they were added on every value change; duplicates are not filtered
     * out.
     */
    private final List<KeyframeAnimation.AnimationListener> listeners = new ArrayList<>();

    public TrimPathContent2(com.airbnb.lottie.model.layer.a layer, ShapeTrimPath trimPath) {
        this.name = trimPath.a();
        this.type = trimPath.b();
        this.start = trimPath.d().a();
        this.end = trimPath.c().a();
        this.offset = trimPath.e().a();

        layer.a(this.start);
        layer.a(this.end);
        layer.a(this.offset);

        // Subscribing to all three means a change in start, end or offset each produces one
        // onValueChanged call.
        this.start.addListener(this);
        this.end.addListener(this);
        this.offset.addListener(this);
    }

    @Override
    public void onValueChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }

    void addListener(KeyframeAnimation.AnimationListener listener) {
        listeners.add(listener);
    }

    /**
     * 获取TrimType
     */
    ShapeTrimPath.Type getType() {
        return type;
    }

    public KeyframeAnimation<?, Float> getStart() {
        return start;
    }

    public KeyframeAnimation<?, Float> getEnd() {
        return end;
    }

    public KeyframeAnimation<?, Float> getOffset() {
        return offset;
    }
}
