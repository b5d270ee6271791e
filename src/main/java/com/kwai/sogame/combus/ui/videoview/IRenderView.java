package com.kwai.sogame.combus.ui.videoview;

import android.support.annotation.NonNull;
import android.view.View;

import app.core.VideoPlayer;

/**
 * A view that video frames are drawn into. MyVideoView places it, tells it the video and render
 * sizes, and hears through Callback when its drawing surface comes and goes.
 */
public interface IRenderView {

    /** Keep the whole video visible inside the view, adding bars where the ratios differ. */
    int ASPECT_FIT_PARENT = 0;
    /** Fill the view, cropping the video where the ratios differ. */
    int ASPECT_FILL_PARENT = 1;

    View getView();

    /** True when the view must be laid out at the video size before a frame can be drawn. */
    boolean shouldWaitForResize();

    void setVideoSize(int videoWidth, int videoHeight);

    /** A fixed size to render at; 0 or less in either dimension means the size the parent allows. */
    void setRenderSize(int renderWidth, int renderHeight);

    /** 1 portrait, 2 landscape (a square video counts as landscape). */
    void setVideoOrientation(int orientation);

    /** One of ASPECT_FIT_PARENT and ASPECT_FILL_PARENT. */
    void setAspectRatio(int aspectRatio);

    void addRenderCallback(@NonNull Callback callback);

    void removeRenderCallback(@NonNull Callback callback);

    /** The drawing surface of one render view, handed out through Callback. */
    interface Holder {

        @NonNull
        IRenderView getRenderView();

        /** Makes the player draw into this surface. */
        void bindPlayer(VideoPlayer player);
    }

    interface Callback {

        void onSurfaceCreated(@NonNull Holder holder, int width, int height);

        void onSurfaceChanged(@NonNull Holder holder, int format, int width, int height);

        void onSurfaceDestroyed(@NonNull Holder holder);
    }
}
