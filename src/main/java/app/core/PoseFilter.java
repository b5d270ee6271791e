/*
 * Draws a pose-driven effect through CGEPoseFilterWrapper, configured from files in the package
 * folder. onInit creates the wrapper, points it at config.json under rootPath/folderName, and
 * uploads each configured texture under its key. The first onOutputSizeChanged initializes the
 * wrapper with that size, and any later call only resizes it. Each draw updates the wrapper and
 * then draws the input texture, while setPose feeds in the latest pose buffer. This requires
 * onInit, then a size change, then draws, in that order.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.filter.morph.util.GlUtil;
import com.velbeno.plugin.magicemoji.filter.morph.util.MyGLESUtil;

import java.nio.FloatBuffer;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import org.wysaid.nativePort.CGEPoseFilterWrapper;

public class PoseFilter extends GPUImageFilter implements PoseListener {

    public static final FilterFactory FACTORY = new FilterFactory() {
        @Override
        public GPUImageFilter create(Context context, int surfaceWidth, int surfaceHeight, String packagePath,
                                 String packageId, MagicEmojiConfig magicEmojiConfig,
                                 ResourceLoader bitmapLoader) {

            MagicEmojiConfig.PoseFilterConfig poseFilterConfig = magicEmojiConfig.getConfig(packageId,
                    MagicEmojiConfig.PoseFilterConfig.class);

            return new PoseFilter(packagePath, packageId, poseFilterConfig, bitmapLoader);
        }
    };

    private String folderName;
    private String rootPath;
    private MagicEmojiConfig.PoseFilterConfig config;
    private ResourceLoader bitmapLoader;

    /**
     * Tracks whether initWithSize has already run, so that only the first size call performs
     * initialization.
     */
    private boolean initialized = false;

    public PoseFilter(String rootPath, String folderName, MagicEmojiConfig.PoseFilterConfig config, ResourceLoader bitmapLoader) {
        this.rootPath = rootPath;
        this.folderName = folderName;
        this.config = config;
        this.bitmapLoader = bitmapLoader;
    }

    @Override
    public void onInit() {
        super.onInit();

        // Every configured texture value is a path relative to this package folder.
        String parentPath = rootPath + "/" + folderName + "/";
        poseFilter = new CGEPoseFilterWrapper(config.mEffectName);
        poseFilter.setConfig(parentPath, "config.json");
        if (config.mTextures != null && !config.mTextures.isEmpty()) {
            for (Map.Entry<String, String> entry : config.mTextures.entrySet()) {
                // Each bitmap is recycled right after upload, because the GL texture keeps its own
                // copy of the pixels.
                Bitmap bmp = bitmapLoader.loadBitmap(parentPath + entry.getValue());
                int texID = MyGLESUtil.loadTexture(bmp);
                poseFilter.pushTexture(entry.getKey(), new TextureInfo(texID, bmp.getWidth(), bmp.getHeight()));
                bmp.recycle();
            }
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);

        if (!initialized) {
            initialized = true;
            poseFilter.initWithSize(width, height);
            // Unbinds any array buffer the wrapper may have left bound, so that later client-side
            // vertex arrays are unaffected.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        } else {
            poseFilter.onSizeChanged(width, height);
        }
    }

    @Override
    public void onDraw(int textureId, final FloatBuffer vertexBuffer, final FloatBuffer textureBuffer) {

        // update runs before draw on every frame, so the most recent pose is applied to this
        // frame.
        poseFilter.update();
        poseFilter.draw(textureId);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (poseFilter != null) {
            poseFilter.release();
        }
    }

    @Override
    public void setPose(PoseSource.PoseData pose) {
        // A pose that arrives before onInit has created the wrapper is dropped.
        if (poseFilter != null) {
            poseFilter.setPose(pose.buffer, pose.allVisible);
        }
    }

    /**
     * Created in onInit and used by every other method, so none of them may run before onInit.
     */
    private CGEPoseFilterWrapper poseFilter;
}
