/*
 * Holds a single version string constant that other code can read.
 */
package com.kwai.sogame.subbus.playstation.cocos;

public final class CocosVersion {

    public static final String VERSION = "0.3.0";
}
