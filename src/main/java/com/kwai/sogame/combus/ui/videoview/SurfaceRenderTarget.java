/*
 * Adapts a SurfaceHolder as a RenderTarget. Attaching a player points its output at the holder's
 * Surface, and the target reports the SurfaceRenderView it belongs to.
 */
package com.kwai.sogame.combus.ui.videoview;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;

import com.kwai.sogame.combus.player.MediaPlayer2;

import tv.danmaku.ijk.media.player.ISurfaceTextureHolder;

final class SurfaceRenderTarget implements RenderTarget {
    private SurfaceRenderView renderView;
    private SurfaceHolder surfaceHolder;

    public SurfaceRenderTarget(@NonNull SurfaceRenderView renderView, @Nullable SurfaceHolder surfaceHolder) {
        this.renderView = renderView;
        this.surfaceHolder = surfaceHolder;
    }

    @Override
    public void attachPlayer(MediaPlayer2 player) {
        if (player != null) {
            // On API 16 and above, an ijk player that can hold a SurfaceTexture has it cleared
            // first, so the player renders only to the holder's Surface.
            if (Build.VERSION.SDK_INT >= 16 && player instanceof ISurfaceTextureHolder) {
                ((ISurfaceTextureHolder) player).setSurfaceTexture(null);
            }

            player.setSurface(this.surfaceHolder.getSurface());
        }

    }

    @Override
    @NonNull
    public RenderView getView() {
        return this.renderView;
    }
}
