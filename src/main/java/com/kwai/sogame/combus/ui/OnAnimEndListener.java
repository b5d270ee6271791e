/*
 * Single no-argument callback, onAnimEnd, for an implementer to run when notified.
 */
package com.kwai.sogame.combus.ui;

public interface OnAnimEndListener {
    void onAnimEnd();
}
