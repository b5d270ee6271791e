package jp.co.cyberagent.android.gpuimage;

/**
 * What the camera reports about its lens, for filters that place things in 3D.
 */
public interface CameraParameters {
    /**
     * @return focal length in millimetres
     */
    float getFocalLength();

    /**
     * @return horizontal field of view in degrees
     */
    float getHorizontalViewAngle();
}
