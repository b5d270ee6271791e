/*
 * Holds the Cocos SDK integration's version string as a single constant.
 */
package com.kwai.sogame.subbus.playstation.cocos;

/**
 * CocosSDK
 */
public final class CocosSDK {
    public static final String Version = "0.3.0";       // version
}
