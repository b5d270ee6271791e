package com.kwai.sogame.subbus.liveanswer.player.impl;

import android.content.Context;

/**
 * Player type 1. The second streaming engine it stood for is a native host that is not rebuilt
 * here; this stand-in plays through the platform MediaPlayer like DefaultLivePlayer.
 */
public class AlternateLivePlayer extends DefaultLivePlayer {

    public AlternateLivePlayer(Context context) {
        super(context);
    }
}
