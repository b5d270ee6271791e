/*
 * Concrete dual-camera session for video mode. It only answers isRecord with false, so its capture
 * requests use the preview template rather than the record template, and everything else comes
 * from the parent session.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera2.vendor;

import android.content.Context;

import com.kwai.camerasdk.videoCapture.CameraSession;
import com.kwai.camerasdk.videoCapture.CameraSessionConfig;
import com.kwai.camerasdk.videoCapture.cameras.CameraResolutionRequest;
import com.kwai.camerasdk.videoCapture.cameras.camera2.Camera2Session;

public class HuaweiDualCamera2VideoMode extends HuaweiDualCamera2Session {

	public HuaweiDualCamera2VideoMode(Camera2Session oldSession, Context context, CameraSession.CreateSessionCallback createSessionCallback,
									  CameraSession.CameraDataListener listener, CameraResolutionRequest resolutionRequest, CameraSessionConfig config) {
		super(oldSession, context, createSessionCallback, listener, resolutionRequest, config);
	}

	@Override protected boolean isRecord() {
		return false;
	}
}
