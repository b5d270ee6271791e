/*
 * Writes the flip-scale vec2 of an RGBAColorFilter when the queued task runs, using the location
 * onInit read.
 */
package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

class RGBAFlipScaleUpdater implements Runnable {
	final RGBAColorFilter owner;
	final float x;
	final float y;

	RGBAFlipScaleUpdater(RGBAColorFilter owner, float x, float y) {
		this.owner = owner;
		this.x = x;
		this.y = y;
	}

	@Override
	public void run() {
		GLES20.glUniform2f(owner.flipScaleLocation, x, y);
	}
}
