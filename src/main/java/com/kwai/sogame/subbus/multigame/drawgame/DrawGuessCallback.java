/*
 * Callback reporting a changed tip text and the end of the drawing game.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

public interface DrawGuessCallback {
     void onTipChanged(String tip);
     void onFinish();
}
