/*
 * Adapts a native face-effect wrapper to the GPUImage filter chain. The wrapper is created in
 * onInit from the config built by CREATOR, and each onDraw passes the frame texture to it; without
 * a wrapper, onDraw falls back to the plain GPUImage draw. Face, pose, gesture, camera-facing and
 * touch inputs are queued with runOnDraw, so they reach the wrapper at the start of the next
 * onDraw, in the GL context. Effect time, music position, sensor rotation and beat data are read
 * from DataCenter providers on every draw. The wrapper resumes only when both the automatic and
 * the manual pause flags allow it.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.gifshow.magicemoji.InterruptableFilter;
import com.velbeno.gifshow.magicemoji.ResetableFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.creator.FilterRegistry;
import com.velbeno.plugin.magicemoji.data.DataCenter;
import com.velbeno.plugin.magicemoji.data.audio.IAudioProvider;
import com.velbeno.plugin.magicemoji.data.beatmusic.IBeatMusicProvider;
import com.velbeno.plugin.magicemoji.data.gesture.IGestureObserver;
import com.velbeno.plugin.magicemoji.data.gesture.IGestureProvider;
import com.velbeno.plugin.magicemoji.data.pose.IPoseObserver;
import com.velbeno.plugin.magicemoji.data.pose.IPoseProvider;
import com.velbeno.plugin.magicemoji.data.sensor.ISensorProvider;
import com.velbeno.plugin.magicemoji.data.time.ITimeObserver;
import com.velbeno.plugin.magicemoji.filter.cache.GPUImageCacheManager;
import com.velbeno.plugin.magicemoji.filter.cache.IRequestCache;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.wysaid.nativePort.CGEFaceMagicFilterWrapper;

public class GPUImageCGEFaceMagicFilterExt extends GPUImageFilter implements View.OnTouchListener,
        InterruptableFilter, ResetableFilter, FaceFilter,
        IGestureObserver, IPoseObserver, ITimeObserver, IRequestCache {
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int width, int height, String dirPath, String filterName, MagicEmojiConfig config, SourceLoader loader) {
            CGEFaceMagicFilterWrapper.CGEFaceMagicConfig cgeFaceMagicConfig = new CGEFaceMagicFilterWrapper.CGEFaceMagicConfig();
            cgeFaceMagicConfig.width = width;
            cgeFaceMagicConfig.height = height;
            // The asset directory is the filter's own subfolder with a trailing slash, e.g.
            // dirPath "x" and filterName "y" give "x/y/".
            cgeFaceMagicConfig.assetsDir = dirPath + "/" + filterName + "/";
            cgeFaceMagicConfig.filterName = filterName;
            // The native side receives this filter's entry from the raw config data as a JSON
            // string, not a parsed config object.
            cgeFaceMagicConfig.configJson = config.getOriginalData().get(filterName).toString();
            return new GPUImageCGEFaceMagicFilterExt(cgeFaceMagicConfig);
        }
    };
    public static final FilterRegistry.FilterMatcher MATCHER = new FilterRegistry.FilterMatcher() {
        @Override
        public boolean match(String name) {
            return CGEFaceMagicFilterWrapper.isSupportCGEFMFilter(name);
        }
    };
    private CGEFaceMagicFilterWrapper.CGEFaceMagicConfig mFMConfig;
    /**
     * Null before onInit, after onDestroy, and whenever create returns null, so every use checks
     * it first.
     */
    CGEFaceMagicFilterWrapper mFMFilterWrapper;

    private final static int MAX_FACE_COUNT = 4;
    /**
     * Direct buffer in native byte order, so the native side can read the floats; it holds one
     * fixed slot of 205 floats per face.
     */
    FloatBuffer mFaceDataBuffer;
    FloatBuffer mGestureBuffer;
    /**
     * Both times are in milliseconds; the effect clock is their difference.
     */
    private long mGroupCurrentTime;
    private long mActiveTime;
    /**
     * mResume follows pause/resume and mResumeManually follows pauseManually/resumeManually; the
     * wrapper resumes only when both are true.
     */
    private boolean mResume = true;
    private boolean mResumeManually = true;
    /**
     * It must be set before onInit to reach the wrapper; a manager set later is only used by a
     * later onInit.
     */
    private GPUImageCacheManager mCacheManager;

    public GPUImageCGEFaceMagicFilterExt(CGEFaceMagicFilterWrapper.CGEFaceMagicConfig config) {
        super();
        mFMConfig = config;

        // MAX_FACE_COUNT faces of 205 floats each
        mFaceDataBuffer = ByteBuffer.allocateDirect(MAX_FACE_COUNT * 205 * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // 10 * 4 bytes
        mGestureBuffer = ByteBuffer.allocateDirect(10 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    @Override
    public void onInit() {
        super.onInit();
        // Created here rather than in the constructor because onInit runs with the GL context
        // current.
        mFMFilterWrapper = CGEFaceMagicFilterWrapper.create(mFMConfig);
        if (mFMFilterWrapper != null && mCacheManager != null) {
            mFMFilterWrapper.setCacheManager(mCacheManager.getCGECacheManager());
        }
        // Clears the buffer and program bindings left by the native code, so later GPUImage
        // filters start from a neutral GL state.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glUseProgram(0);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (mFMFilterWrapper != null) {
            mFMFilterWrapper.onOutputSizeChanged(width, height);
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (mFMFilterWrapper == null) {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
        } else {
            // Queued face, pose, gesture and touch updates are applied first, so this frame uses
            // the latest inputs.
            runPendingOnDrawTasks();

            // Milliseconds to seconds, e.g. current 5500 and active 2000 give 3.5.
            mFMFilterWrapper.updateCurrentTime((mGroupCurrentTime - mActiveTime) / 1000.0f);

            IAudioProvider audioProvider = DataCenter.getDataProvider(this, IAudioProvider.class);
            if (audioProvider != null) {
                long position = audioProvider.getCurrentPosition();
                mFMFilterWrapper.updateMusicTime(position / 1000.0f);
            }

            ISensorProvider provider = DataCenter.getDataProvider(this, ISensorProvider.class);
            // Used when no sensor provider is registered.
            int rotate = 270;
            if (provider != null) {
                rotate = provider.getSensorRotate();
            }
            // Degrees to radians, e.g. 270 becomes about 4.712.
            mFMFilterWrapper.setSensorRotate((float)(rotate / 180.0 * Math.PI));
            IBeatMusicProvider beatMusicProvider = DataCenter.getDataProvider(this, IBeatMusicProvider.class);
            if(beatMusicProvider != null) {
                // Strength is divided by 3 before it is passed; duration is passed unchanged.
                mFMFilterWrapper.setBeatMusicData((float)(beatMusicProvider.getBeatMusicStrength() / 3.0), beatMusicProvider.getBeatMusicDuration());
            }

            mFMFilterWrapper.onDraw(textureId);

        }
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glUseProgram(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFMFilterWrapper != null) {
            mFMFilterWrapper.release();
            mFMFilterWrapper = null;
        }
    }

    @Override
    public void setCacheManager(GPUImageCacheManager manager) {
        mCacheManager = manager;
    }

    @Override
    public void reset() {
        // Restarts the effect clock at the current group time and clears both pause flags.
        mActiveTime = mGroupCurrentTime;
        mResume = true;
        mResumeManually = true;
        if (mFMFilterWrapper != null) {
            mFMFilterWrapper.reset();
        }
    }

    @Override
    public void setGroupStartTime(long time) {
        mActiveTime = time;
    }

    @Override
    public void setGroupCurrentTimeStamp(long timeStamp, long currentTime) {
        // Only currentTime is kept; timeStamp is not used.
        mGroupCurrentTime = currentTime;
    }

    @Override
    public void setFaces(final FaceData[] faces) {
        // Nothing is queued when the wrapper is absent or the effect needs no face data, so faces
        // set before onInit are dropped.
        if (mFMFilterWrapper != null && mFMFilterWrapper.needFace()) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    if (mFMFilterWrapper != null) {
                        // Capped at MAX_FACE_COUNT, e.g. 6 faces give 4. A null array gives 0: the
                        // buffer is left as it was and the wrapper is told there are no faces.
                        int faceNumber = (faces != null) ? Math.min(faces.length, MAX_FACE_COUNT) : 0;
                        if (faces != null) {
                            mFaceDataBuffer.position(0);
                            for (int i = 0; i < faceNumber; i++) {
                                // Each face starts at a fixed offset of i * 205, so its points
                                // plus the three angles must fit in 205 floats.
                                mFaceDataBuffer.position(i * 205); // 205 floats per face
                                FaceData face = faces[i];
                                for (PointF p : face.mPoints) {
                                    // Pixel x maps to the range -1..1: x = 0 gives -1 and x =
                                    // width gives 1.
                                    mFaceDataBuffer.put(p.x / (float) getOutputWidth() * 2.0f - 1.0f);
                                    // Y is flipped into GL orientation: y = 0 gives 1 and y =
                                    // height gives -1.
                                    mFaceDataBuffer.put((1.0f - p.y / (float) getOutputHeight()) * 2.0f - 1.0f);
                                }
                                // Rotation is offset by 180 degrees before conversion; yaw and
                                // pitch are converted as they are.
                                mFaceDataBuffer.put((float) Math.toRadians(face.mRotation + 180.0f));
                                mFaceDataBuffer.put((float) Math.toRadians(face.mYaw));
                                mFaceDataBuffer.put((float) Math.toRadians(face.mPitch));
                            }
                        }
                        // The buffer is passed without rewinding, together with the face count.
                        mFMFilterWrapper.setFace(mFaceDataBuffer, faceNumber);
                    }
                }
            });
        }
    }

    @Override
    public void setCameraFacing(final boolean frontCamera) {
        // Queued even when no wrapper exists yet; the null check happens when the task runs.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (mFMFilterWrapper != null) {
                    mFMFilterWrapper.updateCameraFacing(frontCamera);
                }
            }
        });
    }

    @Override
    public void setCameraRotation(int rotation) {
    }

    @Override
    public void setTextureSize(int width, int height) {
    }

    @Override
    public void setPose(final IPoseProvider.Pose pose) {
        if (mFMFilterWrapper != null && mFMFilterWrapper.needPose()) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    if (mFMFilterWrapper != null) {
                        mFMFilterWrapper.setPose(pose.bufferData);
                    }
                }
            });
        }
    }

    @Override
    public void setRecordingState(boolean recording) {

    }

    @Override
    public void setGesture(final List<IGestureProvider.GestureStruct> gestureList, int faceID) {
        if (mFMFilterWrapper != null && mFMFilterWrapper.needGesture()) {
            // Only the first gesture is used, and faceID is ignored. The list must hold at least
            // one entry. The gesture's fields are read later, on the GL thread.
            final IGestureProvider.GestureStruct gesture = gestureList.get(0);
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    if (mFMFilterWrapper != null) {
                        // Layout in the 10-float buffer: result, location, left, top, width,
                        // height, ratio, start time, end time.
                        mGestureBuffer.position(0);
                        mGestureBuffer.put(gesture.gesture.result);
                        // x, y
                        mGestureBuffer.put(gesture.gesture.location);
                        // left top width height
                        mGestureBuffer.put(gesture.gesture.left);
                        mGestureBuffer.put(gesture.gesture.top);
                        mGestureBuffer.put(gesture.gesture.width);
                        mGestureBuffer.put(gesture.gesture.height);
                        // score ratio
                        mGestureBuffer.put(gesture.gesture.ratio);
                        // starttime endtime
                        mGestureBuffer.put((float) gesture.gesture.startTime);
                        mGestureBuffer.put((float) gesture.gesture.endTime);

                        // Passed without rewinding, as with the face buffer.
                        mFMFilterWrapper.setGesture(mGestureBuffer);
                    }
                }
            });
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if (mFMFilterWrapper == null)
            return false;

        final int pointerCount = e.getPointerCount();
        if (pointerCount <= 0)
            return false;

        final float[] fs = new float[pointerCount * 2];
        for (int i = 0; i < pointerCount; ++i) {
            // Coordinates are normalised to the view size, and y is flipped so the bottom is 0,
            // e.g. a touch at (width/2, 0) gives (0.5, 1.0).
            fs[i * 2] = e.getX(i) / v.getWidth();
            fs[i * 2 + 1] = 1.0f - e.getY(i) / v.getHeight();
        }

        // Masking removes the pointer index, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match no
        // branch and are ignored.
        int action = e.getAction() & MotionEvent.ACTION_MASK;

        Runnable event = null;

        if (action == MotionEvent.ACTION_DOWN) {
            event = new Runnable() {
                @Override
                public void run() {
                    mFMFilterWrapper.onTouchBegin(fs, pointerCount);
                }
            };
        } else if (action == MotionEvent.ACTION_MOVE) {
            event = new Runnable() {
                @Override
                public void run() {
                    mFMFilterWrapper.onTouchMove(fs, pointerCount);
                }
            };
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            event = new Runnable() {
                @Override
                public void run() {
                    mFMFilterWrapper.onTouchEnd(fs, pointerCount);
                }
            };
        }

        if (event != null)
            runOnDraw(event);
        // Always returns false, so the touch is never consumed and other listeners still receive
        // it.
        return false;
    }

    @Override
    public void pause() {
        mResume = false;
        if (mFMFilterWrapper != null) {
            mFMFilterWrapper.onPause();
        }
    }

    @Override
    public void resume() {
        mResume = true;
        // Stays paused while a manual pause is in effect.
        if (mFMFilterWrapper != null && mResumeManually) {
            mFMFilterWrapper.onResume();
        }
    }

    @Override
    public void pauseManually() {
        mResumeManually = false;
        if (mFMFilterWrapper != null) {
            mFMFilterWrapper.onPause();
        }
    }

    @Override
    public void resumeManually() {
        mResumeManually = true;
        // Stays paused while an automatic pause is in effect.
        if (mFMFilterWrapper != null && mResume) {
            mFMFilterWrapper.onResume();
        }
    }
}
