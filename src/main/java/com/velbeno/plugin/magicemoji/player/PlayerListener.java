/*
 * onState fires when an AudioPlayer command is issued; onStateTimed fires once its task has run,
 * with the elapsed milliseconds.
 */
package com.velbeno.plugin.magicemoji.player;

public interface PlayerListener {

    public static final int STATE_PREPARE = 0;
    public static final int STATE_PAUSE = 1;
    public static final int STATE_RESUME = 2;
    public static final int STATE_STOP = 3;
    public static final int STATE_RELEASE = 4;

    public void onState(int state);

    public void onStateTimed(int state, long duration);
}
