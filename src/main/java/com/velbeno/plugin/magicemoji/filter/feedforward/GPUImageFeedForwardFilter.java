/*
 * Runs a chain of shader programs that the effect's config lists. Shader files are read and
 * decrypted up front, then handed to a FeedForwardProgramManager, which receives init, resize,
 * draw and destroy calls from the GPUImage lifecycle. Each frame passes the manager the elapsed
 * effect time, a camera texture id and the tap state built in onTouch: the total tap count, the
 * repeat-tap count, the last tap point and the tap time. Face and pose data go straight to the
 * manager. setCameraFacing should come before setFaces so the faces carry the current facing flag.
 */
package com.velbeno.plugin.magicemoji.filter.feedforward;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.gifshow.magicemoji.CameraTextureLocator;
import com.velbeno.gifshow.magicemoji.ResetableFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.data.pose.IPoseObserver;
import com.velbeno.plugin.magicemoji.data.pose.IPoseProvider;
import com.velbeno.plugin.magicemoji.data.time.ITimeObserver;
import com.velbeno.plugin.magicemoji.util.EncryptionUtils;
import com.velbeno.plugin.magicemoji.util.IOUtils;

import java.io.FileInputStream;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GPUImageFeedForwardFilter extends GPUImageFilter implements View.OnTouchListener, ResetableFilter, FaceFilter, IPoseObserver, ITimeObserver {

    // Pixel distance used both as the move threshold and to group repeated taps at one spot
    private static final int LOCAL_TOUCH_DISTANCE = 20;

    /**
     * Reads config.mfeedForwardConfig, so this can return null when the effect configures no
     * feed-forward programs.
     */
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int outputWidth, int outputHeight, String rootPath, String magicPath, MagicEmojiConfig config, SourceLoader loader) {
            return GPUImageFeedForwardFilter.create(config.mfeedForwardConfig, rootPath, magicPath, outputWidth, outputHeight, loader);
        }
    };

    private FeedForwardProgramManager mFeedForwardProgramManager;
    private long mActiveTime;
    private long mGroupCurrentTime;
    private int mTotalTouchCount;
    private int mLocalTouchCount = 0;
    private PointF mTouchPointF = new PointF();
    private int mDownX;
    private int mDownY;
    private boolean mClickFlag;
    private int mLastDownX;
    private int mLastDownY;
    private int mTouchTime;
    private boolean mIsFrontCamera;
    /**
     * Until setCameraTextureLocator is called, every draw passes -1 as the camera texture id.
     */
    private CameraTextureLocator mCameraTextureLocator = new CameraTextureLocator() {
        @Override
        public int getCameraTextureId() {
            return -1;
        }
    };

    public void setCameraTextureLocator(CameraTextureLocator cameraTextureLocator) {
        mCameraTextureLocator = cameraTextureLocator;
    }

    private GPUImageFeedForwardFilter(List<FeedForwardProgram> programSources, MagicEmojiConfig.FeedForwardFaceConfig feedForwardFaceConfig, int outputWidth, int outputHeight, SourceLoader sourceLoader) {
        mFeedForwardProgramManager = new FeedForwardProgramManager(programSources, feedForwardFaceConfig, outputWidth, outputHeight, sourceLoader);
    }

    @Override
    public void onInit() {
        mFeedForwardProgramManager.init();
    }


    @Override
    public void onOutputSizeChanged(int width, int height) {
        mFeedForwardProgramManager.outputSizeChange(width, height);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Elapsed time is measured from the active time. For example, an active time of 1000 and a
        // current time of 3500 give 2500 ms. reset moves the active time forward to restart this
        // count.
        mFeedForwardProgramManager.draw(textureId, mGroupCurrentTime - mActiveTime, mCameraTextureLocator.getCameraTextureId(), mTotalTouchCount, mLocalTouchCount, mTouchPointF, mTouchTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFeedForwardProgramManager.destroy();
    }


    /**
     * Returns null only when the config, its program list or that list is empty or missing. Each
     * shader name is resolved under rootPath/magicPath/. A program whose two files can't both be
     * read and decrypted is skipped, so the filter can still be built with fewer programs, or with
     * none.
     */
    public static GPUImageFeedForwardFilter create(MagicEmojiConfig.FeedForwardConfig feedForwardConfig, String rootPath, String magicPath, int outputWidth, int outputHeight, SourceLoader sourceLoader) {
        if (feedForwardConfig == null || feedForwardConfig.feedForwardProgramConfigs == null || feedForwardConfig.feedForwardProgramConfigs.isEmpty()) {
            return null;
        }

        List<FeedForwardProgram> programSources = new ArrayList<>();
        String realPath = rootPath + "/" + magicPath + "/";
        for (MagicEmojiConfig.FeedForwardProgramConfig programConfig : feedForwardConfig.feedForwardProgramConfigs) {
            String vertexSource = null;
            String fragmentSource = null;
            // Any read or decrypt failure is only printed. The null check below then drops the
            // program.
            try {
                vertexSource = EncryptionUtils.aesDecrypt(IOUtils.inputStreamToBytes(new FileInputStream(realPath + programConfig.vertexShader)), EncryptionUtils.DEFAULT_RES_KEY);
                fragmentSource = EncryptionUtils.aesDecrypt(IOUtils.inputStreamToBytes(new FileInputStream(realPath + programConfig.fragmentShader)), EncryptionUtils.DEFAULT_RES_KEY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fragmentSource == null || vertexSource == null) {
                continue;
            }
            Map<String, String> textures = new HashMap<>();
            if (programConfig.textures != null) {
                for (String key : programConfig.textures.keySet()) {
                    // Keys are kept as they are. Each value is a file name that gets the same
                    // directory prefix as the shaders.
                    textures.put(key, realPath + programConfig.textures.get(key));
                }
            }
            // The constructor takes the fragment source first and the vertex source second.
            programSources.add(new FeedForwardProgram(fragmentSource, vertexSource, textures));
        }
        return new GPUImageFeedForwardFilter(programSources, feedForwardConfig.feedForwardFaceConfig, outputWidth, outputHeight, sourceLoader);
    }

    @Override
    public void setTextureSize(int width, int height) {

    }

    @Override
    public void setFaces(FaceData[] faces) {
        // Uses the facing from the last setCameraFacing call, which is false if that was never
        // called.
        mFeedForwardProgramManager.setFaces(faces, mIsFrontCamera);
    }

    @Override
    public void setCameraFacing(boolean isFrontFacing) {
        mIsFrontCamera = isFrontFacing;
    }

    @Override
    public void setRecordingState(boolean isRecording) {

    }

    @Override
    public void setCameraRotation(int rotation) {

    }

    @Override
    public void setPose(IPoseProvider.Pose pose) {
        mFeedForwardProgramManager.setPose(pose);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // The mask removes pointer-index bits. Secondary-pointer actions match no case and are
        // ignored.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        int x, y;
        x = (int) ev.getX();
        y = (int) ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mClickFlag = true;
                onDown(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
            // A cancel is treated like an up, so a cancelled gesture that never moved still counts
            // as a tap. The down position is saved as the "last" one only after onClick, so
            // onClick compares this gesture against the previous one.
            case MotionEvent.ACTION_UP:
                if (mClickFlag) {
                    onClick(ev, v);
                }
                mClickFlag = false;
                onUp(ev, v);
                mLastDownX = mDownX;
                mLastDownY = mDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                // The test is strictly greater than 20 px on either axis, measured from the down
                // point. Once that is exceeded, the click flag stays false for the rest of the
                // gesture, and every later move reaches onMove.
                if (Math.abs((x - mDownX)) > LOCAL_TOUCH_DISTANCE || Math.abs((y - mDownY)) > LOCAL_TOUCH_DISTANCE) {
                    if (mClickFlag) {
                        mClickFlag = false;
                        onMoveStart(ev);
                    }
                }
                if (!mClickFlag) {
                    onMove(ev, v);
                }
                break;
        }
        // Always consumes the event, so the view keeps receiving the whole gesture.
        return true;
    }

    private void onMove(MotionEvent ev, View view) {
    }

    private void onDown(MotionEvent ev) {
    }

    private void onClick(MotionEvent ev, View view) {
        mTotalTouchCount += 1;
        // Both axes must be strictly under 20 px from the previous gesture's down point. With a
        // previous down at (100,100), a tap at (115,90) raises the repeat count, while a tap at
        // (130,100) resets it to 1.
        if (Math.abs(mDownX - mLastDownX) < LOCAL_TOUCH_DISTANCE && Math.abs(mDownY - mLastDownY) < LOCAL_TOUCH_DISTANCE) {
            mLocalTouchCount += 1;
        } else {
            mLocalTouchCount = 1;
        }
        // Normalized to the view, with the Y axis flipped to texture orientation
        mTouchPointF = new PointF(ev.getX() / view.getWidth(), 1 - ev.getY() / view.getHeight());
        // Uses the same elapsed scale as onDraw, cut down to an int.
        mTouchTime = (int) (mGroupCurrentTime - mActiveTime);
    }

    private void onUp(MotionEvent ev, View view) {
    }

    private void onMoveStart(MotionEvent ev) {
    }


    @Override
    public void reset() {
        // Clears all tap state. It also sets the active time to the current group time, so the
        // elapsed time passed to the manager starts again at 0.
        mTotalTouchCount = 0;
        mLocalTouchCount = 0;
        mTouchPointF = new PointF();
        mDownX = 0;
        mDownY = 0;
        mLastDownY = 0;
        mLastDownX = 0;
        mTouchTime = 0;
        mActiveTime = mGroupCurrentTime;
    }

    @Override
    public void setGroupStartTime(long groupStartTimeMs) {
        // Sets the time from which both draw time and tap time are measured.
        mActiveTime = groupStartTimeMs;
    }

    @Override
    public void setGroupCurrentTimeStamp(long startTimeMs, long currentTimeMs) {
        // Only the current time is stored. startTimeMs is ignored, and the start comes from
        // setGroupStartTime or reset.
        mGroupCurrentTime = currentTimeMs;
    }
}
