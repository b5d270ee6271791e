/*
 * A TextureView that builds its own presenter, makes it the surface texture listener, and uses a
 * matrix to scale the video frame whenever the presenter reports the video size. scaleMode 0
 * scales to fill and crops, and 1 scales to fit. Any other value leaves the scale at 1, which
 * shows the video at native size, centered.
 */
package com.kwai.sogame.subbus.feed.ktv.player;

import android.content.Context;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.TextureView;

import com.kwai.chat.components.log.Logger;

public class VideoPlayerTextureView extends TextureView {

    // 0: crop to fill the view, 1: fit inside the view
    protected int scaleMode = 1;
    protected Matrix transformMatrix = new Matrix();
    protected VideoPlayerPresenter presenter;

    public VideoPlayerTextureView(Context context) {
        this(context, null);
    }

    public VideoPlayerTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        presenter = new VideoPlayerPresenter(this);
        setSurfaceTextureListener(presenter);
    }

    @NonNull
    public VideoPlayerPresenter getPresenter() {
        return presenter;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    /**
     * The method returns early before layout, or while the video size is unknown. For a 1080x1920
     * view and 1280x720 video, scaleX is 0.84375 and scaleY is 2.667, so fit gives 1080x607.5 and
     * crop gives 3413x1920, both centered.
     */
    public void transformVideo(float videoW, float videoH) {
        float layoutW = getWidth();
        float layoutH = getHeight();
        if (layoutW == 0 || layoutH == 0 || videoW == 0 || videoH == 0) {
            return;
        }
        Logger.info("VideoPlayerPresenter:VideoPlayerTextureView", "transformVideo videoW=" + videoW + " videoH=" + videoH + " transformVideo layoutW=" + layoutW + " layoutH=" + layoutH + " videoTransMode=" + scaleMode);
        transformMatrix.reset();
        float scale = 1;
        if (scaleMode == 0) {
            float scaleX = layoutW / videoW;
            float scaleY = layoutH / videoH;
            scale = Math.max(scaleX, scaleY);
        } else if (scaleMode == 1) {
            float scaleX = layoutW / videoW;
            float scaleY = layoutH / videoH;
            scale = Math.min(scaleX, scaleY);
        }
        //center
        transformMatrix.preTranslate((layoutW - videoW) / 2.0f, (layoutH - videoH) / 2.0f);
        transformMatrix.preScale(videoW / layoutW, videoH / layoutH);
        transformMatrix.postScale(scale, scale, layoutW / 2.0f, layoutH / 2.0f);

        setTransform(transformMatrix);
        postInvalidate();
    }
}
