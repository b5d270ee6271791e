/*
 * Writes the flip-scale vec2 of a YUV420PColorFilter when the queued task runs, which needs the
 * location onInit read.
 */
package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

class YUV420PFlipScaleUpdater implements Runnable {
	final YUV420PColorFilter owner;
	final float x;
	final float y;

	YUV420PFlipScaleUpdater(YUV420PColorFilter owner, float x, float y) {
		this.owner = owner;
		this.x = x;
		this.y = y;
	}

	@Override
	public void run() {
		GLES20.glUniform2f(owner.flipScaleLocation, x, y);
	}
}
