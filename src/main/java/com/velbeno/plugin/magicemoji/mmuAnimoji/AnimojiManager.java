/*
 * Feeds camera frames and face detections to the avatar calculator. receiveFrame copies the latest
 * NV21 frame under a lock. updateData combines that frame with up to four faces, scales their
 * normalized rectangles and landmarks into pixel coordinates, and passes the batch to the
 * calculator. The static setters must run before construction, because the constructor hands the
 * paths to the calculator, which loads its model only once, when it is created.
 */
package com.velbeno.plugin.magicemoji.mmuAnimoji;

import android.graphics.ImageFormat;

import com.velbeno.gifshow.magicemoji.model.FaceData;

public class AnimojiManager {
    /**
     * Static, so the paths are shared by every manager instance.
     */
    private static String mModelPath = null;
    private static String mScriptFile = null;
    private static int mCoordinateType;
    /**
     * An empty array means no frame has arrived yet; updateData then returns 0.
     */
    private byte[] mFrameBuffer = new byte[0];
    private final byte[] mFrameBufferLock = new byte[0];
    private int mFrameBufferWidth = 1;
    private int mFrameBufferHeight = 1;
    /**
     * -1 marks that no base exists; the first received frame's timestamp becomes the base.
     */
    private long mFrameBufferTimestampBase = -1;
    private long mFrameBufferTimestamp = 0;
    /**
     * True selects 270-degree rotation in updateData; false selects 90.
     */
    private boolean mCameraPosition = true;
    private AvatarDnnCalculator mAvatarDnnCalculator;


    /**
     * The paths must be pushed before the calculator is created, since its constructor reads them
     * to load the model.
     */
    public AnimojiManager() {
        AvatarDnnCalculator.setDataPath(mModelPath, mScriptFile);
        mAvatarDnnCalculator = new AvatarDnnCalculator();
    }

    /**
     * Appends a fixed file name, so pass a directory. For example, "/data/models" becomes
     * "/data/models/animoji1.mmux".
     */
    public static void setModelPath(String modelPath) {
        modelPath = modelPath + "/animoji1.mmux";
        mModelPath = modelPath;
    }

    public static void setScriptFile(String scriptFile) {
        mScriptFile = scriptFile;
    }

    public static void setCoordinateType(int type) {
        mCoordinateType = type;
    }

    /**
     * Only updates the static paths; this manager's existing calculator keeps the model it loaded
     * at construction.
     */
    public void init() {
        AvatarDnnCalculator.setDataPath(mModelPath, mScriptFile);
    }

