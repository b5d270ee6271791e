/*
 * Loads three model files, params, model and meta, named by an audio recognition config, and
 * initialises a native detector handle from their bytes. create checks only the params file in
 * modelDir; if that file is missing, all three files are read from the static fallbackDir instead.
 * A file that cannot be opened leaves its bytes null, and the constructor then keeps modelHandle
 * at 0 without calling initModel.
 */
package com.velbeno.plugin.magicemoji.player;

import com.kwai.isomedia.IsolateAudioDetector;
import com.velbeno.gifshow.magicemoji.model.MagicEmojiConfig;
import com.velbeno.plugin.magicemoji.util.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class AudioDetector {
    private static String fallbackDir;
    /**
     * 0 means no model was initialised.
     */
    private long modelHandle = 0;

    public static AudioDetector create(String modelDir, MagicEmojiConfig.AudioRecognitionConfig config) {
        if(!new File(modelDir + "/" + config.mParamsFile).exists()) {
            modelDir = fallbackDir;
        }
        File paramsCc = new File(modelDir + "/" + config.mParamsFile);
        File binCc = new File(modelDir + "/" + config.mModelFile);
        File metaCc = new File(modelDir + "/" + config.mMetaFile);

        byte[] paramsStr = null;
        byte[] binStr = null;
        byte[] metaStr = null;
        try {
            paramsStr = StreamUtil.readBytes(new FileInputStream(paramsCc));
        } catch (FileNotFoundException e) {
        }
        try {
            binStr = StreamUtil.readBytes(new FileInputStream(binCc));
        } catch (FileNotFoundException e) {
        }
        try {
            metaStr = StreamUtil.readBytes(new FileInputStream(metaCc));
        } catch (FileNotFoundException e) {
        }
        return new AudioDetector(paramsStr, binStr, metaStr);
    }

    public AudioDetector(byte[] param, byte[] bin, byte[] mata) {
        if(param == null || bin == null || mata == null) {
            modelHandle = 0;
        } else {
            modelHandle = IsolateAudioDetector.initModel(param, bin, mata);
        }
    }
}
