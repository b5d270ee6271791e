/*
 * Static helpers that parse one animated property from a JSON reader into a typed animatable
 * value. Each helper picks a value reader for its type, has KeyframeListParser read the keyframes
 * with a scale factor, and wraps the resulting list. Float values (by default), colors and scales
 * use PathUtils.dpScale() as that factor; all others use 1.0.
 */
package app.core;

import android.support.annotation.Nullable;
import android.util.JsonReader;

import java.io.IOException;
import java.util.List;

public class LottieValueParsers {
    /**
     * No instances; every member is static.
     */
    private LottieValueParsers() {
    }

    public static AnimatableFloatValue parseAnimatableFloat(JsonReader reader, com.airbnb.lottie.h lottie) throws IOException {
        // Scaling is on by default.
        return parseAnimatableFloatScaled(reader, lottie, true);
    }

    // scales the values by the display density when asked to
    public static AnimatableFloatValue parseAnimatableFloatScaled(JsonReader reader, com.airbnb.lottie.h lottie, boolean scaled) throws IOException {
        return new AnimatableFloatValue(parseKeyframesScaled(reader, scaled ? PathUtils.dpScale() : 1.0f, lottie, FloatValueReader.INSTANCE));
    }

    static AnimatableShapeValue parsePath(JsonReader reader, com.airbnb.lottie.h lottie) throws IOException {
        return new AnimatableShapeValue(parseKeyframes(reader, lottie, PathValueReader.INSTANCE));
    }

    static AnimatableColorValue parseColor(JsonReader reader, com.airbnb.lottie.h lottie) throws IOException {
        return new AnimatableColorValue(parseKeyframesScaled(reader, PathUtils.dpScale(), lottie, ColorValueReader.INSTANCE));
    }

    static AnimatablePositionValue parsePosition(JsonReader reader, com.airbnb.lottie.h lottie) throws IOException {
        return new AnimatablePositionValue(parseKeyframes(reader, lottie, PositionValueReader.INSTANCE));
    }

    static AnimatableScaleValue parseScale(JsonReader reader, com.airbnb.lottie.h lottie) throws IOException {
        return new AnimatableScaleValue(parseKeyframesScaled(reader, PathUtils.dpScale(), lottie, ScaleValueReader.INSTANCE));
    }

    static ListCursorProvider parseShapeData(JsonReader reader, com.airbnb.lottie.h lottie) throws IOException {
        return new ListCursorProvider(parseKeyframes(reader, lottie, ShapeValueReader.INSTANCE));
    }

    static AnimatableVectorValue parseVector(JsonReader reader, com.airbnb.lottie.h lottie) throws IOException {
        // Uses the same reader as parsePosition but wraps the list in a vector value.
        return new AnimatableVectorValue(parseKeyframes(reader, lottie, PositionValueReader.INSTANCE));
    }

    static AnimatableDimensionValue parseWithDimension(JsonReader reader, com.airbnb.lottie.h lottie, int dimension) throws IOException {
        // The dimension is handed to the value reader for each keyframe.
        return new AnimatableDimensionValue(parseKeyframes(reader, lottie, new DimensionValueReader(dimension)));
    }

    @Nullable
    private static <T> List<AnimationKeyframe<T>> parseKeyframes(JsonReader reader, com.airbnb.lottie.h lottie, KeyframeValueReader<T> valueReader) throws IOException {
        return KeyframeListParser.parse(reader, lottie, 1.0f, valueReader);
    }

    @Nullable
    private static <T> List<AnimationKeyframe<T>> parseKeyframesScaled(JsonReader reader, float scale, com.airbnb.lottie.h lottie, KeyframeValueReader<T> valueReader) throws IOException {
        return KeyframeListParser.parse(reader, lottie, scale, valueReader);
    }
}
