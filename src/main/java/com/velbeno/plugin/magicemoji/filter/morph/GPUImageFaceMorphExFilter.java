/*
 * Runs a face-warping fragment shader over the camera frame. create() loads that shader from a
 * resource file and decrypts it. The MorphExConfig's point-index list picks which face landmarks
 * feed the shader. onInit resolves the uniforms named location0..location99, hasFace and RATIO.
 * setFaces then takes the first detected face, normalizes the chosen landmarks to 0..1 and queues
 * their uniform uploads for the draw thread. Camera facing, rotation and recording state each
 * rebuild two transformed quad vertex buffers, and the width and height from the constructor or
 * setTextureSize drive the normalization.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.content.Context;
import android.graphics.Matrix;
import android.opengl.GLES20;

import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.filter.AnimationFilter;
import com.velbeno.plugin.magicemoji.filter.GPUImageFrameBufferHelper;
import com.velbeno.plugin.magicemoji.filter.morph.cg.Tuple2;
import com.velbeno.plugin.magicemoji.filter.morph.util.LogUtil;
import com.velbeno.plugin.magicemoji.util.EncryptionUtils;
import com.velbeno.plugin.magicemoji.util.FacePointsFilterUtils;
import com.velbeno.plugin.magicemoji.util.IOUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GPUImageFaceMorphExFilter extends GPUImageFilter implements FaceFilter {
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int width, int height,
                                  String facePointsPath, String composerPath,
                                  MagicEmojiConfig config, SourceLoader sourceLoader) {
            // Looks up the MorphExConfig section for this composer in the shared config. The
            // result may be null, because create returns null when the shader file is missing.
            return GPUImageFaceMorphExFilter.create(context, width, height,
                    facePointsPath,
                    composerPath,
                    config.getConfig(composerPath, MagicEmojiConfig.MorphExConfig.class));
        }
    };
    /**
     * Filled in onInit; entry i receives the landmark chosen by mNecessaryFacePointsIndexArray
     * entry i.
     */
    int [] mLocationUniformHandle ;


    /**
     * Converts pixels to 0..1 texture space. Example with width 720 and height 1280: point (360,
     * 320) becomes (360, 960), then (0.5, 0.75). With mCoordSystem 0 the y value is flipped back
     * to 0.25, so the origin stays at the top; any other value keeps a bottom-left origin.
     */
    final Tuple2 point2normalize(Tuple2 point) {
        Tuple2 nPt = new Tuple2(point.x, (float)mHeight  -  point.y);
        nPt.x /= (float)mWidth ;
        nPt.y /= (float)mHeight ;
        if (this.mCoordSystem == 0) {
            nPt.y = 1.0f - nPt.y;
        }
        return nPt;
    }

    public void updateCameraFacePoints(final List<Tuple2> facePoints, float rollAngle, float yawAngle, float pitchAngle) {

        // A null or empty list uploads nothing, so hasFace and the location uniforms keep their
        // previous values.
        if (facePoints != null && facePoints.size() != 0) {
            // The glUniform calls are queued with runOnDraw so they execute on the GL thread while
            // this filter's program is current.
            runOnDraw(new Runnable() {
                public void run() {

                    setInteger(mHasFaceHandle, 1);

                    for (int i=0; i<mNecessaryFacePointsIndexArray.size(); i++) {

                        int index = mNecessaryFacePointsIndexArray.get(i);
                        // On the back camera each index is remapped through
                        // AnimationFilter.frameOrder, so facePoints must hold more entries than
                        // the largest remapped index.
                        if (!mIsFrontCamera) {
                            index = AnimationFilter.frameOrder[index];
                        }
                        Tuple2 nPt = point2normalize(facePoints.get(index));
                        // Writing here requires i to be below 100, the size of
                        // mLocationUniformHandle, so the config's index list cannot exceed 100
                        // entries.
                        GLES20.glUniform2f(mLocationUniformHandle[i], nPt.x, nPt.y);
                    }
                }
            });
        }
    }

    private int mWidth = -1;
    private int mHeight = -1;
    /**
     * Parsed from the config's mPointCoordinateSystem; see point2normalize for how 0 differs from
     * other values.
     */
    private int mCoordSystem = 0;
    private MagicEmojiConfig.MorphExConfig mMorphExConfig;
    List<Integer> mNecessaryFacePointsIndexArray = null;
    int mHasFaceHandle;
    private final int LOCATION_UNIFORM_SIZE = 100;

    public GPUImageFaceMorphExFilter(int width, int height, String vertexShader, String fragmentShader, MagicEmojiConfig.MorphExConfig morphExConfig) {
        super(vertexShader, fragmentShader);
        mWidth = width;
        mHeight = height;
        mVertexShaderStr = vertexShader;
        mFragmentShaderStr = fragmentShader;
        mMorphExConfig = morphExConfig;
        // Any parse failure is only logged. If entry 3 fails, entries 0..2 stay in the list and
        // mCoordSystem keeps 0; a null mPointsIndex leaves the list empty.
        try {
            List<String> pointsIndexStrList = morphExConfig.mPointsIndex;
            mNecessaryFacePointsIndexArray = new ArrayList<Integer>();
            for (int i=0; i< pointsIndexStrList.size(); i++) {
                int index = Integer.parseInt(pointsIndexStrList.get(i));
                mNecessaryFacePointsIndexArray.add(index);
            }
            if (morphExConfig.mPointCoordinateSystem != null) {
                mCoordSystem = Integer.parseInt(morphExConfig.mPointCoordinateSystem);
            }
        } catch (Throwable e) {
            LogUtil.ERR.log("error construct morph ex filter:" + e.getMessage());
        }


        // These are direct native-order buffers, 4 bytes per float, holding the 8 CUBE
        // coordinates; updateCubeBuffer fills them.
        mBGGLCubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mGLCubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

    }

    @Override
    public void onInit() {
        super.onInit();

        mLocationUniformHandle = new int[LOCATION_UNIFORM_SIZE];

        // Every location0..location99 name is queried whether or not the shader declares it; names
        // the shader lacks resolve to -1, and GL ignores uniform writes to -1.
        for (int i=LOCATION_UNIFORM_SIZE-1; i>=0; i--) {
            mLocationUniformHandle[i] = GLES20.glGetUniformLocation(getProgram(), "location" + i);
        }

        mHasFaceHandle = GLES20.glGetUniformLocation(getProgram(), "hasFace");
        int ratioLocation = GLES20.glGetUniformLocation(getProgram(), "RATIO");
        // RATIO is set once, from the size known at init; 720x1280 gives (0.5625, 1.0). A later
        // setTextureSize does not update it.
        setFloatVec2(ratioLocation, new float[] {(float)mWidth / (float)mHeight, 1.0f});

        // mCorrectFilter is initialized here, after this filter's program exists, and destroyed in
        // onDestroy.
        mCorrectFilter.init();

    }

    @Override
    public void setFaces(FaceData[] fda) {
        // With no faces, hasFace is cleared immediately rather than waiting for new landmark
        // uploads.
        if (fda == null || fda.length == 0) {
            setInteger(mHasFaceHandle, 0);
        } else {
            List<Tuple2> facePoints = FacePointsFilterUtils.getRotatedFacePoints(fda[0]);
            // Only the first face is used; its roll is passed as 180 minus mRotation.
            updateCameraFacePoints(facePoints, 180 - fda[0].mRotation,
                    fda[0].mYaw,
                    fda[0].mPitch);
        }
    }


    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Keeps the helper's single framebuffer the same size as the output.
        mGpuImageFrameBufferHelper.setupFrameBuffer(width, height);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCorrectFilter.destroy();
        mGpuImageFrameBufferHelper.destroyFrameBuffers();
    }



    @Override
    public void setCameraRotation(int angle) {
        mCameraRotation = angle;
        updateCubeBuffer();
    }

    @Override
    public void setRecordingState(boolean isRecording) {
        mIsRecording = isRecording;
        updateCubeBuffer();
    }

    static final float CUBE[] = {
            -1.0f, 1.0f,
            -1.0f, -1.0f,
            1.0f, 1.0f,
            1.0f, -1.0f,
    };

    protected FloatBuffer mGLCubeBuffer;
    protected FloatBuffer mBGGLCubeBuffer;
    protected int mCameraRotation;
    protected boolean mIsRecording;
    protected boolean mIsFrontCamera;
    private GPUImageFilter mCorrectFilter = new GPUImageFilter();
    private GPUImageFrameBufferHelper mGpuImageFrameBufferHelper = new GPUImageFrameBufferHelper(1);
    private String mVertexShaderStr;
    private String mFragmentShaderStr;


    /**
     * Starts from a copy of CUBE so the rotations never accumulate across calls. For example, a
     * back camera that is not recording gets an x-mirror, so (-1, 1) becomes (1, 1) in
     * mGLCubeBuffer.
     */
    private void updateCubeBuffer() {
        float [] mCubeCopy = new float[CUBE.length];
        System.arraycopy(CUBE, 0, mCubeCopy, 0, CUBE.length);
        Matrix mTempMatrix = new Matrix();
        if (mIsFrontCamera) {
            if (mIsRecording) {
                mTempMatrix.postRotate(90);
            } else {
                mTempMatrix.postRotate(180);
            }
        } else {
            if (mIsRecording) {
                mTempMatrix.postRotate(90);
            } else {
                mTempMatrix.postScale(-1, 1);
            }
        }
        mTempMatrix.mapPoints(mCubeCopy);
        mGLCubeBuffer.put(mCubeCopy).position(0);
        // The reset is needed so the second transform starts from identity; without it the first
        // buffer's rotation would compound. Front camera without recording therefore stores CUBE
        // unchanged in mBGGLCubeBuffer.
        mTempMatrix.reset();

        System.arraycopy(CUBE, 0, mCubeCopy, 0, CUBE.length);
        if (mIsFrontCamera) {
            if (mIsRecording) {
                mTempMatrix.postRotate(90);
            }
        } else {
            if (mIsRecording) {
                mTempMatrix.postRotate(90);
            } else {
                mTempMatrix.postRotate(180);
                mTempMatrix.postScale(1, -1);
            }
        }
        mTempMatrix.mapPoints(mCubeCopy);
        mBGGLCubeBuffer.put(mCubeCopy).position(0);
    }

    @Override
    public void setCameraFacing(boolean isFrontCamera) {
        mIsFrontCamera = isFrontCamera;
        updateCubeBuffer();
    }

    @Override
    public void setTextureSize(int width, int height) {
        // Affects point normalization for later face updates only.
        mWidth = width;
        mHeight = height;

    }
    public static GPUImageFaceMorphExFilter create(Context context, int width, int height, String facePointsPath,
                                                   String composerPath, MagicEmojiConfig.MorphExConfig morphExConfig) {

        GPUImageFaceMorphExFilter filter = null;
        try {
            String assetsPrefix = facePointsPath;
            // A pass-through vertex shader: position goes straight to gl_Position and the xy of
            // the texture coordinate goes to the fragment stage.
            String cgeVertexShader = "attribute vec4 position;\n" +
                    "attribute vec4 inputTextureCoordinate;\n" +
                    " \n" +
                    "varying vec2 textureCoordinate;\n" +
                    " \n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = position;\n" +
                    "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                    "}";
            // The shader file is read from facePointsPath/composerPath/mFragmentShaderName, then
            // its bytes are decrypted with DEFAULT_RES_KEY to get the GLSL source.
            InputStream is = new FileInputStream(assetsPrefix + "/" + composerPath + "/" + morphExConfig.mFragmentShaderName);
            byte[] cbuf = IOUtils.inputStreamToBytes(is);
            String cgeFragmentShader = EncryptionUtils.aesDecrypt(cbuf,
                    EncryptionUtils.DEFAULT_RES_KEY);

            filter = new GPUImageFaceMorphExFilter(width, height, cgeVertexShader, cgeFragmentShader, morphExConfig);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return filter;
    }
}
