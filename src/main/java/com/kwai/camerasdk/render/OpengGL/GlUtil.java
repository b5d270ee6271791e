/*
 * Static OpenGL ES 2.0 helpers: one turns a pending GL error into an exception, one copies a float
 * array into a direct buffer that GL can read, and one creates and configures a single texture.
 * They call GLES20 directly, so they must run on a thread with a current GL context.
 * generateTexture finishes with the error check, so a GL failure there surfaces as an exception.
 */
package com.kwai.camerasdk.render.OpengGL;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GlUtil {
  private GlUtil() {}

  /**
   * glGetError returns and clears one pending error flag, so only that code is reported, prefixed
   * with msg to identify the call site.
   */
  public static void checkNoGLES2Error(String msg) {
    int error = GLES20.glGetError();
    if (error != GLES20.GL_NO_ERROR) {
      throw new RuntimeException(msg + ": GLES20 error: " + error);
    }
  }

  public static FloatBuffer createFloatBuffer(float[] coords) {
    // Allocate a direct ByteBuffer, using 4 bytes per float, and copy coords into it.
    ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * 4);
    // GL reads the buffer as native values, so the bytes must use the device's own order rather
    // than the default big-endian.
    bb.order(ByteOrder.nativeOrder());
    FloatBuffer fb = bb.asFloatBuffer();
    fb.put(coords);
    ((Buffer) fb).position(0);
    return fb;
  }

  public static int generateTexture(int target) {
    final int[] textureArray = new int[1];
    GLES20.glGenTextures(1, textureArray, 0);
    final int textureId = textureArray[0];
    // The new texture stays bound to target on return, and the parameter calls below apply to it.
    GLES20.glBindTexture(target, textureId);
    // Linear filtering needs no mipmaps, and clamp-to-edge wrapping allows non-power-of-two sizes
    // in ES 2.0.
    GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
    GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
    GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
    GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    checkNoGLES2Error("generateTexture");
    return textureId;
  }
}
