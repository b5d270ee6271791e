/*
 * Reads one color from JSON as four numbers in red, green, blue, alpha order, which may be wrapped
 * in an array, and returns it as a packed ARGB int through the shared KeyframeValueReader entry
 * point.
 */
package app.core;

import android.graphics.Color;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

public class ColorParser implements KeyframeValueReader {

  static public final ColorParser INSTANCE = new ColorParser();
  private ColorParser() {

  }

  @Override
  public Object read(JsonReader reader, float scale) throws IOException {
    return readColor(reader, scale);
  }

  public Integer readColor(JsonReader reader, float scale) throws IOException {
    boolean isArray = reader.peek() == JsonToken.BEGIN_ARRAY;
    if (isArray) {
      reader.beginArray();
    }

    double r = reader.nextDouble();
    double g = reader.nextDouble();
    double b = reader.nextDouble();
    double a = reader.nextDouble();

    if (isArray) {
      reader.endArray();
    }

    // When every channel is at most 1, the channels are read as 0 to 1 fractions: [1, 0.5, 0, 1]
    // becomes a=255, r=255, g=127, b=0 after the int casts.
    if (r <= 1 && g <= 1 && b <= 1 && a <= 1) {
      r = r * 255;
      g = g * 255;
      b = b * 255;
      a = a * 255;
    }

    return Color.argb((int) a, (int) r, (int) g, (int) b);
  }
}
