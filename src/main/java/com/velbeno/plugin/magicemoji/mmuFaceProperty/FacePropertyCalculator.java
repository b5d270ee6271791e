/*
 * Wraps two native face-property models behind per-face calls. Model file paths live in static
 * fields, so setDataPath and setDetailPath must run before the constructor. The constructor loads
 * each model only if its path is non-empty and the file exists, and keeps the returned handle or
 * 0. When its handle is non-zero, each calc method splits the face rectangles and track ids of a
 * FacePropertyData into parallel int arrays. It then passes them, with the image fields and
 * landmarks, to the native call for that handle. Every calc method and release synchronize on the
 * instance, so native work and cleanup never overlap on one object.
 */
package com.velbeno.plugin.magicemoji.mmuFaceProperty;

import android.util.Log;

import java.io.File;
import java.util.HashMap;

public class FacePropertyCalculator {
	/**
	 * Shared by every instance and read only in the constructor, so changing it later affects only
	 * calculators built afterwards. Empty means no model.
	 */
	private static String model_path = "";
    private static String detail_model_path = "";
    /**
     * Property names passed with their count to the detailed model, together with the script name
     * facepro.lua. The native side receives them in this order.
     */
    private static String[] detailProp = new String[]{
    	        "yamei", "taimei", "dengyan",
    	        "zhangzui", "oxingzui", "juezui", "weixiao"
    	    };
	
	/**
	 * Native handle for the age, beauty, smile, glass and gender calls. 0 means the model was not
	 * loaded or has been released, and those calls then return zero-filled arrays.
	 */
	private long mFacePropertyHandler = 0;
	/**
	 * Native handle used only by calc. While it is 0, calc returns an array of avatarnum null
	 * entries.
	 */
	private long mFaceDetailedPropertyHandler = 0;
	
	public FacePropertyCalculator(){
		// A missing or empty path leaves the handle at 0 instead of calling into native code.
		if(model_path != null && !model_path.isEmpty() && new File(model_path).exists()) {
			mFacePropertyHandler = JniFaceProperty.initModel(model_path);
		} else {
			mFacePropertyHandler = 0;
		}
		
		if(detail_model_path != null && !detail_model_path.isEmpty() && new File(detail_model_path).exists()) {
			mFaceDetailedPropertyHandler = JniFaceLuaProperty.initModel(detail_model_path, "facepro.lua", detailProp, detailProp.length);
		} else {
			mFaceDetailedPropertyHandler = 0;
		}
	}
	
	/**
	 * Null is stored as the empty string, so the constructor's isEmpty check takes the no-model
	 * branch.
	 */
	public static void setDataPath(String modelPath){
		if(modelPath != null) {
			model_path = modelPath ;
		} else {
			model_path = "";
		}
    }
	
	/**
	 * Same null handling as setDataPath, for the detailed model.
	 */
	public static void setDetailPath(String modelPath){
		if(modelPath != null) {
			detail_model_path = modelPath ;
		} else {
			detail_model_path = "";
		}
    }
	
	/**
	 * Returns one map per face from the detailed model. The guard checks the detailed handle; with
	 * it at 0 the result has avatarnum entries, all null.
	 */
	public synchronized HashMap[] calc(FacePropertyData inputData){
		if(mFaceDetailedPropertyHandler == 0) {
			Log.e("ERROR: ", "mFacePropertyHandler为null");
			return new HashMap[inputData.avatarnum];
		}
	    // The four bounds go into parallel arrays indexed by face. facerect and trackid must hold
	    // at least avatarnum entries, or the loop throws ArrayIndexOutOfBoundsException.
	    int[] facesLeft = new int[inputData.avatarnum];
	    int[] facesTop = new int[inputData.avatarnum];
	    int[] facesRight = new int[inputData.avatarnum];
	    int[] facesBottom = new int[inputData.avatarnum];
	    int[] facesTrackId = new int[inputData.avatarnum];
	    for (int i = 0; i < inputData.avatarnum; i++)
	    {
	    	facesLeft[i] = inputData.facerect[i].left;
	    	facesTop[i] = inputData.facerect[i].top;
	    	facesRight[i] = inputData.facerect[i].right;
	    	facesBottom[i] = inputData.facerect[i].bottom;
	    	facesTrackId[i] = inputData.trackid[i];
	    }

	    Log.d("faceDetailed", "start to caculate1" + "\n" + "mFaceDetailedPropertyHandler:" + mFaceDetailedPropertyHandler + "\n");
	    
	    // imagedata.heigth fills the height argument. landmarks go through unchanged as one flat
	    // array covering all faces.
	    return JniFaceLuaProperty.calc(mFaceDetailedPropertyHandler, inputData.imagedata.pixels,inputData.imagedata.width,inputData.imagedata.heigth,
				inputData.imagedata.channel,inputData.imagedata.format,inputData.imagedata.rotation,inputData.imagedata.mirror,inputData.imagedata.timepoint,
				inputData.avatarnum, facesLeft,facesTop,facesRight,facesBottom,facesTrackId,inputData.landmarks);
	
	}
	
