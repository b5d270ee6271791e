/*
 * Wraps a native cache filter from the CGE port as a GPUImage filter, configured by a JSON string
 * taken from the effect config. The constructor reads an optional useFMTime flag, and
 * setCacheManager shares a reference-counted CacheManager with the native side. onInit falls back
 * to the plain base-class draw when native init fails. Each draw feeds the native filter a time in
 * seconds, taken either from timestamps delivered through onTick and onRange or from a frame
 * timer, and reset clears native state and restarts that time.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbeno.gifshow.magicemoji.Resettable;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import java.nio.FloatBuffer;

import org.wysaid.nativePort.CGECacheFilterWrapper;

public class CacheFilter extends jp.co.cyberagent.android.gpuimage.GPUImageFilter implements Resettable, TimeListener, CacheManagerAware {
    public static final FilterFactory FACTORY = new FilterFactory() {
        @Override
        public jp.co.cyberagent.android.gpuimage.GPUImageFilter create(Context context, int renderWidth, int renderHeight, String path, String configName, MagicEmojiConfig config, ResourceLoader bitmapProvider) {
            // The filter is built from the entry stored under configName in the config's original
            // data, turned into its string form.
            return new CacheFilter(configName,config.getOriginalData().get(configName).toString());
        }
    };
    private CGECacheFilterWrapper filterWrapper;
    private long resetTime;
    private long currentTime;
    private CacheManager cacheManager;
    private boolean useFmTime=true;
    private ElapsedTimer frameTimer;
    public CacheFilter(String name,String configString){
        this.filterWrapper=new CGECacheFilterWrapper(name,configString);
        JsonElement json = new Gson().fromJson(configString, JsonObject.class).get("useFMTime");
        // useFMTime is optional; when it is absent the timestamp-driven clock stays selected.
        if(json!=null)useFmTime=json.getAsBoolean();
        frameTimer=new ElapsedTimer();
    }

    @Override
    public void setCacheManager(CacheManager cacheManager) {
        this.cacheManager=cacheManager;
        // Each call takes one reference, matched by the release in onDestroy; the native wrapper
        // must still exist here because it receives the manager's native side.
        this.cacheManager.retain();
        filterWrapper.setCacheManager(this.cacheManager.getWrapper());
    }

    @Override
    public void onInit() {
        super.onInit();
        if(!filterWrapper.init()){
            filterWrapper.release();
            // A null wrapper marks init failure, and onDraw then falls back to the base filter's
            // own draw.
            filterWrapper=null;
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if(filterWrapper!=null)filterWrapper.onOutputSizeChanged(width,height);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if(filterWrapper!=null){
            if(useFmTime){
                // Example: currentTime 2500 and resetTime 1000 give 1.5 seconds.
                filterWrapper.updateCurrentTime((currentTime-resetTime)/1000f);
            } else {
                filterWrapper.updateCurrentTime(frameTimer.getTotalTime()/1000f);
            }
            filterWrapper.draw(textureId);
        } else {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
        }
        // Ticks after every draw, in either branch, so the frame timer keeps running whichever
        // clock is selected.
        frameTimer.tick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (filterWrapper != null) {
            filterWrapper.release();
        }
        if(cacheManager!=null){
            cacheManager.release();
        }
    }

    @Override
    public void reset() {
        if(filterWrapper!=null)filterWrapper.clear();
        resetTime=currentTime;
    }

    @Override
    public void onTick(long timestamp) {
        this.resetTime=timestamp;
    }

    @Override
    public void onRange(long start, long end) {
        this.currentTime=end;
    }
}
