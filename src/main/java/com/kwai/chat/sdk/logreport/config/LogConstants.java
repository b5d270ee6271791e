/*
 * Holds the string constants used as log-report event names, parameter keys and parameter values.
 * Each LogEventKey carries a key string identical to its constant name, and both getEventKey() and
 * toString() return that key. The annotation types are kept only in source, so they act as
 * namespaces for their String constants. Those constants are compile-time values and are inlined
 * where they are used.
 */
package com.kwai.chat.sdk.logreport.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class LogConstants {

    public enum LogEventKey {
        IMSDK_DB_SQL_PERFORMANCE("IMSDK_DB_SQL_PERFORMANCE"),
        IMSDK_TCPLINK_MESSAGESEND_SUCCESS("IMSDK_TCPLINK_MESSAGESEND_SUCCESS"),
        IMSDK_TCPLINK_MESSAGESEND_FAILED("IMSDK_TCPLINK_MESSAGESEND_FAILED"),
        IMSDK_UPLOAD_RES_SUCCESS("IMSDK_UPLOAD_RES_SUCCESS"),
        IMSDK_UPLOAD_RES_FAILED("IMSDK_UPLOAD_RES_FAILED"),
        IMSDK_DOWNLOAD_RES_SUCCESS("IMSDK_DOWNLOAD_RES_SUCCESS"),
        IMSDK_DOWNLOAD_RES_FAILED("IMSDK_DOWNLOAD_RES_FAILED");


        private String mKey;

        LogEventKey(String key) {
            mKey = key;
        }

        public String getEventKey() {
            return mKey;
        }

        /**
         * Returns mKey instead of the built-in enum name; for every constant here the two are
         * equal, so string concatenation gives the same text either way.
         */
        @Override
        public String toString() {
            return mKey;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ParamKey {
        String IM_SDK_VERSION = "imsdkVersion";
        String APP_ID = "appId";
        String SUB_BIZ = "subBiz";
        String SQLITE_VERSION = "sqliteVersion";
        String SQL_ACTION = "sqlAction";
        String PACKET_LENGTH = "packetLength";
        String SQL = "sql";
        String SQL_TIME = "sqlTime";
        String SQL_ARGS = "sqlArgs";
        String TIME_COST = "timeCost";
        String ERROR_CODE = "errorCode";
        String COMMAND = "command";
        String SERVER_LINK_IP = "serverLinkIp";
        String SERVER_LINK_PORT = "serverLinkPort";
        String FROM = "from";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SqlAction {
        String QUERY = "query";
        String INSERT = "insert";
        String UPDATE = "update";
        String DELETE = "delete";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FlowFrom {
        String SENDER = "sender";
        String RECEIVER = "receiver";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Perform {
        /**
         * Same text as ParamKey.TIME_COST.
         */
        String TIME_COST = "timeCost";
        String ERR_CODE = "eccorCode";
    }
}
