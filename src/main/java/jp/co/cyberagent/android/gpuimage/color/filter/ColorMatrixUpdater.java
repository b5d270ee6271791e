/*
 * Runnable handed to runOnDraw by YV12ColorFilter.setColorMatrix; it writes that filter's cutOffY
 * and coeff uniforms on the GL thread.
 */
package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.color.VPGPUImageColorFormat;

class ColorMatrixUpdater implements Runnable {
    final YV12ColorFilter filter;
    final float[] v;
    ColorMatrixUpdater(YV12ColorFilter filter,float[] v){
        this.filter = filter;
        this.v      = v;
    }
    @Override
    public void run() {
        if (v == VPGPUImageColorFormat.fullRangeCoeff){
            GLES20.glUniform1f(filter.cutOffYLocation,0.0f);
        }else{
            GLES20.glUniform1f(filter.cutOffYLocation,0.0625f);
        }
        // Sent as one mat3 without transpose, so v is read column by column and its first three
        // values become coeff[0], the Y coefficients.
        GLES20.glUniformMatrix3fv(
                filter.coeffLocation,1,false, FloatBuffer.wrap(v)
        );
    }
}
