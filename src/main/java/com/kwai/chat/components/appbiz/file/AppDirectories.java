package com.kwai.chat.components.appbiz.file;

import com.kwai.chat.components.utils.AppUtils;

import java.io.File;

/**
 * The app's folder on the storage, by name; see {@link AppUtils#getAppDir(String)}.
 */
public class AppDirectories {

    public static File getAppDirectory(String name) {
        return AppUtils.getAppDir(name);
    }
}
