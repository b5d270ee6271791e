/*
 * Receives the old and new height, once before and once after a layout request.
 */
package com.kwai.chat.components.commonview;

public interface HeightChangeListener {
    public void onBeforeLayout(int oldHeight, int newHeight);

    public void onAfterLayout(int oldHeight, int newHeight);

}
