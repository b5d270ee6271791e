/*
 * Plain mutable holder for a game asset's name, URL and icon.
 */
package com.kwai.sogame.subbus.game.data;

public class GameAsset {
    public String name;
    public String url;
    public String icon;
}
