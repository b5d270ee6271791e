// Stand-in for the Face++ face detection SDK (a native library that no registry serves). It keeps
// the configuration it is given and reports no faces: detection needs the vendor's models and
// native code, which are not part of this build.
package com.megvii.facepp.sdk;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

public class Facepp {
    public static class FaceppConfig {
        public int interval;
        public int minFaceSize;
        public int detectionMode;
        public int rotation;
        public int roi_left;
        public int roi_top;
        public int roi_right;
        public int roi_bottom;
    }

    public static class Face {
        public int trackID;
        public int index;
        public float confidence;
        public float pitch;
        public float yaw;
        public float roll;
        public Rect rect = new Rect();
        public PointF[] points = new PointF[0];
    }

    private FaceppConfig config = new FaceppConfig();
    private boolean initialized;

    /**
     * Takes the model data; answers null when it is taken, otherwise the error.
     */
    public String init(Context context, byte[] model) {
        if (model == null || model.length == 0) {
            return "MG_RETCODE_INVALID_ARGUMENT";
        }
        initialized = true;
        return null;
    }

    public static String getVersion() {
        return "stand-in";
    }

    public FaceppConfig getFaceppConfig() {
        FaceppConfig copy = new FaceppConfig();
        copy.interval = config.interval;
        copy.minFaceSize = config.minFaceSize;
        copy.detectionMode = config.detectionMode;
        copy.rotation = config.rotation;
        copy.roi_left = config.roi_left;
        copy.roi_top = config.roi_top;
        copy.roi_right = config.roi_right;
        copy.roi_bottom = config.roi_bottom;
        return copy;
    }

    public void setFaceppConfig(FaceppConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    /**
     * No faces are found.
     */
    public Face[] detect(byte[] image, int width, int height, int imageMode) {
        return new Face[0];
    }

    public void getLandmark(Face face, int pointCount) {
        if (face.points.length != pointCount) {
            face.points = new PointF[pointCount];
            for (int i = 0; i < pointCount; i++) {
                face.points[i] = new PointF();
            }
        }
    }

    public void get3DPose(Face face) {
    }

    public void resetTrack() {
    }

    public void release() {
        initialized = false;
    }
}
