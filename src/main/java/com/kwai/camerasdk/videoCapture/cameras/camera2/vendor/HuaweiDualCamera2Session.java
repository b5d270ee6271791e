/*
 * A Camera2 session for a dual-camera vendor SDK that attaches a DEPTH16 preview-depth image
 * reader next to the normal video output. setupPreviewBuilder resets the depth flags, picks the
 * record or preview template through isRecord, creates the depth reader once and adds it as a
 * target. createCaptureSession then builds the session through the vendor device helper, using the
 * video reader and, if it exists, the depth reader. Depth frames arrive on the camera thread and
 * are either closed at once or, when dumping is on, saved every thirtieth frame. stop closes the
 * depth reader so the next setup creates a fresh one.
 */
package com.kwai.camerasdk.videoCapture.cameras.camera2.vendor;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Surface;

import com.huawei.android.sdk.dualcamera.camera2.HwDualCameraCaptureRequestEx;
import com.huawei.android.sdk.dualcamera.camera2.HwDualCameraCharacteristicsEx;
import com.huawei.android.sdk.dualcamera.camera2.HwDualCameraDeviceEx;
import com.huawei.android.sdk.dualcamera.camera2.HwDualCameraOutputConfigurationEx;
import com.kwai.camerasdk.KSCameraSDKException;
import com.kwai.camerasdk.annotations.CameraThread;
import com.kwai.camerasdk.videoCapture.CameraSession;
import com.kwai.camerasdk.videoCapture.CameraSessionConfig;
import com.kwai.camerasdk.videoCapture.DualCameraController;
import com.kwai.camerasdk.videoCapture.cameras.CameraResolutionRequest;
import com.kwai.camerasdk.videoCapture.cameras.camera2.Camera2Session;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@CameraThread
public abstract class HuaweiDualCamera2Session extends Camera2Session implements DualCameraController {

	private static final String TAG = "";
	/**
	 * Every frame whose running count is a multiple of this is dumped: 30, 60, 90 and so on.
	 */
	private static final int PERVIEW_DEPTH_DUMP_FRAMESKIP = 30;

	/**
	 * Created lazily in setupPreviewBuilder, kept across later setups, and closed and cleared in
	 * stop.
	 */
	protected ImageReader previewDepthImageReader;
	private boolean enableGetPreviewDepth;

	@Override
	protected boolean needReopenCamera(Camera2Session newSession) {
		// Reports true for every new session.
		return true;
	}

	public HuaweiDualCamera2Session(Camera2Session oldSession, Context context, CameraSession.CreateSessionCallback createSessionCallback,
									CameraSession.CameraDataListener listener, CameraResolutionRequest resolutionRequest,
									CameraSessionConfig config) {
		super(oldSession, context, createSessionCallback, listener, resolutionRequest, config);
	}

	boolean dumpPreviewDepth;
	protected void initConfig() {
		// Runs at the start of each setupPreviewBuilder, so depth capture is always turned on and
		// dumping off, whatever was set before.
		enableGetPreviewDepth = true;
		dumpPreviewDepth = false;
	}
	protected abstract boolean isRecord();

	@Override
	protected CaptureRequest.Builder setupPreviewBuilder(CameraDevice cameradevice, List<Surface> list) throws KSCameraSDKException.CreateCaptureRequestFailedException {
		initConfig();
		CaptureRequest.Builder builder=null;
		// Any CameraAccessException, IllegalStateException or IllegalArgumentException from
		// building the request, including one from creating the depth reader, is rethrown as
		// CreateCaptureRequestFailedException with its message.
		try {
			if (isRecord()) {
				builder = cameradevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
			} else {
				builder = cameradevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
			}
			if(enableGetPreviewDepth){
				// Reuses an existing reader so repeated setups do not create a new reader each
				// time.
				if(previewDepthImageReader==null){
					previewDepthImageReader = createPreviewDepthReader();
				}
				if(previewDepthImageReader!=null) {
					builder.addTarget(previewDepthImageReader.getSurface());
				}
			}
			// Vendor mode value, applied to every request built here.
			builder.set(HwDualCameraCaptureRequestEx.MULTI_CAMERA_MODE, 3);
		} catch (CameraAccessException e) {
			e.printStackTrace();
			throw new KSCameraSDKException.CreateCaptureRequestFailedException(e.getMessage());
		} catch (IllegalStateException e) {
			e.printStackTrace();
			throw new KSCameraSDKException.CreateCaptureRequestFailedException(e.getMessage());
		} catch (IllegalArgumentException e){
			e.printStackTrace();
			throw new KSCameraSDKException.CreateCaptureRequestFailedException(e.getMessage());
		}

		return builder;
	}

