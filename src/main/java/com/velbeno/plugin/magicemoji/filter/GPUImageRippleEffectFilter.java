/*
 * Draws the input texture through a native ripple simulation that reacts to touches. create loads
 * two AES-encrypted shader files from emojiPath/filterName/, decrypts them with the default
 * resource key and passes them with the radius, mesh factor and RDR value to the constructor.
 * onOutputSizeChanged rebuilds the native wrapper at the output size; when that init fails the
 * filter falls back to the plain base draw. onDraw advances the simulation by the wall-clock time
 * since the previous frame and draws it, while onTouch maps view coordinates to output coordinates
 * and queues the touch for the draw thread.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.util.EncryptionUtils;
import com.velbeno.plugin.magicemoji.util.IOUtils;

import java.io.FileInputStream;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.wysaid.nativePort.CGERippleFilterWrapper;

public class GPUImageRippleEffectFilter extends GPUImageFilter implements View.OnTouchListener {

    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int previewWidth, int previewHeight,
                               String emojiPath, String filterName, MagicEmojiConfig emojiConfig, SourceLoader sourceLoader) {
            return GPUImageRippleEffectFilter.create(emojiPath, filterName, emojiConfig.getConfig(filterName, MagicEmojiConfig.RippleEffectConfig.class), sourceLoader);
        }
    };

    private String mVertexShader;
    private String mFragmentShader;
    private int mRadius;
    private int mMeshFactor;
    private float mRDR;

    /**
     * Time of the previous onDraw in milliseconds; 0 means no frame yet.
     */
    private long mLastUpdateTime;

    /**
     * Null before the first output size, after a failed init and after destroy, which is why every
     * use checks it.
     */
    CGERippleFilterWrapper mRippleEffect = null;

    public GPUImageRippleEffectFilter(String vs, String fs, int radius, int meshFac, float rdr) {

        mVertexShader = vs;
        mFragmentShader = fs;
        mRadius = radius;
        mMeshFactor = meshFac;
        mRDR = rdr;
        mLastUpdateTime = 0;
    }


    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);

        // The previous native instance is released before a new one is made, so a size change
        // never keeps two alive.
        if(mRippleEffect != null) {
            mRippleEffect.release();
            mRippleEffect = null;
        }

        mRippleEffect = new CGERippleFilterWrapper();

        // On a failed init the wrapper is released and left null, and onDraw then uses the base
        // draw.
        if(mRippleEffect.init(width, height, mRadius, mVertexShader, mFragmentShader, mMeshFactor)) {
            mRippleEffect.setRDR(mRDR);
        } else {
            mRippleEffect.release();
            mRippleEffect = null;
        }
    }

    @Override
    public void onDraw(final int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        long currentTime = System.currentTimeMillis();
        // The first frame sets the reference time, so its elapsed time is 0.
        if(mLastUpdateTime == 0) {
            mLastUpdateTime = currentTime;
        }

        // Frames at 1000 ms and 1033 ms give elapsed 33 and dt 0.033 s; the time is updated even
        // on the fallback path, so a wrapper created later does not see one large step.
        long elapsed = currentTime - mLastUpdateTime;
        mLastUpdateTime = currentTime;

        if(mRippleEffect == null) {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
            return;
        }

        // The base draw is skipped on this path, so queued tasks such as touches are run here,
        // before update, to take effect in this frame.
        runPendingOnDrawTasks();

        float dt = elapsed / 1000.0f;

        mRippleEffect.update(dt);
        mRippleEffect.draw(textureId);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if(mRippleEffect != null) {
            int width = view.getWidth();
            int height = view.getHeight();

            // Scales view coordinates to output pixels: a view 1080 wide, an output 720 wide and a
            // touch at x 540 give 360.
            final float touchX = event.getX() / width * getOutputWidth();
            final float touchY = event.getY() / height * getOutputHeight();

            // The touch runs on the draw thread, and the wrapper is checked again because it may
            // be released before the task runs.
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    if(mRippleEffect != null) {
                        mRippleEffect.touch((int)touchX, (int)touchY);
                    }
                }
            });

            // Events are consumed only while a wrapper exists.
            return true;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(mRippleEffect != null) {
            mRippleEffect.release();
            mRippleEffect = null;
        }
    }

    /**
     * Returns null when a shader file cannot be read or decrypted; the exception is only printed.
     */
    public static GPUImageRippleEffectFilter create(String emojiPath, String filterName, MagicEmojiConfig.RippleEffectConfig config, SourceLoader sourceLoader) {
        // With emojiPath "/e" and filterName "ripple" the shader names from the config are
        // resolved under "/e/ripple/".
        String directory = emojiPath + "/" + filterName + "/";
        GPUImageRippleEffectFilter filter = null;
        try {
            filter = new GPUImageRippleEffectFilter(
                    EncryptionUtils.aesDecrypt(IOUtils.inputStreamToBytes(new FileInputStream(directory + config.mVertexShader)), EncryptionUtils.DEFAULT_RES_KEY),
                    EncryptionUtils.aesDecrypt(IOUtils.inputStreamToBytes(new FileInputStream(directory + config.mFragmentShader)), EncryptionUtils.DEFAULT_RES_KEY),
                    config.mRadius, config.mMeshFactor, config.mRDR
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filter;
    }
}
