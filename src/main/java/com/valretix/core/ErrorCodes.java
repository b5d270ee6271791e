/*
 * Integer error codes and message strings grouped by range: 1000s for ad display, 2000s for
 * initialization, 3000s for network, 4001 for an empty HTTP response, 5000s for arguments, config
 * and server data, and negative values for generic failures. A six-digit code is a four-digit
 * parent followed by a two-digit suffix, e.g. 300101 under 3001 and 500201 under 5002. All fields
 * are compile-time constants, so Java inlines them into calling code, and changing a value
 * requires recompiling those callers.
 */
package com.valretix.core;

public final class ErrorCodes {
    /**
     * Base value only; the two ad codes below are derived from it as 1001 and 1002.
     */
    public static final int AD_ERROR_CODE = 1000;
        public static final int NO_AD_READY_CODE = AD_ERROR_CODE + 1;
        public static final String NO_AD_READY_MSG = "No AD ready.";
        public static final int AD_SHOW_FAILED_CODE = AD_ERROR_CODE + 2;
        public static final String AD_SHOW_FAILED_MSG = "Ad show failed.";

    /**
     * Unlike the ad and network groups, the initialization codes are written as literals, 2001 to
     * 2006, rather than derived from a base.
     */
    public static final int INIT_FAILED_CODE = 2001;
    public static final String INIT_FAILED_MSG = "Initialization failed.";
        public static final int SDK_INIT_FAILED_CODE = 2002;
        public static final String SDK_INIT_FAILED_MSG = "ValretixAds(SDK) initialize failed.";
        public static final int NO_ADS_CONFIG_CODE = 2003;
        public static final String NO_ADS_CONFIG_MSG = "No ads config.";
        public static final int NO_PLATFORM_CODE = 2004;
        public static final String NO_PLATFORM_MSG = "No available platform.";
        public static final int BLOCK_ID_ERROR_CODE = 2005;
        public static final String BLOCK_ID_ERROR_MSG = "Block id error(No found or mismatch).";
        public static final int PLATFORM_CREATE_FAILED_CODE = 2006;
        /**
         * Unlike the other messages, this one ends in a space and has no period.
         */
        public static final String PLATFORM_CREATE_FAILED_MSG = "Can not create the instance of platform ";

    public static final int NETWORK_ERROR_CODE = 3001;
    public static final String NETWORK_ERROR_MSG = "Network error.";
        /**
         * Derived from 3001: disconnect is 3002 and type error is 3003; the six-digit codes below
         * are 3001 followed by 01, 02 and 03.
         */
        public static final int NETWORK_DISCONNECT_CODE = NETWORK_ERROR_CODE + 1;
        public static final String NETWORK_DISCONNECT_MSG = "Network disconnect";
        public static final int NETWORK_TYPE_ERROR_CODE = NETWORK_ERROR_CODE + 2;
        public static final String NETWORK_TYPE_MISMATCH_MSG = "Network type mismatch.";
        /**
         * A different value from NETWORK_TYPE_ERROR_CODE (3003), although both names refer to the
         * network type.
         */
        public static final int NETWORK_TYPE_MISMATCH_CODE 
                = 300101;
        public static final String HTTP_REQUEST_ERROR_MSG = "HTTP request error.";
        public static final int HTTP_REQUEST_ERROR_CODE
                = 300102;
        public static final String HTTP_RESPONSE_ERROR_MSG = "HTTP response error.";
        public static final int HTTP_RESPONSE_ERROR_CODE
                = 300103;

    public static final int EMPTY_HTTP_RESPONSE_CODE = 4001;
    public static final String EMPTY_HTTP_RESPONSE_MSG = "Empty HTTP response.";
    public static final int INVALID_ARGS_CODE = 5001;
    public static final String INVALID_ARGS_MSG = "Invalid arguments.";
    /**
     * 5001 extended with the suffixes 01 to 04; 500103 and 500104 have no message constant.
     */
    public static final int INVALID_CONFIG_CODE = 500101;
    public static final String INVALID_CONFIG_MSG = "Invalid config.";
    public static final int SERVER_DATA_ERROR_CODE = 500102;
    public static final String SERVER_DATA_ERROR_MSG = "Data error from server.";
    public static final int SERVER_ERROR_CODE_500103 = 500103;
    public static final int SERVER_ERROR_CODE_500104 = 500104;

    public static final int NETWORK_CONFIG_SYNTAX_CODE = 5002;
    public static final String NETWORK_CONFIG_SYNTAX_MSG = "Syntax error in network configuration.";
    /**
     * Detail code under 5002, with no message of its own.
     */
    public static final int NETWORK_CONFIG_SYNTAX_DETAIL_CODE = 500201;

    public static final int EMPTY_SERVER_DATA_CODE = 5003;
    public static final String EMPTY_SERVER_DATA_MSG = "Data returned from server is empty.";
    public static final int IMPRESSION_LIMIT_CODE = 5004;
    public static final String IMPRESSION_LIMIT_MSG = "The impressions is out of limits.";
    public static final int LOAD_CONFIG_TIMEOUT_CODE = 5005;
    public static final String LOAD_CONFIG_TIMEOUT_MSG ="Load config timeout.";
    public static final int APP_CLOSED_CODE = 5006;
    public static final String APP_CLOSED_MSG = "App state is closed.";

    /**
     * A message with no matching numeric code.
     */
    public static final String BLOCK_CLOSED_MSG = "Block state is closed.";

    /**
     * Negative values keep the generic failures outside every positive range above.
     */
    public static final int UNKNOWN_ERROR_CODE = -1;
    public static final String UNKNOWN_ERROR_MSG = "Unknown error!";
    public static final int INTERNAL_ERROR_CODE = -2;
    public static final String INTERNAL_ERROR_MSG = "Internal error!";
}
