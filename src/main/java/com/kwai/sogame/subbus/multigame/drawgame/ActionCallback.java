/*
 * Single-method callback used to run an action when it fires.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

public interface ActionCallback {

    void onAction();
}
