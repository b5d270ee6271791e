package com.kwad.sdk.core.storage;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt): where its app downloads would go.
 */
public final class DownloadDirProvider {
    private DownloadDirProvider() {
    }

    public static File getDownloadDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "ksadsdk/download");
        dir.mkdirs();
        return dir;
    }
}
