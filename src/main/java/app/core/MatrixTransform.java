/*
 * Drives a layer's transform from keyframe animations for anchor point, position, scale, rotation
 * and opacity, plus skew and skew angle when the layer defines them. Setup, listener registration,
 * progress updates and value callbacks are passed on to every present animation. The current
 * values are composed into one Matrix. That Matrix is a single field reused by both getters, so
 * each call overwrites what an earlier call returned.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.annotation.Nullable;

public class MatrixTransform {
    private final Matrix matrix = new Matrix();
    private final KeyframeAnimation<PointF, PointF> anchorPoint;
    private final KeyframeAnimation<?, PointF> position;
    private final KeyframeAnimation<Vector2, Vector2> scale;
    private final KeyframeAnimation<Float, Float> rotation;
    private final KeyframeAnimation<Integer, Integer> opacity;
    /**
     * Null when the layer has no skew; the methods that use it check first.
     */
    @Nullable
    private final KeyframeAnimation<?, Float> skew;
    @Nullable
    private final KeyframeAnimation<?, Float> skewAngle;

    public MatrixTransform(Layer layer){
        anchorPoint = layer.getAnchorPoint().createAnimation();
        position = layer.getPosition().createAnimation();
        scale = layer.getScale().createAnimation();
        rotation = layer.getRotation().createAnimation();
        opacity = layer.getOpacity().createAnimation();
        if(layer.getSkew() != null){
            skew = layer.getSkew().createAnimation();
        }else{
            skew = null;
        }
        if(layer.getSkewAngle() != null){
            skewAngle = layer.getSkewAngle().createAnimation();
        }else{
            skewAngle = null;
        }
    }


    /**
     * Hands each present animation to the given layer, in the same order as the other methods that
     * pass calls on.
     */
    public void addAnimations(com.airbnb.lottie.model.layer.a baseLayer){
        baseLayer.a(anchorPoint);
        baseLayer.a(position);
        baseLayer.a(scale);
        baseLayer.a(rotation);
        baseLayer.a(opacity);
        if(skew != null){
            baseLayer.a(skew);
        }
        if(skewAngle != null){
            baseLayer.a(skewAngle);
        }
    }


    public void addListener(KeyframeAnimation.AnimationListener listener){
        anchorPoint.addListener(listener);
        position.addListener(listener);
        scale.addListener(listener);
        rotation.addListener(listener);
        opacity.addListener(listener);
        if(skew != null){
            skew.addListener(listener);
        }
        if(skewAngle != null){
            skewAngle.addListener(listener);
        }

    }

    public void setProgress(float progress){
        anchorPoint.setProgress(progress);
        position.setProgress(progress);
        scale.setProgress(progress);
        rotation.setProgress(progress);
        opacity.setProgress(progress);
        if(skew != null){
            skew.setProgress(progress);
        }
        if(skewAngle != null){
            skewAngle.setProgress(progress);
        }
    }
    public KeyframeAnimation<?, Integer> getOpacity() {
        return opacity;
    }

    @Nullable
    public KeyframeAnimation<?, Float> getSkew() {
        return skew;
    }

    @Nullable
    public KeyframeAnimation<?, Float> getSkewAngle() {
        return skewAngle;
    }
    /**
     * Pre-concatenation means points see the steps in reverse: anchor shift, then scale, then
     * rotate, then position. With anchor (10,10), scale 2 and position (100,0), point (20,10) goes
     * to (10,0), then (20,0), then (120,0). Identity steps are skipped, and skew is not applied
     * here.
     */
    public Matrix getMatrix(){
        matrix.reset();
        PointF pos = position.getValue();
        if(pos.x != 0 || pos.y != 0) {
            matrix.preTranslate(pos.x, pos.y);
        }

        float rotate = rotation.getValue();
        if(rotate != 0) {
            matrix.preRotate(rotate);
        }
        Vector2 scaleLocal = scale.getValue();
        if(scaleLocal.getX() != 1 || scaleLocal.getY() != 1) {
            matrix.preScale(scaleLocal.getX(), scaleLocal.getY());
        }
        PointF anchor = anchorPoint.getValue();
        if(anchor.x != 0 || anchor.y != 0) {
            matrix.preTranslate(-anchor.x, -anchor.y);
        }
        return matrix;
    }

    /**
     * Blends from identity toward the current values by progress: position and rotation scale
     * linearly, and scale factors are raised to the power progress. With progress 0.5, position
     * (100,40) and scale 4, translation is (50,20) and scale is 2; progress 0 gives identity.
     * Rotation pivots on the anchor point rather than shifting by it.
     */
    public  Matrix getMatrixForProgress(float progress) {
        PointF pointF = position.getValue();
        PointF pointF2 = anchorPoint.getValue();
        Vector2 scaleValue = scale.getValue();
        float rotationValue = rotation.getValue();
        matrix.reset();
        matrix.preTranslate((float) ((double) (pointF.x) * (double) progress), (float) ((double) (pointF.y) * (double) progress));
        matrix.preScale((float) Math.pow(scaleValue.getX(), (double) progress), (float) Math.pow(scaleValue.getY(), (double) progress));
        matrix.preRotate((float) ((double) rotationValue * (double) progress), pointF2.x, pointF2.y);
        return matrix;
    }

    // Returns true when the property belongs to this transform and the callback was applied.
     public <T> boolean applyValueCallback(T property, @Nullable ValueCallback2<T> callback) {
        boolean found = false;
        // Properties are matched by reference and the first match wins. The casts are unchecked,
        // so the callback's type must match the property. Skew keys return false when the layer
        // had no skew.
        if (property == com.airbnb.lottie.s.e) {
            anchorPoint.setValueCallback((ValueCallback2<PointF>) callback);
            found = true;
        } else if (property == com.airbnb.lottie.s.f) {
            position.setValueCallback((ValueCallback2<PointF>) callback);
            found = true;
        } else if (property == com.airbnb.lottie.s.i) {
            scale.setValueCallback((ValueCallback2<Vector2>) callback);
            found = true;
        } else if (property == com.airbnb.lottie.s.j) {
            rotation.setValueCallback((ValueCallback2<Float>) callback);
            found = true;
        } else if (property == com.airbnb.lottie.s.c) {
            opacity.setValueCallback((ValueCallback2<Integer>) callback);
            found = true;
        } else if (property == com.airbnb.lottie.s.u && skew != null) {
            skew.setValueCallback((ValueCallback2<Float>) callback);
            found = true;
        } else if (property == com.airbnb.lottie.s.v && skewAngle != null) {
            skewAngle.setValueCallback((ValueCallback2<Float>) callback);
            found = true;
        }
        return found;
    }

}
