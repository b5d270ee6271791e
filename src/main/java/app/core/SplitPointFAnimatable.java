package app.core;

import android.graphics.PointF;

/**
 * Builds a point animation from two separate float animatables, one for x and one for y. Each call
 * to createAnimation makes fresh child animations and combines them.
 */
public class SplitPointFAnimatable implements AnimatablePointValue<PointF, PointF> {

  private final AnimatableFloatValue xAnimatable;
  private final AnimatableFloatValue yAnimatable;

  public SplitPointFAnimatable(
      AnimatableFloatValue xAnimatable,
      AnimatableFloatValue yAnimatable) {
    this.xAnimatable = xAnimatable;
    this.yAnimatable = yAnimatable;
  }


  @Override public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
    return new SplitPointKeyframeAnimation(xAnimatable.createAnimation(),
            yAnimatable.createAnimation());
  }

}
