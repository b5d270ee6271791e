/*
 * Digital zoom for a Camera2 session. A requested ratio or step is clamped to the range from 1 to
 * the sensor's maximum digital zoom and turned into a centred crop of the active sensor array.
 * That crop is written into the session's preview request as the crop region, and the preview is
 * restarted so it takes effect. reset must run first: it reads the session characteristics without
 * a null check and fills in the supported flag, the maximum and the starting crop that the getters
 * return. The listener, if set, hears each applied zoom.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera2;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kwai.camerasdk.videoCapture.cameras.ZoomController;

@TargetApi(21)
class Camera2ZoomController implements ZoomController {


	private final Camera2Session cameraSession;
	/**
	 * Stays true until reset reads the sensor's maximum digital zoom.
	 */
	private boolean isZoomSupported = true;
	private float maxZoom = 0;

	private float zoomRatio = 0;
	private int zoomIndex = 0;

	private Rect zoomCropRect;
	private static final int CAMERA2_MAX_ZOOM_STEPS = 51;
	@Nullable
	private ZoomController.OnZoomListener listener;


	Camera2ZoomController(@NonNull Camera2Session cameraSession) {
		this.cameraSession = cameraSession;
	}

	@Override
	public final boolean isZoomSupported() {
		return this.isZoomSupported;
	}


	@Override
	public float getMaxZoom() {
		return this.maxZoom;
	}

	@Override
	public float getZoom() {
		return this.zoomRatio;
	}

	@Override
	public void setZoom(float zoom) {
		if (this.cameraSession.previewBuilder == null || this.cameraSession.characteristics == null) {
			return;
		}

		Float maxDigitalZoom = this.cameraSession.characteristics.get
				(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
		// 检查max digital zoom是否合法
		if (maxDigitalZoom == null || maxDigitalZoom < 1.0f) {
			return;
		}
		// Clamp example: with a maximum of 4, a request of 6 becomes 4 and 0.5 becomes 1; ratio 1
		// gives the full sensor.
		float ratio = zoom;
		if (ratio > maxDigitalZoom) {
			ratio = maxDigitalZoom;
		} else if (ratio < 1.0f) {
			ratio = 1.0f;
		}

		// A null crop leaves the stored ratio, the request and the listener untouched, but
		// getCropRect will return null afterwards.
		zoomCropRect = getCropRectInternal(ratio);
		if (zoomCropRect == null) {
			return;
		}

		zoomRatio = ratio;
		this.cameraSession.previewBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoomCropRect);
		this.cameraSession.startPreview();

		// 计算放大倍数对应的Step. 因为Camera2只有CAMERA2_MAX_ZOOM_STEPS(51)个Zoom Step
		zoomIndex = (int) (zoomRatio - CAMERA2_MAX_ZOOM_STEPS / (maxDigitalZoom - 1));
		zoomIndex = Math.max(Math.min(CAMERA2_MAX_ZOOM_STEPS, zoomIndex), 0);

		if (listener != null) {
			// The listener gets the clamped ratio first and the value that was asked for second.
			listener.onZoom(ratio, zoom);
		}
	}


	/**
	 * Shrinks the active array by the ratio about its centre. For a 4000x3000 array and ratio 2
	 * the crop is 2000x1500, giving Rect(1000, 750, 3000, 2250). Left and top are rounded, right
	 * and bottom truncated.
	 */
	public Rect getCropRectInternal(float ratio) {
		Rect activeRect = this.cameraSession.characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
		if (activeRect == null) {
			return null;
		}
		float cropH = activeRect.width() / ratio;
		float cropV = activeRect.height() / ratio;

		return new Rect(Math.round((activeRect.width() - cropH) / 2.0f),
				Math.round((activeRect.height() - cropV) / 2.0f),
				(int) ((activeRect.width() + cropH) / 2.0f),
				(int) ((activeRect.height() + cropV) / 2.0f));
	}


	public Rect getCropRect() {
		return zoomCropRect;
	}

	@Override
	public void setZoom(@IntRange(from = 1) int zoomSteps) {
		if (this.cameraSession.previewBuilder == null || this.cameraSession.characteristics == null) {
			return;
		}
		Float maxDigitalZoom = this.cameraSession.characteristics.get
				(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
		// 检查max digital zoom是否合法
		if (maxDigitalZoom == null || maxDigitalZoom < 1.0f) {
			return;
		}

		// Maps steps linearly: step 1 gives ratio 1 and each further step adds maxDigitalZoom/50.
		// With a maximum of 4, step 26 gives 3 and step 51 asks for 5, which setZoom(float) clamps
		// to 4.
		setZoom(1.0f + (zoomSteps - 1) * maxDigitalZoom / (CAMERA2_MAX_ZOOM_STEPS - 1));
	}

	@Override
	public void setOnZoomListener(@NonNull ZoomController.OnZoomListener listener) {
		this.listener = listener;
	}

	/**
	 * 重新设置zoom相关的状态
	 */
	@Override
	public void reset() {
		Float maxDigitalZoom = this.cameraSession.characteristics.get
				(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
		// Zoom counts as supported only when the reported maximum is strictly above 1; otherwise
		// the maximum is reported as 1.
		isZoomSupported = (null != maxDigitalZoom) && (maxDigitalZoom > 1.0F);
		maxZoom = maxDigitalZoom != null && maxDigitalZoom > 1.0F ? maxDigitalZoom : 1.0F;
		zoomRatio = 1;
		zoomIndex = 0;
		Rect rect = this.cameraSession.characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
		// The crop starts at 0,0 with the array's width and height, so it is unzoomed; a missing
		// active array size makes this throw a NullPointerException.
		zoomCropRect = new Rect(0, 0, rect.width(), rect.height());

	}

	@Override
	public int getMaxZoomSteps() {
		return CAMERA2_MAX_ZOOM_STEPS;
	}
}