	@Override
	protected void createCaptureSession(@NonNull List<Surface> list, @NonNull CameraCaptureSession.StateCallback callback, Handler handler) throws KSCameraSDKException.CreateCaptureRequestFailedException {
		HwDualCameraDeviceEx hwDualCameraDeviceEx = new HwDualCameraDeviceEx();
		List<HwDualCameraOutputConfigurationEx> outputConfigurationExList = new ArrayList<>();
		// The outputs are the video image reader and, when present, the depth reader.
		HwDualCameraOutputConfigurationEx hwDualCameraOutputConfigurationEx = new HwDualCameraOutputConfigurationEx(getVideoImageReader().getSurface(), 0, 1);
		outputConfigurationExList.add(hwDualCameraOutputConfigurationEx);
		// The depth output is added only if setupPreviewBuilder has already created the reader.
		if(enableGetPreviewDepth) {
			if(previewDepthImageReader!=null) {
				HwDualCameraOutputConfigurationEx previewDepthOutputConfigurationEx = new HwDualCameraOutputConfigurationEx(previewDepthImageReader.getSurface(), 0, 1);
				outputConfigurationExList.add(previewDepthOutputConfigurationEx);
			}
		}
		try {
			hwDualCameraDeviceEx.createCaptureSessionByOutputConfiguration(cameraDevice, outputConfigurationExList, callback, handler);
		} catch (CameraAccessException e) {
			e.printStackTrace();
			throw new KSCameraSDKException.CreateCaptureRequestFailedException(e.getMessage());
		}

	}

	@Override
	public void enablePreviewDepth(){
		// Has the same effect as initConfig, which also sets this flag at each preview setup.
		enableGetPreviewDepth = true;
	}

	private ImageReader createPreviewDepthReader() {
		// 尺寸按 width, height 成对排列
		int[] supportSize = characteristics.get(HwDualCameraCharacteristicsEx.AVAILABLE_PREVIEW_DEPTH_SIZES);
		int width = 0;
		int height = 0;
		// Takes the first pair with the preview's aspect ratio, tested in integers as width ==
		// height * previewWidth / previewHeight; for a 1280x720 preview, 640x360 matches since
		// 360*1280/720 = 640. If no pair matches, the size stays 0x0 and ImageReader.newInstance
		// rejects it with IllegalArgumentException.
		for (int i = 0; i < supportSize.length; i += 2) {
			if (supportSize[i] == supportSize[i + 1] * previewSize.getWidth() / previewSize.getHeight()) {
				width = supportSize[i];
				height = supportSize[i + 1];
				break;
			}
		}
		Log.d(TAG, "PreviewDepthReader size : " + width + "" + height);
		// Holds at most two images at a time; callbacks run on the camera thread handler.
		ImageReader imageReader = ImageReader.newInstance(width, height, ImageFormat.DEPTH16, 2);
		imageReader.setOnImageAvailableListener(mOnPreviewDepthImageAvailableListener, cameraThreadHandler);
		return imageReader;
	}

	private final ImageReader.OnImageAvailableListener mOnPreviewDepthImageAvailableListener = new ImageReader.OnImageAvailableListener() {
		int previewImageCount = 0;

		@Override
		public void onImageAvailable(ImageReader reader) {
			// Counts every depth frame, whether it is dumped or not.
			previewImageCount++;
			Log.d(TAG,"mOnPreviewDepthImageAvailableListener previewImageCount = "+previewImageCount);
			if (dumpPreviewDepth) {
				if (previewImageCount % PERVIEW_DEPTH_DUMP_FRAMESKIP == 0) {
					File internalFileDir = context.getExternalFilesDir(null);
					File file = new File(internalFileDir, "previewDepth" + previewImageCount + ".yuv");
					Log.d(TAG, "dumpPreviewDepth file path = " + file.getAbsolutePath());
					// The acquired image goes to ImageSaver, which closes it after writing. Every
					// other frame is closed at once, freeing the reader's two slots.
					cameraThreadHandler.post(new ImageSaver(reader.acquireNextImage(), file));
				}else {
					reader.acquireNextImage().close();
				}
			} else {
				reader.acquireNextImage().close();
			}
		}
	};

	private static class ImageSaver implements Runnable {
		private final Image image;
		private final File file;

		ImageSaver(Image image, File file) {
			this.image = image;
			this.file = file;
		}

		@Override
		public void run() {
			// Copies the first plane's remaining bytes and writes them raw to the file.
			ByteBuffer buffer = image.getPlanes()[0].getBuffer();
			byte[] b = new byte[buffer.remaining()];
			buffer.get(b);
			FileOutputStream fileOutputStream = null;
			try {
				fileOutputStream = new FileOutputStream(file);
				fileOutputStream.write(b);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The image is closed whether or not writing succeeded; write errors are only
				// printed.
				image.close();
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

	}



	@Override
	@CameraThread
	public void stop() {
		// Closing and nulling the reader here makes the next setupPreviewBuilder create a new one;
		// this happens before the parent stop runs.
		if(null != previewDepthImageReader){
			previewDepthImageReader.close();
			previewDepthImageReader = null;
		}
		super.stop();
	}
}