	/**
	 * Same flow as calc but on the main handle. With no model it returns avatarnum zeros and makes
	 * no native call.
	 */
	public synchronized float[] calcAge(FacePropertyData inputData){
		if(mFacePropertyHandler == 0) {
			Log.e("ERROR: ", "mFacePropertyHandler为null");
			return new float[inputData.avatarnum];
		}
	    int[] facesLeft = new int[inputData.avatarnum];
	    int[] facesTop = new int[inputData.avatarnum];
	    int[] facesRight = new int[inputData.avatarnum];
	    int[] facesBottom = new int[inputData.avatarnum];
	    int[] facesTrackId = new int[inputData.avatarnum];
	    for (int i = 0; i < inputData.avatarnum; i++)
	    {
	    	facesLeft[i] = inputData.facerect[i].left;
	    	facesTop[i] = inputData.facerect[i].top;
	    	facesRight[i] = inputData.facerect[i].right;
	    	facesBottom[i] = inputData.facerect[i].bottom;
	    	facesTrackId[i] = inputData.trackid[i];
	    }
	    
	    return JniFaceProperty.calcAge(mFacePropertyHandler, inputData.imagedata.pixels,inputData.imagedata.width,inputData.imagedata.heigth,
	    		inputData.imagedata.channel,inputData.imagedata.format,inputData.imagedata.rotation,inputData.imagedata.mirror,inputData.imagedata.timepoint,
				inputData.avatarnum, facesLeft,facesTop,facesRight,facesBottom,facesTrackId,inputData.landmarks);
	}
	
	/**
	 * Unlike calcAge, the no-model path here returns zeros without logging.
	 */
	public synchronized float[] calcBeauty(FacePropertyData inputData){
		if(mFacePropertyHandler == 0) {
			return new float[inputData.avatarnum];
		}
	    int[] facesLeft = new int[inputData.avatarnum];
	    int[] facesTop = new int[inputData.avatarnum];
	    int[] facesRight = new int[inputData.avatarnum];
	    int[] facesBottom = new int[inputData.avatarnum];
	    int[] facesTrackId = new int[inputData.avatarnum];
	    for (int i = 0; i < inputData.avatarnum; i++)
	    {
	    	facesLeft[i] = inputData.facerect[i].left;
	    	facesTop[i] = inputData.facerect[i].top;
	    	facesRight[i] = inputData.facerect[i].right;
	    	facesBottom[i] = inputData.facerect[i].bottom;
	    	facesTrackId[i] = inputData.trackid[i];
	    }
	    
	    return JniFaceProperty.calcBeauty(mFacePropertyHandler, inputData.imagedata.pixels,inputData.imagedata.width,inputData.imagedata.heigth,
	    		inputData.imagedata.channel,inputData.imagedata.format,inputData.imagedata.rotation,inputData.imagedata.mirror,inputData.imagedata.timepoint,
				inputData.avatarnum, facesLeft,facesTop,facesRight,facesBottom,facesTrackId,inputData.landmarks);
	}

