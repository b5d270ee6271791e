package mobi.oneway.sdk;

/**
 * Stand-in for the Oneway ad SDK (ad services are not rebuilt):  error kinds.
 */
public enum OnewaySdkError {
    NOT_INITIALIZED, INITIALIZE_FAILED, SHOW_ERROR, NO_FILL
}
