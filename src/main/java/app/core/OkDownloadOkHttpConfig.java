/*
 * Shared string, flag and id constants: a package name, a debug mode label, empty text and tag
 * values, an enabled flag parsed as true, and -1 as the invalid id.
 */
package app.core;

public final class OkDownloadOkHttpConfig {
  public static final String connectionOkHttpPackage = "com.liulishuo.okdownload.connection.okhttp";

  public static final String debugMode = "debug";

  public static final String emptyText = "";

  public static final String defaultTag = "";

  public static final boolean okHttpEnabled =  Boolean.parseBoolean("true");

  public static final int invalidId = -1;
}
