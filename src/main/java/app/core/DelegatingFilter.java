/*
 * Wraps an optional inner GPUImageFilter and passes every call through to it, so the filter that
 * actually draws can be swapped at runtime while this object stays in the chain. GPU lifecycle
 * calls (init, resize, draw, destroy) go to the inner filter, and drawing falls back to the base
 * class's own program when there is none. Each listener callback is passed on only when the inner
 * filter implements the matching interface and is otherwise dropped. setGpuFilter is the swap
 * point: it initializes the new filter and sizes it to this filter's current output.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.gifshow.magicemoji.FrameTimingListener;
import com.velbeno.gifshow.magicemoji.GpuFilterHolder;
import com.velbeno.gifshow.magicemoji.PlaybackControl;
import com.velbeno.gifshow.magicemoji.Resettable;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class DelegatingFilter
        extends GPUImageFilter
        implements View.OnTouchListener,
        PlaybackControl,
        GpuFilterHolder,
        FrameTimingListener,
        Resettable,
        CameraStateListener,
        FaceDataReceiver {


    public static final FilterFactory FACTORY = new FilterFactory() {
        @Override
        public GPUImageFilter create(Context context,
                                 int width,
                                 int height,
                                 String assetFolder,
                                 String configName,
                                 MagicEmojiConfig config,
                                 ResourceLoader resourceLoader) {
            return null;
        }
    };
    private static final String PLACEHOLDER_PREFIX = "placeholder_";
    /**
     * Inner filter. While it is null this object behaves as a plain GPUImageFilter, and
     * setGpuFilter may replace it at any time.
     */
    private GPUImageFilter delegate;


    public DelegatingFilter() {
    }

    public DelegatingFilter(GPUImageFilter delegate) {
        this.delegate = delegate;
    }

    /**
     * The previous delegate is dropped without destroy(). Passing null only detaches it. init()
     * builds the library filter's GL program, so this needs a current GL context.
     */
    @Override
    public void setGpuFilter(GPUImageFilter delegate) {
        this.delegate = delegate;
        if (hasDelegate()) {
            if (!this.delegate.isInitialized()) {
                this.delegate.init();
            }
            // Gives the new delegate this filter's current output size, so its first draw after
            // the swap uses the right viewport without waiting for a resize.
            this.delegate.onOutputSizeChanged(getOutputWidth(), getOutputHeight());
        }
    }

    @Override
    public synchronized GPUImageFilter getGpuFilter() {
        return delegate;
    }

    @Override
    public void onInit() {
        super.onInit();
        // The isInitialized guard keeps a delegate that setGpuFilter already initialized from
        // being initialized a second time.
        if (hasDelegate() && !delegate.isInitialized()) {
            delegate.init();
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // With a delegate present, only the delegate draws and this filter's own program is
        // skipped for the frame.
        if (hasDelegate()) {
            delegate.onDraw(textureId, cubeBuffer, textureBuffer);
        } else {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        // The delegate is resized first and this filter's own size is updated afterwards, whether
        // or not a delegate exists.
        if (hasDelegate()) {
            delegate.onOutputSizeChanged(width, height);
        }
        super.onOutputSizeChanged(width, height);
    }

    @Override
    public void onDestroy() {
        // Releases this filter's own program first, then the delegate's through destroy(), which
        // runs the delegate's onDestroy.
        super.onDestroy();
        if (hasDelegate()) {
            delegate.destroy();
        }
    }

    @CheckResult
    private boolean hasDelegate() {
        return delegate != null;
    }

    /**
     * Whatever the delegate returns is ignored, and false is always returned, so the touch event
     * is never consumed here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        GPUImageFilter filter = delegate;
        if (hasDelegate()) {
            if (filter instanceof View.OnTouchListener) {
                ((View.OnTouchListener) filter).onTouch(v, event);
            }
        }

        return false;
    }

    @Override
    public void reset() {
        // Every callback from here to the end follows this pattern. It reads the field once into a
        // local, and instanceof on that local is false for null. A call is therefore forwarded
        // only to a delegate that implements the callback's interface; any other delegate just
        // skips it.
        GPUImageFilter filter = delegate;
        if (hasDelegate()) {
            if (filter instanceof Resettable) {
                ((Resettable) filter).reset();
            }
        }
    }

    @Override
    public void pause() {
        GPUImageFilter filter = delegate;
        if (hasDelegate()) {
            if (filter instanceof PlaybackControl) {
                ((PlaybackControl) filter).pause();
            }
        }
    }

    @Override
    public void resume() {
        GPUImageFilter filter = delegate;
        if (hasDelegate()) {
            if (filter instanceof PlaybackControl) {
                ((PlaybackControl) filter).resume();
            }
        }
    }

    @Override
    public void pauseManually() {
        GPUImageFilter filter = delegate;
        if (hasDelegate()) {
            if (filter instanceof PlaybackControl) {
                ((PlaybackControl) filter).pauseManually();
            }
        }
    }

    @Override
    public void resumeManually() {
        GPUImageFilter filter = delegate;
        if (hasDelegate()) {
            if (filter instanceof PlaybackControl) {
                ((PlaybackControl) filter).resumeManually();
            }
        }
    }

    @Override
    public void stop() {
        GPUImageFilter filter = delegate;
        if (hasDelegate()) {
            if (filter instanceof PlaybackControl) {
                ((PlaybackControl) filter).stop();
            }
        }
    }


    @Override
    public void setFaces(FaceDetectResult[] faces) {
        GPUImageFilter filter = delegate;
        if (hasDelegate()) {
            if (filter instanceof FaceDataReceiver) {
                ((FaceDataReceiver) filter).setFaces(faces);
            }
        }
    }

    @Override
    public void setFaceOrdered(boolean cameraFacing) {
        GPUImageFilter filter = delegate;
        if (hasDelegate()) {
            if (filter instanceof FaceDataReceiver) {
                ((FaceDataReceiver) filter).setFaceOrdered(cameraFacing);
            }
        }
    }

    /**
     * Forwarded under FaceDataReceiver, not CameraStateListener, so a delegate must implement
     * FaceDataReceiver to see size changes.
     */
    @Override
    public void onTargetSizeChanged(int width, int height) {
        GPUImageFilter filter = delegate;
        if (hasDelegate()) {
            if (filter instanceof FaceDataReceiver) {
                ((FaceDataReceiver) filter).onTargetSizeChanged(width, height);
            }
        }
    }

    @Override
    public void onRotationChanged(int frontDegrees) {
        GPUImageFilter filter = delegate;
        if (hasDelegate()) {
            if (filter instanceof FaceDataReceiver) {
                ((FaceDataReceiver) filter).onRotationChanged(frontDegrees);
            }
        }
    }

    @Override
    public void onMirrorChanged(boolean mirror) {
        GPUImageFilter filter = delegate;
        if (hasDelegate()) {
            if (filter instanceof FaceDataReceiver) {
                ((FaceDataReceiver) filter).onMirrorChanged(mirror);
            }
        }
    }

    @Override
    public void setCameraInfo(FrameFormat format) {
        GPUImageFilter filter = delegate;
        if (hasDelegate()) {
            if (filter instanceof CameraStateListener) {
                ((CameraStateListener) filter).setCameraInfo(format);
            }
        }
    }

    @Override
    public void onStart(TrackNode node) {
        GPUImageFilter filter = delegate;
        if (hasDelegate()) {
            if (filter instanceof FrameTimingListener) {
                ((FrameTimingListener) filter).onStart(node);
            }
        }
    }

    @Override
    public void onTiming(TrackNode node, long duration, long ptsUs, long renderPtsUs) {
        // The node and the three timing values pass through unchanged.
        GPUImageFilter filter = delegate;
        if (hasDelegate()) {
            if (filter instanceof FrameTimingListener) {
                ((FrameTimingListener) filter).onTiming(node, duration, ptsUs, renderPtsUs);
            }
        }
    }
}
