/*
 * Callback that receives the new index after an index change.
 */
package com.kwai.sogame.combus.ui;

public interface OnIndexChangedListener {
    void onIndexChanged(int newIndex);
}
