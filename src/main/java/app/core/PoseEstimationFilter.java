/*
 * Runs a human-pose CNN on camera frames and passes its results on to observers. onFrame hands
 * each camera YUV frame to the renderer. onDraw feeds the renderer the current face models,
 * renders the CNN pass, restores the caller's framebuffer, updates the shared PoseData, and draws
 * either the CNN output or the input texture. It then notifies model observers and finally pose
 * observers. The model, proto and weights paths are static and have to be set through the setters
 * before onInit creates the renderer. Face models arrive through onModelsChanged and are applied
 * on the GL thread at the next draw.
 */
package app.core;

import org.wysaid.common.TextureDrawer;

import com.velbeno.gifshow.magicemoji.resource.ResourceLoader;

import android.content.Context;
import android.opengl.GLES20;

import com.kwai.kscnnrenderlib.KSCNN;
import com.kwai.kscnnrenderlib.KSRenderLib;
import com.velbeno.gifshow.magicemoji.FrameListener;
import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class PoseEstimationFilter extends GPUImageFilter
        implements FrameListener, FaceDataReceiver, ModelSource, PoseSource {

    public static final FilterFactory FACTORY = new FilterFactory() {
        @Override
        public GPUImageFilter create(Context context, int surfaceWidth, int surfaceHeight, String packagePath,
                                 String packageId, MagicEmojiConfig magicEmojiConfig,
                                 ResourceLoader bitmapLoader) {

            // mPoseEstimationConfig may be null; every use of poseConfig in this class checks for
            // null first.
            MagicEmojiConfig.PoseEstimationConfig config = magicEmojiConfig.mPoseEstimationConfig;
            return new PoseEstimationFilter(context, config);
        }
    };

    /**
     * model and proto absolute path
     */
    private static String modelPath;
    /**
     * The paths are static, so they are shared by all instances; they are read only in onInit.
     */
    private static String protoPath;
    private static String weightsPath;

    private static String hiAiModelPath;
    private static String hiAiProtoPath;
    private static String hiAiWeightsPath;
    /**
     * Created in onInit; onFrame skips camera frames while it is still null.
     */
    private KSRenderLib renderer;

    //从相机流拿到的人脸结果
    private FaceDetectResult[] frameContent;

    //输出的滤镜
    private TextureDrawer outputRenderer;

    //是否是镜像,默认是
    private boolean mirrored = true;
    private Context context;
    private MagicEmojiConfig.PoseEstimationConfig poseConfig;

    /**
     * These observers receive poseState at the end of every draw.
     */
    private PoseObserverList poseData;
    /**
     * A single PoseData object is overwritten on each draw, so observers and getPoseData callers
     * all see the same mutated instance.
     */
    private PoseSource.PoseData poseState;

    /**
     * These observers are notified with face models once per draw.
     */
    private ModelObserverList poseOutput;

    public static void setModelPath(String modelPath) {
        PoseEstimationFilter.modelPath = modelPath;
    }

    public static void setHiAiModelPath(String modelPath) {
        PoseEstimationFilter.hiAiModelPath = modelPath;
    }

    public static void setProtoPath(String protoPath) {
        PoseEstimationFilter.protoPath = protoPath;
    }

    public static void setHiAiProtoPath(String protoPath) {
        PoseEstimationFilter.hiAiProtoPath = protoPath;
    }

    public static void setHiAiWeightsPath(String weightsPath) {
        PoseEstimationFilter.hiAiWeightsPath = weightsPath;
    }
    public static void setWeightsPath(String weightsPath) {
        PoseEstimationFilter.weightsPath = weightsPath;
    }

    public PoseEstimationFilter(Context context,  MagicEmojiConfig.PoseEstimationConfig config) {
        this.context = context;
        this.poseConfig = config;
        poseData = new PoseObserverList();
        poseState = new PoseSource.PoseData();
        poseOutput = new ModelObserverList();
    }

    @Override
    public void onInit() {
        super.onInit();

        // The HiAi variant is used only when the renderer reports HiAi support and the config
        // explicitly sets mUseHiAi; in every other case the regular CNN is built from the non-HiAi
        // paths.
        if (KSRenderLib.getCanUseHiAi() && poseConfig != null && poseConfig.mUseHiAi == true) {
            renderer =
                    KSRenderLib.createHumanPoseCNN_HiAi(context.getApplicationContext(), modelPath, protoPath, weightsPath, "HumanPose", hiAiModelPath, "HumanPose", hiAiProtoPath, hiAiWeightsPath);
        } else {
            renderer =
                    KSRenderLib.createHumanPoseCNN(context.getApplicationContext(), modelPath, protoPath, weightsPath);
        }

        if (poseConfig != null) {
            // Reads the renderer's current parameters, overwrites only the config values that are
            // non-null, and writes them back, so any absent value keeps the renderer's default.
            KSCNN.KSHumanPoseParam param = renderer.getHumanPoseParam();
            // fastMode is true only when mode is exactly "fast"; a null or any other mode gives
            // false.
            param.fastMode = "fast".equals(poseConfig.mode);
            if (poseConfig.smoothXY != null) {
                // The same config value is copied into every slot, and the renderer's parameter
                // object decides how many slots there are; the three loops below follow the same
                // pattern.
                for (int i = 0 ; i < param.smoothXY.length; i++) {
                    param.smoothXY[i] = poseConfig.smoothXY;
                }
            }
            if (poseConfig.smoothZ != null) {
                for (int i = 0 ; i < param.smoothZ.length; i++) {
                    param.smoothZ[i] = poseConfig.smoothZ;
                }
            }
            if (poseConfig.sensitiveXY != null) {
                for (int i = 0 ; i < param.sensitiveXY.length; i++) {
                    param.sensitiveXY[i] = poseConfig.sensitiveXY;
                }
            }
            if (poseConfig.sensitiveZ != null) {
                for (int i = 0 ; i < param.sensitiveZ.length; i++) {
                    param.sensitiveZ[i] = poseConfig.sensitiveZ;
                }
            }
            if (poseConfig.continuity != null) {
                param.continuity = poseConfig.continuity;
            }
            if (poseConfig.has3DInfo != null) {
                param.has3DInfo = poseConfig.has3DInfo;
            }

            if (poseConfig.numDeferedFrames != null) {
                param.numDeferedFrames = poseConfig.numDeferedFrames;
            }

            if (poseConfig.numMotionPredictFrames != null) {
                param.numMotionPredictFrames = poseConfig.numMotionPredictFrames;
            }
            renderer.setHumanPoseParam(param);
        }

        outputRenderer = TextureDrawer.create();
        // Unbinds any array buffer left bound, so that later filters passing client-side vertex
        // arrays do not read from a leftover buffer object.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (renderer != null) {
            renderer.destroyCNNRender();
        }

        if (outputRenderer != null) {
            outputRenderer.release();
        }
    }

    @Override
    public void onFrame(byte[] data, int format, int width, int height, long timestamp) {
        if (renderer != null) {

            // 270 is the fallback used when no Sized provider is found for this filter.
            int orien = 270;
            Sized sizedFilter = FilterProviderCache.find(this, Sized.class);
            if (sizedFilter != null) {
                orien = sizedFilter.getOrientation();
            }

            //把YUV数据设置进去,准备接收摄像头的某一帧
            renderer.setCameraYUVData(data, width, height, orien, mirrored, 2);
        }
    }

    @Override
    public void onDraw(int textureId, final FloatBuffer vertexBuffer, final FloatBuffer textureBuffer) {
        // Runs queued tasks first, so a model posted by onModelsChanged is already in frameContent
        // before it is handed to the renderer below.
        runPendingOnDrawTasks();
        int width = getOutputWidth();
        int height = getOutputHeight();
        int orien = 270;

        Sized sizedFilter = FilterProviderCache.find(this, Sized.class);
        if (sizedFilter != null) {
            orien = sizedFilter.getOrientation();
        }

        // Saves the current framebuffer binding before the CNN pass, and restores it right after,
        // so the output draw goes to the caller's target.
        IntBuffer buffer = IntBuffer.allocate(1);
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, buffer);
        renderer.addFrameContent(frameContent);
        int cnnTexture = renderer.renderCNNMask(textureId, width, height, orien);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, buffer.get(0));
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glViewport(0, 0, width, height);

        KSCNN.KSHumanPoseID humanPoseResult = renderer.getHumanPoseResult();

        // The pose is scaled against the output size read above.
        poseState.update(humanPoseResult, width, height);
        FaceDetectResult[] humanPoseFrameContentResult = (FaceDetectResult[]) renderer.getFrameContent();
        //输出
        if (cnnTexture != 0 && poseConfig != null && poseConfig.useDeferredOutput) {
            outputRenderer.drawTexture(cnnTexture);
        } else {
            outputRenderer.drawTexture(textureId);
        }

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        // With deferred output, observers receive the renderer's frame content; otherwise they
        // receive the faces passed into this draw.
        poseOutput.notifyModels(
                poseConfig != null && poseConfig.useDeferredOutput ? humanPoseFrameContentResult : frameContent
        );

        // Pose observers are notified last, after both drawing and model notification.
        poseData.dispatchPose(poseState);
    }

    @Override
    public PoseObserverList getPoseObserver() {
        return poseData;
    }

    @Override
    public PoseSource.PoseData getPoseData() {
        return poseState;
    }

    @Override
    public void setFaces(FaceDetectResult[] faceList) {}

    public void setEnabled(boolean enabled) {}

    public void onFrameIndex(int index) {}

    @Override
    public void onTargetSizeChanged(int width, int height) {}

    @Override
    public ModelObserverList getObserverList() {
        return poseOutput;
    }

    @Override
    public void onModelsChanged(final FaceDetectResult[] model) {
        // The assignment is deferred to the draw thread, so it takes effect at the
        // runPendingOnDrawTasks call at the start of the next onDraw.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                frameContent = model;
            }
        });
    }

    public void setMirrored(boolean mirrored) {
        // Takes effect with the next camera frame passed to onFrame.
        this.mirrored = mirrored;
    }
}
