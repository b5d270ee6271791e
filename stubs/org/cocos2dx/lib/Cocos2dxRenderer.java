/*
 * Stand-in for the Cocos2d-x engine's renderer entry points (a native game engine, not rebuilt here):
 * the game surface hands the engine its size and the player's touches here. The stand-in has no
 * native side, so they go nowhere unless the host stands in for the engine.
 */
package org.cocos2dx.lib;

public class Cocos2dxRenderer {

    public static void nativeOnSurfaceChanged(int width, int height) {
    }

    public static void nativeTouchesEnd(int id, float x, float y) {
    }
}
