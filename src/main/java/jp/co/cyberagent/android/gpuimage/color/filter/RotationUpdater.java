package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

class RotationUpdater implements Runnable {
	final NV21ColorFilter owner;
	final float angle;

	RotationUpdater(NV21ColorFilter owner, float floatholder) {
		this.owner = owner;
		this.angle = floatholder;
	}

	@Override
	public void run() {
		// Degrees to radians: 90 gives pi/2.
		double angleVar = angle / 180.0f * Math.PI;
		float rotation[] = new float[4];
		rotation[0] = (float) Math.cos(angleVar);
		rotation[1] = (float) Math.sin(angleVar);
		// Column-major mat2 with columns (cos, sin) and (-sin, cos). The shader computes position
		// * rotation, so 90 maps (x, y) to (y, -x).
		rotation[2] = -rotation[1];
		rotation[3] = rotation[0];
		GLES20.glUniformMatrix2fv(owner.rotationLocation, 1, false, FloatBuffer.wrap(rotation));
	}
}
