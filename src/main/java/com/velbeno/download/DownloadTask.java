package com.velbeno.download;

import java.io.File;

/**
 * One file to fetch: its URL and the file it is written to.
 */
public class DownloadTask {

    private final String mId;
    private final DownloadRequest mRequest;
    private final File mTargetFile;

    DownloadTask(String id, DownloadRequest request, File targetFile) {
        mId = id;
        mRequest = request;
        mTargetFile = targetFile;
    }

    public String getId() {
        return mId;
    }

    public String getUrl() {
        return mRequest.mUrl;
    }

    public String getTargetFilePath() {
        return mTargetFile.getPath();
    }

    /**
     * What to download.
     */
    public static class DownloadRequest {
        final String mUrl;

        public DownloadRequest(String url) {
            mUrl = url;
        }
    }
}
