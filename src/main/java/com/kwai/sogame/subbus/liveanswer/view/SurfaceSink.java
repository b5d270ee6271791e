package com.kwai.sogame.subbus.liveanswer.view;

import android.view.SurfaceHolder;

import com.kwai.sogame.subbus.liveanswer.player.LivePlayer;

/**
 * The surface of a render view, handed to a player to draw on.
 */
public class SurfaceSink {

    private final SurfaceHolder holder;

    public SurfaceSink(SurfaceHolder holder) {
        this.holder = holder;
    }

    public void attachPlayer(LivePlayer player) {
        if (player == null) {
            return;
        }
        player.setSurface(holder == null ? null : holder.getSurface());
    }
}
