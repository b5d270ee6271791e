package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

/**
 * Uploads the pixel size the shader divides by; a zero width or height divides by zero.
 */
class SizeUpdater implements Runnable {
    
    final YV12ColorFilter filter;
    final int width;
    final int height;
    SizeUpdater(YV12ColorFilter filter, int width, int height ){
        this.filter = filter;
        this.width  = width;
        this.height = height;
    }
    @Override
    public void run() {
        GLES20.glUniform2f(filter.sizeLocation,width,height);
    }
}
