/*
 * Defines integer codes 101 to 106 for ad-view pause, resume, destroy, back-press and visibility
 * changes, next to a static list of weakly referenced listeners.
 */
package com.kwad.sdk.sync;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AdViewControlManager {
  private static final ArrayList<WeakReference<Object>> listeners = new ArrayList();
  public @interface EventType {
    int PAUSE = 101;
    int RESUME = 102;
    int DESTROY = 103;
    int BACKPRESS = 104;
    int VISIABLE = 105;
    int INVISIABLE = 106;
  }
}
