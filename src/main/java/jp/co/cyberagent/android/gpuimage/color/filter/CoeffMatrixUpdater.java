package jp.co.cyberagent.android.gpuimage.color.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.color.VPGPUImageColorFormat;

class CoeffMatrixUpdater implements Runnable {
	final NV21ColorFilter owner;
	final float[] matrix;

	CoeffMatrixUpdater(NV21ColorFilter owner, float[] matrix) {
		this.owner = owner;
		this.matrix = matrix;
	}

	@Override
	public void run() {
		// This is a reference comparison. Only the very array VPGPUImageColorFormat.fullRangeCoeff gets a Y
		// offset of 0. Any other array, even an equal copy, gets 0.0625, which is 16 of 256
		// levels.
		if (matrix == VPGPUImageColorFormat.fullRangeCoeff) {
			GLES20.glUniform1f(owner.cutOffYLocation, 0.0f);
		} else {
			GLES20.glUniform1f(owner.cutOffYLocation, 0.0625f);
		}
		// transpose is false, so the nine floats are read column by column. Column 0 weights Y,
		// column 1 U and column 2 V.
		GLES20.glUniformMatrix3fv(owner.coeffLocation, 1, false, FloatBuffer.wrap(matrix));
	}
}
