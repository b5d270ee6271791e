/*
 * Declares the preview operations a camera wrapper must offer, mirroring android.hardware.Camera
 * calls, plus a small holder for the preview size.
 */
package app.core;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;

public interface CameraInterface {
    void startPreview();

    void setPreviewTexture(SurfaceTexture surfaceTexture) throws IOException;

    void setPreviewCallback(Camera.PreviewCallback previewCallback);

    void stopPreview();

    void setOneShotPreviewCallback(Camera.PreviewCallback previewCallback);

    Size2 getPreviewSize();

    Camera.Parameters getParameters();

    /**
     * Plain width/height pair with public mutable fields; the constructor stores the values
     * without checking them.
     */
    class Size2 {
        public Size2(int w, int h) {
            width = w;
            height = h;
        }

        public int width;
        public int height;
    }
}
