/*
 * Adapts a TextureRenderView's SurfaceTexture as a RenderTarget. On API 16 and above, an ijk
 * player that holds textures shares the texture with the view instead of receiving a Surface. Any
 * other player draws into a Surface built lazily from the texture.
 */
package com.kwai.sogame.combus.ui.videoview;

import android.graphics.SurfaceTexture;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Surface;

import com.kwai.sogame.combus.player.MediaPlayer2;

import tv.danmaku.ijk.media.player.ISurfaceTextureHolder;
import tv.danmaku.ijk.media.player.ISurfaceTextureHost;

final class TextureRenderTarget implements RenderTarget {
    private TextureRenderView textureView;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private ISurfaceTextureHost textureHost;

    public TextureRenderTarget(@NonNull TextureRenderView textureView, @Nullable SurfaceTexture surfaceTexture, @NonNull ISurfaceTextureHost textureHost) {
        this.textureView = textureView;
        this.surfaceTexture = surfaceTexture;
        this.textureHost = textureHost;
    }

    @Override
    public void attachPlayer(MediaPlayer2 player) {
        if (null != player) {
            if (Build.VERSION.SDK_INT >= 16 && player instanceof ISurfaceTextureHolder) {
                ISurfaceTextureHolder holder = (ISurfaceTextureHolder) player;
                // Clears the owned flag on the view's texture host before the texture is passed
                // between player and view.
                this.textureView.surfaceTextureHost.setTextureOwned(false);
                SurfaceTexture playerTexture = holder.getSurfaceTexture();
                // If the player already holds a texture, that texture is moved onto this view.
                // Only a player without one is given this view's texture and the host.
                if (playerTexture != null) {
                    this.textureView.setSurfaceTexture(playerTexture);
                } else {
                    holder.setSurfaceTexture(this.surfaceTexture);
                    holder.setSurfaceTextureHost(this.textureView.surfaceTextureHost);
                }
            } else {
                // Falls back to a Surface wrapping the texture; this is null if the target was
                // built without one.
                player.setSurface(this.getSurface());
            }

        }
    }

    @Override
    @NonNull
    public RenderView getView() {
        return this.textureView;
    }

    /**
     * Returns null when there is no texture. Otherwise it builds one Surface on the first call and
     * returns that same Surface on every later call.
     */
    @Nullable
    public Surface getSurface() {
        if (this.surfaceTexture == null) {
            return null;
        } else {
            if (this.surface == null) {
                this.surface = new Surface(this.surfaceTexture);
            }

            return this.surface;
        }
    }
}
