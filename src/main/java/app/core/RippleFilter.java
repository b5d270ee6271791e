/*
 * Renders a touch-driven ripple over the input using a native wrapper. create reads the vertex and
 * fragment shader files from the package, decrypts them, and builds the filter with radius, mesh
 * factor and rdr. The wrapper is rebuilt on every output size change. If its init fails, the
 * filter falls back to plain pass-through drawing and ignores touches. Touches are scaled from
 * view coordinates to output pixels and queued to the GL thread, and each draw advances the
 * simulation by the elapsed time.
 */
package app.core;

import com.velbeno.plugin.magicemoji.util.EncryptionUtils;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import java.io.FileInputStream;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import org.wysaid.nativePort.CGERippleFilterWrapper;

public class RippleFilter extends GPUImageFilter implements View.OnTouchListener {

    public static final FilterFactory FACTORY = new FilterFactory() {
        @Override
        public GPUImageFilter create(Context context, int surfaceWidth, int surfaceHeight, String packagePath,
                                 String packageId, MagicEmojiConfig magicEmojiConfig,
                                 ResourceLoader bitmapLoader) {

            MagicEmojiConfig.RippleEffectConfig config = magicEmojiConfig.getConfig(packageId,
                    MagicEmojiConfig.RippleEffectConfig.class);

            return RippleFilter.create(packagePath, packageId, config, bitmapLoader);
        }
    };

    private CGERippleFilterWrapper rippleFilter = null;

    private String vertexShaderPath;
    private String fragmentShaderPath;

    private int radius;
    private int meshFactor;
    private float rdr;

    /**
     * Holds the time of the previous draw in milliseconds; 0 means no draw has happened yet.
     */
    private long lastTimeMillis;

    public RippleFilter(String vsh, String fsh, int radius, int meshFactor, float rdr) {
        super();
        // The values stored here are the decrypted shader file contents produced by create, and
        // they are handed straight to init.
        this.vertexShaderPath = vsh;
        this.fragmentShaderPath = fsh;
        this.radius = radius;
        this.meshFactor = meshFactor;
        this.rdr = rdr;
        this.lastTimeMillis = 0;
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);

        // The old wrapper is released before a new one is built for the new size.
        if (rippleFilter != null) {
            rippleFilter.release();
            rippleFilter = null;
        }

        rippleFilter = new CGERippleFilterWrapper();
        // If init fails, the wrapper is released and left null; onDraw then passes the input
        // through and onTouch returns false.
        if (rippleFilter.init(width, height, this.radius, vertexShaderPath, fragmentShaderPath, this.meshFactor)) {
            rippleFilter.setRDR(this.rdr);
        } else {
            rippleFilter.release();
            rippleFilter = null;
        }
    }

    @Override
    public void onDraw(final int textureId,
                          final FloatBuffer cubeBuffer,
                          final FloatBuffer textureBuffer) {

        long t = System.currentTimeMillis();
        // On the first frame the elapsed time becomes 0, so the simulation does not jump forward.
        if (lastTimeMillis == 0) {
            lastTimeMillis = t;
        }

        // For example, draws at 1000 ms and 1033 ms give a diff of 33, and update receives 0.033
        // seconds.
        long diff = t - lastTimeMillis;
        lastTimeMillis = t;
        if (rippleFilter == null) {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
        } else {
            // Queued touches run before update, so a touch is included in the same frame's
            // simulation step.
            runPendingOnDrawTasks();

            rippleFilter.update(diff / 1000.0f);
            rippleFilter.draw(textureId);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (rippleFilter != null) {
            int width = view.getWidth();
            int height = view.getHeight();
            // The touch is mapped from view pixels to output pixels. For example, a view 540 wide
            // with an output 1080 wide maps a touch at x 270 to 540.
            final float x = event.getX() / width * getOutputWidth();
            final float y = event.getY() / height * getOutputHeight();

            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    // The wrapper is checked again because a size change can release or replace it
                    // before this queued task runs.
                    if (rippleFilter != null) {
                        rippleFilter.touch((int)x,(int)y);
                    }
                }
            });

            // The event is consumed only while a wrapper exists.
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (rippleFilter != null) {
            rippleFilter.release();
        }
    }

    public static RippleFilter create(String packagePath, String packageId,
                                      MagicEmojiConfig.RippleEffectConfig rippleEffectConfig,
                                      ResourceLoader bitmapLoader) {
        // Shader file names in the config are resolved relative to packagePath/packageId.
        String prefix = packagePath + "/" + packageId + "/";
        RippleFilter rippleFilter = null;
        try {
            rippleFilter = new RippleFilter(
                    EncryptionUtils.aesDecrypt(
                            IoUtils2.readAllBytes(new FileInputStream(prefix + rippleEffectConfig.mVertexShader)),
                            EncryptionUtils.DEFAULT_RES_KEY
                    ),
                    EncryptionUtils.aesDecrypt(
                            IoUtils2.readAllBytes(new FileInputStream(prefix + rippleEffectConfig.mFragmentShader)),
                            EncryptionUtils.DEFAULT_RES_KEY
                    ),
                    rippleEffectConfig.mRadius,
                    rippleEffectConfig.mMeshFactor,
                    rippleEffectConfig.mRDR
            );
        } catch (Exception e) {
            // Any failure, such as a missing file or a failed decryption, is printed, and create
            // then returns null, so the factory also returns null.
            e.printStackTrace();
        }
        return rippleFilter;
    }

}
