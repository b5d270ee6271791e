/*
 * Wraps a native CGE comic effect as a GPUImage filter. The constructor and setLookup only store
 * settings. The native wrapper is created on the first output-size change, which applies those
 * settings, and it is resized on every change after that. Until then, drawing falls back to the
 * base filter; onDestroy releases the wrapper.
 */
package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.factory.FilterFactory;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import org.wysaid.nativePort.CGEComicFilterWrapper;

public class ComicFilter extends GPUImageFilter {
    public static final FilterFactory comicFactory = new ComicFilterFactory();

    private CGEComicFilterWrapper wrapper = null;
    private int comicType = 0;
    private boolean strictMode = true;
    private String lookupFile = null;
    private float lookupIntensity = 1.0f;
    private float lookupDimension = 8.0f;
    private String resourcePath = null;

    public ComicFilter(int type, boolean strict, String resourcePath) {
        comicType = type;
        strictMode = strict;
        this.resourcePath = resourcePath;
    }

    /**
     * Only read when the wrapper is first created, so calls after the first size change never
     * reach the native filter.
     */
    public void setLookup(String file, float intensity, float dimension) {
        lookupFile = file;
        lookupIntensity = intensity;
        lookupDimension = dimension;
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Created once, with the first size seen; the resize below still runs on every call,
        // including this first one.
        if (wrapper == null) {
            wrapper = new CGEComicFilterWrapper();
            wrapper.init(width, height, comicType, strictMode);
            if (lookupFile != null) {
                wrapper.setLookup(lookupFile, lookupIntensity, lookupDimension);
            }
        }

        wrapper.resize(width, height);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        if (wrapper == null) {
            super.onDraw(textureId, vertexBuffer, textureBuffer);
        } else {
            // The base onDraw, which normally runs queued tasks, is skipped on this path, so they
            // are run before the native draw.
            runPendingOnDrawTasks();
            wrapper.draw(textureId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wrapper != null) {
            wrapper.release();
        }
    }

    /**
     * Returns null if anything throws, such as a null config, so callers must handle null.
     */
    public static ComicFilter create(final MagicEmojiConfig.ComicEffectConfig config, String basePath) {
        ComicFilter filter = null;
        try {
            filter = new ComicFilter(config.type, config.enable, basePath);

            if (config.mLookup != null) {
                String lookupFile = config.mLookup.mFileName;
                float lookupIntensity = config.mLookup.mIntensity;
                float lookupDimension = config.mLookup.mDimension;
                // A zero intensity or dimension falls back to 1.0 or 8.0, matching the field
                // defaults.
                if (lookupIntensity == 0) {
                    lookupIntensity = 1.0f;
                }
                if (lookupDimension == 0) {
                    lookupDimension = 8.0f;
                }

                filter.setLookup(basePath + "/comic/" + lookupFile, lookupIntensity, lookupDimension);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filter;
    }
}
