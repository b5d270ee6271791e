/*
 * Single-method listener that reports a result id and an integer result code.
 */
package com.kwai.sogame.subbus.game.skin.listener;

public interface SkinCallback {
    void onSkinResult(String resultId, int resultCode);
}
