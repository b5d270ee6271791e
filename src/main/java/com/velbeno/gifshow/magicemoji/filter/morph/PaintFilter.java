/*
 * handleAction takes touch events; paths can be colored, removed one at a time, cleared, and saved
 * to or loaded from a path string.
 */
package com.velbeno.gifshow.magicemoji.filter.morph;

import android.view.MotionEvent;
import android.view.View;

public interface PaintFilter {
  void setNextPathColor(int color);

  boolean handleAction(View v, MotionEvent event);

  void removeLastPath();

  void clearPath();

  void loadPath(String path);

  void savePath(String path);
}
