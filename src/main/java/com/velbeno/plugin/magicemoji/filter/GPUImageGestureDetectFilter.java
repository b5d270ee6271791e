/*
 * A camera-effect filter that runs a hand-gesture model on raw preview frames and turns its output
 * into one GestureStruct slot per allowed hand. onReceivePreviewFrame sets up the frame and passes
 * it to the KSRenderObj. On each draw, onDraw reads back the detections and fills the slots. Short
 * detection gaps are bridged with the last hit stored in a parallel list. onDraw then draws the
 * input texture through unchanged and publishes the slots to the GestureObservable. setModelPath
 * must be called before onInit, and onInit must run before frames arrive. The group-time setters
 * set the clock used for start and end times.
 */
package com.velbeno.plugin.magicemoji.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.kwai.kscnnrenderlib.KSRenderObj;
import com.kwai.kscnnrenderlib.YCNNModelInfo;
import com.velbeno.gifshow.magicemoji.InterruptableFilter;
import com.velbeno.gifshow.magicemoji.OriginalFrameFilter;
import com.velbeno.gifshow.magicemoji.ResetableFilter;
import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;
import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.gifshow.magicemoji.util.SourceLoader;
import com.velbeno.plugin.magicemoji.creator.FilterCreator;
import com.velbeno.plugin.magicemoji.data.DataCenter;
import com.velbeno.plugin.magicemoji.data.gesture.GestureObservable;
import com.velbeno.plugin.magicemoji.data.gesture.IGestureProvider;
import com.velbeno.plugin.magicemoji.data.sensor.ISensorProvider;
import com.velbeno.plugin.magicemoji.data.time.ITimeObserver;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GPUImageGestureDetectFilter extends GPUImageFilter implements InterruptableFilter, OriginalFrameFilter,
		ResetableFilter, FaceFilter, IGestureProvider, ITimeObserver {

    /**
     * Factory that builds the filter from the hand-gesture section of the effect config; the size,
     * path and loader arguments are not used.
     */
    public static final FilterCreator CREATOR = new FilterCreator() {
        @Override
        public GPUImageFilter create(Context context, int inputWidth, int outputWidth,
                            String projectDir, String projectName, MagicEmojiConfig config, SourceLoader sourceLoader) {
            return new GPUImageGestureDetectFilter(context,config.mHandGestureDetectConfig);
        }
    };

	public static final String TAG = "KSGestureFilter";

	private KSRenderObj mKSRenderLib;
	/**
	 * One slot per hand index up to maxHandCount, filled in place on every draw and handed to
	 * observers.
	 */
	private List<GestureStruct> mGestureStructList;
	/**
	 * Holds the last real detection for each slot index, used to fill a slot while its hand is
	 * briefly missing.
	 */
	private List<GestureStruct> mLastGestureStructList;
	private Context mActivity;
	/**
	 * Number of hands the model reported on the latest unpaused draw; reset puts it back to 1.
	 */
	private int mHandCount = 1;
	/**
	 * Latest group timestamp; with mActiveTime it gives the elapsed time stamped into start and
	 * end times.
	 */
	private long mGroupCurrentTime;
	private long mActiveTime;
	private boolean mIsPause;
	private boolean mIsFrontCamera = true;
	private int mCameraRotation = 270;

	private GestureObservable mGestureObservable;

	private MagicEmojiConfig.HandGestureDetectConfig mConfig;
	// Path of model file
	private static List<String> sGestureModelPath;

	/**
	 * Chosen instead of sGestureModelPath when handType is not 0.
	 */
	private static List<String> sFingerModelPath;

	public GPUImageGestureDetectFilter(Context context,MagicEmojiConfig.HandGestureDetectConfig config) {
		this.mActivity = context;
		this.mConfig = config;
		mGestureObservable = new GestureObservable();
		mGestureStructList = new ArrayList<>();
		mLastGestureStructList = new ArrayList<>();
	}

	/**
	 * Must run before onInit, because new LinkedList<>(null) throws NullPointerException.
	 */
	public static void setModelPath(List<String> gestureModelPath,List<String> fingerModelPath){
		sGestureModelPath = gestureModelPath;
		sFingerModelPath = fingerModelPath;
	}

	@Override
	public void onInit() {
		super.onInit();
		YCNNModelInfo.YCNNModelConfig config = new YCNNModelInfo.YCNNModelConfig();
		config.gestureEnable = true;
		// handType 0 loads the gesture models; any other value loads the finger models. onDraw
		// only reads results for types 0 and 1.
		if(mConfig.handType==0) {
			config.gestureModels = new LinkedList<>(sGestureModelPath);
		}
		else {
			config.gestureModels = new LinkedList<>(sFingerModelPath);
		}
		// The CPU and GPU models are both created before the hand parameter is set; onDestroy
		// releases them in reverse order.
		mKSRenderLib = KSRenderObj.createRender(config);
		mKSRenderLib.createCPUModel();
		mKSRenderLib.createGPUModel();

		YCNNModelInfo.KSHandGestureParam param = new YCNNModelInfo.KSHandGestureParam();
		param.maxHandNum = mConfig.maxHandCount;
		mKSRenderLib.setHandGestureParam(param);

		//create GestureStruct
		for(int i=0;i<mConfig.maxHandCount;i++) {
			GestureStruct gestureStruct = new GestureStruct();
			gestureStruct.gesture = new KSHandGesture();
			mGestureStructList.add(gestureStruct);

			GestureStruct lastGestureStruct = new GestureStruct();
			lastGestureStruct.gesture = new KSHandGesture();
			lastGestureStruct.gesture.ratio = 0.0f;
			mLastGestureStructList.add(lastGestureStruct);
		}

		// Gives the new slots their starting values and syncs the time base.
		reset();
	}

	@Override
	public void reset() {
		// Sets positions to -3 and result to -1. The -1 means the miss branch in onDraw copies
		// nothing from the last slot until a real detection arrives. Setting mFirstFrameDetected
		// to true makes the next hit stamp a fresh startTime.
		for (GestureStruct ItemGestureStruct : mGestureStructList) {
			ItemGestureStruct.mMissNum = 0;
			ItemGestureStruct.mFirstFrameDetected = true;
			ItemGestureStruct.mLastFrameDetected = true;
			ItemGestureStruct.gesture.ratio = 0.0f;
			ItemGestureStruct.gesture.location[0] = -3.0f;
			ItemGestureStruct.gesture.location[1] = -3.0f;
			ItemGestureStruct.gesture.fingerLoc[0] = -3.0f;
			ItemGestureStruct.gesture.fingerLoc[1] = -3.0f;
			ItemGestureStruct.gesture.endTime = 0.0;
			ItemGestureStruct.gesture.startTime = 0.0;
			ItemGestureStruct.gesture.result = -1;

		}
		// Reset timing, pause state and hand count as well
		mActiveTime = mGroupCurrentTime;
		mIsPause = false;
		mHandCount = 1;

	}
	@Override
	public void setTextureSize(int textureWidth, int textureHeight) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mKSRenderLib != null)
		{
			mKSRenderLib.releaseGPU();
			mKSRenderLib.releaseCPU();
			mKSRenderLib.release();
		}
	}

	@Override
	public void setFaces(FaceData[] landmarkDatas) {
	}

	@Override
	public void onReceivePreviewFrame(byte[] yuvImage, int format, int width,
									  int height, long timeNanos) {
		// Frames that arrive before onInit, or after a failed render creation, are dropped.
		if(mKSRenderLib!=null) {
			ISensorProvider sensorProvider = DataCenter.getDataProvider(GPUImageGestureDetectFilter.this, ISensorProvider.class);
			// With no sensor provider the rotation falls back to 270. For that value the front
			// camera gets rotate 270 and normRotate 0, and the back camera gets rotate 90.
			int rotation = sensorProvider != null? sensorProvider.getSensorRotate():270;
			// set gesture model input params
			YCNNModelInfo.YCNNModelIn modelInParam = new YCNNModelInfo.YCNNModelIn();
			modelInParam.colorType = 3;
			if (mIsFrontCamera) {
				// The front camera mirrors the image horizontally and uses 540 - rotation. For
				// example, rotation 90 gives 450, which is not wrapped back below 360.
				modelInParam.rotate = 360 + 180 - rotation;
				modelInParam.flipHor = 1;
			} else {
				modelInParam.rotate = rotation - 180;
				modelInParam.flipHor = 0;
			}
			modelInParam.frame_time = getCurrentFrameTimeMillis();
			modelInParam.data_0 = yuvImage;
			modelInParam.width = width;
			modelInParam.height = height;
			modelInParam.normOut = 1;
			modelInParam.normFlipVer = 1;
			// The normalized output uses its own rotation, 270 - rotation, together with a
			// vertical flip. The boxes read back in onDraw are in that normalized space.
			modelInParam.normRotate = 270 - rotation;
			mKSRenderLib.runModelBuffer(modelInParam);
		}
	}


	@Override
	public void onDraw(int textureId, FloatBuffer cubeBuffer,
						  FloatBuffer textureBuffer) {
		// Elapsed group time divided by 1000. For example, a difference of 2500 gives 2.5, which
		// becomes the stamp for startTime and endTime.
		double currentTimeMs = (mGroupCurrentTime - mActiveTime) / 1000F;


		int oldTextureWidth = this.getOutputWidth();
		int oldTextureHeight = this.getOutputHeight();
		int[] oldFramebuffer =new int[1];
		// Saves the current framebuffer binding so it can be bound again before drawing the
		// pass-through image.
		GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING,oldFramebuffer,0);


		// Tag every gesture with the current texture
		for (GestureStruct ItemGesttureStruct : mGestureStructList) {
			ItemGesttureStruct.maskID = textureId;
		}

		// While paused, no model results are read; the slots keep their last values but are still
		// drawn and published below.
		if(false == mIsPause)
		{
			if(mConfig.handType==0) {
				List<YCNNModelInfo.KSGestureID> GestureIDlist = mKSRenderLib.getGesture();
				mHandCount = GestureIDlist.size();
				for (int i = 0; i < mConfig.maxHandCount; i++) {
					GestureStruct GestureItem = mGestureStructList.get(i);
					GestureStruct LastGestureItem = mLastGestureStructList.get(i);
					YCNNModelInfo.KSGestureID ksGestureID;
					// Slots beyond the number of reported hands are filled from a newly
					// constructed KSGestureID rather than from the model's list.
					if (i < mHandCount) {
						ksGestureID = GestureIDlist.get(i);
					} else {
						ksGestureID = new YCNNModelInfo.KSGestureID();
					}

					GestureItem.gesture.result = ksGestureID.idx;
					GestureItem.gesture.idx = ksGestureID.idx;
					// A non-negative result counts as a hit. mFirstFrameDetected marks the start
					// of a new appearance, so startTime is stamped only once per appearance.
					if (GestureItem.gesture.result >= 0) {
						if (GestureItem.mFirstFrameDetected) {
							GestureItem.mFirstFrameDetected = false;
							GestureItem.mLastFrameDetected = true;
							// The tiny offset keeps startTime above the 0.0 that reset writes,
							// even when elapsed time is 0.
							GestureItem.gesture.startTime = currentTimeMs + 0.00001;
						}

						float right = ksGestureID.left + ksGestureID.width;
						float bottom = ksGestureID.top + ksGestureID.height;
						// The box is turned into a center point with Y flipped, and an area. For
						// example, left 0.2, width 0.4, top 0.1 and height 0.3 give location (0.4,
						// 0.75) and ratio 0.12.
						float centerX = (ksGestureID.left + right) / 2.0f;
						float centerY = (ksGestureID.top + bottom) / 2.0f;
						GestureItem.gesture.location = new float[]{centerX, 1.0f - centerY};
						GestureItem.gesture.ratio = Math.abs((right - ksGestureID.left) * (bottom - ksGestureID.top));
						GestureItem.gesture.left = ksGestureID.left;
						GestureItem.gesture.top = ksGestureID.top;
						GestureItem.gesture.width = ksGestureID.width;
						GestureItem.gesture.height = ksGestureID.height;

						GestureItem.mMissNum = 0;
						// Each hit is copied into the last slot. location is a new array each
						// time, so sharing it by reference does not let later frames change the
						// stored copy.
						LastGestureItem.gesture.result = GestureItem.gesture.result;
						LastGestureItem.gesture.ratio = GestureItem.gesture.ratio;

						LastGestureItem.gesture.left = GestureItem.gesture.left;
						LastGestureItem.gesture.top = GestureItem.gesture.top;
						LastGestureItem.gesture.width = GestureItem.gesture.width;
						LastGestureItem.gesture.height = GestureItem.gesture.height;

						LastGestureItem.gesture.startTime = GestureItem.gesture.startTime;
						LastGestureItem.gesture.endTime = GestureItem.gesture.endTime;
						LastGestureItem.gesture.location = GestureItem.gesture.location;
						LastGestureItem.maskID = GestureItem.maskID;
					} else {
						// Counts consecutive misses. With maxMissNum 3, misses 1 and 2 repeat the
						// last box. Miss 3 stamps endTime once and marks the next hit as a new
						// start.
						GestureItem.mMissNum++;
						if (GestureItem.mMissNum >= mConfig.maxMissNum) {
							GestureItem.mFirstFrameDetected = true;
							// mLastFrameDetected keeps endTime from moving forward on the misses
							// after the threshold.
							if (GestureItem.mLastFrameDetected) {
								GestureItem.gesture.endTime = currentTimeMs;
								GestureItem.mLastFrameDetected = false;
							}
							// After the threshold, result, ratio and location still come from the
							// last hit, so observers see the final gesture together with its
							// endTime.
							GestureItem.gesture.result = LastGestureItem.gesture.result;
							GestureItem.gesture.ratio = LastGestureItem.gesture.ratio;
							if ((LastGestureItem.gesture.location) != null) {
								GestureItem.gesture.location = LastGestureItem.gesture.location;
							}
							GestureItem.maskID = LastGestureItem.maskID;
						} else {
							// Before the threshold, the whole last detection is copied back. This
							// only happens once a real hit has been stored, since result stays -1
							// until then.
							if (-1 != LastGestureItem.gesture.result) {
								GestureItem.gesture.result = LastGestureItem.gesture.result;
								GestureItem.gesture.ratio = LastGestureItem.gesture.ratio;

								GestureItem.gesture.left = LastGestureItem.gesture.left;
								GestureItem.gesture.top = LastGestureItem.gesture.top;
								GestureItem.gesture.width = LastGestureItem.gesture.width;
								GestureItem.gesture.height = LastGestureItem.gesture.height;

								GestureItem.gesture.startTime = LastGestureItem.gesture.startTime;
								GestureItem.gesture.endTime = LastGestureItem.gesture.endTime;
								GestureItem.gesture.location = LastGestureItem.gesture.location;
								GestureItem.maskID = LastGestureItem.maskID;
							}

						}
					}
				}

			}else if(1==mConfig.handType){
				// The finger model reports its results through an output object. Its flow matches
				// the handType 0 branch, but it also tracks a fingertip point.
				YCNNModelInfo.KSGestureDetectOut ksGestureDetectOut = new YCNNModelInfo.KSGestureDetectOut();
				mKSRenderLib.getHandGestureOut(ksGestureDetectOut);
				mHandCount = ksGestureDetectOut.gestures.size();
				for (int i = 0; i < mConfig.maxHandCount; i++){
					GestureStruct GestureItem = mGestureStructList.get(i);
					GestureStruct LastGestureItem = mLastGestureStructList.get(i);
					YCNNModelInfo.KSGestureInfo ksGestureInfo;
					if (i< mHandCount) {
						ksGestureInfo = ksGestureDetectOut.gestures.get(i);
					} else {
						ksGestureInfo = new YCNNModelInfo.KSGestureInfo();
					}

					GestureItem.gesture.result = ksGestureInfo.gesture_type;
					GestureItem.gesture.idx = ksGestureInfo.gesture_type;
					if (GestureItem.gesture.result >= 0) {
						if (GestureItem.mFirstFrameDetected) {
							GestureItem.mFirstFrameDetected = false;
							GestureItem.mLastFrameDetected = true;
							GestureItem.gesture.startTime = currentTimeMs + 0.00001;
						}

						float right = ksGestureInfo.left + ksGestureInfo.width;
						float bottom = ksGestureInfo.top + ksGestureInfo.height;
						float centerX = (ksGestureInfo.left + right) / 2.0f;
						float centerY = (ksGestureInfo.top + bottom) / 2.0f;
						GestureItem.gesture.location = new float[]{ centerX,1.0f-centerY};
						// The fingertip Y is flipped like the box center. reset sets fingerLoc to
						// -3, and so does the fresh slot array.
						GestureItem.gesture.fingerLoc = new float[]{ksGestureInfo.fingerX,1.0f-ksGestureInfo.fingerY};
						GestureItem.gesture.ratio = Math.abs((right - ksGestureInfo.left) * (bottom - ksGestureInfo.top));
						GestureItem.gesture.left = ksGestureInfo.left;
						GestureItem.gesture.top = ksGestureInfo.top;
						GestureItem.gesture.width = ksGestureInfo.width;
						GestureItem.gesture.height = ksGestureInfo.height;

						GestureItem.mMissNum = 0;
						LastGestureItem.gesture.result = GestureItem.gesture.result;
						LastGestureItem.gesture.ratio = GestureItem.gesture.ratio;

						LastGestureItem.gesture.left = GestureItem.gesture.left;
						LastGestureItem.gesture.top = GestureItem.gesture.top;
						LastGestureItem.gesture.width = GestureItem.gesture.width;
						LastGestureItem.gesture.height = GestureItem.gesture.height;

						LastGestureItem.gesture.startTime = GestureItem.gesture.startTime;
						LastGestureItem.gesture.endTime = GestureItem.gesture.endTime;
						LastGestureItem.gesture.location = GestureItem.gesture.location;
						LastGestureItem.gesture.fingerLoc = GestureItem.gesture.fingerLoc;
						LastGestureItem.maskID = GestureItem.maskID;
					} else {
						GestureItem.mMissNum ++;
						if (GestureItem.mMissNum >= mConfig.maxMissNum) {
							GestureItem.mFirstFrameDetected = true;
							if (GestureItem.mLastFrameDetected) {
								GestureItem.gesture.endTime = currentTimeMs;
								GestureItem.mLastFrameDetected = false;
							}
							GestureItem.gesture.result = LastGestureItem.gesture.result;
							GestureItem.gesture.ratio = LastGestureItem.gesture.ratio;
							if ((LastGestureItem.gesture.location) != null) {
								GestureItem.gesture.location = LastGestureItem.gesture.location;
							}
							GestureItem.maskID = LastGestureItem.maskID;
						} else {
							if (-1 != LastGestureItem.gesture.result) {
								GestureItem.gesture.result = LastGestureItem.gesture.result;
								GestureItem.gesture.ratio = LastGestureItem.gesture.ratio;

								GestureItem.gesture.left = LastGestureItem.gesture.left;
								GestureItem.gesture.top = LastGestureItem.gesture.top;
								GestureItem.gesture.width = LastGestureItem.gesture.width;
								GestureItem.gesture.height = LastGestureItem.gesture.height;

								GestureItem.gesture.startTime = LastGestureItem.gesture.startTime;
								GestureItem.gesture.endTime = LastGestureItem.gesture.endTime;
								GestureItem.gesture.location = LastGestureItem.gesture.location;
								GestureItem.gesture.fingerLoc = LastGestureItem.gesture.fingerLoc;
								GestureItem.maskID = LastGestureItem.maskID;
							}

						}
					}
				}
			}
		}
		// Binds the saved framebuffer again, clears to transparent and sets the viewport to the
		// output size before the base class draws the input texture.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,oldFramebuffer[0]);
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		GLES20.glViewport(0, 0, oldTextureWidth, oldTextureHeight);
		super.onDraw(textureId, cubeBuffer, textureBuffer);

		//Pass GestureStruct to change mask
		int nTempHandCount = mHandCount;
		// Observers always get at least one slot. A frame with zero hands is published as a count
		// of 1, so slot 0 carries the carried-over or reset values.
		if(nTempHandCount<=0) {
			nTempHandCount = 1;
		}

		// Notify observers of the gesture update
		mGestureObservable.notifySetGesture(mGestureStructList,nTempHandCount);

	}


	@Override
	public void setRecordingState(boolean isRecording) {

	}

	@Override
	public void stop() {

	}

	// Observable that publishes gesture updates
	@Override
	public GestureObservable getHandGesture() {
		// Observers registered here receive the slots and hand count at the end of every onDraw.
		return mGestureObservable;
	}

	// Current GestureStruct list
	public List<GestureStruct> getGesture() {
		// Returns the live list that onDraw changes in place, not a snapshot.
		return mGestureStructList;
	}

	@Override
	public void setCameraFacing(boolean isFrontCamera) {
		// Read on the next preview frame to choose the rotation and mirroring.
		mIsFrontCamera = isFrontCamera;
	}

	@Override
	public void setCameraRotation(int rotation) {
		mCameraRotation = rotation;
	}

	@Override
	public void pause() {
		// Both pause paths set the same flag. While it is set, onDraw leaves the slots unchanged.
		mIsPause = true;
	}

	@Override
	public void resume() {
		mIsPause = false;
	}

	@Override
	public void pauseManually() {
		mIsPause = true;
	}

	@Override
	public void resumeManually() {
		mIsPause = false;
	}

	@Override
	public void setGroupStartTime(long nStartTime) {
		// Sets the base of the elapsed time. reset also moves it to the latest group timestamp, so
		// times restart at zero.
		mActiveTime = nStartTime;
	}

	@Override
	public void setGroupCurrentTimeStamp(long nStartTime, long nCurrentTime) {
		// Only the current timestamp is kept; the start argument is ignored here.
		mGroupCurrentTime = nCurrentTime;
	}

}
