/*
 * Single-method callback that receives an int visibility value from its caller.
 */
package com.kwai.sogame.combus.ui;

public interface OnInputPanelVisibilityChangedListener {

    void onVisibilityChanged(int visibility);
}
