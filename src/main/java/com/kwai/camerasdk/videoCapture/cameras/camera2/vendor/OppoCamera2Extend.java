/*
 * Bridges Oppo's media service to the camera before a capture session exists. It asks the service
 * which of two known features a camera supports at a given size, and turns features on or off by
 * sending a JSON parameter object. Features are plain integers, mapped to JSON keys and back by
 * the two maps. Failures from the service or from JSON handling are logged and yield an empty list
 * or false instead of an exception.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera2.vendor;

import android.os.Build;
import android.util.Log;

import com.oppo.omedia.OMediaManager;
import com.kwai.camerasdk.utils.Size;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OppoCamera2Extend implements VenderCamera2Extend {
	private static final String TAG = "OppoCamera2Extend";
	private static final String JSONKEY_EIS = "";
	private static final String JSONKEY_OIS = "OIS-Movie";
	private OMediaManager oMediaManager;

	/**
	 * Inverse of jsonKeyToFeatureMap; integers not listed here are skipped when enabling.
	 */
	private HashMap<Integer, String> featureToJsonKeyMap = new HashMap<Integer, String>() {{
		put(1, JSONKEY_OIS);
		put(2, JSONKEY_EIS);
	}};
	private HashMap<String, Integer> jsonKeyToFeatureMap = new HashMap<String, Integer>() {{
		put(JSONKEY_OIS, 1);
		put(JSONKEY_EIS, 2);
	}};

	@Override public ArrayList<Integer> getSupportFeaturesBeforeCreateCaptureSession(String cameraId, Size size) {
		Log.i(TAG, "getSupportFeaturesBeforeCreateCaptureSession cameraId = " + cameraId + " previewSize = " + size);
		ArrayList<Integer> feature = new ArrayList<>();
		oMediaManager = OMediaManager.getInstance();
		if (oMediaManager == null) {
			return feature;
		}

		try {
			//判断是否支持该SDK
			String versionStr = oMediaManager.getVersion();
			if (versionStr == null) {
				Log.i(TAG, "OMediaVersion == null");
				return feature;
			} else {
				Log.i(TAG, "OMediaVersion = " + versionStr);
			}
			//判断是否支持该Camera
			String cameraIds = oMediaManager.getCameraIds();
			// The camera id is matched as a substring of the service's id string.
			if ((cameraIds == null) || !cameraIds.contains(cameraId)) {
				return feature;
			}
			//获取render支持的Feature
			String capabilityStr = oMediaManager.getCameraCapability(cameraId);
			Log.i(TAG, "capabilty = " + capabilityStr);
			if (capabilityStr != null && !capabilityStr.isEmpty()) {
				try {
					JSONObject jsonObject = new JSONObject(capabilityStr);
					// Only keys with value 1 whose size check passes are added; the list order
					// follows HashMap iteration, not the feature numbers.
					for (Map.Entry<String, Integer> entry : jsonKeyToFeatureMap.entrySet()) {
						//当前Feature是否打开
						int valueInt = jsonObject.optInt(entry.getKey(), 0);
						if (valueInt == 1 && isOMediaFeatureSizeSupported(capabilityStr, entry.getKey(), size)) {
							feature.add(entry.getValue());
						}
					}
				} catch (JSONException e) {
					Log.e(TAG, "getOMediaCameraCapability jsonObject error : " + e.toString());
				}
			}

		} catch (RuntimeException e) {
			// Whatever was added before a failure is still returned.
			Log.e(TAG, "getSupportFeaturesBeforeCreateCaptureSession : " + e.toString());
		}

		return feature;
	}

	private boolean isOMediaFeatureSizeSupported(String capabilityStr, String jsonKey, Size videoSize) {
		// android.util.Size exists only from API 21, so older devices skip the size check and
		// count as supported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return OMediaManager.isFeatureSizeSupported(capabilityStr, jsonKey,
					new android.util.Size(videoSize.getWidth(), videoSize.getHeight()));
		} else {
			return true;
		}
	}

	@Override public boolean setFeatureEnabledBeforeCreateCaptureSession(ArrayList<Integer> features, boolean isEnable) {
		oMediaManager = OMediaManager.getInstance();
		if (oMediaManager == null || oMediaManager.getVersion() == null) {
			return false;
		}
		boolean result = false;
		try {
			if (oMediaManager.getVersion() == null) {
				return result;
			}
			JSONObject jSONObject = new JSONObject();
			// Every listed feature gets 1 when enabling and 0 when disabling; a duplicate feature
			// just writes the same key again.
			for (int feature : features) {
				String key = featureToJsonKeyMap.get(feature);
				if (key != null) {
					try {
						jSONObject.put(key, (isEnable ? 1 : 0));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			Log.d(TAG, "updateOMediaParams jsonObject : " + jSONObject.toString());
			// With no recognised feature the service is not called and false is returned.
			if (jSONObject.length() > 0) {
				result = oMediaManager.updateParams(jSONObject.toString());
			}
			Log.d(TAG, "updateOMediaParams return : " + result);
		} catch (RuntimeException e) {
			Log.e(TAG, "enableFeatureBeforeCreateCaptureSession : " + e.toString());
		}

		return result;
	}
}
