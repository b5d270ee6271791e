/*
 * Keeps a copy of the latest NV21 camera frame and, on each detection, turns the first face's 101
 * landmarks and rectangle into an AvatarInput, runs it through AvatarDnnModel and hands the
 * resulting value to the renderer. onFrameData and processFaces share frameLock, so a calculation
 * sees frame bytes, size and timestamp from one frame. The static paths must be set before
 * construction to reach the model.
 */
package com.velbeno.plugin.magicemoji.mmuAnimoji;

import android.graphics.ImageFormat;

import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;
import com.velbeno.plugin.magicemoji.virtualface.ThreedDRenderer;

public class AvatarDriver {
    private static String modelPath;
    private static String configPath;

    private byte[] frameData = new byte[0];
    /**
     * Guards frameData, originX, originY and frameTimestamp across the frame and face callbacks.
     */
    private final byte[] frameLock = new byte[0];
    private int originX = 0;
    private int originY = 0;
    private long frameTimestamp = 0;

    private AvatarDnnModel model;
    private ThreedDRenderer renderer;

    public AvatarDriver(ThreedDRenderer renderer) {
        AvatarDnnModel.setPaths(modelPath, configPath);
        model = new AvatarDnnModel();
        this.renderer = renderer;
    }

    public static void setModelPath(String path) {
        modelPath = path;
    }

    public static void setConfigPath(String path) {
        configPath = path;
    }

    public void reloadModel() {
        // Only updates the static paths; the existing model keeps the handle it already has.
        model.setPaths(modelPath, configPath);
    }

    public void processFaces(FaceDetectResult[] faceDetectResults) {
        // Interleaved x,y pairs for 101 landmarks, 202 floats.
        float[] pointArray = new float[2 * 101];

        synchronized (frameLock) {
        if (faceDetectResults != null && faceDetectResults.length > 0) {
            int count = faceDetectResults.length;

            for (int i = 0; i < 101; ++i) {
                // Axes are swapped and measured back from the frame size: with width 640, a
                // landmark y of 100 becomes x 540.
                pointArray[2 * i + 0] = (float) originX - faceDetectResults[0].landmarks[i].y;
                pointArray[2 * i + 1] = (float) originY - faceDetectResults[0].landmarks[i].x;

                // a landmark at the origin means the face points are not valid
                if (Math.abs(faceDetectResults[0].landmarks[i].x) < 1e-3f && Math.abs(faceDetectResults[0].landmarks[i].y) < 1e-3f)
                    return;
            }

            // Empty until the first NV21 frame arrives, so earlier detections send nothing to the
            // renderer.
            if (frameData.length > 0) {
                AvatarInput input = new AvatarInput();
                input.calcConfig.frameData = frameData;
                input.calcConfig.originX = originX;
                input.calcConfig.originY = originY;
                input.calcConfig.dataType = 3;
                input.calcConfig.cropMode = 1;
                input.calcConfig.channelCount = 3;
                input.calcConfig.flags = 0;
                // Milliseconds to seconds, e.g. 1500 becomes 1.5.
                input.calcConfig.timestampSeconds = (double) frameTimestamp / 1000;
                input.bounds.bottom = originX - faceDetectResults[0].faceRect.bottom;
                input.bounds.right = originY - faceDetectResults[0].faceRect.right;
                input.bounds.top = originX - faceDetectResults[0].faceRect.top;
                input.bounds.left = originY - faceDetectResults[0].faceRect.left;
                input.pointOffsets = pointArray;

                long parameter = model.calcParameter(input);

                renderer.updateAnimojiInput(parameter);
            }
        }
        }
    }

    public void onFrameData(byte[] data, int dataType, int w, int h, long ms) {
        if(dataType == ImageFormat.NV21) {
            synchronized (frameLock) {
                // Reallocates only when the frame size changes; the copy keeps the stored frame
                // apart from the caller's buffer.
                if(frameData.length != data.length) {
                    frameData = new byte[data.length];
                }
                System.arraycopy(data, 0, frameData, 0, data.length);
                originX = w;
                originY = h;
                frameTimestamp = ms;
            }
        }
    }

    public void release() {
        if(model != null) {
            model.release();
        }
    }
}
