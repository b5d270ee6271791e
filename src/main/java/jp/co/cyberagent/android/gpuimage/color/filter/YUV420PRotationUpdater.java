/*
 * Builds the column-major mat2 (cos, sin, -sin, cos) from an angle in degrees and uploads it to a
 * YUV420PColorFilter's rotation uniform.
 */
package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

class YUV420PRotationUpdater implements Runnable {
	final YUV420PColorFilter owner;
	final float angle;

	YUV420PRotationUpdater(YUV420PColorFilter owner, float floatholder) {
		this.owner = owner;
		this.angle = floatholder;
	}

	@Override
	public void run() {
		// For 180 degrees, cos is -1 and sin is nearly 0, so position * rotation negates both axes
		// of texCoord about 0.5.
		double angleVar = angle / 180.0f * Math.PI;
		float rotation[] = new float[4];
		rotation[0] = (float) Math.cos(angleVar);
		rotation[1] = (float) Math.sin(angleVar);
		rotation[2] = -rotation[1];
		rotation[3] = rotation[0];
		GLES20.glUniformMatrix2fv(owner.rotationLocation, 1, false, FloatBuffer.wrap(rotation));
	}
}
