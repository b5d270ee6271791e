/*
 * Draws a native pose-driven effect over each frame, steered by poses pushed in through setPose.
 * onInit creates the native wrapper from the effect name, points it at config.json in the effect
 * directory and uploads the configured textures. The first output-size change initialises the
 * wrapper, and later ones resize it. onDraw advances the effect and then draws it. onInit must
 * come before both, since they use the wrapper without a null check.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.data.pose.IPoseObserver;
import com.velbeno.plugin.magicemoji.data.pose.IPoseProvider;
import com.velbeno.plugin.magicemoji.filter.morph.util.MyGLESUtil;

import java.nio.FloatBuffer;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import app.core.TextureInfo;
import org.wysaid.nativePort.CGEPoseFilterWrapper;

public class GPUImagePoseFilter extends GPUImageFilter implements IPoseObserver {

    private MagicEmojiConfig.PoseFilterConfig mConfig;
    private SourceLoader mSourceLoader;
    private String mPath;
    private String mName;
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int targetWidth, int targetHeight,
                            String baseDir, String filterName,
                            MagicEmojiConfig config, SourceLoader sourceLoader) {
            // The config is looked up by filter name. baseDir and the name together form the
            // effect directory.
            MagicEmojiConfig.PoseFilterConfig poseFilterConfig = config.getConfig(filterName, MagicEmojiConfig.PoseFilterConfig.class);
            return new GPUImagePoseFilter(baseDir, filterName, poseFilterConfig, sourceLoader);
        }
    };
    private boolean mHasInit = false;

    private CGEPoseFilterWrapper mPoseFilterWrapper;

    public GPUImagePoseFilter(String path, String name,
                              MagicEmojiConfig.PoseFilterConfig config, SourceLoader sourceLoader) {
        mPath = path;
        mName = name;
        mConfig = config;
        mSourceLoader = sourceLoader;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Effect files sit under baseDir/name/; for example, "fx" and "dance" give "fx/dance/".
        String pre = mPath + "/" + mName + "/";

        mPoseFilterWrapper = new CGEPoseFilterWrapper(mConfig.mEffectName);
        mPoseFilterWrapper.setConfig(pre, "config.json");

        if (!(mConfig.mTextures == null || mConfig.mTextures.isEmpty())) {
            // Each entry maps the texture name the effect uses to a path under the effect
            // directory. The bitmap is uploaded, registered with its size and then recycled, since
            // the GL texture now holds the pixels.
            for(Map.Entry<String, String> entry : mConfig.mTextures.entrySet()) {

                Bitmap bitmap = mSourceLoader.loadBitmap(pre + entry.getValue());
                int texId = MyGLESUtil.loadTexture(bitmap);
                mPoseFilterWrapper.pushTexture(entry.getKey(), new TextureInfo(texId, bitmap.getWidth(), bitmap.getHeight()));
                bitmap.recycle();
            }
        }

    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // mHasInit separates the one-time initialisation from later resizes.
        if (!mHasInit) {
            mHasInit = true;
            mPoseFilterWrapper.initWithSize(width, height);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        } else {
            mPoseFilterWrapper.onSizeChanged(width, height);
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The effect is advanced before drawing. The array-buffer binding is reset afterwards so
        // that later GPUImage filters using client-side vertex data are unaffected.
        mPoseFilterWrapper.update();
        mPoseFilterWrapper.draw(textureId);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPoseFilterWrapper != null) {
            mPoseFilterWrapper.release();
        }
    }

    @Override
    public void setPose(IPoseProvider.Pose pose) {
        // Poses that arrive before onInit has created the wrapper are ignored.
        if (mPoseFilterWrapper != null) {
            mPoseFilterWrapper.setPose(pose.bufferData, pose.isBodyValid);
        }
    }
}
