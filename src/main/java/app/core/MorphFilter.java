/*
 * Caches one rendered frame in an offscreen framebuffer and shows that cached frame on every draw,
 * refreshing it only after an item is added or removed. onItemAdded and onItemRemoved set
 * needsUpdate and awaitingFrames. The next onDraw renders the incoming texture into the helper's
 * temporary framebuffer, and every draw then outputs the helper's texture. setFaces keeps only the
 * first face array that arrives after such an event, so frameContent stays tied to the captured
 * frame. The helper is created in onOutputSizeChanged, so that call has to come before the first
 * onDraw.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;

import com.velbeno.gifshow.magicemoji.ItemListener;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.filter.morph.FrameBufferHelper;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class MorphFilter extends GPUImageFilter implements ItemListener, FaceDataReceiver {

    public static MorphFilter create() {
        return new MorphFilter();
    }

    public static final FilterFactory FACTORY = new FilterFactory() {
        @Override
        public GPUImageFilter create(Context context, int surfaceWidth, int surfaceHeight, String packagePath,
                                 String packageId, MagicEmojiConfig magicEmojiConfig,
                                 ResourceLoader bitmapLoader) {

            return new  MorphFilter();
        }
    };

    private FrameBufferHelper morphFilter;
    private int width;
    private int height;

    private boolean awaitingFrames;
    private FaceDetectResult[] frameContent;
    private boolean needsUpdate;

    @Override
    public void onInit() {
        super.onInit();
        needsUpdate = false;
        awaitingFrames = false;
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // A size change releases the existing helper so that a new one can be built with the new
        // dimensions; an unchanged size keeps the current helper.
        if ((this.width != width || this.height != height) && morphFilter != null) {
            morphFilter.release();
            morphFilter = null;
        }
        // Reached on the first size call, or right after the release above.
        if (morphFilter == null) {
            morphFilter = new FrameBufferHelper(width, height, false);
        }
        this.height = height;
        this.width = width;
    }

    @Override
    public void onDraw(int textureId, final FloatBuffer vertexBuffer, final FloatBuffer textureBuffer) {
        if (morphFilter == null) {
            onInit();
        }
        // Renders the input into the helper's temporary framebuffer. The draw is bracketed by
        // saveScreenState and bindScreenFbo so that the final draw below goes to the screen state
        // saved here.
        if (needsUpdate) {
            morphFilter.saveScreenState();
            morphFilter.bindTempFbo();
            super.onDraw(textureId, vertexBuffer, textureBuffer);
            morphFilter.bindScreenFbo(false);
            needsUpdate = false;
        }
        // Draws the cached texture rather than textureId, so the output stays frozen on the
        // captured frame until the next add or remove, even as new input frames arrive.
        super.onDraw(morphFilter.getTexture(), vertexBuffer, textureBuffer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (morphFilter != null) {
            morphFilter.release();
            morphFilter = null;
        }
    }

    @Override
    public void onItemAdded(FilterTarget target) {
        needsUpdate = true;
        awaitingFrames = true;
    }

    @Override
    public void onItemRemoved(FilterTarget target) {
        // Removal drops the stored faces; getFrameContent returns null until the next setFaces
        // call after this event.
        frameContent = null;
        awaitingFrames = true;
        needsUpdate = true;
    }

    public void setMirrored(boolean mirrored) {
    }

    @Override
    public void setFaces(FaceDetectResult[] faceList) {
        // Only the first face array after an add or remove is stored; later calls are ignored
        // until awaitingFrames is set again.
        if (awaitingFrames) {
            frameContent = faceList;
            awaitingFrames = false;
        }
    }

    public FaceDetectResult[] getFrameContent() {
        return frameContent;
    }

    public void onFrameIndex(int index) {

    }

    @Override
    public void onTargetSizeChanged(int width, int height) {

    }

    public void setEnabled(boolean enabled) {

    }
}
