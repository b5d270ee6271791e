/*
 * Turns an angle in degrees into a column-major 2x2 rotation matrix and uploads it to an
 * RGBAColorFilter's rotation uniform when run.
 */
package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

class RGBARotationUpdater implements Runnable {
	final RGBAColorFilter owner;
	final float angle;

	RGBARotationUpdater(RGBAColorFilter owner, float floatholder) {
		this.owner = owner;
		this.angle = floatholder;
	}

	@Override
	public void run() {
		// Converts degrees to radians: 90 gives about pi/2, so cos is about 0 and sin is 1.
		double angleVar = angle / 180.0f * Math.PI;
		float rotation[] = new float[4];
		rotation[0] = (float) Math.cos(angleVar);
		rotation[1] = (float) Math.sin(angleVar);
		rotation[2] = -rotation[1];
		rotation[3] = rotation[0];
		GLES20.glUniformMatrix2fv(owner.rotationLocation, 1, false, FloatBuffer.wrap(rotation));
	}
}
