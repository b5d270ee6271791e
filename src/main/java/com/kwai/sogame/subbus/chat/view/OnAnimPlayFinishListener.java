/*
 * Callback with no arguments, invoked when an animation finishes playing.
 */
package com.kwai.sogame.subbus.chat.view;

public interface OnAnimPlayFinishListener {
    void onAnimPlayFinish();
}
