/*
 * Single-method callback receiving a string code and an integer skin id.
 */
package com.kwai.sogame.subbus.game.skin.listener;

public interface OnGameSkinUsedListener {

    void onGameSkinUsed(String code, int skinId);
}
