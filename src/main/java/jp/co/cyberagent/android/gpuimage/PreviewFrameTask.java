/*
 * Runs on the GL thread as the task queued by the renderer's onPreviewFrame. It converts one YUV
 * camera frame into the renderer's RGBA preview buffer, uploads it to the renderer's texture and
 * returns the byte array to the camera.
 */
package jp.co.cyberagent.android.gpuimage;

import android.hardware.Camera;
import android.util.Log;

class PreviewFrameTask implements Runnable {
    final GPUImageRenderer renderer;
    final byte[] yuvData;
    final Camera.Size previewSize;
    final Camera camera;

    PreviewFrameTask(GPUImageRenderer previewFrameRenderer, byte[] yuvData, Camera.Size previewSize, Camera camera) {
        renderer = previewFrameRenderer;
        this.yuvData = yuvData;
        this.previewSize = previewSize;
        this.camera = camera;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        GPUImageNativeLibrary.YUVtoRBGA(yuvData, previewSize.width, previewSize.height, renderer.previewBuffer.array());
        // The current textureId is passed in, and the returned id replaces it.
        renderer.textureId = OpenGlUtils.loadTexture(renderer.previewBuffer, previewSize.width, previewSize.height, renderer.textureId);
        // Hands the byte array back to the camera's callback-buffer queue once its data is
        // converted.
        camera.addCallbackBuffer(yuvData);
        long costTime = System.currentTimeMillis() - startTime;
        Log.i("yuvtorgb", "cost " + costTime + " ms");
        // Only a change of width stores the new size and recomputes the scaling, so the crop
        // ratios follow the preview size.
        if (renderer.imageWidth != previewSize.width) {
            renderer.imageWidth = previewSize.width;
            renderer.imageHeight = previewSize.height;
            renderer.adjustImageScaling();
        }
    }
}
