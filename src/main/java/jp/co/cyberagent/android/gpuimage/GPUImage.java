package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

/**
 * Shows camera frames through a filter on a GLSurfaceView: it owns the renderer, hands it the
 * filter, the camera and the orientation, and asks the view to redraw.
 */
public class GPUImage {

    /**
     * How the image fits the output: CENTER_CROP fills it and cuts the overflow, CENTER_INSIDE
     * shows all of the image inside it.
     */
    public enum ScaleType {
        CENTER_INSIDE, CENTER_CROP
    }

    private final Context context;
    private final GPUImageRenderer renderer;
    private GLSurfaceView glSurfaceView;
    private GPUImageFilter filter;
    private ScaleType scaleType = ScaleType.CENTER_CROP;

    public GPUImage(final Context context) {
        this.context = context;
        filter = new GPUImageFilter();
        renderer = new GPUImageRenderer(filter);
    }

    public GPUImageRenderer getRenderer() {
        return renderer;
    }

    /**
     * Draws into the view from now on; the view renders only when asked.
     */
    public void setGLSurfaceView(final GLSurfaceView view) {
        glSurfaceView = view;
        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setRenderer(renderer);
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        glSurfaceView.requestRender();
    }

    public void requestRender() {
        if (glSurfaceView != null) {
            glSurfaceView.requestRender();
        }
    }

    public void setFilter(final GPUImageFilter filter) {
        this.filter = filter;
        renderer.setFilter(filter);
        requestRender();
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        renderer.setScaleType(scaleType);
        renderer.deleteImage();
        requestRender();
    }

    public void setRotation(Rotation rotation) {
        renderer.setRotation(rotation);
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        renderer.setRotationAndFlip(rotation, flipHorizontal, flipVertical);
    }

    /**
     * Starts showing the camera preview, turned by degrees (0, 90, 180 or 270) and mirrored as
     * asked; the view renders continuously from then on.
     */
    public void setUpCamera(final Camera camera, final int degrees, final boolean flipHorizontal,
                            final boolean flipVertical) {
        if (glSurfaceView != null) {
            glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        }
        renderer.setUpSurfaceTexture(camera);
        renderer.setRotationAndFlip(Rotation.fromInt(degrees), flipHorizontal, flipVertical);
    }

    public void deleteImage() {
        renderer.deleteImage();
        requestRender();
    }
}
