package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

/**
 * Scales texCoord around 0.5 after rotation: (-1,1) mirrors horizontally and (1,-1) vertically.
 */
class FlipScaleUpdater implements Runnable {
    final YV12ColorFilter filter;
    final float x;
    final float y;
    FlipScaleUpdater(YV12ColorFilter filter,float x,float y){
        this.filter = filter;
        this.x = x;
        this.y = y;
    }
    @Override
    public void run() {
        GLES20.glUniform2f(filter.flipScaleLocation, x, y);
    }
}
