package com.velbeno.download;

import java.io.File;

/**
 * One file to fetch: its URL and the file it is written to.
 */
public class DownloadTask {

    private final String mId;
    private final DownloadRequest mRequest;
    private final File mTargetFile;
    private volatile int mSoFarBytes;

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
     * Bytes written so far by the running download.
     */
    public int getSmallFileSoFarBytes() {
        return mSoFarBytes;
    }

    void setSoFarBytes(int soFarBytes) {
        mSoFarBytes = soFarBytes;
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
