/*
 * Greeting type constants and the topic ShortCutTipMsgBiz uses to sync the greeting list.
 */
package app.core;

public class GreetingCommands {
    public static final int TYPE_COMMON = 1;
    public static final int TYPE_SPECIFIC = 2;
    public static final int TYPE_ALL = 3;

    //sync greeting
    public static final String GREETING = "Game.Greeting";
}
