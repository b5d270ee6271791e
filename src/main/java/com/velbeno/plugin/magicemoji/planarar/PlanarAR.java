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

}
