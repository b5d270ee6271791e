package com.kwai.logger.upload;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.kwai.logger.utils.KwaiLogConstant;
import com.kwai.logger.utils.NetworkUtils;
import com.kwai.logger.utils.PrefsHelper;
import com.kwai.logger.utils.StringArrayChecker;
import com.kwai.logger.utils.UploadHelper;

import java.io.File;

public class LogUploader {

  /**
   * 上传日志
   *
   * @param context  context
   * @param params   上传附加参数，包括uid、did、sid、appver、sys、mod等
   * @param callback 上传结果回调
   */
  public static void upload(final Context context, @NonNull final UploadParams params,
                            final com.kwai.logger.UploadCallback callback) {
    // Old log folders are pruned on every call, even if the upload then stops early.
    UploadManager.getInstance().cleanOldLogs(context);

    // If this check fails, ZIP_FOLDER is reported and no retry info is saved.
    if (!StringArrayChecker.check(new String[]{params.logDir},
        UploadManager.getInstance().getZipPath())) {
      if (callback != null) {
        callback.onError(KwaiLogConstant.Error.ZIP_FOLDER.getErrCode(),
            KwaiLogConstant.Error.ZIP_FOLDER.getErrMsg());
      }
      return;
    }

    final File file = new File(UploadManager.getInstance().getZipPath());

    // Stops when offline. It also stops when the connection is neither Wi-Fi nor type 4 and the
    // zip is at least 1 MB (1 << 20 bytes). Smaller zips go over any network. This failure saves
    // retry info.
    if (!NetworkUtils.isNetworkAvailable(context) || (
        !NetworkUtils.isWifi(context)
            && NetworkUtils.getNetworkType(context) != 4
            && file.length() >= UploadManager.getInstance().getMinUploadSize())) {
      if (callback != null) {
        callback.onError(KwaiLogConstant.Error.NO_NETWORK.getErrCode(),
            KwaiLogConstant.Error.NO_NETWORK.getErrMsg());
      }

      saveFailedInfo(context, params.extraInfo);
      return;
    }

    // Only one upload at a time. A second call returns without calling the callback.
    if (UploadManager.getInstance().isUploading()) {
      return;
    }

    UploadManager.getInstance().setUploading(true);
    if (!file.exists()) {
      UploadManager.getInstance().setUploading(false);
      return;
    }

    UploadHelper.upload(params, UploadManager.getInstance().getZipPath(), "zip",
        "application/zip", true,
        new UploadCallback(callback, context, params, file));
  }

  /**
   * Marks a pending upload and keeps extraInfo so it can be sent again later.
   */
  static void saveFailedInfo(final Context context, @Nullable String extraInfo) {
    PrefsHelper.put(context, "KEY_NEED_UPLOAD_LOG", 1);
    PrefsHelper.put(context, "KEY_FAILED_UPLOAD_INFO", extraInfo);
  }

  /**
   * Clears both keys after a successful upload.
   */
  static void clearUploadFlag(final Context context) {
    PrefsHelper.put(context, "KEY_NEED_UPLOAD_LOG", 0);
    PrefsHelper.put(context, "KEY_FAILED_UPLOAD_INFO", null);
  }
}
