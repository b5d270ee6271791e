/*
 * Accepts only directories, so cleanOldLogs weighs and deletes whole subfolders and leaves loose
 * files in a log root alone.
 */
package com.kwai.logger.upload;

import java.io.File;
import java.io.FileFilter;

class OldDirFilter implements FileFilter {
  final UploadManager manager;

  OldDirFilter(UploadManager manager) {
    this.manager = manager;
  }

  @Override
  public boolean accept(File pathname) {
    return pathname.isDirectory();
  }
}
