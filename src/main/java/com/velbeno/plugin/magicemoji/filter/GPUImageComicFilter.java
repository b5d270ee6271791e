/*
 * Wraps a native comic-style effect in a GPUImage filter. The wrapper is created on the first
 * output-size change from the stored type, enable flag and optional lookup, and is only resized on
 * later changes. Until then, onDraw falls back to the default draw. create() builds the filter
 * from config, with defaults for zero lookup values.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.wysaid.nativePort.CGEComicFilterWrapper;

public class GPUImageComicFilter extends GPUImageFilter {
    private CGEComicFilterWrapper mComicEffect = null;
    private int mType = 0;
    private boolean mEnable = true;
    /**
     * Only read when the wrapper is created, so setLookup must be called before the first
     * onOutputSizeChanged to take effect.
     */
    private String mLookupPath = null;
    private float mIntensity = 1.0f;
    private float mDimension = 8;
    private String mDirPath;

    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String dirPath, String filterName, MagicEmojiConfig config, SourceLoader loader) {
            return GPUImageComicFilter.create(config.getConfig(filterName, MagicEmojiConfig.ComicEffectConfig.class), dirPath);
        }
    };

    public GPUImageComicFilter(int type, boolean enable, String dirPath) {
        mType = type;
        mEnable = enable;
        mDirPath = dirPath;
    }

    public void setLookup(String lookupPath, float intensity, float dimension) {
        mLookupPath = lookupPath;
        mIntensity = intensity;
        mDimension = dimension;
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        if (mComicEffect == null) {
            mComicEffect = new CGEComicFilterWrapper();
            mComicEffect.init(width, height, mType, mEnable);

            if (mLookupPath != null) {
                mComicEffect.setLookup(mLookupPath, mIntensity, mDimension);
            }
        }

        // Also runs right after creation, so a new wrapper is sized twice with the same values.
        mComicEffect.resize(width, height);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer,
                       FloatBuffer textureBuffer) {
        if (mComicEffect == null) {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
            return;
        }

        // Queued tasks run before drawing because the native draw replaces the base onDraw, which
        // would otherwise run them.
        runPendingOnDrawTasks();
        mComicEffect.draw(textureId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mComicEffect != null)
            mComicEffect.release();
    }

    public static GPUImageComicFilter create(MagicEmojiConfig.ComicEffectConfig config, String dirPath) {
        GPUImageComicFilter ret = null;
        try {
            ret = new GPUImageComicFilter(config.type, config.enable, dirPath);
            if(config.mLookup != null) {
                String lookupName = config.mLookup.mFileName;
                float intensity = config.mLookup.mIntensity;
                float dimension = config.mLookup.mDimension;
                // Zero means unset: intensity 0 becomes 1.0 and dimension 0 becomes 8.0, matching
                // the field defaults.
                if (intensity == 0) {
                    intensity = 1.0f;
                }
                if (dimension == 0) {
                    dimension = 8.0f;
                }
                // Lookup files are read from the comic subfolder, e.g. dirPath "d" and file
                // "a.png" give "d/comic/a.png".
                ret.setLookup(dirPath + "/comic/" + lookupName, intensity, dimension);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
