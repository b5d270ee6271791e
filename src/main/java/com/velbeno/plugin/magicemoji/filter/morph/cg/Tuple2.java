/*
 * Represents a mutable 2D float vector that Tuple3 extends. The vector arithmetic changes this
 * object in place and returns it for chaining, so callers clone first when the original must
 * survive. Equality and hashing both go through Float.floatToIntBits.
 */
package com.velbeno.plugin.magicemoji.filter.morph.cg;

import java.security.InvalidParameterException;

public class Tuple2 {
    public float x;
    public float y;

    public Tuple2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Tuple2(double x, double y) {
        this.x = (float) x;
        this.y = (float) y;
    }

    public Tuple2(Tuple2 other) {
        this.x = other.x;
        this.y = other.y;
    }

    public Tuple2() {
    }

    @Override
    public Tuple2 clone() {
        return new Tuple2(x, y);
    }


    @Override
    public int hashCode() {
        int result = 31 + Float.floatToIntBits(x);
        return result * 31 + Float.floatToIntBits(y);
    }

    /**
     * Classes must match exactly, so a Tuple3 never equals a Tuple2 with the same x and y.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        Tuple2 other = (Tuple2) o;
        if (Float.floatToIntBits(x) != Float.floatToIntBits(other.x)) {
            return false;
        }
        if (Float.floatToIntBits(y) != Float.floatToIntBits(other.y)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + ")";
    }

    public Tuple2 invert() {
        this.x = -this.x;
        this.y = -this.y;

        return this;
    }

    public float magnitude() {
        return (float) Math.sqrt(x * x + y * y);
    }

    public float squareMagnitude() {
        return x * x + y * y;
    }


    /**
     * A zero vector gives NaN in both components (0/0); Tuple3's override skips that case.
     */
    public Tuple2 normalize() {
        float m = magnitude();
        this.x /= m;
        this.y /= m;
        return this;
    }

    public Tuple2 product(float r) {
        this.x *= r;
        this.y *= r;
        return this;
    }

    public Tuple2 product(Tuple2 other) {
        this.x *= other.x;
        this.y *= other.y;
        return this;
    }

    public Tuple2 divide(float r) {
        this.x /= r;
        this.y /= r;
        return this;
    }

    public Tuple2 divide(Tuple2 other) {
        this.x /= other.x;
        this.y /= other.y;
        return this;
    }

    /**
     * Goes through product(float), which Tuple3 overrides, so on a Tuple3 z is negated too.
     */
    public Tuple2 reverse() {
        return product(-1.f);
    }

    public Tuple2 add(Tuple2 other) {
        this.x += other.x;
        this.y += other.y;
        return this;
    }

    public Tuple2 addWithScale(Tuple2 other, float s)
    {
        this.x += s*other.x;
        this.y += s*other.y;
        return this;
    }

    public Tuple2 minus(Tuple2 other) {
        this.x -= other.x;
        this.y -= other.y;
        return this;
    }

    public float scalarProduct(Tuple2 other) {
        return this.x * other.x + this.y * other.y;
    }

    /**
     * The z of the 3D cross product of (x, y, 0) and (other.x, other.y, 0); positive when other
     * lies counterclockwise of this in x-right, y-up axes, e.g. (1,0) with (0,1) gives 1.
     */
    public float crossProductZ(Tuple2 other) {
        return this.x * other.y - this.y * other.x;
    }

    /**
     * Uses rm[0], rm[1], rm[4] and rm[5], the top-left 2x2 block of a 4-wide array, so rm needs at
     * least 6 entries; x and y are saved first because x changes before y is computed. E.g. rm[1]
     * = -1, rm[4] = 1 and the rest 0 turn (1,0) into (0,1).
     */
    public Tuple2 rotate(float[] rm) {
        if (rm == null) {
            throw new InvalidParameterException("wrong roll matrix");
        }
        float _x = this.x;
        float _y = this.y;
        this.x = rm[0] * _x + rm[1] * _y;
        this.y = rm[4] * _x + rm[5] * _y;
        return this;
    }
}
