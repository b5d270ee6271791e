/*
 * Wraps a native model handle. The static paths set through setDataPath are read only in the
 * constructor, and a zero handle means no model, so every calculation then returns 0. Calculation
 * and release are synchronized on the instance, so release cannot free the handle during a native
 * call.
 */
package com.velbeno.plugin.magicemoji.mmuAnimoji;

import java.io.File;

public class AvatarDnnCalculator {

    private static String model_path = "";
    private static String script_file_path = "";
    private long mAvatarDnnHandler = 0;

    public AvatarDnnCalculator() {
        // The model loads only if the file exists; the script path is passed as-is, possibly
        // empty.
        if(model_path != null && !model_path.isEmpty() && new File(model_path).exists()) {
            mAvatarDnnHandler = JniAvatarDnn.initAvatarDnnModel(model_path, script_file_path);
        }
        else {
            mAvatarDnnHandler = 0;
        }
    }

    /**
     * A null path is stored as an empty string, which makes later constructors skip loading.
     */
    public static void setDataPath(String modelPath, String scriptPath) {
        if(modelPath != null) {
            model_path = modelPath;
        }
        else {
            model_path = "";
        }
        if(scriptPath != null) {
            script_file_path = scriptPath;
        }
        else {
            script_file_path = "";
        }
    }

    public synchronized long calcAvatarParameterBatch(AvatarDnnDataBatch data, int[] trackid) {
        if(mAvatarDnnHandler == 0) {
            return 0;
        }
        // No faces still calls native, with null arrays and zero sizes.
        if(data == null || data.avatarnum == 0) {
            return JniAvatarDnn.calcAvatarParameterBatch(mAvatarDnnHandler,
                    null, 0, 0, 0, (byte)0, (byte)0,
                    (byte)0, 0, 0, null, null,
                    null, null, null, null);
        }
        // Splits the rectangles into parallel arrays for the native signature. facerect must hold
        // at least avatarnum entries.
        int[] left = new int[data.avatarnum];
        int[] top = new int[data.avatarnum];
        int[] right = new int[data.avatarnum];
        int[] bottom = new int[data.avatarnum];
        for(int i = 0; i < data.avatarnum; i++) {
            left[i] = data.facerect[i].left;
            top[i] = data.facerect[i].top;
            right[i] = data.facerect[i].right;
            bottom[i] = data.facerect[i].bottom;
        }
        return JniAvatarDnn.calcAvatarParameterBatch(mAvatarDnnHandler,
                data.imagedata.pixels, data.imagedata.width, data.imagedata.heigth,
                data.imagedata.channel, data.imagedata.format, data.imagedata.rotation,
                data.imagedata.mirror, data.imagedata.timepoint, data.avatarnum,
                left, top, right, bottom, trackid, data.landmarks);
    }

    /**
     * Zeroing the handle makes later calls return 0 and repeated releases harmless.
     */
    public synchronized void release() {
        if (mAvatarDnnHandler != 0) {
            JniAvatarDnn.cleanAvatarDnnModel(mAvatarDnnHandler);
            mAvatarDnnHandler = 0;
        }
    }
}
