/*
 * Runs a scripted effect through a native wrapper that onInit creates from a folder path and
 * config name, and falls back to the base passthrough draw when creation fails. Inputs from other
 * threads (faces, pose, gestures, touches, reset and playback changes) are queued with runOnDraw.
 * They run at the start of the next onDraw, before the wrapper renders, so the wrapper is only
 * touched on the draw thread. Time arrives through onTick and onRange, and onDraw turns it into
 * elapsed script time. Each frame also looks up an audio source and a game controller and passes
 * their state to and from the script. The script resumes only when both the automatic and the
 * manual play flags are true.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.gifshow.magicemoji.FloatListener;
import com.velbeno.gifshow.magicemoji.PlaybackControl;
import com.velbeno.gifshow.magicemoji.Resettable;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.data.gesture.GestureListener;
import com.velbeno.plugin.magicemoji.data.gesture.IGestureProvider;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import org.wysaid.nativePort.CGELuaFilterWrapper;

public class MagicEmojiLuaFilter
        extends GPUImageFilter
        implements View.OnTouchListener,
        FloatListener,
        PlaybackControl,
        Resettable,
        GestureListener,
        FaceDataReceiver,
        PoseListener,
        TimeListener,
        CacheManagerAware {


    public static final FilterFactory FACTORY = new FilterFactory() {
        // Returns null when the config has no KLSFConfig entry under configName. Otherwise the
        // folder is assetFolder/configName/ with a trailing slash, e.g. "assets" and "cat" give
        // "assets/cat/", and klc.name is passed as the script's config name.
        @Override
        public GPUImageFilter create(Context context,
                                 int width,
                                 int height,
                                 String assetFolder,
                                 String configName,
                                 MagicEmojiConfig config,
                                 ResourceLoader resourceLoader) {
            MagicEmojiConfig.KLSFConfig klc = config.getConfig(configName, MagicEmojiConfig.KLSFConfig.class);
            if (klc == null) {
                return null;
            }
            return new MagicEmojiLuaFilter(assetFolder + "/" + configName + "/", klc.name);
        }
    };
    /**
     * Caps how many faces reach the script, and sets the size of facePointBuffer.
     */
    private static final int MAX_FACES = 4;
    private CGELuaFilterWrapper luaFilter;
    private String folder;
    private String configName;
    private long currentTime;
    private long startTime;
    private CacheManager cacheProvider;
    private boolean faceOrdered = true;
    /**
     * 4 bytes × 101 points × 2 coordinates × 4 faces = 3232 bytes, or 808 floats. Direct memory in
     * native order lets native code read the buffer in place.
     */
    private FloatBuffer facePointBuffer;
    /**
     * 40 bytes hold 10 floats, of which setGesture writes 9.
     */
    private FloatBuffer gestureBuffer;
    private boolean autoPlaying = true;
    private boolean manualPlaying = true;

    public MagicEmojiLuaFilter(String folder, String configName) {
        this.folder = folder;
        this.configName = configName;
        // room for 101 x/y points per face
        facePointBuffer = ByteBuffer.allocateDirect(4 * 101 * 2 * MAX_FACES).order(ByteOrder.nativeOrder()).asFloatBuffer();
        gestureBuffer = ByteBuffer.allocateDirect(4 * 10).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    @Override
    public void onInit() {
        super.onInit();

        // create may return null, and every later access checks for that. The cache manager
        // reaches the wrapper only if setCacheManager ran before init.
        luaFilter = CGELuaFilterWrapper.create(folder, configName);
        if (luaFilter != null) {
            if (cacheProvider != null) {
                luaFilter.setCacheManager(cacheProvider.getWrapper());
            }
            luaFilter.onInit();
        }
        // Binding 0 leaves GL_ARRAY_BUFFER unbound, so later glVertexAttribPointer calls with
        // client-side FloatBuffers, as GPUImageFilter makes, read client memory.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /**
     * Ignored. setFaces normalizes landmarks against the output size instead.
     */
    @Override
    public void onTargetSizeChanged(int width, int height) {

    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        if (luaFilter != null) {
            luaFilter.onOutputSizeChanged(width, height);
        }
    }

    @Override
    public void onDraw(int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
        if (luaFilter != null) {
            // Queued inputs are applied first, so faces, touches and resets that arrived since the
            // last frame take effect before the time update and the render.
            runPendingOnDrawTasks();
            // Elapsed time is (currentTime − startTime) / 1000. For example, 5000 and 2000 give
            // 3.0, and after reset() it restarts at 0.
            luaFilter.updateCurrentTime((currentTime - startTime) / 1000f);
            // Both providers are looked up on every frame, and a missing one is skipped.
            AudioSource audioSource = FilterProviderCache.find(this, AudioSource.class);
            if (audioSource != null) {
                long usPosition = audioSource.getChannelCount();
                luaFilter.updateMusicTime(usPosition / 1000f);
            }
            GameController controller = FilterProviderCache.find(this, GameController.class);
            if (controller != null) {
                luaFilter.updateGameInfo(controller.getScore(), controller.getTime());

                // Only one of start, pause and resume fires per frame, with the first true check
                // winning. Reset and stop are checked on their own, so both can fire in the same
                // frame, reset first.
                if (luaFilter.shouldGameStart()) {
                    controller.start();
                } else if (luaFilter.shouldGamePause()) {
                    controller.pause();
                } else if (luaFilter.shouldGameResume()) {
                    controller.resume();
                }

                if (luaFilter.shouldGameReset()) {
                    controller.reset();
                }

                if (luaFilter.shouldGameStop()) {
                    controller.stop();
                }
            }

            luaFilter.render(textureId);
        } else {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
        }
    }

    @Override
    public void onDestroy() {
        // Nulling after release makes queued runnables and later callbacks see null and do
        // nothing.
        super.onDestroy();
        if (luaFilter != null) {
            luaFilter.release();
            luaFilter = null;
        }
    }

    @Override
    public void setCacheManager(CacheManager provider) {
        // Only stored here; it is read only in onInit.
        this.cacheProvider = provider;
    }

    @Override
    public void reset() {
        // The time origin and both play flags change at once, while the script's own reset waits
        // for the draw thread.
        startTime = currentTime;
        autoPlaying = true;
        manualPlaying = true;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (luaFilter != null) {
                    luaFilter.reset();
                }
            }
        });
    }

    @Override
    public void stop() {

    }

    @Override
    public void onTick(long startTime) {
        // Sets the origin of elapsed time. onRange moves currentTime to the range's end and
        // ignores its start.
        this.startTime = startTime;
    }

    @Override
    public void onRange(long startTime, long endTime) {
        this.currentTime = endTime;
    }


    @Override
    public void onRotationChanged(int frontDegrees) {
        // no-op
    }

    @Override
    public void onMirrorChanged(boolean mirror) {
        // no-op
    }

    @Override
    public void setFaces(final FaceDetectResult[] faces) {
        if (luaFilter != null) {
            // needFace is checked on the calling thread, so nothing is queued when the script
            // wants no faces.
            if (!luaFilter.needFace()) return;
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    if (luaFilter != null) {
                        int count = 0;
                        if (faces != null) {
                            count = Math.min(faces.length, MAX_FACES);
                        }
                        // A null array gives a count of 0, and setFace still runs so the script
                        // learns that no faces are present.
                        luaFilter.updateFaceCount(count);
                        if (faces != null) {
                            facePointBuffer.position(0);
                            for (int n = 0; n < count; ++n) {

                                // Each face owns a block of 202 floats starting at n × 202, so
                                // face 1 starts at float 202. Landmarks beyond 101 would run into
                                // the next block.
                                facePointBuffer.position(n * 2 * 101);
                                FaceDetectResult face = faces[n];
                                PointF[] landmarks = face.landmarks;
                                for (int i = 0; i < landmarks.length; ++i) {
                                    // When faceOrdered is false, landmarks are read through
                                    // FaceLandmarkOrder.indexMap, which then needs at least as
                                    // many entries as the face has landmarks.
                                    PointF point = landmarks[faceOrdered ? i : FaceLandmarkOrder.indexMap[i]];
                                    // Pixels map to GL clip space with y flipped. With a 720×1280
                                    // output, x 540 gives 0.5 and y 320 gives 0.5.
                                    facePointBuffer.put(point.x / getOutputWidth() * 2 - 1);
                                    facePointBuffer.put(1 - point.y / getOutputHeight() * 2);
                                }
                                // Roll is shifted by 180° before conversion, so a roll of 0
                                // reaches the script as π. Yaw and pitch convert directly.
                                luaFilter.updateFaceOrient(n, (float) Math.toRadians(face.roll + 180), (float) Math.toRadians(face.yaw), (float) Math.toRadians(face.pitch));
                            }
                        }
                        luaFilter.setFace(facePointBuffer, count);
                    }
                }
            });
        }

    }

    @Override
    public void setFaceOrdered(final boolean faceOrdered) {
        // Being queued, the change applies only to setFaces tasks queued after it.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                MagicEmojiLuaFilter.this.faceOrdered = faceOrdered;
            }
        });
    }

    @Override
    public void setPose(final PoseSource.PoseData poseData) {
        if (luaFilter != null) {
            // Gated by needPose like faces, and the point count comes from allPoints.length.
            if (!luaFilter.needPose()) return;
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    if (luaFilter != null) {
                        luaFilter.updateIsPoseValid(poseData.allVisible);
                        luaFilter.setPose(poseData.buffer, poseData.allPoints.length);

                    }
                }
            });
        }
    }

    @Override
    public void setGesture(final IGestureProvider.GestureResult gestureResult) {
        if (luaFilter != null) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    if (luaFilter != null) {
                        // Nine values in fixed order from position 0; the times are cast from long
                        // to float.
                        gestureBuffer.position(0);
                        gestureBuffer.put(gestureResult.gesture.result);
                        gestureBuffer.put(gestureResult.gesture.location);
                        gestureBuffer.put(gestureResult.gesture.left);
                        gestureBuffer.put(gestureResult.gesture.top);
                        gestureBuffer.put(gestureResult.gesture.width);
                        gestureBuffer.put(gestureResult.gesture.height);
                        gestureBuffer.put(gestureResult.gesture.ratio);
                        gestureBuffer.put((float) gestureResult.gesture.startTime);
                        gestureBuffer.put((float) gestureResult.gesture.endTime);
                        luaFilter.setGestureInfo(gestureBuffer);
                    }
                }
            });
        }
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        if (luaFilter == null) {
            return false;
        }
        // Coordinates become fractions of the view size with y flipped, so (540, 0) in a 1080-wide
        // view gives (0.5, 1.0).
        final int count = event.getPointerCount();
        if (count <= 0) return false;
        Runnable runnable = null;
        final float[] points = new float[2 * count];
        for (int i = 0; i < count; ++i) {
            points[i * 2] = event.getX(i) / v.getWidth();
            points[i * 2 + 1] = 1 - event.getY(i) / v.getHeight();
        }
        // Only DOWN, UP/CANCEL and MOVE queue work. UP and CANCEL fall through to the POINTER_UP
        // break and keep their runnable, while POINTER_DOWN and POINTER_UP queue nothing.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        luaFilter.onTouchBegin(points, count);
                    }
                };
            }
            break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        luaFilter.onTouchEnd(points, count);
                    }
                };
            }
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE: {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        luaFilter.onTouchMove(points, count);
                    }
                };
            }
        }
        if (runnable != null) {
            runOnDraw(runnable);
        }
        return false;
    }

    @Override
    public void pause() {
        // The pause is queued whatever the manual flag is.
        autoPlaying = false;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (luaFilter != null) {
                    luaFilter.onPause();
                }
            }
        });
    }

    @Override
    public void resume() {
        autoPlaying = true;
        // Resumes only if not paused manually. After pauseManually followed by pause and resume,
        // the script stays paused until resumeManually.
        if (luaFilter != null && manualPlaying) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    if (luaFilter != null) {
                        luaFilter.onResume();
                    }
                }
            });
        }
    }

    @Override
    public void pauseManually() {
        // The pause is queued whatever the automatic flag is.
        manualPlaying = false;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (luaFilter != null) {
                    luaFilter.onPause();
                }
            }
        });
    }

    @Override
    public void resumeManually() {
        manualPlaying = true;
        // Mirrors resume(): a pause by the automatic path keeps the script paused.
        if (luaFilter != null && autoPlaying) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    if (luaFilter != null) {
                        luaFilter.onResume();
                    }
                }
            });
        }
    }

    @Override
    public void onValue(float value) {
        // Applied at once on the calling thread rather than queued for the draw thread.
        if (luaFilter != null) {
            luaFilter.updateFilterIntensity(value);
        }
    }
}
