/*
 * Shows a front-facing camera preview in a GLSurfaceView, with face detection and a GPU filter
 * chain that can be swapped. The camera is opened on its own thread. Each preview callback copies
 * the frame into a shared buffer, and the renderer pulls that buffer through setInputBuffer and
 * calls back before and after each frame it draws. A filter built by loadLut or resetFilter is
 * wrapped in a pending task under a lock, and only onPreFrame installs it, on the GL thread,
 * between frames. After each frame, face results go to a listener, the first frame is saved once
 * as a blurred placeholder, a ready event is posted once per resume and the mask fades out.
 */
package com.kwai.sogame.subbus.playstation.facemagic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.velbeno.gifshow.magicemoji.GpuFilterListener;
import com.velbeno.gifshow.magicemoji.ResourceIncompleteException;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.core.AppConstants;
import app.core.AppContext;
import com.kwai.chat.components.utils.image.BlurUtils;
import app.core.CameraHelper;
import app.core.EventBusHelper;
import com.kwai.sogame.subbus.playstation.facemagic.event.CameraErrorEvent;
import com.kwai.sogame.subbus.playstation.facemagic.event.PreviewReadyEvent;
import app.core.FaceDetector;
import app.core.FilterChainBuilder;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import app.core.MagicEmojiFilterManager;
import app.core.ThreadPoolManager;

