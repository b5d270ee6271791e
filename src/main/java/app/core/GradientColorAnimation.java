/*
 * Interpolates gradient keyframes by blending one keyframe's start and end gradients into a single
 * GradientColor that is reused for every frame.
 */
package app.core;

import com.airbnb.lottie.model.content.GradientColor;

import java.util.List;

public class GradientColorAnimation extends BaseListTask<GradientColor> {

  /**
   * Sized from the first keyframe's start value; a null start value gives zero entries.
   */
  private final GradientColor gradientColor;

  @Override
  GradientColor getValueInternal(Keyframe<GradientColor> keyframe, float keyframeProgress) {
    return interpolate(keyframe, keyframeProgress);
  }

  public GradientColorAnimation(List<Keyframe<GradientColor>> keyframes) {
    super(keyframes);

    int initialColorStartsCount = 0;
    // The keyframe list must not be empty, since get(0) is read here.
    GradientColor firstGradientColorStartValue = keyframes.get(0).startValue;
    if (firstGradientColorStartValue != null) {
      initialColorStartsCount = firstGradientColorStartValue.getSize();
    }
    gradientColor = new GradientColor(
        new float[initialColorStartsCount], new int[initialColorStartsCount]);
  }

  GradientColor interpolate(Keyframe<GradientColor> keyframe, float keyframeProgress) {
    // lerp overwrites the shared instance, so each call returns the same object and earlier
    // results change along with it.
    gradientColor.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
    return gradientColor;
  }
}
