package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.valretix.ValretixAdsConfig;
import com.valretix.adutil.network.AdHttpHelper;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.parser.AdData;
import com.valretix.adutil.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the images of an ADX interstitial ad (its image urls and its border) into the
 * interstitial folder, one after the other; the listener hears once all are on disk.
 */
public class AdDownloadManager {

    private static final AdDownloadManager INSTANCE = new AdDownloadManager();

    private AdData.AdInfo currentDownload;

    public static AdDownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * The ad whose files are being downloaded, or null when none is.
     */
    public synchronized AdData.AdInfo getCurrentDownload() {
        return currentDownload;
    }

    public synchronized void download(Context context, AdData.AdInfo adInfo, DownloadListener listener) {
        List<String> urls = new ArrayList<>();
        if (adInfo != null && adInfo.getExtraInfo() != null) {
            if (adInfo.getExtraInfo().getImgUrls() != null) {
                urls.addAll(adInfo.getExtraInfo().getImgUrls());
            }
            if (!TextUtils.isEmpty(adInfo.getExtraInfo().getBorder())) {
                urls.add(adInfo.getExtraInfo().getBorder());
            }
        }
        currentDownload = adInfo;
        listener.onDownloadStarted();
        downloadNext(adInfo, urls, 0, listener);
    }

    private void downloadNext(final AdData.AdInfo adInfo, final List<String> urls, final int index,
                              final DownloadListener listener) {
        if (index >= urls.size()) {
            finish(adInfo);
            listener.onDownloadCompleted();
            return;
        }
        String url = urls.get(index);
        String path = ValretixAdsConfig.AD_INTERSTITIAL_ROOT_PATH + AppUtils.getFileName(url);
        if (TextUtils.isEmpty(url) || new File(path).exists()) {
            downloadNext(adInfo, urls, index + 1, listener);
            return;
        }
        AdHttpHelper.getInstance().rangeDownload(url, path, new DownloadListener() {
            @Override
            public void onDownloadStarted() {
            }

            @Override
            public void onDownloadProcess(double progress, long sum) {
                listener.onDownloadProcess(progress, sum);
            }

            @Override
            public void onDownloadCompleted() {
                downloadNext(adInfo, urls, index + 1, listener);
            }

            @Override
            public void onDownloadFailed(String errorMsg) {
                finish(adInfo);
                listener.onDownloadFailed(errorMsg);
            }
        });
    }

    private synchronized void finish(AdData.AdInfo adInfo) {
        if (currentDownload == adInfo) {
            currentDownload = null;
        }
    }
}
