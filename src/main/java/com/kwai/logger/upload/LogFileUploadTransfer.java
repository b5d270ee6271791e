/*
 * Zips a log folder and uploads the archive, reporting the outcome to an optional
 * KwaiUploadListener. doUpload first trims old custom log folders, then zips params.mFileFolder to
 * the shared zip path from LogReportConfigManager. It uploads only when the network conditions
 * allow, and the manager's uploading flag stops a second upload from starting while one runs.
 * Failures after zipping store a retry marker and the request's extra info in shared preferences
 * through recordFail; a success clears them through cleanFail and deletes the zip.
 */
package com.kwai.logger.upload;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kwai.logger.KwaiUploadListener;
import com.kwai.logger.utils.FileTransfer;
import com.kwai.logger.utils.KwaiLogConstant;
import com.kwai.logger.utils.NetworkUtils;
import com.kwai.logger.utils.SharedPreferencesUtil;
import com.kwai.logger.utils.ZipLog;

import java.io.File;

/**
 * Log file upload transfer
 */
public class LogFileUploadTransfer {

  public static void doUpload(final Context context, @NonNull final UploadRequestParams params,
                              final KwaiUploadListener listener) {
    LogReportConfigManager.getInstance().trimLogFile(context);
    boolean ret = ZipLog.zipLogFile(new String[] {params.mFileFolder},
            LogReportConfigManager.getInstance().getZipLogFilePath());
    if (ret) {
      final File file = new File(LogReportConfigManager.getInstance().getZipLogFilePath());
      // The network must be available and must be Wi-Fi or type 4, or else the zip must be smaller
      // than getUploadSpeedNoLimitByFileSize (1048576 bytes by default). For example, a 3 MB zip
      // on a connection that is neither Wi-Fi nor type 4 falls to the no-network branch.
      if (NetworkUtils
              .networkAvailable(context) && (
              NetworkUtils.isWIFIConnected(context) || NetworkUtils.getActiveNetworkType(
                      context) == 4 || file.length()
                      < LogReportConfigManager.getInstance().getUploadSpeedNoLimitByFileSize())) {
        // If an upload is already running, this call returns without any listener callback and
        // without recording a failure.
        if (LogReportConfigManager.getInstance().isUploadingLog()) {
          return;
        }
        LogReportConfigManager.getInstance().setUploadingLog(true);
        if (!file.exists()) {
          // The flag set just above must be cleared on this early exit, or every later call would
          // return at the uploading check.
          LogReportConfigManager.getInstance().setUploadingLog(false);
          if (listener != null) {
            listener.onFailure(KwaiLogConstant.Error.ZIP_FOLDER.getErrCode(),
                    KwaiLogConstant.Error.ZIP_FOLDER.getErrMsg());
          }
          return;
        }
        FileTransfer
                .upload(params, LogReportConfigManager.getInstance().getZipLogFilePath(), "zip",
                        "application/zip",
                        true, new FileTransfer.FileTransferListener() {
                  @Override
                  public void onProgress(long uploadSize, long totalSize) {
                    if (listener != null) {
                      listener.onProgress(uploadSize, totalSize);
                    }
                  }

                  @Override
                  public void onFailure(int code, String message) {
                    // Clears the busy flag, then notifies the listener and marks the upload as
                    // needing a retry.
                    LogReportConfigManager.getInstance().setUploadingLog(false);
                    if (listener != null) {
                      listener.onFailure(code, message);
                    }
                    recordFail(context, params.mExtraInfo);
                  }

                  @Override
                  public void onSuccess() {
                    if (listener != null) {
                      listener.onSuccess();
                    }
                    // The flag is cleared only after the listener's onSuccess has returned.
                    LogReportConfigManager.getInstance().setUploadingLog(false);

                    cleanFail(context);

                    if (file != null) {
                      if (file.exists()) {
                        file.delete();
                      }
                    }
                  }
                });
      } else {
        if (listener != null) {
          listener.onFailure(KwaiLogConstant.Error.NO_NETWORK.getErrCode(),
                  KwaiLogConstant.Error.NO_NETWORK.getErrMsg());
        }
        recordFail(context, params.mExtraInfo);
      }
    } else {
      // A zip failure reports ZIP_FOLDER but does not call recordFail, so no retry marker is
      // stored.
      if (listener != null) {
        listener.onFailure(KwaiLogConstant.Error.ZIP_FOLDER.getErrCode(),
                KwaiLogConstant.Error.ZIP_FOLDER.getErrMsg());
      }
    }
  }

  /**
   * Stores 1 under KEY_NEED_UPLOAD_LOG together with the extra info, which may be null.
   */
  static void recordFail(Context context, @Nullable String extraInfo) {
    SharedPreferencesUtil.saveInt(context,
            LogReportConfigManager.KEY_NEED_UPLOAD_LOG, 1);
    SharedPreferencesUtil
            .saveString(context, LogReportConfigManager.KEY_FAILED_EXTRA_INFO, extraInfo);
  }

  /**
   * Resets both keys: 0 for the marker and null for the extra info.
   */
  static void cleanFail(Context context) {
    SharedPreferencesUtil.saveInt(context,
            LogReportConfigManager.KEY_NEED_UPLOAD_LOG, 0);
    SharedPreferencesUtil.saveString(context, LogReportConfigManager.KEY_FAILED_EXTRA_INFO, null);
  }

}
