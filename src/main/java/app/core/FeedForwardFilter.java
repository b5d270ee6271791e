/*
 * Builds a chain of shader passes from config files and runs it as a GPU image filter. create
 * reads and decrypts each pass's vertex and fragment shaders, drops a pass when either shader
 * fails to load, and resolves its texture paths under the resource directory. The GL callbacks
 * pass init, output size, drawing and release on to the chain, while the touch, time, face and
 * pose callbacks update fields or the chain. Each draw hands the chain the time offset currentTime
 * minus startTime, the face index from faceSource, and the tap counters, normalized touch point
 * and tap time gathered by onTouch.
 */
package app.core;

import com.velbeno.plugin.magicemoji.util.EncryptionUtils;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.gifshow.magicemoji.Resettable;
import com.velbeno.gifshow.magicemoji.ValueProvider;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import java.io.FileInputStream;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class FeedForwardFilter
        extends GPUImageFilter
        implements View.OnTouchListener, Resettable, FaceDataReceiver, PoseListener, TimeListener {
    private int touchCount;
    private long startTime;
    private long currentTime;
    private int tapCount = 0;
    private PointF touchPoint = new PointF();
    private int downY;
    private int downX;
    private int lastY;
    private int lastX;
    private boolean touching;
    private int elapsedMs;
    private boolean mirrored;
    /**
     * The default provider reports -1 as the face index until setFaceSource replaces it.
     */
    private ValueProvider faceSource = new ValueProvider() {
        @Override
        public int getValue() {
            return -1;
        }
    };

    private FeedForwardChain engine;

    private FeedForwardFilter(List<FeedForwardPass> passes, MagicEmojiConfig.FeedForwardFaceConfig config,
                             int viewWidth, int viewHeight, ResourceLoader resourceLoader) {
        engine = new FeedForwardChain(passes, config, viewWidth, viewHeight, resourceLoader);
    }

    public void setFaceSource(ValueProvider faceIndexProvider) {
        this.faceSource = faceIndexProvider;
    }

    @Override
    public void onInit() {
        engine.initPasses();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        engine.setOutputSize(width, height);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        engine.drawPasses(textureId, currentTime - startTime, faceSource.getValue(),
                touchCount, tapCount, touchPoint, elapsedMs);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        engine.releasePasses();
    }

    /**
     * Returns null when there is no config or the list of program configs is null or empty.
     * Otherwise it returns a filter even if every pass was dropped, which leaves the chain with an
     * empty list. Passes keep the order of the config list.
     */
    public static FeedForwardFilter create(MagicEmojiConfig.FeedForwardConfig feedForwardConfig,
                                           String cacheDir,
                                           String zipName,
                                           int outputWidth, int outputHeight,
                                           ResourceLoader resourceLoader) {
        if (feedForwardConfig != null
                && feedForwardConfig.feedForwardProgramConfigs != null
                && !feedForwardConfig.feedForwardProgramConfigs.isEmpty()) {
            List<FeedForwardPass> passes = new ArrayList<FeedForwardPass>();

            // With cacheDir /c and zipName fx, a shader named a.vs resolves to /c/fx/a.vs.
            String resourceDir = cacheDir + "/" + zipName + "/";
            for (MagicEmojiConfig.FeedForwardProgramConfig config : feedForwardConfig.feedForwardProgramConfigs) {
                String fragmentShader = null;
                String vertexShader = null;
                // A failure on either file is only logged, and the loop moves on to the next
                // config.
                try {
                    vertexShader = EncryptionUtils.aesDecrypt(
                            IoUtils2.readAllBytes(new FileInputStream(resourceDir + config.vertexShader)), EncryptionUtils.DEFAULT_RES_KEY);
                    fragmentShader = EncryptionUtils.aesDecrypt(
                            IoUtils2.readAllBytes(new FileInputStream(resourceDir + config.fragmentShader)), EncryptionUtils.DEFAULT_RES_KEY);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Both shaders are required; if either is still null, the pass is dropped.
                if (fragmentShader != null && vertexShader != null) {
                    Map<String, String> textures = new HashMap<String, String>();
                    if (config.textures != null) {
                        for (String key : config.textures.keySet()) {
                            // Texture names are kept as they are; only their file names get the
                            // resource directory prefix.
                            textures.put(key, resourceDir + config.textures.get(key));
                        }
                    }

                    FeedForwardPass pass = new FeedForwardPass(fragmentShader, vertexShader, textures);

                    passes.add(pass);
                }
            }

            return new FeedForwardFilter(passes, feedForwardConfig.feedForwardFaceConfig,
                    outputWidth, outputHeight, resourceLoader);
        }

        return null;
    }

    @Override
    public void updateFaces(FaceDetectResult[] detectResults) {
        engine.updateFaces(detectResults, mirrored);
    }

    @Override
    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    @Override
    public void setPose(PoseSource.PoseData pose) {
        engine.updatePosture(pose);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        int x = (int) event.getX();
        int y = (int) event.getY();

        // A gesture counts as a tap while touching stays true. Moving more than 20 px from the
        // down point on either axis turns it into a drag.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                touching = true;

                onTouchDown(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only gestures that never became a drag are recorded as taps, and a cancel is
                // treated like an up.
                if (touching) {
                    recordTap(event, v);
                }

                touching = false;

                onTouchUp(event, v);
                // The down point of every gesture, drags included, becomes the reference point for
                // the next tap; the up point is not used here.
                lastX = downX;
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                int threshold = 20;

                if (Math.abs(x - downX) > threshold || Math.abs(y - downY) > threshold) {
                    if (touching) {
                        touching = false;

                        // This fires once per gesture, because touching is now false.
                        onDragStart(event);
                    }
                }

                if (!touching) {
                    onDrag(event, v);
                }
                break;
        }

        return true;
    }

    private void onTouchDown(MotionEvent event) {

    }

    private void onDragStart(MotionEvent event) {

    }

    private void onDrag(MotionEvent event, View v) {

    }

    private void onTouchUp(MotionEvent event, View v) {

    }

    /**
     * touchCount counts every tap. tapCount counts consecutive taps whose down points lie strictly
     * within 20 px of the previous gesture's down point on both axes, and restarts at 1 otherwise.
     * For example, a previous down at (100, 100) and this one at (110, 95) raise tapCount by one.
     * lastX and lastY start at 0, so a first tap near the top-left corner also increments. In a
     * 1080 by 1920 view, a release at (540, 480) stores the touch point (0.5, 0.75).
     */
    private void recordTap(MotionEvent event, View v) {
        touchCount++;

        if (Math.abs(downX - lastX) < 20 && Math.abs(downY - lastY) < 20) {
            tapCount++;
        } else {
            tapCount = 1;
        }

        // 归一化坐标, 左下角为(0,0), 右上角为(1,1)
        touchPoint = new PointF(event.getX() / v.getWidth(), 1 - event.getY() / v.getHeight());
        // Records when the tap happened, relative to startTime, which is the same offset that
        // onDraw passes to the chain.
        elapsedMs = (int) (currentTime - startTime);
    }

    @Override
    public void onFrameSize(int width, int height) {

    }

    @Override
    public void setDetecting(boolean detecting) {

    }

    @Override
    public void onFaceCountChanged(int faceCount) {

    }

    @Override
    public void reset() {
        touchCount = 0;
        tapCount = 0;
        touchPoint = new PointF();
        lastY = lastX = downY = downX = 0;
        elapsedMs = 0;
        // Moving startTime to currentTime makes the drawn time offset start again at zero.
        startTime = currentTime;
    }

    @Override
    public void onTick(long time) {
        // startTime comes only from the tick time; onRange keeps only its end value, as
        // currentTime.
        startTime = time;
    }

    @Override
    public void onRange(long startTime, long endTime) {
        currentTime = endTime;
    }

    public static final FilterFactory FACTORY = new FilterFactory() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String resourcePath,
                                     String cacheKey, MagicEmojiConfig config, ResourceLoader resourceLoader) {
            // Adapts the factory signature: resourcePath is used as cacheDir and cacheKey as
            // zipName, and context is not used.
            return FeedForwardFilter.create(config.mfeedForwardConfig, resourcePath, cacheKey, width, height, resourceLoader);
        }
    };
}
