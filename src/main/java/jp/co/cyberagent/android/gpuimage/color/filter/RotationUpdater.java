package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Serves both NV21ColorFilter and YV12ColorFilter: exactly one of owner and filter is set.
 */
class RotationUpdater implements Runnable {
	final NV21ColorFilter owner;
	final YV12ColorFilter filter;
	final float angle;

	RotationUpdater(NV21ColorFilter owner, float floatholder) {
		this.owner = owner;
		this.filter = null;
		this.angle = floatholder;
	}

	RotationUpdater(YV12ColorFilter filter,float r){
		this.owner = null;
		this.filter   = filter;
		this.angle = r;
	}

	@Override
	public void run() {
		// Degrees to radians: 90 gives pi/2.
		double angleVar = angle / 180.0f * Math.PI;
		float rotation[] = new float[4];
		rotation[0] = (float) Math.cos(angleVar);
		rotation[1] = (float) Math.sin(angleVar);
		// Column-major mat2 with columns (cos, sin) and (-sin, cos). The shader computes position
		// * rotation, so 90 maps (x, y) to (y, -x); (1,0) goes to about (0,-1), since the float
		// cosine is tiny but not zero.
		rotation[2] = -rotation[1];
		rotation[3] = rotation[0];
		int location = owner != null ? owner.rotationLocation : filter.rotationLocation;
		GLES20.glUniformMatrix2fv(location, 1, false, FloatBuffer.wrap(rotation));
	}
}
