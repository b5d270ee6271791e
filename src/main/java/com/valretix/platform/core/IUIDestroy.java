/*
 * Declares a single teardown callback, onDestroy, with no arguments.
 */
package com.valretix.platform.core;

public interface IUIDestroy {
    void onDestroy();
}
