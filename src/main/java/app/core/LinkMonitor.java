/*
 * Static front for one shared MonitorReporter: configure copies app and device details into it,
 * and the report methods hand connection results to it for storing and uploading. configure must
 * run with a positive report interval before anything is recorded, because the reporter drops
 * every call while its interval is zero or less, which is its starting state.
 */
package app.core;

public class LinkMonitor {
  private static final MonitorReporter reporter = new MonitorReporter();
  private static final int THROTTLE_MS = 300000;

  public LinkMonitor() {
  }

  public static void configure(int appId, String channel, String imei, String phoneModel, long reportInterval, String appVersion, String systemVersion, String kwaiLinkVersion, String reportUrl) {
    reporter.setAppId(appId);
    reporter.setChannel(channel);
    reporter.setImei(imei);
    reporter.setPhoneModel(phoneModel);
    reporter.setReportInterval(reportInterval);
    reporter.setAppVersion(appVersion);
    reporter.setSystemVersion(systemVersion);
    reporter.setKwaiLinkVersion(kwaiLinkVersion);
    reporter.setReportUrl(reportUrl);
  }

  public static void disableThrottle() {
    // Setting the interval to 0 makes every reporter entry point drop its work entirely, rather
    // than only skipping a delay.
    reporter.setReportInterval(0);
  }

  public static void clearRecords() {
    MonitorRecordStore.deleteAll();
  }

  public static void flushPending() {
    reporter.flushPending();
  }

  @Deprecated
  public static void reportErrorCode(long seqId, String command, int errorCode) {
    reporter.reportErrorCode(seqId, command, errorCode);
  }

  @Deprecated
  public static void report(String clientIp, String serverIp, int serverPort, String command, int errorCode, int cost, long seqId, int apnType, String apnName) {
    reporter.reportRecord(clientIp, serverIp, serverPort, command, errorCode, cost, seqId, apnType, apnName);
  }

  public static void reportAsync(String clientIp, String serverIp, int serverPort, String command, int errorCode, int cost, long seqId, int apnType, String apnName) {
    reporter.reportRecordAsync(clientIp, serverIp, serverPort, command, errorCode, cost, seqId, apnType, apnName);
  }

  /**
   * 记录每次上报，300秒内最多批量上传一次
   */
  public static void reportThrottled(String clientIp, String serverIp, int serverPort, String command, int errorCode, int cost, long seqId, int apnType, String apnName) {
    // Each record is still saved at once; only the batch upload waits for the window to pass.
    reporter.reportRecordThrottled(clientIp, serverIp, serverPort, command, errorCode, cost, seqId, apnType, apnName, THROTTLE_MS);
  }

}
