package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

class FlipScaleUpdater implements Runnable {
	final NV21ColorFilter owner;
	final float x;
	final float y;

	FlipScaleUpdater(NV21ColorFilter owner, float x, float y) {
		this.owner = owner;
		this.x = x;
		this.y = y;
	}

	@Override
	public void run() {
		// A component of -1 mirrors texCoord on that axis about 0.5. A value of 1 leaves it
		// unchanged.
		GLES20.glUniform2f(owner.flipScaleLocation, x, y);

	}
}
