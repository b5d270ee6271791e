/*
 * Gives callers one boolean query on whether a filter's resource files are intact.
 */
package com.velbeno.gifshow.magicemoji;

public interface ResourceCheckable {
  /**
   * @return 物料完好返回true，否则false
   */
  boolean checkResource();
}
