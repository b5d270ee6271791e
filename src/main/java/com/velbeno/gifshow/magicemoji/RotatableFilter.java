package com.velbeno.gifshow.magicemoji;

/**
 * rotation is an int angle; this interface enforces no range.
 */
public interface RotatableFilter {
  /**
   * 当手机方向改变的时候
   *
   * @param rotation 角度
   */
  void setFilterRotation(int rotation);
}
