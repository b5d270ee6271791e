/*
 * Immutable width and height pair, with helpers that convert the Camera API sizes and the API 21
 * size array into lists or arrays of this type, and value-based equality so sizes can be compared
 * or used as hash keys.
 */
package com.kwai.camerasdk.utils;

import android.annotation.TargetApi;
import android.hardware.Camera;

import java.util.LinkedList;
import java.util.List;

public class Size {
  private int width;
  private int height;

  public Size(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  /**
   * A null input gives an empty list rather than null; each entry becomes a new Size with the same
   * dimensions, in the same order.
   */
  public static List<Size> listFromCameraSize(List<Camera.Size> sizes) {
    List<Size> list = new LinkedList<Size>();
    if (sizes != null) {
      for (Camera.Size size : sizes) {
        list.add(new Size(size.width, size.height));
      }
    }
    return list;
  }

  /**
   * Expects a non-null list, since its size is read before the loop; the array length matches the
   * list length.
   */
  public static Size[] arrayFromCameraSize(List<Camera.Size> cameraSizes) {
    Size [] sizes = new Size[cameraSizes.size()];
    for (int i = 0; i <cameraSizes.size(); i++) {
      sizes[i] = new Size(cameraSizes.get(i).width, cameraSizes.get(i).height);
    }
    return sizes;
  }

  @TargetApi(21)
  public static Size[] arrayFromAndroidSize(android.util.Size[] androidSizes) {
    Size [] sizes = new Size[androidSizes.length];
    for (int i = 0; i <androidSizes.length; i++) {
      sizes[i] = new Size(androidSizes[i].getWidth(), androidSizes[i].getHeight());
    }
    return sizes;
  }

  @Override
  public boolean equals(Object o) {
    if(!(o instanceof Size))
      return false;
    Size size = (Size) o;
    return this.width == size.width && this.height == size.height;
  }

  @Override
  public int hashCode() {
    // Equal sizes give equal hashes, matching equals; for example 640x480 gives 640 * 32713 + 480
    // = 20936800.
    return this.width * 32713 + this.height;
  }
}
