/*
 * Receives a list of gesture structures together with a frame size.
 */
package com.velbeno.plugin.magicemoji.data.gesture;

import java.util.List;

public interface IGestureObserver {
    void setGesture(List<IGestureProvider.GestureStruct> gestureStructs, int frameSize);
}
