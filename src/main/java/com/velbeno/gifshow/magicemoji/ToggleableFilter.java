/*
 * Notifies an implementer with the FaceFilterGroup concerned, once when a filter appears and once
 * when it disappears.
 */
package com.velbeno.gifshow.magicemoji;

import com.velbeno.gifshow.magicemoji.filter.FaceFilterGroup;

public interface ToggleableFilter {
  // 添加Filter
  void onFilterAppear(FaceFilterGroup filter);

  // 删除Filter
  void onFilterDisappear(FaceFilterGroup filter);
}
