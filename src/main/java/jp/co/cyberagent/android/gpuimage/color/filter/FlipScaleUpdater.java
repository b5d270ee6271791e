package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

/**
 * Scales texCoord around 0.5 after rotation: (-1,1) mirrors horizontally and (1,-1) vertically.
 * Serves both NV21ColorFilter and YV12ColorFilter: exactly one of owner and filter is set.
 */
class FlipScaleUpdater implements Runnable {
	final NV21ColorFilter owner;
	final YV12ColorFilter filter;
	final float x;
	final float y;

	FlipScaleUpdater(NV21ColorFilter owner, float x, float y) {
		this.owner = owner;
		this.filter = null;
		this.x = x;
		this.y = y;
	}

	FlipScaleUpdater(YV12ColorFilter filter,float x,float y){
		this.owner = null;
		this.filter = filter;
		this.x = x;
		this.y = y;
	}

	@Override
	public void run() {
		// A component of -1 mirrors texCoord on that axis about 0.5. A value of 1 leaves it
		// unchanged.
		if (owner != null) {
			GLES20.glUniform2f(owner.flipScaleLocation, x, y);
		} else {
			GLES20.glUniform2f(filter.flipScaleLocation, x, y);
		}
	}
}
