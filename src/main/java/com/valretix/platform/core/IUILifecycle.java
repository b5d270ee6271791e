/*
 * Merges the destroy and pause/resume hooks into one type, adding nothing.
 */
package com.valretix.platform.core;

public interface IUILifecycle extends IUIDestroy, IUIDisplay {
}
