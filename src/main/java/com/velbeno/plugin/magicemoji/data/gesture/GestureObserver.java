/*
 * Callback invoked with a GestureResult each time a gesture is reported.
 */
package com.velbeno.plugin.magicemoji.data.gesture;

public interface GestureObserver {

    public void onGesture(GestureResult gesture);

}
