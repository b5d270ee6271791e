/*
 * Implemented by fragments that react to a double tap; MainGestureListener calls it on the current
 * bottom-tab fragment.
 */
package com.kwai.sogame.combus.launch;

public interface DoubleTapHandler {

    void handleDoubleTap();
}
