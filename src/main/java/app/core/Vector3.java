/*
 * Defines a mutable 3D float vector that extends Vector2 with z. Methods such as add, addScaled,
 * subtract, negateInPlace and scaleInPlace change the vector in place and return it for chaining.
 * cross, copyVector and the array, buffer and map converters build new objects instead. The
 * particle code uses copyVector so that particles keep separate vectors.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

public class Vector3 extends Vector2 {
  public float z;

  // clone indicate copy a new Vector.
  @Override
  public Object clone() throws CloneNotSupportedException {
    return copyVector();
  }

  public Vector3(Vector3 other) {
    x = other.x;
    y = other.y;
    z = other.z;
  }

  public Vector3() {
  }

  public Vector3(float x, float y, float z) {
    super(x, y);
    this.z = z;
  }

  public Vector3(double x, double y, double z) {
    super(x, y);
    this.z = (float) z;
  }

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

    Vector3 vector3 = (Vector3) o;

    // Comparing bits makes NaN equal to NaN and tells 0.0 apart from -0.0, which matches hashCode
    // below.
    return Float.floatToIntBits(z) == Float.floatToIntBits(vector3.z);
  }

  public Vector3 negateInPlace() {
    this.x = -this.x;
    this.y = -this.y;
    this.z = -this.z;
    return this;
  }

  @Override
  public float length() {
    return (float) Math.sqrt(x * x + y * y + z * z);
  }

  @Override
  public float lengthSquared() {
    return x * x + y * y + z * z;
  }

  public Vector3 normalizeInPlace() {
    float mag = length();
    // A zero-length vector is left unchanged instead of being divided by 0.
    if (mag > 0) {
      x /= mag;
      y /= mag;
      z /= mag;
    }
    return this;
  }

  /**
   * Reads the first three entries and ignores any extra ones.
   */
  public static Vector3 fromArray(float[] data) {
    if (data == null || data.length < 3) {
      throw new InvalidParameterException("error input for parseArray");
    }
    return new Vector3(data[0], data[1], data[2]);
  }

  // normalize in place.
  public void normalizeArray(float[] data) {
    if (data == null || data.length != 3) {
      throw new InvalidParameterException("error input for normalizeData");
    }
    // A zero-length array divides 0 by 0 and leaves NaN in every entry; this vector's own fields
    // are not touched.
    float rsqr = (float) Math.sqrt(data[0] * data[0] + data[1] * data[1] + data[2] * data[2]);
    data[0] /= rsqr;
    data[1] /= rsqr;
    data[2] /= rsqr;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Folds z in with the usual 31 multiplier, using the same bits as equals.
    result = 31 * result + Float.floatToIntBits(z);
    return result;
  }

  public Vector3 scaleInPlace(float scalar) {
    this.x *= scalar;
    this.y *= scalar;
    this.z *= scalar;
    return this;
  }

  public Vector3 add(Vector3 v) {
    this.x += v.x;
    this.y += v.y;
    this.z += v.z;
    return this;
  }

  public Vector3 addScaled(Vector3 v, float scalar) {
    this.x += v.x * scalar;
    this.y += v.y * scalar;
    this.z += v.z * scalar;
    return this;
  }

  public Vector3 subtract(Vector3 v) {
    x -= v.x;
    y -= v.y;
    z -= v.z;
    return this;
  }

  public float dot(Vector3 v) {
    return x * v.x + y * v.y + z * v.z;
  }

  /**
   * Has the same effect as scaleInPlace but takes a double, rounds each product to float and
   * returns nothing.
   */
  public void multiply(double sc) {
    x = (float) (x * sc);
    y = (float) (y * sc);
    z = (float) (z * sc);
  }

  public Vector3 cross(Vector3 other) {
    float cx = y * other.z - z * other.y;
    float cy = z * other.x - x * other.z;
    float cz = x * other.y - y * other.x;
    return new Vector3(cx, cy, cz);
  }

  /**
   * Perform a matrix transform
   * @param m The matrix to transform by
   */
  public void transform(Matrix3x3 m) {
    // The old values are saved because x is overwritten before y and z are computed from it.
    float tx = x;
    float ty = y;
    float tz = z;

    // a, b and c multiply the old x, d, e and f the old y, and g, h and i the old z.
    x = (float) (m.a * tx + m.d * ty + m.g * tz);
    y = (float) (m.b * tx + m.e * ty + m.h * tz);
    z = (float) (m.c * tx + m.f * ty + m.i * tz);
  }

  @Override
  public String toString() {
    return "("+x +","+y+","+z+")";
  }

  /**
   * Builds a direct buffer in native byte order, sized for three floats (12 bytes).
   */
  public FloatBuffer toFloatBuffer() {
    float v[] = new float[3];
    v[0] = x;
    v[1] = y;
    v[2] = z;
    FloatBuffer result =
        ByteBuffer.allocateDirect(v.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    result.put(v); // copy vector data into the buffer
    result.position(0); // reset position to read from the beginning
    return result;
  }

  public Map<String,Float> toMap() {
    Map<String,Float> result = new HashMap<>();
    result.put("x", x);
    result.put("y", y);
    result.put("z", z);
    return result;
  }

  public static Vector3 fromMap(Map<String,Number> map) {
    // Each of x, y and z must be present, because a missing key yields null and floatValue then
    // throws.
    return new Vector3(map.get("x").floatValue(), map.get("y").floatValue(), map.get("z").floatValue());
  }

  public Vector3 copyVector() {
    return new Vector3(x, y, z);
  }

  /**
   * Adds w = 1, so the point picks up translation when multiplied by a 4x4 transform.
   */
  public float[] toHomogeneousArray() {
    float[] result = new float[4];
    result[0] = x;
    result[1] = y;
    result[2] = z;
    result[3] = 1.0f;
    return result;
  }

  public Vector2 asBase() {
    // A plain upcast: the same object is returned, so changes made through it reach this vector.
    return (Vector2) this;
  }
}
