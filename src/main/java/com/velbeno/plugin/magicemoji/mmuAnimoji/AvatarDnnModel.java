/*
 * Wraps a native avatar model behind a long handle, where 0 means none is loaded; paths must be
 * set before construction, and the synchronized methods keep release from freeing the handle
 * during a calculation.
 */
package com.velbeno.plugin.magicemoji.mmuAnimoji;

import java.io.File;

public class AvatarDnnModel {
    /**
     * Static, so new paths affect only instances built afterward.
     */
    private static String modelPath = "";
    private static String configPath = "";
    private long handle = 0;

    public AvatarDnnModel() {
        // An empty path or missing file leaves the object inert rather than failing.
        if(modelPath == null || modelPath.isEmpty() || !new File(modelPath).exists()) {
            handle = 0;
            return;
        }
        handle = JniAvatarDnn.initAvatarDnnModel(modelPath, configPath);
    }

    /**
     * Nulls are stored as empty strings, which the constructor treats as no model.
     */
    static public void setPaths(String modelPath, String configPath){
        if(modelPath != null) {
            AvatarDnnModel.modelPath = modelPath;
        } else {
            AvatarDnnModel.modelPath = "";
        }
        if(configPath != null) {
            AvatarDnnModel.configPath = configPath;
        } else {
            AvatarDnnModel.configPath = "";
        }
    }

    public synchronized long calcParameter(AvatarInput input) {
        // With no handle the result is 0 instead of a native call.
        if(handle == 0) {
            return 0;
        }

        return JniAvatarDnn.calcAvatarParameter(handle,
                input.calcConfig.frameData,
                input.calcConfig.originX,
                input.calcConfig.originY,
                input.calcConfig.dataType,
                input.calcConfig.cropMode,
                input.calcConfig.channelCount,
                input.calcConfig.flags,
                input.calcConfig.timestampSeconds,
                input.bounds.bottom,
                input.bounds.right,
                input.bounds.top,
                input.bounds.left,
                input.pointOffsets
        );
    }

    public synchronized void release() {
        if(handle != 0) {
            JniAvatarDnn.cleanAvatarDnnModel(handle);
            // Zeroing the handle makes repeated release calls harmless.
            handle = 0;
        }
    }
}
