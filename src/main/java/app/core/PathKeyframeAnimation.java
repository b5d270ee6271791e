/*
 * Builds the path for a shape keyframe by blending its start and end ShapeData at the given
 * progress into one reused ShapeData, then turning that into one reused Path.
 */
package app.core;

import android.graphics.Path;

import com.airbnb.lottie.model.content.ShapeData;

import java.util.List;

public class PathKeyframeAnimation extends KeyframeAnimation {

    private final ShapeData shapeData = new ShapeData();

    private final Path path = new Path();

    @Override public Object getValueInternal(Keyframe2 keyframe, float keyframeProgress) {
        return interpolatePath(keyframe, keyframeProgress);
    }

    public PathKeyframeAnimation(List<Keyframe2<ShapeData>> keyframes) {
        super(keyframes);
    }

    /**
     * Each call returns the same Path field, so results from different frames are one object.
     */
    public Path interpolatePath(Keyframe2<ShapeData> keyframe, float keyframeProgress) {
        ShapeData startShapeCurve = keyframe.startValue;
        ShapeData endShapeCurve = keyframe.endValue;

        shapeData.interpolateBetween(startShapeCurve, endShapeCurve, keyframeProgress);

        InterpolationUtil.shapeDataToPath(shapeData, path);
        return path;
    }
}
