/*
 * Accepts only directories when passed to File.listFiles; missing paths are rejected.
 */
package com.kwai.sogame.combus.util;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isDirectory();
    }
}
