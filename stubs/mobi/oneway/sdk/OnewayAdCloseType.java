package mobi.oneway.sdk;

/**
 * Stand-in for the Oneway ad SDK (ad services are not rebuilt):  how an ad was closed.
 */
public enum OnewayAdCloseType {
    ERROR, SKIPPED, COMPLETED
}
