/*
 * Plain holder of a title, a subtitle and an avatar URL, with no logic.
 */
package com.kwai.sogame.subbus.game.data;

public class GameDiandianInfo {
    public String title;
    public String subtitle;
    public String avatarUrl;

}
