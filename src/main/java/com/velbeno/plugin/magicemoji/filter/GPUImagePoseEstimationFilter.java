/*
 * Runs a human-pose model on camera preview frames and publishes the result once per drawn frame.
 * onInit builds the native render object from the shared model paths and the optional pose config,
 * then creates its CPU and GPU models. Each preview frame's raw bytes are fed to the model with a
 * rotation and mirroring chosen from camera facing and sensor rotation. onDraw reads the latest
 * pose into the reused mPose and draws the input texture unchanged. It then notifies face
 * observers with faces handed over through setOriginFaces, and pose observers with mPose.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.kwai.kscnnrenderlib.KSRenderObj;
import com.kwai.kscnnrenderlib.YCNNModelInfo;
import com.velbeno.gifshow.magicemoji.OriginalFrameFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.data.DataCenter;
import com.velbeno.plugin.magicemoji.data.face.FaceRedispatchObservable;
import com.velbeno.plugin.magicemoji.data.face.IFaceRedispatcher;
import com.velbeno.plugin.magicemoji.data.pose.IPoseProvider;
import com.velbeno.plugin.magicemoji.data.pose.PoseObservable;
import com.velbeno.plugin.magicemoji.data.sensor.ISensorProvider;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.wysaid.common.TextureDrawer;

public class GPUImagePoseEstimationFilter extends GPUImageFilter implements
        OriginalFrameFilter, FaceFilter, IFaceRedispatcher,
        IPoseProvider {
    private Context mContext;
    private KSRenderObj mKSRenderLib;
    private PoseObservable mPoseObservable;
    private Pose mPose;

    private boolean mIsFrontCamera = true;
    private TextureDrawer mTextureDrawer;

    /**
     * Model paths shared by every instance. setModelPath must be called before any instance's
     * onInit, which copies this list; a null list there throws NullPointerException.
     */
    private static List<String> sModelPath;
    private static String sHiAiUModelPath;
    private static String sHiAiModelPath;
    private static String sHiAiLibPath;

    private MagicEmojiConfig.PoseEstimationConfig mConfig;

    public static void setModelPath(List<String> modelPath) {
        sModelPath = modelPath;
    }

    public static void setHiAiModelPath(String modelPath) {
        sHiAiModelPath = modelPath;
    }

    public static void setHiAiUModelPath(String modelPath) {
        sHiAiUModelPath = modelPath;
    }

    public static void setHiAiLibPath(String modelPath) {
        sHiAiLibPath = modelPath;
    }

    private FaceRedispatchObservable mFaceObservable;

    /**
     * Only stores the config and creates the observables and the reused Pose. The native render
     * object is created later, in onInit.
     */
    public GPUImagePoseEstimationFilter(Context context, MagicEmojiConfig.PoseEstimationConfig config) {
        mContext = context;
        mConfig = config;
        mPoseObservable = new PoseObservable();
        mPose = new Pose();

        mFaceObservable = new FaceRedispatchObservable();
    }

    @Override
    public void onInit() {
        super.onInit();
        // Enables human-pose detection alone and hands the model a copy of the shared path list.
        YCNNModelInfo.YCNNModelConfig config = new YCNNModelInfo.YCNNModelConfig();
        config.humanposeEnable = true;
        config.humanposeModels = new LinkedList<String>(sModelPath);

        mKSRenderLib = KSRenderObj.createRender(config);

        // Without a pose config, the library's default parameters stay as they are.
        if (mConfig != null) {
            YCNNModelInfo.KSHumanPoseParam humanPoseParam = mKSRenderLib.getHumanPoseParam();
            // fastMode is true only when mode is exactly "fast"; a null or any other mode gives
            // false.
            humanPoseParam.fastMode = "fast".equals(mConfig.mode);

            // Each configured value is written into every slot of the matching library array. A
            // null config field leaves that array at its default.
            if (mConfig.smoothXY != null) {
                for (int i = 0; i < humanPoseParam.smoothXY.length; ++i) {
                    humanPoseParam.smoothXY[i] = mConfig.smoothXY;
                }
            }

            if (mConfig.smoothZ != null) {
                for (int i = 0; i < humanPoseParam.smoothZ.length; ++i) {
                    humanPoseParam.smoothZ[i] = mConfig.smoothZ;
                }
            }

            if (mConfig.sensitiveXY != null) {
                for (int i = 0; i < humanPoseParam.sensitiveXY.length; ++i) {
                    humanPoseParam.sensitiveXY[i] = mConfig.sensitiveXY;
                }
            }

            if (mConfig.sensitiveZ != null) {
                for (int i = 0; i < humanPoseParam.sensitiveZ.length; ++i) {
                    humanPoseParam.sensitiveZ[i] = mConfig.sensitiveZ;
                }
            }

            // Scalar options are likewise copied only when the config sets them.
            if (mConfig.continuity != null) {
                humanPoseParam.continuity = mConfig.continuity;
            }

            if (mConfig.has3DInfo != null) {
                humanPoseParam.has3DInfo = mConfig.has3DInfo;
            }

            if (mConfig.numDeferedFrames != null) {
                humanPoseParam.numDeferedFrames = mConfig.numDeferedFrames;
            }

            if (mConfig.numMotionPredictFrames != null) {
                humanPoseParam.numMotionPredictFrames = mConfig.numMotionPredictFrames;
            }

            // The parameters are written back before the CPU and GPU models below are created.
            mKSRenderLib.setHumanPoseParam(humanPoseParam);
        }

        mKSRenderLib.createCPUModel();

        mKSRenderLib.createGPUModel();

        // Resetting the array-buffer binding keeps later filters, which pass vertex data from
        // client memory, from having it read as offsets into a bound buffer.
        mTextureDrawer = TextureDrawer.create();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mKSRenderLib != null) {
            mKSRenderLib.releaseCPU();
            mKSRenderLib.releaseGPU();
        }
        if (mTextureDrawer != null) {
            mTextureDrawer.release();
        }
    }

    /**
     * Faces handed over by setOriginFaces. The field is written only through runOnDraw and re-sent
     * to face observers on every drawn frame.
     */
    FaceData[] mOriginFaces;

    @Override
    public void onReceivePreviewFrame(
            final byte[] data, int previewFormat, final int width, final int height, long time) {
        if (mKSRenderLib != null) {
            ISensorProvider provider = DataCenter.getDataProvider(this, ISensorProvider.class);
            int sensorRotation = 270; // 默认旋转角度
            if (provider != null) {
                sensorRotation = provider.getSensorRotate();
            }
            YCNNModelInfo.YCNNModelIn in = new YCNNModelInfo.YCNNModelIn();
            in.colorType = 3;
            // Front frames are mirrored and rotated by 540 minus the sensor rotation, back frames
            // by the sensor rotation minus 180. A rotation of 270 gives 270 and 90; a rotation of
            // 90 gives 450 and -90. normRotate is 0 for 270 and -180 for 90.
            if (mIsFrontCamera) {
                in.rotate = 540 - sensorRotation;
                in.flipHor = 1;
            } else {
                in.rotate = sensorRotation - 180;
                in.flipHor = 0;
            }
            in.frame_time = getCurrentFrameTimeMillis();
            in.data_0 = data;
            in.width = width;
            in.height = height;
            in.normOut = 1;
            in.normRotate = sensorRotation - 270;

            mKSRenderLib.runModelBuffer(in);
        }
    }

    @Override
    public void onDraw(
            int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Queued tasks run first, so a pending setOriginFaces is applied before faces are re-sent
        // this frame.
        runPendingOnDrawTasks();
        int outputWidth = getOutputWidth();
        int outputHeight = getOutputHeight();

        ISensorProvider provider = DataCenter.getDataProvider(this, ISensorProvider.class);
        int sensorRotation = 270; // 默认旋转角度
        if (provider != null) {
            sensorRotation = provider.getSensorRotate();
        }

        IntBuffer intBuffer = IntBuffer.allocate(1);
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, intBuffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, intBuffer.get(0));

        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        // Only the first detected pose is used. When none is found, an empty pose is passed
        // instead, so mPose is still updated every frame.
        List poses = mKSRenderLib.getHumanpose();

        if (poses.size() > 0) {
            mPose.update((YCNNModelInfo.KSHumanPoseID) poses.get(0), outputWidth, outputHeight);
        } else {
            mPose.update(new YCNNModelInfo.KSHumanPoseID(), outputWidth, outputHeight);
        }

        // The output is the input texture as is; this filter contributes only pose and face data.
        mTextureDrawer.drawTexture(textureId);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        // Faces are sent first and the pose second, both on the draw thread.
        mFaceObservable.notifySetFace(mOriginFaces);
        mPoseObservable.notifySetPose(mPose);
    }


    @Override
    public PoseObservable getPoseObservable() {
        return this.mPoseObservable;
    }

    @Override
    public Pose getPose() {
        return this.mPose;
    }

    @Override
    public FaceRedispatchObservable getFaceObservable() {
        return mFaceObservable;
    }

    @Override
    public void setOriginFaces(final FaceData[] datas) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                mOriginFaces = datas;
            }
        });

    }

    // FaceFilter
    @Override
    public void setFaces(FaceData[] faces) {

    }

    @Override
    public void setCameraFacing(boolean isFrontCamera) {
        // This is the only FaceFilter input kept. It selects the mirroring and rotation in
        // onReceivePreviewFrame.
        mIsFrontCamera = isFrontCamera;
    }

    @Override
    public void setTextureSize(int width, int height) {

    }

    @Override
    public void setCameraRotation(int rotation) {

    }

    @Override
    public void setRecordingState(boolean isRecording) {

    }

    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int targetWidth, int targetHeight,
                            String baseDir, String filterName,
                            MagicEmojiConfig config, SourceLoader sourceLoader) {
            // Built from the pose estimation section of the config alone.
            return new GPUImagePoseEstimationFilter(context, config.mPoseEstimationConfig);
        }
    };
}
