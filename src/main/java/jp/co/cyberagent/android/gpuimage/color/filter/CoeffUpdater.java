/*
 * Runnable that writes a YUV420PColorFilter's cutOffY and coeff uniforms; glUniform targets the
 * current program, so it has to run while that filter's program is in use.
 */
package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.color.VPGPUImageColorFormat;

class CoeffUpdater implements Runnable {
    
    final YUV420PColorFilter filter;
    final float[] v;
    
    CoeffUpdater(YUV420PColorFilter filter,float[] v){
        this.filter = filter;
        this.v      = v;
    }
    @Override
    public void run() {
        // the full range matrix needs no Y offset, all others use 16/256
        if (v == VPGPUImageColorFormat.fullRangeCoeff){
            GLES20.glUniform1f(filter.cutOffYLocation,0.0f);
        }else{
            GLES20.glUniform1f(filter.cutOffYLocation,0.0625f);
        }
        GLES20.glUniformMatrix3fv(
                filter.coeffLocation,1,false, FloatBuffer.wrap(v)
        );
    }
}
