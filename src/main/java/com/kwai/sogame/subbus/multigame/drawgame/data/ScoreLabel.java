/*
 * Holds a score label's bgColor and text, which ScoreEntry copies from the protobuf label.
 */
package com.kwai.sogame.subbus.multigame.drawgame.data;

public class ScoreLabel {
    public int bgColor;
    public String text;

    public ScoreLabel() {
    }
}
