/*
 * Holds the eleven dot-separated name strings of the draw-and-guess game as shared constants, so
 * every place that needs one refers to the same value; three of them begin with "Push." and the
 * other eight do not.
 */
package com.kwai.sogame.subbus.multigame.drawgame.consts;

public class DrawGuessConstants {

    public static final String GAME_STAT = "DrawGuess.Game.Stat";

    public static final String RULE_GET = "DrawGuess.Rule.Get";

    public static final String PICK_WORDS = "DrawGuess.Pick.Words";

    public static final String PICK = "DrawGuess.Pick";

    public static final String PUSH_USER_INFO = "Push.DrawGuess.UserInfo";

    public static final String GUESS = "DrawGuess.Guess";

    public static final String GIFT = "DrawGuess.Gift";

    public static final String PUSH_GIFT = "Push.DrawGuess.Gift";

    public static final String DRAW = "DrawGuess.Draw";

    public static final String PUSH_DRAW = "Push.DrawGuess.Draw";

    public static final String PICTURE_SAVE = "DrawGuess.Picture.Save";
}
