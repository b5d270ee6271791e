/*
 * Downloads a URL to a file path. It skips the network when the target file already exists and
 * ignores a second request for a URL whose download is still running. Callbacks from the HTTP
 * helper are passed to the caller's listener.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.network.AdHttpHelper;
import com.valretix.common.utils.Logger;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class CacheDownloadManager {
    private Context context;
    private static CacheDownloadManager instance;
    private static final String TAG = "ValretixAds_CacheDownloadManager";
    /**
     * URLs whose download is in flight; the set is created on first use, and each URL is removed
     * when its download completes or fails.
     */
    private Set<String> downloadingUrls;

    private CacheDownloadManager() {
    }

    public static CacheDownloadManager getInstance() {
        if (instance == null) {
            synchronized (CacheDownloadManager.class) {
                if (null == instance) {
                    instance = new CacheDownloadManager();
                }
            }
        }
        return instance;
    }


    /**
     * An empty URL fails at once; otherwise l receives the started, progress, completed and failed
     * callbacks.
     */
    @SuppressLint("LongLogTag")
    public void downloadFile(final String url, String destFileDir,
                             final DownloadListener l) {
        if (TextUtils.isEmpty(url)) {
            if (l != null) {
                l.onDownloadFailed("url not be null");
            }
            return;
        }
        File file = new File(destFileDir);
        if (downloadingUrls == null) {
            downloadingUrls = new HashSet<>();
        }
        // A URL already in the set is only logged, and this call's listener gets no callback.
        if (!downloadingUrls.contains(url)) {
            Logger.debug(TAG, "url set contain url-->" + url);
            downloadingUrls.add(url);
            // An existing target completes at once and frees the URL without any network access.
            if (file.exists()) {
                Logger.debug(TAG, "file has been exist");
                downloadingUrls.remove(url);
                if (l != null) {
                    l.onDownloadCompleted();
                }
            } else {
                Logger.debug(TAG, "url set contain url start download-->" + url);
                // Completion and failure both remove the URL before forwarding, so a later request
                // for it can start again.
                AdHttpHelper.getInstance().rangeDownload(url, destFileDir, new DownloadListener() {
                    @Override
                    public void onDownloadStarted() {
                        if (l != null) {
                            l.onDownloadStarted();
                        }
                    }

                    @Override
                    public void onDownloadProcess(double i, long totalSize) {
                        if (l != null) {
                            l.onDownloadProcess(i, totalSize);
                        }
                    }

                    @Override
                    public void onDownloadCompleted() {

                        if (downloadingUrls != null) {
                            downloadingUrls.remove(url);
                        }
                        if (l != null) {
                            l.onDownloadCompleted();
                        }

                    }

                    @Override
                    public void onDownloadFailed(String s) {
                        if (downloadingUrls != null) {
                            Logger.debug(TAG, "remove url-->" + url);
                            downloadingUrls.remove(url);
                        }
                        if (l != null) {
                            l.onDownloadFailed(s);
                        }
                    }
                });
            }
        } else {
            Logger.debug(TAG, "url set has url-->" + url);
        }


    }

}
