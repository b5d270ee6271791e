package com.kwai.chat.components.appbiz.storage;

import com.kwai.chat.components.utils.AppUtils;

import java.io.File;

/**
 * The app's folders on the storage; see {@link AppUtils#getAppDir(String)}.
 */
public class AppDirs {

    /** The named folder of the app, made when missing. */
    public static File getDir(String name) {
        return AppUtils.getAppDir(name);
    }
}
