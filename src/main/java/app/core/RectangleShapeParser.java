/*
 * Reads one shape object from a JSON stream key by key and builds a lottie content model from its
 * name, a position, a color-typed value and a direction flag. The reader must already be inside
 * the object, and unknown keys are skipped so it stays aligned.
 */
package app.core;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;

class RectangleShapeParser {
    private RectangleShapeParser() {
    }

    static com.airbnb.lottie.model.content.a parse(JsonReader reader, com.airbnb.lottie.h composition, int cp) throws IOException {
        String name = null;
        // The passed value seeds the reversed flag, with 3 giving true; a later "d" key overrides
        // it.
        boolean reversed = cp == 3;
        AnimatablePointValue<PointF, PointF> position = null;
        AnimatableColorValue animatableColorValue = null;

        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "d":
                    reversed = reader.nextInt() == 3;
                    break;
                case "nm":
                    name = reader.nextString();
                    break;
                case "s":
                    animatableColorValue = LottieValueParsers.parseColor(reader, composition);
                    break;
                case "p":
                    position = AnimatablePointParser.parse(reader, composition);
                    break;
                default:
                    reader.skipValue();
            }
        }

        // Any key missing from the object leaves its argument null, or leaves reversed as derived
        // from cp.
        return new com.airbnb.lottie.model.content.a(name, position, animatableColorValue, reversed);
    }
}
