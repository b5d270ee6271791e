/*
 * Extends the 2D vector with z, overriding invert, magnitude, squareMagnitude, normalize and
 * scalar product, and adding 3D overloads of add, minus and addWithScale. Overloads are chosen by
 * the argument's static type, so a Tuple3 passed as a Tuple2 reaches the 2D version and z is left
 * alone; product(Tuple2) and both divide methods never touch z either. It also applies a Matrix3
 * and converts to arrays, buffers and maps.
 */
package com.velbeno.plugin.magicemoji.filter.morph.cg;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

public class Tuple3 extends Tuple2 {

    public float z;


    public Tuple3(float x, float y, float z) {
        super(x, y);
        this.z = z;
    }

    public Tuple3(double x, double y, double z) {
        super(x, y);
        this.z = (float) z;
    }

    public Tuple3() {
        super();
    }

    /**
     * Runs the no-argument Tuple2 constructor, then copies all three fields.
     */
    public Tuple3(Tuple3 other) {
        this.x = other.x;
        this.y = other.y;
        this.z = other.z;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + Float.floatToIntBits(z);
        return result;
    }

    /**
     * super.equals already rejects null and other classes, so only z remains to compare.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!super.equals(o)) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        Tuple3 other = (Tuple3) o;
        if (Float.floatToIntBits(z) != Float.floatToIntBits(other.z)) {
            return false;
        }
        return true;
    }


    @Override
    public Tuple3 invert() {
        this.x = -this.x;
        this.y = -this.y;
        this.z = -this.z;

        return this;
    }

    @Override
    public float magnitude() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    @Override
    public float squareMagnitude() {
        return x * x + y * y + z * z;
    }


    /**
     * A zero vector comes back unchanged rather than as NaN.
     */
    @Override
    public Tuple3 normalize() {
        float l = magnitude();
        if (l > 0) {
            this.x /= l;
            this.y /= l;
            this.z /= l;
        }
        return this;
    }

    public static Tuple3 parseArray(float[] arr) {
        if (arr == null || arr.length < 3) {
            throw new InvalidParameterException("error input for parseArray");
        }
        return new Tuple3(arr[0], arr[1], arr[2]);
    }

    /**
     * Works on the given array, not this vector; it needs exactly three entries, and all zeros
     * give NaN from 0/0.
     */
    public void normalizeData(float[] d) {

        if (d == null || d.length != 3) {
            throw new InvalidParameterException("error input for normalizeData");
        }

        float r = (float) Math.sqrt(d[0] * d[0]
                + d[1] * d[1]
                + d[2] * d[2]);
        d[0] /= r;
        d[1] /= r;
        d[2] /= r;
    }

    @Override
    public Tuple3 product(float r) {
        this.x *= r;
        this.y *= r;
        this.z *= r;
        return this;
    }


    public Tuple3 add(Tuple3 other) {
        this.x += other.x;
        this.y += other.y;
        this.z += other.z;
        return this;
    }

    public Tuple3 addWithScale(Tuple3 other, float s) {
        this.x += s*other.x;
        this.y += s*other.y;
        this.z += s*other.z;
        return this;
    }

    public Tuple3 minus(Tuple3 other) {
        this.x -= other.x;
        this.y -= other.y;
        this.z -= other.z;
        return this;
    }

    /**
     * Dot product over all three components; the inherited scalarProduct ignores z.
     */
    public float scaleProduct(Tuple3 other) {
        return this.x * other.x
                + this.y * other.y
                + this.z * other.z;
    }

    public void scale(double s) {
        this.x *= s;
        this.y *= s;
        this.z *= s;
    }

    /**
     * Returns a new vector and leaves both operands unchanged, e.g. (1,0,0) x (0,1,0) = (0,0,1).
     */
    public Tuple3 crossProduct(Tuple3 other) {
        Tuple3 result = new Tuple3();

        result.x = this.y * other.z - this.z * other.y;
        result.y = this.z * other.x - this.x * other.z;
        result.z = this.x * other.y - this.y * other.x;

        return result;
    }

    /**
     * Multiplies the row vector by the matrix through its columns, the transpose of
     * Matrix3.multiply(Tuple3): with only x2 = 1 this gives (0, x, 0) where that method gives (y,
     * 0, 0). The components are copied first because x and y are overwritten before later rows
     * read them.
     */
    public void multiply(Matrix3 matrix) {
        double _x = this.x;
        double _y = this.y;
        double _z = this.z;
        this.x = (float) (matrix.x1 * _x + matrix.y1 * _y + matrix.z1 * _z);
        this.y = (float) (matrix.x2 * _x + matrix.y2 * _y + matrix.z2 * _z);
        this.z = (float) (matrix.x3 * _x + matrix.y3 * _y + matrix.z3 * _z);

    }


    @Override
    public String toString() {
        return "(" + x + "," + y + "," + z + ")";
    }


    @Override
    public Tuple3 clone() {
        return new Tuple3(x, y, z);
    }

    /**
     * Appends w = 1, the homogeneous form of a point.
     */
    public float[] toFloat4() {
        return new float[]{x, y, z, 1};
    }

    /**
     * Returns this same object, not a copy, so changes through it affect the Tuple3, and it still
     * never equals a plain Tuple2.
     */
    public Tuple2 asTuple2() {
        return this;

    }

    /**
     * Writes x, y, z into a 12-byte direct buffer in native byte order and rewinds it to position
     * 0.
     */
    public FloatBuffer toFloatBuffer() {
        float[] mArray = new float[]{x, y, z};

        FloatBuffer mBuffer;
        ByteBuffer vbb = ByteBuffer.allocateDirect(mArray.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mBuffer = vbb.asFloatBuffer();
        mBuffer.put(mArray);
        ((Buffer) mBuffer).position(0);

        return mBuffer;
    }

    public Map<String, Float> toMap() {
        Map<String, Float> result = new HashMap<>();
        result.put("x", x);
        result.put("y", y);
        result.put("z", z);
        return result;
    }

    /**
     * Keys x, y and z must all be present: a missing one yields null from get, and floatValue then
     * throws.
     */
    public static Tuple3 fromMap(Map<String, Number> v) {
        return new Tuple3(v.get("x").floatValue(), v.get("y").floatValue(), v.get("z").floatValue());
    }
}
