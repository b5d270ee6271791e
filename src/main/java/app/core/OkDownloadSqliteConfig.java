/*
 * Holds the same kinds of constants as the other config class: a package name, a debug label,
 * empty text and tag, an enabled flag set to true, and -1 as the invalid id.
 */
package app.core;

public final class OkDownloadSqliteConfig {
  public static final String breakpointSqlitePackage = "com.liulishuo.okdownload.breakpoint.sqlite";

  public static final String debugMode = "debug";

  public static final String emptyText = "";

  public static final String defaultTag = "";

  public static final boolean sqliteEnabled =  Boolean.parseBoolean("true");

  public static final int invalidId = -1;
}
