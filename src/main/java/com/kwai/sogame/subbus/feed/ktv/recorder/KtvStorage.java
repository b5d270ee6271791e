/*
 * Holds the KTV cache directory on external storage and the file extensions for lyrics, original
 * and accompaniment tracks, and builds paths for new recordings in that directory.
 */
package com.kwai.sogame.subbus.feed.ktv.recorder;

import android.os.Environment;

import java.io.File;
import java.util.Set;

public class KtvStorage {

    private static Set<String> sDownloaded;
    public static final String LOCAL_CACHE_DIR = Environment.getExternalStorageDirectory() + "/SoGame/.ktv_temp/";

    public static final String EXTENSION_LYRICS = ".lyric";
    public static final String EXTENSION_ORIGIN = ".origin";
    public static final String EXTENSION_ACCOMPANY = ".accompany";


    /**
     * Creates the cache directory if it is missing and returns a path named
     * record_<currentTimeMillis>.audio. The file itself is not created.
     */
    public static File newRecordFile() {
        File outputDir = new File(LOCAL_CACHE_DIR);
        outputDir.mkdirs();
        return new File(outputDir, "record_" + System.currentTimeMillis() + ".audio");
    }

}
