package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

class RotationUpdater implements Runnable {
    final YV12ColorFilter filter;
    final float rotation;
    RotationUpdater(YV12ColorFilter filter,float r){
        this.filter   = filter;
        this.rotation = r;
    }
    @Override
    public void run() {
        // The array is column-major and the shader multiplies position on the left. So 90 degrees
        // sends (1,0) to about (0,-1), since the float cosine is tiny but not zero.
        double angle = (rotation / 180.0f) * Math.PI;
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float[] rot = new float[]{
                cos, sin,
                -sin, cos,
        };
        GLES20.glUniformMatrix2fv(filter.rotationLocation, 1, false,
                FloatBuffer.wrap(rot));
    }
}
