/*
 * Setters for three integer beautify levels, soft, bright and pink, plus a mode chosen by a string
 * path.
 */
package com.velbeno.gifshow.magicemoji.filter;

public interface BeautifyFilter {
  void setSoft(int val);

  void setBright(int val);

  void setPink(int val);

  /**
   * 设置美颜方式
   * @param path 美颜方式
   */
  void setBeautifyMode(String path);
}
