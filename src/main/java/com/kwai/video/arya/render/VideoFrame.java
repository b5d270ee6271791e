/*
 * Holds one video frame in one of three forms chosen by factory: YUV planes with strides, a
 * texture with its transform matrix, or a blank marker. isTexture and isBlank tell which fields
 * are meaningful. copy tests them in that order and rebuilds the frame through the matching
 * factory.
 */
package com.kwai.video.arya.render;

public class VideoFrame {
  public byte[][] planes = new byte[3][];
  public int[] strides = new int[3];
  public int rotation;
  public boolean mirrored;
  public int textureId;
  public float[] transformMatrix;
  public boolean isTexture;
  public boolean isBlank;
  public int width;
  public int height;
  public int colorFormat;


  /**
   * Delegates to copy, so a clone is an independent frame rather than Object's shallow field copy.
   */
  @Override public Object clone() throws CloneNotSupportedException {
    return copy();
  }

  public static VideoFrame ofYuv(byte[][] planes,
                                 int[] strides,
                                 int width, int height,
                                 int rotation, boolean mirrored,
                                 int colorFormat) {
    VideoFrame frame = new VideoFrame();
    frame.isTexture =  false;
    frame.isBlank = false;
    // Clones each plane so the frame never shares pixel arrays with the caller. The planes and
    // strides arrays must each hold at least three entries, and every plane must be non-null.
    for (int i = 0; i < 3; ++i) {
      frame.planes[i] = planes[i].clone();
      frame.strides[i] = strides[i];
    }
    frame.width = width;
    frame.height = height;
    frame.rotation = rotation;
    frame.mirrored = mirrored;
    frame.colorFormat = colorFormat;
    return frame;
  }

  public static VideoFrame ofTexture(int textureId, float[] transformMatrix,
                                     int width, int height, int rotation) {
    VideoFrame frame = new VideoFrame();
    frame.isTexture = true;
    frame.isBlank = false;
    frame.textureId = textureId;
    // The matrix is stored by reference; copy clones it before calling this, so copies do not
    // share it.
    frame.transformMatrix = transformMatrix;
    frame.width = width;
    frame.height = height;
    frame.rotation = rotation;
    return frame;
  }

  public static VideoFrame ofBlank() {
    VideoFrame frame = new VideoFrame();
    frame.isBlank = true;
    return frame;
  }


  public VideoFrame copy() {
    if (isTexture) {
      return VideoFrame.ofTexture(textureId, transformMatrix.clone(), width, height, rotation);
    }
    if (isBlank) {
      return VideoFrame.ofBlank();
    }
    return VideoFrame.ofYuv(planes, strides, width, height, rotation, mirrored, colorFormat);
  }

  /**
   * The private constructor forces creation through the factories, which set the form flags.
   */
  private VideoFrame() {}
}
