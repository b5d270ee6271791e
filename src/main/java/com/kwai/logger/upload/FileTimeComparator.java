/*
 * Orders files newest first by the time FileTimeUtils reports for them. compareByTime passes the
 * second file's time first to Long.compare, so a later time sorts earlier.
 */
package com.kwai.logger.upload;

import com.kwai.base.FileTimeUtils;

import java.io.File;
import java.util.Comparator;

class FileTimeComparator implements Comparator {
  final UploadManager manager;

  FileTimeComparator(UploadManager manager) {
    this.manager = manager;
  }

  @Override
  public int compare(Object o1, Object o2) {

    File file1 = (File) o1;
    File file2 = (File) o2;

    return compareByTime(file1, file2);
  }

  public int compareByTime(File file1, File file2) {
    return Long.compare(FileTimeUtils.getTime(file2), FileTimeUtils.getTime(file1));
  }
}
