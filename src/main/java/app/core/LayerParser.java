/*
 * Parses one JSON layer description from a JsonReader into a Layer, switching on short keys to
 * call the Lottie value parsers and skipping unknown keys. It accepts a reader positioned either
 * at the object's opening brace or already inside the object. Missing transform, position and path
 * get default values. Offset, width, height and angle stay null when their keys are absent.
 */
package app.core;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.airbnb.lottie.LottieComposition;

import java.io.IOException;

public class LayerParser {

	private LayerParser() {}

	public static Layer parseLayer(JsonReader reader, LottieComposition composition) throws IOException {
		AnimatablePositionValue position = null;
		TransformProperty transform = null;
		AnimatableShapeValue path = null;
		AnimatablePointValue<PointF, PointF> offset = null;
		AnimatableFloatValue width = null;
		AnimatableFloatValue height = null;
		AnimatableFloatValue angle = null;

		// Braces are consumed here, and closed later, only when this call opened the object; a
		// caller that is already inside the object keeps ownership of its end.
		boolean objectStarted = reader.peek() == JsonToken.BEGIN_OBJECT;
		if (objectStarted) {
			reader.beginObject();
		}
		while (reader.hasNext()) {
			switch (reader.nextName()) {
				// Inside "a", only the "k" entry is read. Other entries are skipped, and the
				// nested object is closed before the outer loop continues.
				case "a":
					reader.beginObject();
					while (reader.hasNext()) {
						switch (reader.nextName()) {
							case "k":
								transform = AnimatablePointParser.parseTransform(reader, composition);
								break;
							default:
								reader.skipValue();
						}
					}
					reader.endObject();
					break;
				case "s":
					position = LottieValueParsers.parsePosition(reader, composition);
					break;
				case "o":
					path = LottieValueParsers.parsePath(reader, composition);
					break;
				case "p":
					offset = AnimatablePointParser.parsePoint(reader, composition);
					break;
				case "so":
					width = LottieValueParsers.parseAnimatableFloatScaled(reader, composition, false);
					break;
				case "eo":
					height = LottieValueParsers.parseAnimatableFloatScaled(reader, composition, false);
					break;
				case "rz":
					// There is no break: after the warning, "rz" falls through and its value is
					// parsed as the angle, the same as "r".
					composition.addWarning("Lottie doesn't support 3D layers.");
				case "r":
					angle = LottieValueParsers.parseAnimatableFloatScaled(reader, composition, false);
					break;
				default:
					reader.skipValue();
					break;
			}
		}
		if (objectStarted) {
			reader.endObject();
		}

		if (transform == null) {
			Log.w("LOTTIE", "Layer has no transform property. You may be using an unsupported " +
					"layer type such as a camera.");
			transform = new TransformProperty();
		}
		if (position == null) {
			// The default position is the point (1, 1).
			position = new AnimatablePositionValue(new Vector22(1f,1f));
		}
		if (path == null) {
			path = new AnimatableShapeValue();
		}
		return new Layer(transform,offset,position,angle,path,width,height);
	}

}
