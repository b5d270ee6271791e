/*
 * Declares one no-argument reset hook that implementing filters provide to callers.
 */
package com.velbeno.gifshow.magicemoji;

public interface ResetableFilter {
  /**
   * reset
   */
  void reset();
}
