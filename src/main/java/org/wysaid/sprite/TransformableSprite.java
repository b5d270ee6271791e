/*
 * Holds the 2D transform state of a sprite (hotspot, scaling, flip, translation, rotation, alpha
 * and depth) plus its texture target, which starts as GL_TEXTURE_2D. Some setters replace a value
 * and others accumulate into it. The shader getters and setup are empty at this level.
 */
package org.wysaid.sprite;

import android.opengl.GLES20;

import org.wysaid.math.Vector2;

public class TransformableSprite extends Sprite {
    protected Vector2 hotspot;
    protected Vector2 scaling;
    protected Vector2 flip;
    protected Vector2 translation;

    protected float rotation;
    protected float alpha;
    protected float zIndex;

    protected int textureTarget;

    public TransformableSprite() {
        hotspot = new Vector2(0.0f, 0.0f);
        scaling = new Vector2(1.0f, 1.0f);
        flip = new Vector2(1.0f, 1.0f);
        translation = new Vector2(0.0f, 0.0f);
        rotation = 0.0f;
        alpha = 1.0f;
        zIndex = 0.0f;
        textureTarget = GLES20.GL_TEXTURE_2D;
    }

    /**
     * Returns the live Vector2, so changes made through it alter this sprite directly; the other
     * Vector2 getters behave the same way.
     */
    public Vector2 getHotspot() {
        return hotspot;
    }

    public Vector2 getScaling() {
        return scaling;
    }

    public Vector2 getTranslation() {
        return translation;
    }

    public float getRotation() {
        return rotation;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setTranslation(float x, float y) {
        translation.x = x;
        translation.y = y;
    }
    public void resetTranslation() {
        translation.x = translation.y = 0.0f;
    }

    public void setHotspot(float x, float y) {
        hotspot.x = x;
        hotspot.y = y;
    }

    /**
     * Multiplies into the current scaling, so scale(2, 2) after setScaling(1.5, 1) leaves (3, 2).
     */
    public void scale(float x, float y) {
        scaling.x *= x;
        scaling.y *= y;
    }

    public void setScaling(float x, float y) {
        scaling.x = x;
        scaling.y = y;
    }

    /**
     * Adds to the current angle, whereas setRotation replaces it.
     */
    public void rotate(float rotation) {
        this.rotation += rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setFlip(float x, float y) {
        flip.x = x;
        flip.y = y;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    /**
     * Both shader getters return null and setup does nothing here.
     */
    public String getVertexShader() {
        return null;
    }

    public String getFragmentShader(boolean isExternalOES) {
        return null;
    }

    public void setup() {}
}
