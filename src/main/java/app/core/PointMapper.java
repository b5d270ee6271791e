/*
 * Maps one point's coordinates to a new PointF.
 */
package app.core;

import android.graphics.PointF;

public interface PointMapper {
  public PointF mapPoint(float x, float y);
}
