/*
 * Supplies a shape's path to Lottie rendering. It caches the path between animation updates and
 * trims it by a simultaneous trim-path content found among the contents before it. Value changes
 * from the keyframe animation clear the cache flag and ask the drawable to redraw, and the next
 * getPath call rebuilds the path.
 */
package app.core;

import android.graphics.Path;
import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.List;

public class TrimPathContent implements PathContent, KeyframeAnimation.AnimationListener {
    private final String name;
    private final Path path = new Path();
    private final LottieDrawable drawable;

    private final KeyframeAnimation<?, Path> pathAnimation;

    @android.support.annotation.Nullable
    private TrimPathContent2 trimPath;
    /**
     * Is true while path holds a built result: getPath sets it and invalidate clears it, so the
     * flag means the cache is valid.
     */
    private boolean pathDirty;

    public TrimPathContent(LottieDrawable drawable, com.airbnb.lottie.model.layer.a layer, com.airbnb.lottie.model.content.k shape) {
        this.name = shape.a();
        this.drawable = drawable;
        pathAnimation = shape.b().a();
        // The keyframe animation is passed to the layer, and this object listens to it so that
        // value changes reach onValueChanged.
        layer.a(pathAnimation);
        pathAnimation.addListener(this);
    }

    @Override
    public void onValueChanged() {
        invalidate();
    }

    private void invalidate() {
        pathDirty = false;
        drawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Only trim paths of type Simultaneously are kept. If several appear, the last one wins,
        // though each one gets this object as a listener.
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPathContent2) {
                TrimPathContent2 trimPath = (TrimPathContent2) content;
                if (trimPath.getType() == ShapeTrimPath.Type.Simultaneously) {
                    this.trimPath = trimPath;
                    this.trimPath.addListener(this);
                }
            }
        }
    }

    @Override
    public Path getPath() {
        if (pathDirty) {
            return path;
        }

        // The rebuild copies the current animated path and applies even-odd fill, then the trim
        // path, which is still null if setContents found none.
        path.reset();
        Path shapePath = pathAnimation.getValue();
        path.set(shapePath);
        path.setFillType(Path.FillType.EVEN_ODD);
        PathUtils.applyTrimPath(path, trimPath);
        pathDirty = true;
        return path;
    }

    @Override
    public String getName() {
        return name;
    }

}
