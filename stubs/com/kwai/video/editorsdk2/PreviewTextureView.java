package com.kwai.video.editorsdk2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Part of the stand-in for the video editor SDK (an engine not rebuilt here): the view a
 * PreviewPlayer shows in. It holds the player, pauses it with the host's onPause and releases it
 * with the view; the frames themselves come from the engine.
 */
public class PreviewTextureView extends TextureView {
    private PreviewPlayer player;

    public PreviewTextureView(Context context) {
        super(context);
    }

    public PreviewTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPreviewPlayer(PreviewPlayer player) {
        this.player = player;
    }

    public PreviewPlayer getPlayer() {
        return player;
    }

    public void onResume() {
    }

    public void onPause() {
        if (player != null) {
            player.pause();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
