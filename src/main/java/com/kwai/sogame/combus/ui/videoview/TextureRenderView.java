package com.kwai.sogame.combus.ui.videoview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core.VideoPlayer;

/**
 * A TextureView render target. It measures itself to the video's aspect ratio (fit or fill) and
 * reports its SurfaceTexture to the registered callbacks; a callback added after the texture
 * exists hears onSurfaceCreated (and onSurfaceChanged) at once.
 */
public class TextureRenderView extends TextureView implements IRenderView {

    private int videoWidth;
    private int videoHeight;
    private int renderWidth;
    private int renderHeight;
    private int orientation = 2;
    private int aspectRatio = ASPECT_FIT_PARENT;

    private SurfaceTexture surfaceTexture;
    private int surfaceWidth;
    private int surfaceHeight;
    private boolean sizeKnown;

    /** Used as a set; the value is the key itself. */
    private final Map<Callback, Callback> callbacks = new ConcurrentHashMap<>();

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(new TextureListener());
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldWaitForResize() {
        return false;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    public void setRenderSize(int renderWidth, int renderHeight) {
        this.renderWidth = renderWidth;
        this.renderHeight = renderHeight;
        requestLayout();
    }

    @Override
    public void setVideoOrientation(int orientation) {
        this.orientation = orientation;
    }

    /** 1 portrait, 2 landscape, as last set. */
    public int getVideoOrientation() {
        return orientation;
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    public void addRenderCallback(@NonNull Callback callback) {
        callbacks.put(callback, callback);
        if (surfaceTexture != null) {
            TextureHolder holder = new TextureHolder(this, surfaceTexture);
            callback.onSurfaceCreated(holder, surfaceWidth, surfaceHeight);
            if (sizeKnown) {
                callback.onSurfaceChanged(holder, 0, surfaceWidth, surfaceHeight);
            }
        }
    }

    @Override
    public void removeRenderCallback(@NonNull Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * Without a video size the view takes what the parent offers. Otherwise the video ratio is kept:
     * fit shrinks one side, fill grows one side (the parent clips the overflow).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = renderWidth > 0 ? renderWidth : MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = renderHeight > 0 ? renderHeight : MeasureSpec.getSize(heightMeasureSpec);
        if (videoWidth <= 0 || videoHeight <= 0 || maxWidth <= 0 || maxHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = maxWidth;
        int height = maxHeight;
        // Cross-multiplied to compare the ratios without rounding: w/h against vw/vh.
        boolean viewWider = (long) maxWidth * videoHeight > (long) maxHeight * videoWidth;
        if (aspectRatio == ASPECT_FILL_PARENT) {
            if (viewWider) {
                height = (int) ((long) maxWidth * videoHeight / videoWidth);
            } else {
                width = (int) ((long) maxHeight * videoWidth / videoHeight);
            }
        } else {
            if (viewWider) {
                width = (int) ((long) maxHeight * videoWidth / videoHeight);
            } else {
                height = (int) ((long) maxWidth * videoHeight / videoWidth);
            }
        }
        setMeasuredDimension(width, height);
    }

    private final class TextureListener implements SurfaceTextureListener {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            surfaceTexture = texture;
            surfaceWidth = width;
            surfaceHeight = height;
            sizeKnown = false;
            TextureHolder holder = new TextureHolder(TextureRenderView.this, texture);
            for (Callback callback : callbacks.keySet()) {
                callback.onSurfaceCreated(holder, width, height);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            surfaceTexture = texture;
            surfaceWidth = width;
            surfaceHeight = height;
            sizeKnown = true;
            TextureHolder holder = new TextureHolder(TextureRenderView.this, texture);
            for (Callback callback : callbacks.keySet()) {
                callback.onSurfaceChanged(holder, 0, width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            TextureHolder holder = new TextureHolder(TextureRenderView.this, texture);
            for (Callback callback : callbacks.keySet()) {
                callback.onSurfaceDestroyed(holder);
            }
            surfaceTexture = null;
            sizeKnown = false;
            // true: the view releases the texture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    }

    private static final class TextureHolder implements Holder {

        private final TextureRenderView renderView;
        private final SurfaceTexture texture;

        TextureHolder(TextureRenderView renderView, SurfaceTexture texture) {
            this.renderView = renderView;
            this.texture = texture;
        }

        @NonNull
        @Override
        public IRenderView getRenderView() {
            return renderView;
        }

        @Override
        public void bindPlayer(VideoPlayer player) {
            if (player != null) {
                player.setSurface(texture == null ? null : new Surface(texture));
            }
        }
    }
}
