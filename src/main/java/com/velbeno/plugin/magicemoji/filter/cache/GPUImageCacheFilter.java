/*
 * Wraps a native cache filter built from two strings, the second of which is also parsed as a JSON
 * object for an optional "useFMTime" flag. Each draw feeds the native filter a time in seconds,
 * then draws through it. If native init failed, the draw falls back to the base shader. The shared
 * cache manager is reference-counted: setCacheManager takes a reference and onDestroy gives it
 * back.
 */
package com.velbeno.plugin.magicemoji.filter.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbeno.gifshow.magicemoji.ResetableFilter;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.data.time.ITimeObserver;
import com.velbeno.plugin.magicemoji.filter.group.timer.TimeManager;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.wysaid.nativePort.CGECacheFilterWrapper;

/**
 * Draws through the native cache filter, or falls back to the plain pass-through in GPUImageFilter when
 * native init fails.
 */
public class GPUImageCacheFilter extends GPUImageFilter implements ResetableFilter, ITimeObserver, IRequestCache {
    private CGECacheFilterWrapper mCacheFilter;

    private GPUImageCacheManager mCacheManager;
    private long mActiveTime;
    private long mGroupCurrentTime;

    private boolean mUseFMTime = true;

    private TimeManager mTimeManager;

    public GPUImageCacheFilter(String vertexShader, String fragmentShader) {
        mCacheFilter = new CGECacheFilterWrapper(vertexShader, fragmentShader);

        // The second argument must be JSON object text, since it is read as a JsonObject here.
        // CREATOR passes the node name as the first argument and the config JSON as the second.
        JsonObject jsonObject = (new Gson()).fromJson(fragmentShader, JsonObject.class);

        JsonElement jsonElement = jsonObject.get("useFMTime");
        if (jsonElement != null) {
            mUseFMTime = jsonElement.getAsBoolean();
        }

        mTimeManager = new TimeManager();
    }

    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String type, String name, MagicEmojiConfig config, SourceLoader loader) {
            // The entry stored under this filter's name in the config is serialized back to a
            // string to become the JSON argument.
            return new GPUImageCacheFilter(name, config.getOriginalData().get(name).toString());
        }
    };

    @Override
    public void setCacheManager(GPUImageCacheManager manager) {
        mCacheManager = manager;
        // Takes a reference that onDestroy releases via abandon. This must run while mCacheFilter
        // is still non-null, because onInit nulls it on failure.
        mCacheManager.obtain();
        mCacheFilter.setCacheManager(mCacheManager.getCGECacheManager());
    }

    @Override
    public void onInit() {
        super.onInit();
        if (!mCacheFilter.init()) {
            // Dropping the native filter makes every later call take the pass-through or no-op
            // branch.
            mCacheFilter.release();
            mCacheFilter = null;
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (mCacheFilter != null) {
            mCacheFilter.onOutputSizeChanged(width, height);
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (mCacheFilter != null) {
            if (mUseFMTime) {
                // Elapsed group time in milliseconds converted to seconds: activation at 2000 with
                // current time 3500 gives 1.5.
                mCacheFilter.updateCurrentTime((mGroupCurrentTime - mActiveTime) / 1000.0f);
            } else {
                mCacheFilter.updateCurrentTime((float)mTimeManager.getCurrentTime() / 1000.0f);
            }
            mCacheFilter.draw(textureId);
        } else {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
        }

        // Called every frame, whether the native or the fallback path drew.
        mTimeManager.time();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCacheFilter != null) {
            mCacheFilter.release();
        }
        if (mCacheManager != null) {
            mCacheManager.abandon();
        }
    }

    @Override
    public void reset() {
        if (mCacheFilter != null) {
            mCacheFilter.clear();
        }
        // Re-anchoring to the latest group time restarts the elapsed time at zero.
        mActiveTime = mGroupCurrentTime;
    }

    @Override
    public void setGroupStartTime(long startTime) {
        mActiveTime = startTime;
    }

    @Override
    public void setGroupCurrentTimeStamp(long groupStartTime, long groupCurrentTime) {
        // Only the current time is kept; the start argument is ignored here.
        mGroupCurrentTime = groupCurrentTime;
    }
}
