/*
 * Draws a Lottie shape stroke whose paint color comes from a keyframe animation on every draw,
 * with an optional color filter that appears only when a matching value callback is attached. Both
 * animations are registered with the owning layer through layer.a and report updates back to this
 * object as listener, while path, width and dash drawing stay in BaseStrokeContent.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeStroke;

public class LottieStrokeContent extends BaseStrokeContent {
  /**
   * The layer is kept past construction because a color filter animation created later in
   * addValueCallback must also be passed to layer.a.
   */
  private final com.airbnb.lottie.model.layer.a layer;
  private final String name;
  private final BaseKeyframeAnimation<Integer, Integer> colorAnimation;

  @Nullable
  private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

  public LottieStrokeContent(
          LottieDrawable drawable, com.airbnb.lottie.model.layer.a layer, ShapeStroke stroke) {
    super(drawable, layer, stroke.g().toPaintCap(), stroke.h().toPaintJoin(), stroke.c(),
            stroke.d(), stroke.e(), stroke.f());
    this.layer = layer;
    name = stroke.a();

    colorAnimation = stroke.b().a();
    // Listening lets color keyframe changes notify this content, and layer.a attaches the
    // animation to the layer.
    colorAnimation.addUpdateListener(this);
    layer.a(colorAnimation);
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // Color and filter are applied to the shared paint just before the base draw, so each frame
    // uses the current animated values.
    paint.setColor(colorAnimation.getValue().intValue());
    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.getValue());
    }
    super.draw(canvas, parentMatrix, parentAlpha);
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public <T> void addValueCallback(T property, @Nullable ValueCallback2<T> callback) {
    super.addValueCallback(property, callback);
    if (property == com.airbnb.lottie.s.b) {
      colorAnimation.setValueCallback((ValueCallback2<Integer>) callback);
    } else if (property == com.airbnb.lottie.s.x) {
      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        colorFilterAnimation = new ValueCallbackKeyframeAnimation<>(callback);
        colorFilterAnimation.addUpdateListener(this);
        layer.a(colorFilterAnimation);
      }
    }
  }
}