	/**
	 * With no model, every face gets a smile value of 0.
	 */
	public synchronized float[] calcSmile(FacePropertyData inputData){
		if(mFacePropertyHandler == 0) {
			return new float[inputData.avatarnum];
		}
	    int[] facesLeft = new int[inputData.avatarnum];
	    int[] facesTop = new int[inputData.avatarnum];
	    int[] facesRight = new int[inputData.avatarnum];
	    int[] facesBottom = new int[inputData.avatarnum];
	    int[] facesTrackId = new int[inputData.avatarnum];
	    for (int i = 0; i < inputData.avatarnum; i++)
	    {
	    	facesLeft[i] = inputData.facerect[i].left;
	    	facesTop[i] = inputData.facerect[i].top;
	    	facesRight[i] = inputData.facerect[i].right;
	    	facesBottom[i] = inputData.facerect[i].bottom;
	    	facesTrackId[i] = inputData.trackid[i];
	    }
	    
	    return JniFaceProperty.calcSmile(mFacePropertyHandler, inputData.imagedata.pixels,inputData.imagedata.width,inputData.imagedata.heigth,
	    		inputData.imagedata.channel,inputData.imagedata.format,inputData.imagedata.rotation,inputData.imagedata.mirror,inputData.imagedata.timepoint,
				inputData.avatarnum, facesLeft,facesTop,facesRight,facesBottom,facesTrackId,inputData.landmarks);
	}
	
	/**
	 * With no model, every face reads false.
	 */
	public synchronized boolean[] calcGlass(FacePropertyData inputData){
		if(mFacePropertyHandler == 0) {
			return new boolean[inputData.avatarnum];
		}
	    int[] facesLeft = new int[inputData.avatarnum];
	    int[] facesTop = new int[inputData.avatarnum];
	    int[] facesRight = new int[inputData.avatarnum];
	    int[] facesBottom = new int[inputData.avatarnum];
	    int[] facesTrackId = new int[inputData.avatarnum];
	    for (int i = 0; i < inputData.avatarnum; i++)
	    {
	    	facesLeft[i] = inputData.facerect[i].left;
	    	facesTop[i] = inputData.facerect[i].top;
	    	facesRight[i] = inputData.facerect[i].right;
	    	facesBottom[i] = inputData.facerect[i].bottom;
	    	facesTrackId[i] = inputData.trackid[i];
	    }
	    
	    return JniFaceProperty.calcGlass(mFacePropertyHandler, inputData.imagedata.pixels,inputData.imagedata.width,inputData.imagedata.heigth,
	    		inputData.imagedata.channel,inputData.imagedata.format,inputData.imagedata.rotation,inputData.imagedata.mirror,inputData.imagedata.timepoint,
				inputData.avatarnum, facesLeft,facesTop,facesRight,facesBottom,facesTrackId,inputData.landmarks);
	}
	
	/**
	 * Returns one boolean per face, or all false when the main model is absent.
	 */
	public synchronized boolean[] calcGender(FacePropertyData inputData){
		if(mFacePropertyHandler == 0) {
			return new boolean[inputData.avatarnum];
		}
	    int[] facesLeft = new int[inputData.avatarnum];
	    int[] facesTop = new int[inputData.avatarnum];
	    int[] facesRight = new int[inputData.avatarnum];
	    int[] facesBottom = new int[inputData.avatarnum];
	    int[] facesTrackId = new int[inputData.avatarnum];
	    for (int i = 0; i < inputData.avatarnum; i++)
	    {
	    	facesLeft[i] = inputData.facerect[i].left;
	    	facesTop[i] = inputData.facerect[i].top;
	    	facesRight[i] = inputData.facerect[i].right;
	    	facesBottom[i] = inputData.facerect[i].bottom;
	    	facesTrackId[i] = inputData.trackid[i];
	    }
	    
	    return JniFaceProperty.calcGender(mFacePropertyHandler, inputData.imagedata.pixels,inputData.imagedata.width,inputData.imagedata.heigth,
	    		inputData.imagedata.channel,inputData.imagedata.format,inputData.imagedata.rotation,inputData.imagedata.mirror,inputData.imagedata.timepoint,
				inputData.avatarnum, facesLeft,facesTop,facesRight,facesBottom,facesTrackId,inputData.landmarks);
	}
	
	
	/**
	 * Synchronized like the calc methods, so cleanup never runs while a native calc on this object
	 * is in progress. Zeroing each handle makes a second release skip its native cleanup
	 * call.
	 */
	public synchronized void release(){
		if(mFacePropertyHandler != 0) 
		{
			JniFaceProperty.cleanModel(mFacePropertyHandler);
			mFacePropertyHandler = 0 ;
		}
		// The two handles are freed independently, so a loaded model is still cleaned up when the
		// other one never loaded.
		if(mFaceDetailedPropertyHandler != 0)
		{
			JniFaceLuaProperty.cleanModel(mFaceDetailedPropertyHandler);
			mFaceDetailedPropertyHandler = 0 ;
		}
	}

}
