/*
 * Builds unique temporary audio file paths under a hidden folder on external storage.
 */
package com.kwai.sogame.subbus.feed.ktv.recorder;

import android.os.Environment;

import java.io.File;

public class RecordFiles {

    public static final String DIR_PATH =
        Environment.getExternalStorageDirectory() + "/SoGame/.ktv_temp/";

    public static File createRecordFile() {
        File dir = new File(DIR_PATH);
        // The directory is created on demand; it is not an error if it already exists.
        dir.mkdirs();
        // The millisecond timestamp keeps the names of successive recordings distinct.
        File file = new File(dir, "record_" + System.currentTimeMillis() + ".audio");
        return file;
    }

}
