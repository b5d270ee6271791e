/*
 * Represents a 3x3 double matrix in nine public fields, read as rows x, y and z with columns 1 to
 * 3. Products with another matrix or a vector always build new objects and leave both operands
 * unchanged. equals and hashCode agree with each other, so matrices can be compared and hashed by
 * value.
 */
package com.velbeno.plugin.magicemoji.filter.morph.cg;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Matrix3 {
    public double x1;
    public double x2;
    public double x3;
    public double y1;
    public double y2;
    public double y3;
    public double z1;
    public double z2;
    public double z3;

    public Matrix3(double x1, double x2, double x3, double y1, double y2, double y3, double z1, double z2, double z3) {
        this.x1 = x1;
        this.x2 = x2;
        this.x3 = x3;
        this.y1 = y1;
        this.y2 = y2;
        this.y3 = y3;
        this.z1 = z1;
        this.z2 = z2;
        this.z3 = z3;
    }

    public Matrix3() {
    }

    /**
     * Returns this * other by the row-by-column rule, so on column vectors other acts first; e.g.
     * result.x2 is the x row of this dotted with column 2 of other.
     */
    public Matrix3 multiply(Matrix3 other) {
        Matrix3 result = new Matrix3();
        result.x1 = this.x1 * other.x1 + this.x2 * other.y1 + this.x3 * other.z1;
        result.x2 = this.x1 * other.x2 + this.x2 * other.y2 + this.x3 * other.z2;
        result.x3 = this.x1 * other.x3 + this.x2 * other.y3 + this.x3 * other.z3;

        result.y1 = this.y1 * other.x1 + this.y2 * other.y1 + this.y3 * other.z1;
        result.y2 = this.y1 * other.x2 + this.y2 * other.y2 + this.y3 * other.z2;
        result.y3 = this.y1 * other.x3 + this.y2 * other.y3 + this.y3 * other.z3;

        result.z1 = this.z1 * other.x1 + this.z2 * other.y1 + this.z3 * other.z1;
        result.z2 = this.z1 * other.x2 + this.z2 * other.y2 + this.z3 * other.z2;
        result.z3 = this.z1 * other.x3 + this.z2 * other.y3 + this.z3 * other.z3;
        return result;
    }

    /**
     * Double.compare makes NaN equal NaN and 0.0 differ from -0.0, which matches the bit-based
     * hashCode below.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Matrix3 matrix3 = (Matrix3) o;

        if (Double.compare(matrix3.x1, x1) != 0) {
            return false;
        }
        if (Double.compare(matrix3.x2, x2) != 0) {
            return false;
        }
        if (Double.compare(matrix3.x3, x3) != 0) {
            return false;
        }
        if (Double.compare(matrix3.y1, y1) != 0) {
            return false;
        }
        if (Double.compare(matrix3.y2, y2) != 0) {
            return false;
        }
        if (Double.compare(matrix3.y3, y3) != 0) {
            return false;
        }
        if (Double.compare(matrix3.z1, z1) != 0) {
            return false;
        }
        if (Double.compare(matrix3.z2, z2) != 0) {
            return false;
        }
        return Double.compare(matrix3.z3, z3) == 0;
    }

    /**
     * Folds each 64-bit pattern to 32 bits by XOR of its halves and mixes the nine in field order
     * with the multiply-by-31 scheme; overflow simply wraps.
     */
    @Override
    public int hashCode() {
        long temp;
        temp = Double.doubleToLongBits(x1);
        int result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(x2);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(x3);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(y1);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(y2);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(y3);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(z1);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(z2);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(z3);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    /**
     * Entries come out row by row: the x row, then y, then z.
     */
    public double[] toArray() {
        return new double[]{x1, x2, x3, y1, y2, y3, z1, z2, z3};
    }

    /**
     * Narrows to float, writes row by row into a 36-byte direct buffer in native byte order and
     * rewinds to position 0 so a reader starts at x1.
     */
    public FloatBuffer toFloatBuffer() {
        float[] mArray = new float[]{(float) x1, (float) x2, (float) x3,
                (float) y1, (float) y2, (float) y3,
                (float) z1, (float) z2, (float) z3};

        FloatBuffer mBuffer;
        ByteBuffer vbb = ByteBuffer.allocateDirect(mArray.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mBuffer = vbb.asFloatBuffer();
        mBuffer.put(mArray);
        ((Buffer) mBuffer).position(0);

        return mBuffer;
    }

    /**
     * Computes M * v for a column vector, one output per row; Tuple3.multiply(Matrix3) uses the
     * columns instead.
     */
    public Tuple3 multiply(Tuple3 vector) {
        return new Tuple3(x1 * vector.x + x2 * vector.y + x3 * vector.z,
                y1 * vector.x + y2 * vector.y + y3 * vector.z,
                z1 * vector.x + z2 * vector.y + z3 * vector.z);
    }

    /**
     * Reads only x1, x2, y1 and y2: the result is (x1*x + x2*y, y1*x + y2*y, 0), so column 3 and
     * the z row play no part.
     */
    public Tuple3 multiply(Tuple2 vector) {
        return new Tuple3(x1 * vector.x + x2 * vector.y,
                y1 * vector.x + y2 * vector.y,
                0);
    }

    /**
     * Rows are joined with no separator, e.g. the identity prints (1.0, 0.0,0.0)(0.0,
     * 1.0,0.0)(0.0, 0.0,1.0).
     */
    @Override
    public String toString() {
        String row0 = "(" + x1 + ", " + x2 + "," + x3 + ")";
        String row1 = "(" + y1 + ", " + y2 + "," + y3 + ")";
        String row2 = "(" + z1 + ", " + z2 + "," + z3 + ")";
        return row0 + row1 + row2;
    }
}
