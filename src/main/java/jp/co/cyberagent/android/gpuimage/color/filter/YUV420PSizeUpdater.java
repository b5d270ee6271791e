/*
 * Uploads (width, height) as floats to a YUV420PColorFilter's size uniform. The shader divides by
 * both, so neither may be 0.
 */
package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

class YUV420PSizeUpdater implements Runnable {
	final YUV420PColorFilter owner;
	final int width;
	final int height;

	YUV420PSizeUpdater(YUV420PColorFilter owner, int width, int height) {
		this.owner = owner;
		this.width = width;
		this.height = height;
	}

	@Override
	public void run() {
		GLES20.glUniform2f(owner.sizeLocation, width, height);
	}
}
