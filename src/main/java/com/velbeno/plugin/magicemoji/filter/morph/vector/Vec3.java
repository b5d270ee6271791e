/*
 * Adds z to Vec2 with in-place arithmetic that returns this, so anyone holding the same reference
 * sees each change. `copyVec3`, which `copy` and `clone` also use, is how callers such as the
 * particle emitter get an independent vector from a shared one.
 */
package com.velbeno.plugin.magicemoji.filter.morph.vector;

import java.security.InvalidParameterException;

public class Vec3 extends Vec2 {

    public float z;

    public Vec3(float x, float y, float z) {
        super(x, y);
        this.z = z;
    }

    public Vec3() {
        super();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Starts from Vec2's hash of x and y, then folds in z with the same prime.
        int result = super.hashCode();
        result = prime * result + Float.floatToIntBits(z);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // super.equals already rejects null and other classes, so only z is left to compare.
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        Vec3 other = (Vec3) obj;
        if (Float.floatToIntBits(z) != Float.floatToIntBits(other.z))
            return false;
        return true;
    }

    @Override
    public float length() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    public Vec3 normalize() {
        float length = length();
        // A zero vector is left unchanged, since dividing by zero would give NaN; for example,
        // (3,0,4) has length 5 and becomes (0.6,0,0.8).
        if (length > 0) {
            x /= length;
            y /= length;
            z /= length;
        }
        return this;
    }

    public static Vec3 fromArray(float[] value) {
        // At least three values are required, and any beyond the third are ignored.
        if (value == null || value.length < 3)
            throw new InvalidParameterException("error input for parseArray");
        return new Vec3(value[0], value[1], value[2]);
    }

    public Vec3 scale(float scalar) {
        x *= scalar;
        y *= scalar;
        z *= scalar;
        return this;
    }

    public Vec3 plus(Vec3 other) {
        x += other.x;
        y += other.y;
        z += other.z;
        return this;
    }

    public Vec3 accumulateScaled(Vec3 other, float scale) {
        // For example, (1,1,1) plus (2,0,4) scaled by 0.5 becomes (2,1,3).
        x += other.x * scale;
        y += other.y * scale;
        z += other.z * scale;
        return this;
    }

    public Vec3 minus(Vec3 right) {
        x -= right.x;
        y -= right.y;
        z -= right.z;
        return this;
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + "," + z + ")";
    }

    public Vec3 copyVec3() {
        return new Vec3(x, y, z);
    }

    public float[] toHomogeneous() {
        // w is set to 1, so a 4x4 matrix applies its translation to this point.
        return new float[] {x, y, z, 1};
    }

    @Override
    public Vec2 copy() {
        // Returns a Vec3 so a copy made through a Vec2 reference keeps z.
        return copyVec3();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyVec3();
    }
}
