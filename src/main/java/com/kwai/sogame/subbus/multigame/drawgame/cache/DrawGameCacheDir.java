/*
 * Finds or creates a "drawgame" folder under the app's image directory and returns its absolute
 * path. It returns null when the image directory is missing or cannot be created. A ".nomedia"
 * marker file is written into the folder whenever it already existed or was just made.
 */
package com.kwai.sogame.subbus.multigame.drawgame.cache;

import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.combus.util.AppUtils;

import java.io.File;
import java.io.IOException;

public class DrawGameCacheDir {
    public static final String getDrawGameCachePath() {
        if (AppUtils.getImageDir() == null) {
            return null;
        }
        String sImagepath = AppUtils.getImageDir().getAbsolutePath();
        File dir = new File(sImagepath);
        if (!dir.isDirectory()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }
        File f = new File(sImagepath, "drawgame");
        boolean noMedia = false;
        // If mkdirs fails here, the path is still returned, but no marker is attempted.
        if (!f.isDirectory()) {
            if (f.mkdirs()) {
                noMedia = true;
            }
        } else {
            // An existing folder also gets the marker, so a deleted marker comes back on the next
            // call.
            noMedia = true;
        }
        if (noMedia) {
            try {
                new File(f, ".nomedia").createNewFile();
            } catch (IOException e) {
                // Without the marker the folder is only indexed by the gallery.
            }
        }

        return f.getAbsolutePath();
    }
}