public class BasePreviewFragment extends BaseFragment implements Camera.PreviewCallback, PreviewRenderer.PreviewCallback {
    /**
     * Default requested preview size in landscape order. startPreview replaces the working size
     * with whatever the camera actually delivers.
     */
    public static final int PREVIEW_WIDTH = 1280;
    public static final int PREVIEW_HEIGHT = 720;
    protected int previewWidth = PREVIEW_WIDTH;
    protected int previewHeight = PREVIEW_HEIGHT;
    /**
     * When true, the next rendered frame is read back and saved as the mask placeholder.
     * onPostFrame clears it, so this happens once per fragment instance unless a subclass sets it
     * again.
     */
    protected boolean shouldCapture = true;
    /**
     * Ensures the mask fade animation is started only once, even though onPostFrame runs on every
     * frame.
     */
    protected boolean maskFadeStarted = false;
    /**
     * Read in initViews to decide whether the placeholder mask is shown, and in onPostFrame to
     * decide whether it is faded, so it must be set before initViews.
     */
    protected boolean maskVisible = false;
    private static final String LOG_TAG = "BasePreviewFragment ";
    private String lutPath;
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preview, container, false);
    }

    /**
     * The value is handed to the face detector as its model directory in initViews, so it must be
     * set before the views are initialised.
     */
    public void setLutPath(String lutPath) {
        this.lutPath = lutPath;
    }

    protected FaceDetector previewEngine;

    protected GLSurfaceView glSurfaceView;
    protected SogameDraweeView maskView;
    @Override
    public void initViews() {
        previewEngine = new FaceDetector(getActivity());
        previewEngine.setImageSize(previewWidth, previewHeight);
        previewEngine.setModelDir(this.lutPath);

        glSurfaceView = (GLSurfaceView) findView(R.id.av_root_view);
        // The renderer draws with OpenGL ES 2.0, and this must be set before setRenderer is
        // called.
        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are forwarded to whichever filter is installed at the moment. With no
                // filter, the event is not consumed.
                if (filter != null) {
                    return filter.onTouch(v, event);
                }

                return false;
            }
        });
        // The mask view is optional in the layout, and every later use of it checks for null.
        if (findView(R.id.camera_mask) != null) {
            maskView = (SogameDraweeView) findView(R.id.camera_mask);
        }

        if (maskView != null && maskVisible) {
            maskView.setAlpha(1.0f);
            maskView.setVisibility(View.VISIBLE);
            // Shows the blurred JPEG that onPostFrame wrote during an earlier preview. It covers
            // the surface until the first frame is drawn.
            ImageConfig imageOptions = new ImageConfig();
            imageOptions.thumbnailUrl = AppConstants.CAMERA_PLACEHOLDER_PATH;
            imageOptions.jpegQuality = 0;
            imageOptions.overlayScaleType = ScalingUtils.ScaleType.CENTER_CROP;
            FrescoImageWorker.bindImage(imageOptions, maskView);
        }



        renderer = new PreviewRenderer(this);
        renderer.setSize(previewWidth, previewHeight);
        glSurfaceView.setRenderer(renderer);

        // One and a half bytes per pixel, the size of a 4:2:0 YUV frame. At 1280x720 this is
        // 1,382,400 bytes.
        frameBuffer = ByteBuffer.allocate((int) (previewWidth * previewHeight * 1.5));
        frameBuffer.clear();
    }

    /**
     * Called from the camera thread when the camera's actual preview size differs from the
     * requested one. It pushes the new size to the detector and renderer and reallocates the frame
     * buffer, dropping any frame already held.
     */
    private void resize(int newWidth, int newHeight) {
        Logger.log(LOG_TAG + "resize:" + previewWidth + "x" + previewHeight + " -> " + newWidth + "x" +newHeight);
            previewWidth = newWidth;
            previewHeight = newHeight;
            if (previewEngine != null) {
                previewEngine.setImageSize(previewWidth, previewHeight);
            }
            if (renderer != null) {
                renderer.setSize(previewWidth, previewHeight);
            }

            frameBuffer = ByteBuffer.allocate((int) (previewWidth * previewHeight * 1.5));
            frameBuffer.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (previewEngine != null) {
            previewEngine.resume();
        }

        Logger.log(LOG_TAG + "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (previewEngine != null) {
            previewEngine.pause();
        }
        // Releasing the camera also stops the renderer, so no frames arrive while the fragment is
        // paused.
        releaseCamera();

        // firstFrameSent is reset on the GL thread, which posts PreviewReadyEvent again after the next
        // first frame.
        glSurfaceView.queueEvent(new Runnable() {
            public void run() {
                firstFrameSent = false;
                if (filter != null) {
                    filter.pause();
                }
            }
        });

        // The renderer's GL resources are reset here only when the activity is going away. A plain
        // pause keeps them for the next resume.
        if (getActivity() == null || getActivity().isFinishing()) {
            glSurfaceView.queueEvent(new Runnable() {
                public void run() {
                    renderer.reset();
                }
            });
        }

        Logger.log(LOG_TAG + "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(LOG_TAG + "onDestroy");
        if (previewEngine != null) {
            previewEngine.release();
        }

        // Queued on the GL thread because the renderer's reset must run where its GL context is
        // current.
        glSurfaceView.queueEvent(new Runnable() {
            public void run() {
                renderer.reset();
            }
        });
    }

    /**
     * Despite its name, this only sets maskVisible, which controls the placeholder mask in
     * initViews and onPostFrame.
     */
    public void setInputEnabled(boolean enable) {
        this.maskVisible = enable;
    }

    /**
     * Listener of face detect
     */
    public interface OnFaceDataListener {
        void onFaceData(FaceDetectResult[] faces);
    }
    /**
     * Called after every drawn frame, on the renderer's thread, with the detector's latest faces,
     * or null when there is no detector.
     */
    private OnFaceDataListener faceListener;

    public void setFaceListener(OnFaceDataListener callback) {
        this.faceListener = callback;
    }


    /**
     * Filter listener
     */
    private GpuFilterListener filterCallback;

    public void setFilterCallback(GpuFilterListener callback) {
        this.filterCallback = callback;
    }


    /**
     * An empty or null URL falls back to the default filter, and asking for the URL already
     * current does nothing. The URL is recorded before the async build, so repeated calls during a
     * build are ignored.
     */
    public void loadLut(final String lutUrl) {
        if (TextUtils.isEmpty(lutUrl)) {
            resetFilter();
            return;
        }

        if (lutUrl.equals(currentLutUrl)) {
            return;
        }

        currentLutUrl = lutUrl;
        ThreadPoolManager.executeUrgent(new Runnable() {
            @Override
            public void run() {
                try {
                    MagicEmojiFilterManager filterManager = null;
                    // Built off the UI thread, because creating the filter chain loads resources
                    // for the given URL at the current preview size.
                    filterManager = FilterChainBuilder.createFilter(lutUrl, getBaseActivity(),
                            previewWidth, previewHeight);

                    try {
                        // If the skin smoother cannot be added, the error is logged and the filter
                        // is still applied without it.
                        filterManager.addFilter(FilterChainBuilder.createSkinSmoother(100, 60, true, "lookup_fc.png"));
                    } catch (Exception e) {
                        Logger.error("TAG", "exception init");
                        e.printStackTrace();
                    }

                    if (filterCallback != null) {
                        filterCallback.onFilterStart(filterManager);
                    }
                    applyFilter(filterManager);
                } catch (ResourceIncompleteException e) {
                    e.printStackTrace();
                    // Forgets the URL only if no newer request has replaced it, so a later loadLut
                    // with the same URL retries the build.
                    if (lutUrl.equals(currentLutUrl)) {
                        currentLutUrl = null;
                    }
                }
            }
        });
    }
    /**
     * At most one filter swap waits here. A second applyFilter before the next frame replaces the
     * first, so the last call wins.
     */
    protected Runnable pendingFilterLoad;
    private MagicEmojiFilterManager filter;
    private final Object lock = new Object();

    private String currentLutUrl = null;
    /**
     * Installs a filter chain that holds only the skin smoother. Clearing currentLutUrl lets a
     * later loadLut of any URL proceed.
     */
    public void resetFilter() {
        currentLutUrl = null;
        MagicEmojiFilterManager filterManager = new MagicEmojiFilterManager(getContext());
        try {
            filterManager.addFilter(FilterChainBuilder.createSkinSmoother(100, 60, true, "lookup_fc.png"));
        } catch (Exception e) {
            Logger.error("TAG", "exception reset");
            e.printStackTrace();
        }

        applyFilter(filterManager);
    }

    public void applyFilter(final MagicEmojiFilterManager newFilter) {
        // Passing null or the filter already installed does nothing.
        if (newFilter != null && newFilter != filter) {
            Logger.log("testFaceDance dddd " + filter);
            synchronized (lock) {
                // Applied on the GL thread before the next frame is drawn
                pendingFilterLoad = new Runnable() {
                    @Override
                    public void run() {
                        Logger.log("testFaceDance eeee " + filter);
                        Logger.log("BasePreviewFragment  loadFilter");
                        // This runs inside onPreFrame on the GL thread, so the old filter can free
                        // its GL resources before the new one is initialised.
                        if (filter != null) {
                            filter.destroy();
                            filter = null;
                        }

                        filter = newFilter;
                        filter.setCameraFacing(true);
                        // Width and height are passed swapped, which matches the rotated portrait
                        // output. For 1280x720, the texture is 720x1280.
                        filter.setTextureSize(previewHeight, previewWidth);
                        filter.setCameraRotation(camera.getSensorOrientation());
                        // If the camera has no parameters, the swap is abandoned with no filter
                        // installed. onPreFrame then hands null to the renderer, and a
                        // CameraErrorEvent is posted.
                        if (camera.getParameters() == null) {
                            filter = null;
                            EventBusHelper.post3(new CameraErrorEvent(new Exception("camera params is null")));
                            return;
                        }
                        filter.setCameraParameters(camera.getParameters());
                        filter.init();
                        filter.onOutputSizeChanged(previewHeight, previewWidth);
                        filter.resume();

                        if (filterCallback != null) {
                            filterCallback.onFilterEnd(filter);
                        }
                    }
                };
            }
        }
    }

    protected CameraHelper camera = new CameraHelper();
    protected PreviewRenderer renderer;

    /**
     * Opening the camera blocks, so startPreview runs on a new thread rather than the caller's.
     */
    public void openCamera() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                startPreview();
            }
        }).start();
    }

    private void startPreview() {
        FragmentActivity activity = getActivity();
        try {
            int display = activity.getWindowManager().getDefaultDisplay().getRotation();
            CameraHelper.CameraConfig config = new CameraHelper.CameraConfig();
            config.orientation = CameraHelper.getDisplayOrientation(display, 1);
            config.cameraId = 1;
            config.width = previewWidth;
            config.height = previewHeight;

            renderer.setCameraRotation(config.orientation);
            camera.open(null, config);
            CameraHelper.PreviewSize size = camera.getPreviewSize();
            // The camera may not support the requested size. If so, the buffers and sizes are
            // rebuilt to what it reports before rendering starts.
            if (size.width != previewWidth || size.height != previewHeight) {
                resize(size.width, size.height);
            }
            if (previewEngine != null) {
                previewEngine.setDetectMode(config.orientation);
                previewEngine.init();
            }

            renderer.startRendering();

            // Kicks the renderer once from the main thread, so a frame is drawn even before the
            // first camera callback arrives.
            AppContext.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    renderer.markFrameAvailable();
                    glSurfaceView.requestRender();
                }
            });

            // A filter paused in onPause is resumed on the GL thread, where its GL state lives.
            glSurfaceView.queueEvent(new Runnable() {
                public void run() {

                    if (filter != null) {
                        filter.resume();
                    }
                }
            });

        } catch (Throwable e) {
            Logger.logException(e);
            camera.release();
            EventBusHelper.post3(new CameraErrorEvent(e));
        }
    }

    private void releaseCamera() {
        camera.release();
        renderer.stopRendering();
    }

    protected ByteBuffer frameBuffer;

    @Override
    public void onPreviewFrame(byte[] imageData, Camera camera) {
        if (frameBuffer != null && imageData != null) {
            // Locks the same monitor as setInputBuffer, so the renderer never copies a
            // half-written frame. A frame larger than the buffer makes put throw.
            synchronized (frameBuffer) {
                frameBuffer.position(0);
                frameBuffer.put(imageData);
            }

            glSurfaceView.requestRender();
        }

        // Called on every callback, even when no data came with it.
        renderer.enable();
    }

    @Override
    public void submitFrameBytes(byte[] imageData, int w, int h, int fmt) {

    }

    @Override
    public boolean isReadbackEnabled() {
        return false;
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        try {
            // The preview is restarted so the camera draws into the renderer's new SurfaceTexture
            // and delivers frames back to this fragment.
            camera.stopPreview();
            camera.setPreviewCallback(this);
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (IOException ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Set once the first frame is drawn, and cleared on the GL thread in onPause, so each resume
     * posts PreviewReadyEvent again.
     */
    protected boolean firstFrameSent = false;
    @Override
    public void onRendererReleased() {
        // The filter's GL objects go away with the renderer. Clearing currentLutUrl makes a later
        // loadLut of the same URL rebuild it instead of being skipped.
        if (filter != null) {
            filter.onDestroy();
            filter = null;
            currentLutUrl = null;
            renderer.setFilterChain(null);
        }
    }

    @Override
    public void onPreFrame() {
        // The unlocked check keeps the lock off the per-frame path when no swap is pending. The
        // second check under the lock sees the latest task.
        if (pendingFilterLoad != null) {
            synchronized (lock) {
                if (pendingFilterLoad != null) {
                    pendingFilterLoad.run();
                    pendingFilterLoad = null;
                    renderer.setFilterChain(filter);
                }
            }
        }
    }

    @Override
    public void onPostFrame() {
        if (faceListener != null) {
            FaceDetectResult[] faceResult = previewEngine != null ? previewEngine.getFaces() : null;
            faceListener.onFaceData(faceResult);
        }

        if (shouldCapture) {
            shouldCapture = false;

            // Save the first rendered frame as the placeholder image for the camera mask
            final int w = previewWidth;
            final int h = previewHeight;
            // Four RGBA bytes per pixel. At 1280x720 this is 3,686,400 bytes.
            final ByteBuffer pixels = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
            // Width and height are swapped to read the rotated portrait output, for example 720
            // wide by 1280 tall.
            GLES20.glReadPixels(0, 0, h, w, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels.position(0));

            // Bitmap creation, blurring and the JPEG write run off the GL thread. The Fresco cache
            // entry is evicted so the next bind of the mask loads the new file.
            ThreadPoolManager.executeShort(() -> {
                Bitmap screenshot = Bitmap.createBitmap(h, w, Bitmap.Config.ARGB_8888);
                screenshot.copyPixelsFromBuffer(pixels);
                BlurUtils.blur(screenshot, 30, true);

                FileOutputStream fos = null;

                try {
                    fos = new FileOutputStream(AppConstants.CAMERA_PLACEHOLDER_PATH);
                    screenshot.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    FrescoImageWorker.evictFromCache2(Uri.parse("file://" + AppConstants.CAMERA_PLACEHOLDER_PATH));
                } catch (FileNotFoundException e) {
                    Logger.logException(e);
                } finally {
                    IoUtils.closeQuietly(fos);
                }
            });
        }

        if (!firstFrameSent) {
            firstFrameSent = true;

            EventBusHelper.post3(new PreviewReadyEvent());
        }

        // The fade runs on the main thread. The view is hidden only after the 300 ms animation
        // ends.
        if (maskView != null && maskVisible && !maskFadeStarted) {
            maskFadeStarted = true;
            AppContext.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    maskView.animate()
                            .alpha(0)
                            .setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    maskView.setVisibility(View.GONE);
                                }
                            })
                            .start();
                }
            });
        }
    }

    @Override
    public void setInputBuffer(ByteBuffer byteBuffer) {
        // Copies the whole frame buffer from position 0 to its limit into the renderer's buffer,
        // which must have at least that many bytes free.
        synchronized (frameBuffer) {
            byteBuffer.position(0);
            frameBuffer.position(0);
            byteBuffer.put(frameBuffer);
        }
    }

    @Override
    public FaceDetectResult[] detectFaces(byte[] imageData, int w, int h) {
        FaceDetectResult[] faceResult = null;
        if (previewEngine != null) {
            faceResult = previewEngine.detect(imageData, w, h);
        }

        return faceResult;
    }
}
