/*
 * Callback that gets per-hand gesture results together with a count on each update.
 */
package com.velbeno.plugin.magicemoji.data.gesture;

import java.util.List;

public interface GestureListener {
    void onGesturesUpdated(List<IGestureProvider.HandGestureResult> handGestureResults, int count);
}
