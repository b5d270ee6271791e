package com.kwad.sdk.export.download;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt): what an ad app download needs.
 */
public class DownloadParams {
    public String mDownloadid;
    public String mFileUrl;
    public String mAppName;
    public String mPkgname;
}
