/*
 * A process-wide singleton holding log-upload state. It keeps the zip path on external storage,
 * the log folders to pack, an in-progress upload flag, a merged LinkLogReportInfo and the size
 * limits used for trimming and uploading. Link log folders come from the comma-separated
 * KEY_LOG_ROOT_DIRS preference and are cached after the first non-empty read. Custom folders come
 * from CUSTOM_LOG_ROOT_DIRS and are reread on every call. trimLogFile prunes only the custom
 * folders.
 */
package com.kwai.logger.upload;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.kwai.tracer.FileTracerConfig;
import com.kwai.logger.utils.DataUtils;
import com.kwai.logger.utils.FileUtils;
import com.kwai.logger.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Log report config manager
 */

@SuppressWarnings("WeakerAccess")
public class LogReportConfigManager {
  public static final String KEY_FAILED_EXTRA_INFO = "KEY_FAILED_UPLOAD_INFO";
  public static final String KEY_NEED_UPLOAD_LOG = "KEY_NEED_UPLOAD_LOG";
  public static final String KEY_LOG_ROOT_DIRS = "KEY_LOG_ROOT_DIRS";
  public static final String CUSTOM_LOG_ROOT_DIRS = "CUSTOM_LOG_ROOT_DIRS";
  public static final String NOTIFY_LOG_DATA = "NOTIFY_LOG_DATA";

  private static final String AUTO_UPLOAD_EXTRA_INFO = "{\"app_id\"" //NON_NLS
          + ":0}";

  private static LogReportConfigManager sInstance = new LogReportConfigManager();

  private String zipLogFileName = "logger.zip";
  private String[] logsDir; //需要打包的日志路径
  private boolean isUploadingLog; //是否正在上传日志
  private LinkLogReportInfo linkLogReportInfo;
  /**
   * 50 MiB (52428800 bytes): the per-root size at which trimLogFile stops keeping folders.
   */
  private int uploadFileSizeLimit = 50 * 1048576;
  /**
   * 1 MiB: zips below this size upload even without Wi-Fi.
   */
  private int uploadSpeedNoLimitByFileSize = 1 * 1048576;

  private LogReportConfigManager() {

  }

  public static LogReportConfigManager getInstance() {
    return sInstance;
  }

  public String getZipLogFilePath() {
    return Environment.getExternalStorageDirectory() + "/" + zipLogFileName;
  }

  public String[] getLogFileDirs(Context context) {
    return DataUtils.concat(getLinkLogFileDir(context), getCustomLogFileDir(context));
  }

  public String[] getLinkLogFileDir(Context context) {
    // Once cached, later changes to the preference are not seen.
    if (logsDir != null) {
      return logsDir;
    }

    String logsDirStr = SharedPreferencesUtil.getString(context, KEY_LOG_ROOT_DIRS, "");
    if (!TextUtils.isEmpty(logsDirStr)) {
      logsDir = logsDirStr.split(",");
    }
    if (logsDir != null) {
      return logsDir;
    }
    return null;
  }

  public String[] getCustomLogFileDir(Context context) {
    String linkLogsDir = SharedPreferencesUtil.getString(context, KEY_LOG_ROOT_DIRS, "");
    String customLogsDir = SharedPreferencesUtil.getString(context, CUSTOM_LOG_ROOT_DIRS, "");
    // Custom dirs stored as the same string as the link dirs are ignored, so getLogFileDirs does
    // not list those folders twice.
    if (!customLogsDir.isEmpty() && !customLogsDir.equals(linkLogsDir)) {
      return customLogsDir.split(",");
    }
    return null;
  }

  // Keeps the newest log folders up to the size limit and deletes the older ones
  public void trimLogFile(Context context) {
    String[] dirStrs = getCustomLogFileDir(context);
    if (dirStrs == null) {
      return;
    }
    for (String dirStr : dirStrs) {
      File logFileDir = new File(dirStr);
      // Only subfolders are considered, and a root that is missing or not a directory gives null
      // and is skipped.
      File[] files = logFileDir.listFiles(new FileFilter() {
        @Override
        public boolean accept(File file) {
          return file.isDirectory();
        }
      });
      if (files == null) {
        continue;
      }
      // Sorts newest first by the time FileTracerConfig derives from each folder.
      Arrays.sort(files, new Comparator<File>() {
        @Override
        public int compare(File file, File file2) {
          return Long.valueOf(FileTracerConfig.getTimeFromFolder(file2))
                  .compareTo(Long.valueOf(FileTracerConfig.getTimeFromFolder(file)));
        }
      });

      long totalSize = 0;
      int i = 0;
      // The loop adds up folders newest first and breaks at the folder where the total reaches the
      // limit, and that folder is deleted too. For example, with sizes of 30, 25 and 10 MiB, the
      // loop breaks at i = 1 with 55 MiB, so only the newest folder is kept.
      for (; i < files.length; i++) {
        File[] fileList = files[i].listFiles();
        // Only plain files directly inside each folder count toward the total.
        for (File file : fileList) {
          if (file.isFile()) {
            totalSize += file.length();
          }
        }
        if (totalSize >= uploadFileSizeLimit) {
          break;
        }
      }

      for (; i < files.length; i++) {
        FileUtils.deleteRecursively(files[i]);
      }
    }
  }

  public int getUploadSpeedNoLimitByFileSize() {
    return uploadSpeedNoLimitByFileSize;
  }

  public boolean isUploadingLog() {
    return isUploadingLog;
  }

  public void setUploadingLog(boolean uploadingLog) {
    // LogFileUploadTransfer.doUpload sets this before uploading and clears it when the zip is
    // missing or when the upload fails or succeeds.
    isUploadingLog = uploadingLog;
  }

  public LinkLogReportInfo getLinkLogReportInfo() {
    return linkLogReportInfo;
  }

  public void setLinkLogReportInfo(LinkLogReportInfo linkLogReportInfo) {
    // The first info is stored as given, and later ones are merged through update instead of
    // replacing it, so later arguments must be non-null.
    if (this.linkLogReportInfo == null) {
      this.linkLogReportInfo = linkLogReportInfo;
    } else {
      this.linkLogReportInfo.update(linkLogReportInfo);
    }
  }
}