    public long updateData(FaceData[] faceDatas) {
        // With no faces the calculator still gets an empty call, which returns 0 if no model is
        // loaded.
        if(faceDatas == null || faceDatas.length <= 0) {
            return mAvatarDnnCalculator.calcAvatarParameterBatch(null, null);
        }
        int numberOfFaceDetect = faceDatas.length;
        // Faces beyond the fourth are ignored.
        if (numberOfFaceDetect > 4) {
            numberOfFaceDetect = 4; // max 4 valid face
        }
        // The lock is held through the native call because the batch references mFrameBuffer
        // directly, and receiveFrame must not overwrite it mid-read.
        synchronized (mFrameBufferLock) {
        if (mFrameBuffer.length > 0) {
            AvatarDnnDataBatch avatar_dnn_data = new AvatarDnnDataBatch();
            avatar_dnn_data.imagedata.pixels = mFrameBuffer;
            avatar_dnn_data.imagedata.width = mFrameBufferWidth;
            avatar_dnn_data.imagedata.heigth = mFrameBufferHeight;
            avatar_dnn_data.imagedata.channel = 3;
            avatar_dnn_data.imagedata.format = ImageData.MMU_IMAGE_FORMAT_NV21;
            if (mCameraPosition) {
                avatar_dnn_data.imagedata.rotation = ImageData.MMU_IMAGE_ROTATION_270;
            } else {
                avatar_dnn_data.imagedata.rotation = ImageData.MMU_IMAGE_ROTATION_90;
            }
            avatar_dnn_data.imagedata.mirror = ImageData.MMU_IMAGE_MIRROR_NO;
            // Time is measured relative to the first frame. For example, timestamp 5000 with base
            // 2000 gives 3.0.
            avatar_dnn_data.imagedata.timepoint = (double) (mFrameBufferTimestamp - mFrameBufferTimestampBase) / 1000.0;
            avatar_dnn_data.avatarnum = numberOfFaceDetect;
            ImageRect[] rect = new ImageRect[avatar_dnn_data.avatarnum];
            int[] trackid = new int[avatar_dnn_data.avatarnum];
            System.out.println("AnimojiManager update " + "avatar_dnn_data.avatarnum = " + avatar_dnn_data.avatarnum);
            for (int i = 0; i < avatar_dnn_data.avatarnum; i++) {
                rect[i] = new ImageRect();
                // Scales normalized edges to pixels and truncates. For example, left 0.25 at width
                // 640 gives 160.
                rect[i].left = (int) (faceDatas[i].mNormalizedOriginRect.left * (float) mFrameBufferWidth);
                rect[i].top = (int) (faceDatas[i].mNormalizedOriginRect.top * (float) mFrameBufferHeight);
                rect[i].right = (int) (faceDatas[i].mNormalizedOriginRect.right * (float) mFrameBufferWidth);
                rect[i].bottom = (int) (faceDatas[i].mNormalizedOriginRect.bottom * (float) mFrameBufferHeight);
                trackid[i] = faceDatas[i].mTrackId;
                System.out.println("AnimojiManager update " + "trackid = " + trackid[i] + " " + rect[i].left + " " + rect[i].right + " " + rect[i].top + " " + rect[i].bottom);
            }
            avatar_dnn_data.facerect = rect;

            // Each face must carry at least 101 raw points, or the loop below indexes past the
            // end.
            final int MKPointCount = 101;
            float[] landmark = new float[avatar_dnn_data.avatarnum * MKPointCount * 2];
            for (int i = 0; i < avatar_dnn_data.avatarnum; i++) {
                for (int j = 0; j < MKPointCount; j++) {
                    // Each face takes 202 floats, laid out as interleaved x,y pairs. For example,
                    // face 1, point 3 lands at 208 and 209.
                    int indX = i * MKPointCount * 2 + j * 2;
                    int indY = indX + 1;
                    landmark[indX] = faceDatas[i].mNormalizedRawPoints[j].x * (float) mFrameBufferWidth;
                    landmark[indY] = faceDatas[i].mNormalizedRawPoints[j].y * (float) mFrameBufferHeight;
                }
            }
            avatar_dnn_data.landmarks = landmark;
            return mAvatarDnnCalculator.calcAvatarParameterBatch(avatar_dnn_data, trackid);
        }
        }
        return 0;
    }

    /**
     * Non-NV21 data is dropped. The buffer is reallocated only when the size changes and the data
     * is copied, so the caller may reuse its array. A null cameraPosition throws on unboxing.
     */
    public void receiveFrame(byte[] data, int dataType, int width, int height, Boolean cameraPosition, long timestamp) {
        if (dataType != ImageFormat.NV21) {
            return;
        }
        synchronized (mFrameBufferLock) {
            if (mFrameBuffer.length != data.length) {
                mFrameBuffer = new byte[data.length];
            }
            System.arraycopy(data, 0, mFrameBuffer, 0, data.length);
            mFrameBufferWidth = width;
            mFrameBufferHeight = height;
            mFrameBufferTimestamp = timestamp;
            mCameraPosition = cameraPosition;
            if (mFrameBufferTimestampBase < 0) {
                mFrameBufferTimestampBase = mFrameBufferTimestamp;
            }
        }
    }

    /**
     * Frees the native model; a repeated call does nothing because the calculator zeroes its
     * handle.
     */
    public void OnDestory() {
        if (mAvatarDnnCalculator != null) {
            mAvatarDnnCalculator.release();
        }
    }
}
