/*
 * Declares onPause and onResume hooks that implementers must both provide.
 */
package com.valretix.platform.core;

public interface IUIDisplay {
    void onPause();

    void onResume();
}
