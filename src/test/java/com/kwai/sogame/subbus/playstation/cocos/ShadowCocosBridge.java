package com.kwai.sogame.subbus.playstation.cocos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game engine's entry points (libKSGame.so, a device-side host that is not
 * rebuilt): the host has no engine, so it takes the game's messages and does nothing with them.
 */
@Implements(CocosBridge.class)
public class ShadowCocosBridge {

    @Implementation
    protected static void initCocos(byte[] paramsJson) {
    }

    @Implementation
    protected static void notifyCocos(String key, byte[] value) {
    }
}
