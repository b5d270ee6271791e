/*
 * Mutable 2D float vector. `addScaled` and `subtract` change it in place and return it for
 * chaining, while `copy` gives a separate instance. equals and hashCode compare float bit
 * patterns, so NaN equals NaN but 0.0f and -0.0f differ.
 */
package com.velbeno.plugin.magicemoji.filter.morph.vector;

public class Vec2 {

    public float x;
    public float y;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vec2() {
    }

    public Vec2 copy() {
        return new Vec2(x, y);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + Float.floatToIntBits(x);
        result = prime * result + Float.floatToIntBits(y);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The exact class must match, so a Vec2 never equals a Vec3 with the same x and y.
        if (getClass() != obj.getClass())
            return false;
        Vec2 other = (Vec2) obj;
        if (Float.floatToIntBits(x) != Float.floatToIntBits(other.x))
            return false;
        if (Float.floatToIntBits(y) != Float.floatToIntBits(other.y))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + ")";
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * For example, (1,2) plus (3,4) scaled by 0.5 becomes (2.5,4).
     */
    public Vec2 addScaled(Vec2 vec2, float scale) {
        x += vec2.x * scale;
        y += vec2.y * scale;
        return this;
    }

    public Vec2 subtract(Vec2 subtract) {
        x -= subtract.x;
        y -= subtract.y;
        return this;
    }
}
