/*
 * Holds three plain text strings with no logic.
 */
package com.kwai.sogame.subbus.game.data;

public class GameTextInfo {

    public String firstText;
    public String secondText;
    public String thirdText;
}
