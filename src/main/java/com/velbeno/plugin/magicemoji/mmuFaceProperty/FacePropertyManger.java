/*
 * Feeds camera frames and detected faces to a FacePropertyCalculator and reports per-face results
 * to an observer. receiveFrame copies each NV21 frame into a buffer under mFrameBufferLock.
 * updateData later reads that buffer under the same lock and builds a FacePropertyData for up to
 * four faces. It runs the calculations the config enables and hands one FaceProperty per face to
 * the observer. setModelPath must run before construction, because the constructor copies the
 * static paths into the calculator, which loads the models then.
 */
package com.velbeno.plugin.magicemoji.mmuFaceProperty;

import android.graphics.ImageFormat;
import android.util.Log;

import com.velbeno.gifshow.magicemoji.model.FaceData;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.mmuAnimoji.ImageRect;

import java.util.ArrayList;

public class FacePropertyManger {

	/**
	 * Result holder for one face. A value stays 0 or false when the config skips that property.
	 */
	public class FaceProperty {
		private float mBeauty;
		private float mAge;
		private boolean mGlass;
		private boolean mGrender;
		private float mSmile;

		public float getBeauty() {
			return mBeauty;
		}

		public void setBeauty(float pBeauty) {
			this.mBeauty = pBeauty;
		}

		public float getAge() {
			return mAge;
		}

		public void setAge(float pAge) {
			this.mAge = pAge;
		}

		public boolean isGlass() {
			return mGlass;
		}

		public void setGlass(boolean pGlass) {
			this.mGlass = pGlass;
		}

		public boolean isGrender() {
			return mGrender;
		}

		public void setGrender(boolean pGrender) {
			this.mGrender = pGrender;
		}

		public float getSmile() {
			return mSmile;
		}

		public void setSmile(float pSmile) {
			this.mSmile = pSmile;
		}
	}


	/**
	 * Static, so one setModelPath call applies to every manager built afterwards. It is null until
	 * then, which the calculator treats as no model.
	 */
	private static String mModelPath;
	private static String mDetailedModelPath;
	private static int mCoordinateType;

	private FacePropertyCalculator mFacePropertyCalculator;
	private IFacePropCalObserver mObserver;
	
	/**
	 * Latest NV21 frame. It is empty until the first receiveFrame, and updateData computes nothing
	 * while it is empty.
	 */
	private byte[] mFrameBuffer = new byte[0];
	/**
	 * Guards the buffer and its width, height and timestamp, so updateData never reads a
	 * half-copied frame.
	 */
	private final byte[] mFrameBufferLock = new byte[0];
	private int mFrameBufferWidth = 0;
	private int mFrameBufferHeight = 0;
	private long mFrameBufferTimestamp = 0;
	
	private MagicEmojiConfig.FacePropertyConfig mConfig;

	/**
	 * True while updateData runs. isSupportUpdate reports the opposite, so callers can skip
	 * overlapping updates.
	 */
	private boolean mIsUpdating = false;

	public FacePropertyManger(MagicEmojiConfig.FacePropertyConfig config) {
		FacePropertyCalculator.setDataPath(mModelPath);
		FacePropertyCalculator.setDetailPath(mDetailedModelPath);
		// The static paths were copied in just above because this constructor reads them.
		mFacePropertyCalculator = new FacePropertyCalculator();
		mConfig = config;
	}
	
	public static void setModelPath(String pFolderPath) {
		// A folder of models gives models/faceprop.mmux and models/faceDetail.mmux.
		mModelPath = pFolderPath + "/" + "faceprop.mmux";
		mDetailedModelPath = pFolderPath + "/" + "faceDetail.mmux";
	}
	
	public static void setCoordinateType(int pType) {
		mCoordinateType = pType;
	}

	public void init() {
		FacePropertyCalculator.setDataPath(mModelPath);
	}

	public boolean isSupportUpdate() {
		return !mIsUpdating;
	}
	
