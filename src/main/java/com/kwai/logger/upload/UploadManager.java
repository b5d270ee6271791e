/*
 * Keeps the process-wide upload settings and state in one eagerly created instance. It holds the
 * fixed zip location on external storage, the size thresholds, and an uploading flag that
 * LogUploader checks and UploadCallback clears. cleanOldLogs prunes custom log roots, keeping the
 * newest folders under a size budget.
 */
package com.kwai.logger.upload;

import android.content.Context;
import android.os.Environment;

import com.kwai.logger.utils.FileUtils;
import com.kwai.logger.utils.PrefsHelper;

import java.io.File;
import java.util.Arrays;

public class UploadManager {
  private static UploadManager INSTANCE = new UploadManager();

  private SpeedLimitHolder speedLimitHolder;

  public static UploadManager getInstance() {
    return INSTANCE;
  }

  private String zipFileName = "logger.zip";

  /**
   * 50 << 20 = 52,428,800 bytes, the running total at which pruning starts deleting folders.
   */
  private int maxLogSize = 50 << 20;

  /**
   * 1 << 20 = 1,048,576 bytes. Smaller zips may upload on any available network, and files above
   * it can be throttled.
   */
  private int minUploadSize = 1 << 20;

  private boolean uploading;

  private UploadManager() {
  }

  public String getZipPath() {
    return Environment.getExternalStorageDirectory() + "/" + zipFileName;
  }

  /**
   * Returns the comma-split custom roots only when they are set and differ from the regular
   * setting. Otherwise it returns null, which makes cleanOldLogs do nothing.
   */
  public String[] getLogRootDirs(Context context) {
    String regular = PrefsHelper.get(context, "KEY_LOG_ROOT_DIRS", "");
    String candidate = PrefsHelper.get(context, "CUSTOM_LOG_ROOT_DIRS", "");
    if (!candidate.isEmpty() && !candidate.equals(regular)) {
      return candidate.split(",");
    } else {
      return null;
    }
  }

  public void cleanOldLogs(Context context) {
    String[] dirs = UploadManager.getInstance().getLogRootDirs(context);
    if (dirs == null) {
      return;
    }
    for (String dir : dirs) {
      final File fileDir = new File(dir);

      File[] folders = fileDir.listFiles(new OldDirFilter(this));
      if (folders == null) {
        continue;
      }
      Arrays.sort(folders, new FileTimeComparator(this));

      // Folders are walked newest first, adding only the sizes of their direct files. The folder
      // that reaches the budget is deleted along with every older one. Sizes of 30, 15, 10 and 5
      // MiB give totals of 30, 45 and 55, stopping at index 2, so the 10 and 5 MiB folders go and
      // 45 MiB stays. If the budget is never reached, i ends at the length and nothing is deleted.
      long totalLogSize = 0;
      int i = 0;
      for (; i < folders.length; i++) {
        for (File file : folders[i].listFiles()) {
          if (file.isFile()) {
            totalLogSize += file.length();
          }
        }
        if (totalLogSize >= maxLogSize) {
          break;
        }
      }

      for (; i < folders.length; i++) {
        FileUtils.deleteRecursively(folders[i]);
      }
    }
  }

  public int getMinUploadSize() {
    return minUploadSize;
  }

  public boolean isUploading() {
    return uploading;
  }

  public void setUploading(boolean uploading) {
    this.uploading = uploading;
  }

  public SpeedLimitHolder getSpeedLimitHolder() {
    return this.speedLimitHolder;
  }
}
