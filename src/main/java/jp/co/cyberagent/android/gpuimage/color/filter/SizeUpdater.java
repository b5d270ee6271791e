package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

/**
 * Uploads the pixel size the shader divides by; a zero width or height divides by zero.
 * Serves both NV21ColorFilter and YV12ColorFilter: exactly one of owner and filter is set.
 */
class SizeUpdater implements Runnable {
	final NV21ColorFilter owner;
	final YV12ColorFilter filter;
	final int width;
	final int height;

	SizeUpdater(NV21ColorFilter owner, int width, int height) {
		this.owner = owner;
		this.filter = null;
		this.width = width;
		this.height = height;
	}

	SizeUpdater(YV12ColorFilter filter, int width, int height ){
		this.owner = null;
		this.filter = filter;
		this.width  = width;
		this.height = height;
	}

	@Override
	public void run() {
		// Reads the location at run time, so it relies on onInit having run before the draw.
		if (owner != null) {
			GLES20.glUniform2f(owner.sizeLocation, width, height);
		} else {
			GLES20.glUniform2f(filter.sizeLocation,width,height);
		}
	}
}
