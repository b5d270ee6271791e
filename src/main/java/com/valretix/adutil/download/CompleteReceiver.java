/*
 * A broadcast receiver that handles download-complete broadcasts from the system download manager.
 * It reads the finished download's status and local URI and rebuilds the ad from the JSON that
 * ApkDownloadService stored in the request description. It then reports the completion and starts
 * installing the APK when the file exists and passes a validity check. Notification-click
 * broadcasts are only logged. Exceptions on the install path are caught and printed, so a bad
 * description or URI stops handling of that one download without breaking the receiver.
 */
package com.valretix.adutil.download;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valretix.adutil.network.AdReporter;
import com.valretix.adutil.parser.AdData;
import com.valretix.common.download.CompleteBaseReceiver;
import com.valretix.common.download.DownloadManagerWrapper;
import com.valretix.common.utils.AndroidUtils;
import com.valretix.common.utils.Logger;

import java.io.File;
import java.net.URI;

import org.json.JSONObject;

public class CompleteReceiver extends CompleteBaseReceiver {

    /** Tags */
    private static final String TAG = "ValretixAds_CompleteReceiver";

    @SuppressLint("LongLogTag")
    @Override
    public void onReceive(Context context, Intent intent) {
        //如果当前是apk下载完成
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            // A missing extra yields -1, which is still passed to the wrapper for status and URI
            // lookups.
            long requestId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Logger.debug(TAG, "download requestId：" + requestId);
            Bundle b = intent.getExtras();
            if (b != null) {
                Logger.debug(TAG, "extras-->" + b);
            }
            Logger.debug(TAG, "CompleteReceiver " + DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            DownloadManagerWrapper downloadManager = new DownloadManagerWrapper(context.getApplicationContext());

            int status = downloadManager.getStatus(requestId);
            // Only a status of 8 from the wrapper leads on to reporting and installation. Any
            // other status ends handling silently.
            if (status == 8) {
                // 安装已下载的Apk
                String uriString = downloadManager.getLocalUri(requestId);
                try {
                    Uri uri = Uri.parse(uriString);
                    String path = uri.toString();
                    Logger.debug(TAG, "uri-->" + path);
                    // The stored description is read only when the local path is non-empty and
                    // contains the service's tag.
                    if (!TextUtils.isEmpty(path)  &&  path.contains(ApkDownloadService.EMPTY_TAG)) {
                        String infoJSONString = downloadManager.getDescription(requestId);
                        AdData.AdInfo adInfo = null;
                        if (!TextUtils.isEmpty(infoJSONString)) {
                            // The service's tag is stripped first so the remainder parses as the
                            // JSON written by ApkDownloadService, and decode fills the new AdInfo
                            // from it.
                            String byreplaceString = infoJSONString.replace(ApkDownloadService.EMPTY_TAG, "");
                            JSONObject adInfoJSONObject = new JSONObject(byreplaceString);
                            adInfo = new AdData.AdInfo();
                            adInfo.decode(adInfoJSONObject);
                            // 下载完成
                            String blockId = "";
                            // The completion report is sent only when a description was found, so
                            // a download without one gets no report.
                            AdReporter.reportAd(adInfo, blockId);
                        }
                        // Converting through java.net.URI requires a file-scheme URI. Any other
                        // scheme throws, and the catch below handles it.
                        File file = new File(new URI(uri.toString()));
                        if (file.exists()) {
                            // 判断当前是否可以安装
                            boolean isApkValid = AndroidUtils.isApkFileValid(context, file.getAbsolutePath());
                            if (isApkValid) {
                                Logger.debug(TAG, "" + file.getAbsolutePath() + " is available");
                                AndroidUtils.installApk(context, file);
                                

                                // A second report follows the install call, but only when the ad
                                // could be rebuilt from the description.
                                if (adInfo != null) {
                                    String blockId = "";
                                    AdReporter.reportAd(adInfo, blockId);
                                }
                            } else {
                                Logger.debug(TAG, "" + file.getAbsolutePath() + " is unavailable");
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {// 点击下载通知栏
            Logger.debug(TAG, "CompleteReceiver " + DownloadManager.ACTION_NOTIFICATION_CLICKED);
        }
    }
}
