/*
 * Static device checks that read the build brand, manufacturer and model once at class load and
 * use them to switch on vendor workarounds. These cover Samsung metering, front-mirror handling
 * for metering regions and camera-error tolerance. The class also holds the Huawei dual-camera
 * session factory and loads the audio processing library through a caller-supplied loader. Each
 * check compares strings case-insensitively, so letter case in the build fields does not matter.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera2.vendor;

import android.content.Context;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.util.Log;

import com.kwai.camerasdk.utils.CameraSDKSoLoader;
import com.kwai.camerasdk.videoCapture.CameraSession;
import com.kwai.camerasdk.videoCapture.CameraSessionConfig;
import com.kwai.camerasdk.videoCapture.cameras.CameraResolutionRequest;
import com.kwai.camerasdk.videoCapture.cameras.camera2.Camera2Session;
import com.kwai.ksaudioprocesslib.AudioProcessorUtils;

public class CompatibleHelper {
	private static final String TAG = "CompatibleHelper";
	private static String strBrand = android.os.Build.BRAND;
	private static String strManufacturer = android.os.Build.MANUFACTURER;
	private static String strModel = android.os.Build.MODEL;

	/**
	 * Public mutable flag that other code may change at runtime; nothing in these checks reads it.
	 */
	public static boolean SUPPORT_FACE_DETECT = true;

	public static boolean isVendorSamsung() {
		return strBrand != null && strManufacturer != null
				&& (0 == strBrand.compareToIgnoreCase("Samsung")
				|| 0 == strManufacturer.compareToIgnoreCase("Samsung"));
	}

	public static boolean isVenderOppo(){
		return strBrand != null && strManufacturer != null
				&& 0 == strBrand.compareToIgnoreCase("oppo")
				|| (0 == strManufacturer.compareToIgnoreCase("oppo"));
	}

	public static boolean isHuawei(){
		// Always false, so isHuaweiDualBack is false on every device too.
		return false;
	}


	public static boolean isHuaweiDualBack(){
		return isHuawei() && (strModel!=null && strModel.compareToIgnoreCase("")==0);
	}

	public static boolean isMeizu() {
		return strBrand != null && strManufacturer != null && (0 == strBrand.compareToIgnoreCase("")
				|| 0 == strManufacturer.compareToIgnoreCase(""));
	}

	/**
	 * Null means not yet computed; the result is cached after the first call.
	 */
	private static Boolean isVivoX9;

	public static boolean isVivoX9() {
		if(isVivoX9==null) {
			isVivoX9 = strBrand != null && strManufacturer != null && strModel != null && 0 == strBrand.compareToIgnoreCase("vivo")
					&& 0 == strManufacturer.compareToIgnoreCase("vivo") && 0 == strModel.compareToIgnoreCase("vivo X9");
		}
		return isVivoX9;
	}

	/**
	 * 是否忽略Camera Error
	 */
	public static boolean shouldIgnoreCameraError(){
		// Delegates to isMeizu.
		return isMeizu();
	}


	/**
	 * 开启曝光测光区域
	 *
	 * @param previewBuilder
	 */
	public static void enableMeteringRegion(CaptureRequest.Builder previewBuilder) {
		if (previewBuilder == null) {
			return;
		}

		// Only Samsung devices on API 21 or later get the vendor metering key; everywhere else the
		// builder is left untouched.
		if (isVendorSamsung()) {
			if (Build.VERSION.SDK_INT >= 21) {
				final String METERING_MODE = "samsung.android.control.meteringMode";
				try {
					SamsungExtendRequestKey key = new SamsungExtendRequestKey<Integer>(METERING_MODE, int.class);
					// Any RuntimeException from reading or writing the vendor key is caught and
					// logged, and the request simply goes on without it.
					previewBuilder.get(key.getKey());
					previewBuilder.set(key.getKey(), 2);
				} catch (RuntimeException error) {
					Log.e(TAG, "METERING_MODE is not valid");
				}
			}
		}
	}

	public static boolean isNeedMirrorFrontInAFAEMeteringRegions(){
		// True for every non-Samsung device and for a Samsung device with no model string.
		return !isVendorSamsung() || (strModel==null|| (!strModel.contains("") &&
				!strModel.contains("")));
	}

	/**
	 * 创建华为双摄的VideoMode
	 * @param oldSession
	 * @param context
	 * @param createSessionCallback
	 * @param listener
	 * @param resolutionRequest
	 * @param config
	 */
	public static Camera2Session createHuaweiDualCamera2VideoMode(Camera2Session oldSession, Context context, CameraSession.CreateSessionCallback createSessionCallback,
																  CameraSession.CameraDataListener listener, CameraResolutionRequest resolutionRequest,
																  CameraSessionConfig config){
		// Always builds the video-mode variant, which uses the preview template; all arguments
		// pass straight through.
		return new HuaweiDualCamera2VideoMode(oldSession, context, createSessionCallback, listener, resolutionRequest, config);
	}

	public static void loadAudioProcess(final CameraSDKSoLoader.Handler handler) {
		// Adapts the SDK's loader handler to the audio library's loader interface, so each library
		// name the audio library asks for is loaded by the caller's handler.
		AudioProcessorUtils.checkVersionAndLoadSoLibrary("",
				new AudioProcessorUtils.SoLoader() {
					@Override
					public void loadLibrary(String s) {
						handler.loadLibrary(s);
					}
				});
	}

}
