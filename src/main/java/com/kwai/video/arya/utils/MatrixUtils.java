package com.kwai.video.arya.utils;

import android.opengl.Matrix;

/**
 * Static helper functions for matrix operations below.
 */
public class MatrixUtils {
    /**
     * Sets up 4x4 matrix for flipping.
     */
    public static final float[] createFlipYMatrix() {
      // Column-major; maps y to 1 - y and leaves x unchanged.
      return (new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, -1.0f, 0.0f,
          0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f});
    }

    /**
     * Rotate a matrix around the Z axis.
     * 
     * @param matrix The 4x4 matrix to be rotated.
     * @param degree The angle, in degrees.
     */
    public static float[] rotateMatrix(float[] matrix, float degree) {
      // Rotation is about the origin; recenter moves the pivot to (0.5, 0.5).
      float[] m = new float[16];
      android.opengl.Matrix.setRotateM(m, 0, degree, 0.0f, 0.0f, 1.0f);
      recenter(m);
      // The result is matrix * m, so m acts on coordinates before matrix does.
      return multiplyMatrices(matrix, m);
    }

    /**
     * Multiply 2 4x4 matrices.
     */
    public static float[] multiplyMatrices(float[] b, float[] a) {
      float[] result = new float[16];
      // Returns b * a, column-major, as android.opengl.Matrix expects.
      android.opengl.Matrix.multiplyMM(result, 0, b, 0, a, 0);
      return result;
    }

    /** Converts a float[16] matrix array to android.graphics.Matrix. */
    public static android.graphics.Matrix toAndroidMatrix(float[] array) {
      // Keeps the x, y and w rows and columns of the column-major 4x4 matrix as a row-major 3x3;
      // the z terms are dropped.
      float[] a = new float[9];
      a[0] = array[0];
      a[1] = array[4];
      a[2] = array[12];
      a[3] = array[1];
      a[4] = array[5];
      a[5] = array[13];
      a[6] = array[3];
      a[7] = array[7];
      a[8] = array[15];

      android.graphics.Matrix res = new android.graphics.Matrix();
      res.setValues(a);
      return res;
    }

    /**
     * Converts a android.graphics.Matrix to float[16] matrix array.
     */
    public static float[] fromAndroidMatrix(android.graphics.Matrix matrix) {
      float[] a = new float[9];
      matrix.getValues(a);

      // z becomes identity (res[10] = 1), so a round trip through toAndroidMatrix loses any
      // original z terms.
      float[] res = new float[16];
      res[0] = a[0];
      res[1] = a[3];
      res[2] = 0;
      res[3] = a[6];
      res[4] = a[1];
      res[5] = a[4];
      res[6] = 0;
      res[7] = a[7];
      res[8] = 0;
      res[9] = 0;
      res[10] = 1;
      res[11] = 0;
      res[12] = a[2];
      res[13] = a[5];
      res[14] = 0;
      res[15] = a[8];
      return res;
    }


  public static float[] flipHorizontal(float[] matrix) {
    float[] flip = new float[16];
    Matrix.setIdentityM(flip, 0);
    // After recenter, x maps to 1 - x: m12 = 0 - (-1 + 0) * 0.5 + 0.5 = 1.
    Matrix.scaleM(flip, 0, -1.0f, 1.0f, 1.0f);
    recenter(flip);
    return multiplyMatrices(matrix, flip);
  }



  /**
     * Adjusts the translation in place so the transform pivots around (0.5, 0.5).
     */
    private static void recenter(float[] matrix) {
      // Assumes translation starts at 0. For a 90° rotation (m0=0, m4=-1, m1=1, m5=0) this gives
      // m12=1 and m13=0, so (0.5, 0.5) maps to itself.
      matrix[12] -= (matrix[0] + matrix[4]) * 0.5f;
      matrix[13] -= (matrix[1] + matrix[5]) * 0.5f;
      matrix[12] += 0.5f;
      matrix[13] += 0.5f;
    }
}
