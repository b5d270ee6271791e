/*
 * Accepts file names that begin with the landmark model prefix, so only those files are registered
 * as detector models.
 */
package com.kwai.sogame.combus.util;

import java.io.File;
import java.io.FilenameFilter;

class LandmarkFileFilter implements FilenameFilter {
    final FaceDetectHelper helper;
    LandmarkFileFilter(FaceDetectHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean accept(File dir, String filename) {
        if (filename.startsWith("KSModelLandmark")) {
            return true;
        }

        return false;
    }
}
