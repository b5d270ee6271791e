/*
 * Adapts a native face-effect renderer to the GPUImage filter chain. onInit creates the native
 * wrapper from the config that FACTORY builds. onDraw then feeds it elapsed time, music and sensor
 * data found through FilterProviderCache, and asks it to draw the input texture; with no wrapper
 * it falls back to the plain GPUImage draw. Faces, pose, gestures, camera facing and touches can
 * arrive from other threads, so each is queued with runOnDraw and applied on the GL thread at the
 * start of the next frame. onTick and onRange supply the clock, and two flags decide when the
 * native effect resumes.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.gifshow.magicemoji.PlaybackControl;
import com.velbeno.gifshow.magicemoji.Resettable;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.data.gesture.GestureListener;
import com.velbeno.plugin.magicemoji.data.gesture.IGestureProvider;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.wysaid.nativePort.CGEFaceMagicFilterWrapper;

public class CgeFaceMagicFilter extends GPUImageFilter implements View.OnTouchListener, PlaybackControl, Resettable, GestureListener, FaceDataReceiver, PoseListener, TimeListener, CacheManagerAware {
    /**
     * setFaces drops any faces beyond this count, and the face buffer has exactly this many slots.
     */
    private static final int maxFaces = 4;
    private CacheManager cacheManager;
    private long currentTime;
    private CGEFaceMagicFilterWrapper faceFilter;
    /**
     * Direct, native-ordered buffers are reused for every update, so no allocation happens per
     * frame. They are written only inside runOnDraw tasks on the GL thread.
     */
    private FloatBuffer facePointsBuffer;
    private FloatBuffer gesturesBuffer;
    /**
     * Native playback resumes only while both flags are true. resumed follows pause/resume, and
     * manuallyResumed follows pauseManually/resumeManually.
     */
    private boolean resumed = true;
    private boolean manuallyResumed = true;
    /**
     * Clock origin in milliseconds. onDraw passes currentTime minus startTime, in seconds, as the
     * effect time.
     */
    private long startTime;
    private CGEFaceMagicFilterWrapper.CGEFaceMagicConfig config;

    public CgeFaceMagicFilter(CGEFaceMagicFilterWrapper.CGEFaceMagicConfig faceMagicConfig) {
        this.config = faceMagicConfig;
        // room for 4 faces of 205 floats each
        ByteBuffer order = ByteBuffer.allocateDirect(3280).order(ByteOrder.nativeOrder());
        this.facePointsBuffer = order.asFloatBuffer();
        // the 9 gesture values
        ByteBuffer order2 = ByteBuffer.allocateDirect(40).order(ByteOrder.nativeOrder());
        this.gesturesBuffer = order2.asFloatBuffer();
    }

    @Override
    public void onInit() {
        super.onInit();
        // The wrapper is built during init. A cache manager set before this point is attached
        // here; one set later is stored but never passed to the wrapper.
        this.faceFilter = CGEFaceMagicFilterWrapper.create(this.config);
        CGEFaceMagicFilterWrapper filter = this.faceFilter;
        if (filter != null && this.cacheManager != null) {
            filter.setCacheManager(this.cacheManager.getWrapper());
        }
        // Binding 0 and using program 0 leaves no buffer or program bound from the native setup,
        // so the next filter in the chain starts from its own state.
        GLES20.glBindBuffer(34962, 0);
        GLES20.glUseProgram(0);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        CGEFaceMagicFilterWrapper filter = this.faceFilter;
        if (filter != null) {
            filter.onOutputSizeChanged(width, height);
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (this.faceFilter != null) {
            // Queued face, pose, gesture and touch tasks run before the wrapper draws, so this
            // frame uses the latest input. In the fallback branch this is left to super.onDraw.
            runPendingOnDrawTasks();
            // Example: startTime 1000 and currentTime 3500 give 2.5 seconds.
            this.faceFilter.updateCurrentTime(((float) (this.currentTime - this.startTime)) / 1000.0f);
            AudioSource audioSource = FilterProviderCache.find(this, AudioSource.class);
            if (audioSource != null) {
                // The audio source's channel count, divided by 1000, is passed as the music time.
                // The call is skipped when no AudioSource is found.
                this.faceFilter.updateMusicTime(((float) audioSource.getChannelCount()) / 1000.0f);
            }
            Sized sized = FilterProviderCache.find(this, Sized.class);
            // Orientation in degrees becomes radians. With no Sized provider, 270 is assumed,
            // giving 270/180·π ≈ 4.712.
            this.faceFilter.setSensorRotate((float) (((sized != null ? sized.getOrientation() : 270) / 180.0d) * 3.141592653589793d));
            TimeRange timeRange = FilterProviderCache.find(this, TimeRange.class);
            if (timeRange != null) {
                // The start time is divided by 3 before it is passed. Both values are skipped when
                // no TimeRange is found.
                this.faceFilter.setBeatMusicData((float) (timeRange.getStartTime() / 3.0d), timeRange.getEndTime());
            }
            this.faceFilter.onDraw(textureId);
        } else {
            // With no wrapper, the base filter draws the input texture unchanged.
            super.onDraw(textureId, cubeBuffer, textureBuffer);
        }
        // The same unbinding runs after every frame, whichever branch drew.
        GLES20.glBindBuffer(34962, 0);
        GLES20.glUseProgram(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CGEFaceMagicFilterWrapper filter = this.faceFilter;
        if (filter != null) {
            // Native resources are released and the field is cleared, so queued tasks that run
            // later see null and do nothing.
            filter.release();
            this.faceFilter = null;
        }
    }

    @Override
    public void setCacheManager(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public void reset() {
        // Restarts the effect clock at the current time, so onDraw reports 0 seconds, and sets
        // both pause flags back to running. The wrapper's reset is called, but its onResume is
        // not.
        this.startTime = this.currentTime;
        this.resumed = true;
        this.manuallyResumed = true;
        CGEFaceMagicFilterWrapper filter = this.faceFilter;
        if (filter != null) {
            filter.reset();
        }
    }

    @Override
    public void onTick(long time) {
        // onTick moves the clock origin and onRange moves the current time; elapsed time is their
        // difference.
        this.startTime = time;
    }

    @Override
    public void onRange(long start, long current) {
        // Only current is kept; start is ignored.
        this.currentTime = current;
    }

    @Override
    public void setFaces(final FaceDetectResult[] faces) {
        CGEFaceMagicFilterWrapper filter = this.faceFilter;
        // Skipped entirely when the effect does not use faces or the wrapper does not exist yet.
        // The null check is repeated inside the task because onDestroy may clear the field before
        // the task runs.
        if (filter != null && filter.needFace()) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    if (CgeFaceMagicFilter.this.faceFilter != null) {
                        int faceCount;
                        if (faces != null) {
                            // Example: 6 detected faces give faceCount 4. null gives 0, and
                            // setFace is still called, so the effect sees no faces.
                            faceCount = Math.min(faces.length, maxFaces);
                        } else {
                            faceCount = 0;
                        }
                        if (faces != null) {
                            ((Buffer) CgeFaceMagicFilter.this.facePointsBuffer).position(0);
                            for (int i = 0; i < faceCount; i++) {
                                // each face has its own 205-float slot: landmarks, then roll, yaw and pitch
                                ((Buffer) CgeFaceMagicFilter.this.facePointsBuffer).position(i * 205);
                                FaceDetectResult face = faces[i];
                                for (PointF point : face.landmarks) {
                                    // Pixel x maps into -1..1. With output width 720, x = 180
                                    // gives 0.25·2 - 1 = -0.5.
                                    CgeFaceMagicFilter.this.facePointsBuffer.put(((point.x / CgeFaceMagicFilter.this.getOutputWidth()) * 2.0f) - 1.0f);
                                    // y is flipped so the top row maps to 1 and the bottom row to
                                    // -1.
                                    CgeFaceMagicFilter.this.facePointsBuffer.put(((1.0f - (point.y / CgeFaceMagicFilter.this.getOutputHeight())) * 2.0f) - 1.0f);
                                }
                                // Roll is turned by 180 degrees before conversion: roll 10 becomes
                                // 190 degrees, about 3.316 radians.
                                CgeFaceMagicFilter.this.facePointsBuffer.put((float) Math.toRadians(face.roll + 180.0f));
                                CgeFaceMagicFilter.this.facePointsBuffer.put((float) Math.toRadians(face.yaw));
                                CgeFaceMagicFilter.this.facePointsBuffer.put((float) Math.toRadians(face.pitch));
                            }
                        }
                        CgeFaceMagicFilter.this.faceFilter.setFace(CgeFaceMagicFilter.this.facePointsBuffer, faceCount);
                    }
                }
            });
        }
    }

    @Override
    public void setCameraFacing(final boolean facing) {
        // Not gated on a need check, and queued even before the wrapper exists; the task checks
        // for null when it runs.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (CgeFaceMagicFilter.this.faceFilter != null) {
                    CgeFaceMagicFilter.this.faceFilter.updateCameraFacing(facing);
                }
            }
        });
    }

    /**
     * Preview size, mirroring and rotation are accepted and ignored.
     */
    @Override
    public void setPreviewSize(int width, int height) {
    }

    @Override
    public void setMirrored(boolean mirrored) {
    }

    @Override
    public void setRotation(int rotation) {
    }

    @Override
    public void setPose(final PoseProvider.PoseData poseData) {
        CGEFaceMagicFilterWrapper filter = this.faceFilter;
        if (filter != null && filter.needPose()) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    if (CgeFaceMagicFilter.this.faceFilter != null) {
                        // The pose buffer is passed as is; the task keeps the PoseData reference
                        // until the next frame draws.
                        CgeFaceMagicFilter.this.faceFilter.setPose(poseData.buffer);
                    }
                }
            });
        }
    }

    @Override
    public void setGestures(final IGestureProvider.GestureResult gestureResult) {
        CGEFaceMagicFilterWrapper filter = this.faceFilter;
        if (filter != null && filter.needGesture()) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    if (CgeFaceMagicFilter.this.faceFilter != null) {
                        ((Buffer) CgeFaceMagicFilter.this.gesturesBuffer).position(0);
                        CgeFaceMagicFilter.this.gesturesBuffer.put(gestureResult.gesture.result);
                        CgeFaceMagicFilter.this.gesturesBuffer.put(gestureResult.gesture.location);
                        CgeFaceMagicFilter.this.gesturesBuffer.put(gestureResult.gesture.left);
                        CgeFaceMagicFilter.this.gesturesBuffer.put(gestureResult.gesture.top);
                        CgeFaceMagicFilter.this.gesturesBuffer.put(gestureResult.gesture.width);
                        CgeFaceMagicFilter.this.gesturesBuffer.put(gestureResult.gesture.height);
                        CgeFaceMagicFilter.this.gesturesBuffer.put(gestureResult.gesture.ratio);
                        CgeFaceMagicFilter.this.gesturesBuffer.put(gestureResult.gesture.startTime);
                        CgeFaceMagicFilter.this.gesturesBuffer.put(gestureResult.gesture.endTime);
                        CgeFaceMagicFilter.this.faceFilter.setGesture(CgeFaceMagicFilter.this.gesturesBuffer);
                    }
                }
            });
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        final Runnable runnable;
        if (this.faceFilter == null) {
            return false;
        }
        final int pointerCount = motionEvent.getPointerCount();
        if (pointerCount <= 0) {
            return false;
        }
        // normalized touch points, y pointing up
        final float[] points = new float[pointerCount * 2];
        for (int i = 0; i < pointerCount; i++) {
            int index = i * 2;
            // Example: a touch at (270, 480) in a 540×960 view gives (0.5, 0.5), and a touch at y
            // = 0 gives 1.
            points[index] = motionEvent.getX(i) / view.getWidth();
            points[index + 1] = 1.0f - (motionEvent.getY(i) / view.getHeight());
        }
        // Masking with 255 strips the pointer index bits. Code 0 begins a touch, 1 or 3 ends it,
        // and 2 moves it. Any other code, such as an extra pointer going down or up, queues
        // nothing.
        int action = motionEvent.getAction() & 255;
        if (action == 0) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (CgeFaceMagicFilter.this.faceFilter != null) {
                        CgeFaceMagicFilter.this.faceFilter.onTouchBegin(points, pointerCount);
                    }
                }
            };
        } else if (action == 1 || action == 3) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (CgeFaceMagicFilter.this.faceFilter != null) {
                        CgeFaceMagicFilter.this.faceFilter.onTouchEnd(points, pointerCount);
                    }
                }
            };
        } else if (action == 2) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (CgeFaceMagicFilter.this.faceFilter != null) {
                        CgeFaceMagicFilter.this.faceFilter.onTouchMove(points, pointerCount);
                    }
                }
            };
        } else {
            runnable = null;
        }
        if (runnable != null) {
            runOnDraw(runnable);
        }
        // Always false, so the event is never consumed here and the view keeps handling it.
        return false;
    }

    @Override
    public void pause() {
        // Either kind of pause stops the native effect at once.
        this.resumed = false;
        CGEFaceMagicFilterWrapper filter = this.faceFilter;
        if (filter != null) {
            filter.onPause();
        }
    }

    @Override
    public void resume() {
        this.resumed = true;
        CGEFaceMagicFilterWrapper filter = this.faceFilter;
        // The native effect resumes only if it is not also paused manually.
        if (filter != null && this.manuallyResumed) {
            filter.onResume();
        }
    }

    @Override
    public void pauseManually() {
        this.manuallyResumed = false;
        CGEFaceMagicFilterWrapper filter = this.faceFilter;
        if (filter != null) {
            filter.onPause();
        }
    }

    @Override
    public void resumeManually() {
        this.manuallyResumed = true;
        CGEFaceMagicFilterWrapper filter = this.faceFilter;
        // The native effect resumes only if the automatic pause is not in effect.
        if (filter != null && this.resumed) {
            filter.onResume();
        }
    }

    public static final FilterFactory FACTORY = new FilterFactory() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String dir, String filterName, MagicEmojiConfig magicEmojiConfig, ResourceLoader resourceLoader) {
            CGEFaceMagicFilterWrapper.CGEFaceMagicConfig faceMagicConfig = new CGEFaceMagicFilterWrapper.CGEFaceMagicConfig();
            faceMagicConfig.width = width;
            faceMagicConfig.height = height;
            // Example: dir "res" and filterName "glow" give the assets directory "res/glow/".
            faceMagicConfig.assetsDir = dir + "/" + filterName + "/";
            faceMagicConfig.filterName = filterName;
            // The effect's own entry from the original config data is passed on as JSON text.
            faceMagicConfig.configJson = magicEmojiConfig.getOriginalData().get(filterName).toString();
            return new CgeFaceMagicFilter(faceMagicConfig);
        }
    };
    public static final FilterRegistry.NameMatcher supportChecker = new FilterRegistry.NameMatcher() {
        @Override
        public boolean matches(String name) {
            // The native wrapper decides whether a filter name is handled here.
            return CGEFaceMagicFilterWrapper.isSupportCGEFMFilter(name);
        }
    };
}