	public long updateData(FaceData[] pFaceDatas) {
		// Without a config nothing is computed and the busy flag is left unchanged.
		if(mConfig == null){
			return 0;
		}
		mIsUpdating = true;
		long mCurrentTimestamp = 0;
		if (pFaceDatas != null && pFaceDatas.length > 0) {
			// at most 4 faces are evaluated
			int mCount = pFaceDatas.length;
			if(mCount > 4) mCount = 4;
			synchronized (mFrameBufferLock) {
			if (mFrameBuffer.length > 0) {
				
				FacePropertyData facePropertyData = new FacePropertyData();
				facePropertyData.imagedata.pixels = mFrameBuffer;
				facePropertyData.imagedata.width = mFrameBufferWidth;
				facePropertyData.imagedata.heigth = mFrameBufferHeight;
				// Fixed image description for the native models. Width and height come from the
				// last receiveFrame.
				facePropertyData.imagedata.channel = 3;
				facePropertyData.imagedata.format = 1;
				facePropertyData.imagedata.rotation = 3;
				facePropertyData.imagedata.mirror = 0;
				// Divides the stored timestamp by 1000, so 1500 becomes 1.5.
				facePropertyData.imagedata.timepoint = ((double) mFrameBufferTimestamp) / 1000.0;

				facePropertyData.avatarnum = mCount;

				ImageRect[] imageRects = new ImageRect[facePropertyData.avatarnum];
				int[] trackids = new int[facePropertyData.avatarnum];

				for (int i = 0; i < facePropertyData.avatarnum; i++) {
					imageRects[i] = new ImageRect();
					imageRects[i].left = pFaceDatas[i].mOriginRect.left;
					imageRects[i].top = pFaceDatas[i].mOriginRect.top;
					imageRects[i].right = pFaceDatas[i].mOriginRect.right;
					imageRects[i].bottom = pFaceDatas[i].mOriginRect.bottom;
					trackids[i] = pFaceDatas[i].mTrackId;
				}

				facePropertyData.facerect = imageRects;

				// 101 (x, y) points per face
				float[] mLandmarks = new float[101 * 2 * facePropertyData.avatarnum];
				for (int i = 0; i < facePropertyData.avatarnum; i++) {
					for (int j = 0; j < 101; j++) {
						// Face i, point j lands at i*202+j*2 for x, with y one slot later; face 1,
						// point 3 gives 208 and 209. Each FaceData needs at least 101 raw points.
						mLandmarks[i * 101 * 2 + j * 2 + 0] = pFaceDatas[i].mRawPoints[j].x;
						mLandmarks[i * 101 * 2 + j * 2 + 1] = pFaceDatas[i].mRawPoints[j].y;
					}
				}
				facePropertyData.landmarks = mLandmarks;

				facePropertyData.trackid = trackids;

				// A disabled property keeps its zero-filled array here, so every face reads 0 or
				// false for it.
				float[] beauty = new float[mCount];
				if(mConfig.needBeauty){
					beauty = mFacePropertyCalculator.calcBeauty(facePropertyData);
				}

				float[] age = new float[mCount];
				if(mConfig.needAge){
					age = mFacePropertyCalculator.calcAge(facePropertyData);
				}

				boolean[] gender = new boolean[mCount];
				if(mConfig.needGender){
					gender = mFacePropertyCalculator.calcGender(facePropertyData);
				}
				
				boolean[] glass = new boolean[mCount];
				if(mConfig.needGlass){
					glass = mFacePropertyCalculator.calcGlass(facePropertyData);
				}

				float[] smile = new float[mCount];
				if(mConfig.needSmile){
					smile = mFacePropertyCalculator.calcSmile(facePropertyData);
				}
				String sss = "--------------------------------------------------------"+mCount;
				Log.e("INFO", sss);
				// Logs each face at error level under the tag INFO; the loop length comes from the
				// beauty array.
				for (int i = 0; i < beauty.length; i++) {
					sss = "beauty: " + beauty[i] + ", age: " + age[i] + ", glass: " + glass[i] + ", gender:"
							+ gender[i] + ", smile: "+smile[i];
					Log.e("INFO", sss);
				}
				ArrayList<FaceProperty> mFaceProperties = new ArrayList<FaceProperty>();
				// Reads every result array up to mCount, so each calc call must return at least
				// mCount entries.
				for (int i = 0; i < mCount; i++) {
					FaceProperty mFaceProperty = new FaceProperty();
					mFaceProperty.setBeauty(beauty[i]);
					mFaceProperty.setAge(age[i]);
					mFaceProperty.setGrender(gender[i]);
					mFaceProperty.setGlass(glass[i]);
					mFaceProperty.setSmile(smile[i]);
					mFaceProperties.add(mFaceProperty);
				}

				// The observer runs while mFrameBufferLock is still held, so receiveFrame waits
				// until didFinishCalculate returns.
				if (mObserver != null && mFaceProperties.size() > 0) {
					mObserver.didFinishCalculate(mFaceProperties);
				}
			}
			}
		}
		
		mIsUpdating = false;
		return mCurrentTimestamp;
	}

	public void receiveFrame(byte[] pData, int pFormat, int pWidth, int pHeight, long pInterval) {
		if (pFormat == ImageFormat.NV21) {
			synchronized (mFrameBufferLock) {
				// The buffer is reallocated only when the frame size changes; otherwise it is
				// overwritten in place. Frames in any other format are ignored.
				if (mFrameBuffer.length != pData.length) {
					mFrameBuffer = new byte[pData.length];
				}
				System.arraycopy(pData, 0, mFrameBuffer, 0, pData.length);
				mFrameBufferWidth = pWidth;
				mFrameBufferHeight = pHeight;
				mFrameBufferTimestamp = pInterval;
			}
		}
	}
	
	public void OnDestory() {
		// The calculator stays assigned. Its release zeroes both handles, so a second OnDestory
		// skips native cleanup.
		if (mFacePropertyCalculator != null) {
			mFacePropertyCalculator.release();
		}
	}

	public void setObserver(IFacePropCalObserver pObserver) {
		this.mObserver = pObserver;
	}
}
