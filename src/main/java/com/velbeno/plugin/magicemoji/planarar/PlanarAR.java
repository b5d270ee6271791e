package com.velbeno.plugin.magicemoji.planarar;

public class PlanarAR {

	static {
		System.loadLibrary("ar");
	}

	/**
	 * The long returned here is what the other methods take as thiz; it comes from the ar library,
	 * not mmu_lib.
	 */
	private native long ntCreate(String rootPath,
								 int minArWidth, int minArHeight,
								 float cameraFx, float cameraFy,
								 float cameraCx, float cameraCy,
								 boolean isMirror, boolean isLandscape,
								 boolean isIOS);
	private native void ntDestroy(long thiz);
	private native float[] ntProcessFrame(long thiz, float[] gyro, byte[] yData, int fmt, int imgFlags);
	private native void ntHandleTouch(long thiz, int touchType, float[] data);

	private long nativeHandle = 0;
	private final String sceneName;
	private final float minObjectDistance;
	private final float maxObjectDistance;
	private final float maxTapTargetDistance;
	private final boolean resetTrackingOnTap;
	private final boolean transferTouchControl;
	private final boolean ecsScene;

	/**
	 * Keeps the scene settings; the native tracker is made only once ntCreate has its camera
	 * values, so until then touches and destroy do nothing.
	 */
	public PlanarAR(String sceneName, float minObjectDistance, float maxObjectDistance, float maxTapTargetDistance,
					boolean resetTrackingOnTap, boolean transferTouchControl, boolean ecsScene) {
		this.sceneName = sceneName;
		this.minObjectDistance = minObjectDistance;
		this.maxObjectDistance = maxObjectDistance;
		this.maxTapTargetDistance = maxTapTargetDistance;
		this.resetTrackingOnTap = resetTrackingOnTap;
		this.transferTouchControl = transferTouchControl;
		this.ecsScene = ecsScene;
	}

	/**
	 * Tracks one NV21 preview frame under the device rotation (gyro, a 4x4 matrix) and returns the
	 * anchor's 2D transform; an empty array while nothing is tracked. The native tracker is made on
	 * the first frame, from its size and the camera's horizontal view angle (degrees).
	 */
	public float[] processFrame(float[] gyro, byte[] frame, int width, int height, float fovXDegrees) {
		if (nativeHandle == 0) {
			float fx = (float) (width / 2.0 / Math.tan(Math.toRadians(fovXDegrees / 2.0)));
			nativeHandle = ntCreate(sceneName, width, height, fx, fx, width / 2f, height / 2f, false, false, false);
			if (nativeHandle == 0) {
				return new float[0];
			}
		}
		float[] result = ntProcessFrame(nativeHandle, gyro, frame, android.graphics.ImageFormat.NV21, 0);
		return result != null ? result : new float[0];
	}

	public void handleTouch(int touchType, float[] data) {
		if (nativeHandle != 0) {
			ntHandleTouch(nativeHandle, touchType, data);
		}
	}

	public void destroy() {
		if (nativeHandle != 0) {
			ntDestroy(nativeHandle);
			nativeHandle = 0;
		}
	}
}
