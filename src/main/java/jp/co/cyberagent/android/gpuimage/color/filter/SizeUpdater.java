package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

class SizeUpdater implements Runnable {
	final NV21ColorFilter owner;
	final int width;
	final int height;

	SizeUpdater(NV21ColorFilter owner, int width, int height) {
		this.owner = owner;
		this.width = width;
		this.height = height;
	}

	@Override
	public void run() {
		// Reads the location at run time, so it relies on onInit having run before the draw.
		GLES20.glUniform2f(owner.sizeLocation, width, height);
	}
}
