/*
 * Shared compile-time constants for the link client: plain strings, connection states, log tags,
 * trace-file limits and locale codes. Because they are inlined, changing one means recompiling
 * every class that uses it.
 */
package app.core;

public class Constants3 {

    public static final String EMPTY  = "";

    public static final String NA = "N/A";

    public static final String ZERO_MAC = "00:00:00:00:00:00";

    public static final String CHARSET_UTF8 = "UTF-8";

    public static final String ZIP_SUFFIX = ".zip";

    /**
     * 100 * 1024 = 102,400 bytes.
     */
    public static final int BUFFER_SIZE = 100 * 1024;

    /**
     * Service Connection State
     */
    public interface ConnectStatus {
        /**
         * -1 marks a state not yet known, kept apart from disconnected (0).
         */
        int STATE_UNKNOWN = -1;
        int STATE_DISCONNECTED = 0;
        int STATE_CONNECTING = 1;
        int STATE_CONNECTED = 2;
    }

    /**
     * Log Tags
     */
    public interface LogTags {
        String TAG_CLIENT = "KLClient";
        String TAG_SERVICE = "KLService";
    }

    public interface TraceConfig {
        boolean ENABLE_CONSOLE = true;
        boolean ENABLE_FILE = true;
        boolean ENABLE_UPLOAD = true;
        /**
         * 30 * 1024 * 1024 = 31,457,280 bytes, held as a long.
         */
        long MAX_FILE_SIZE = 30 * 1024 * 1024L;
        int MAX_BUFFER_SIZE = 1024 * 1024;
        int BUFFER_BLOCK = 16 * 1024;
        int FLUSH_INTERVAL_MS = 15 * 1000;
        int MAX_FILE_COUNT = 36;
        /**
         * 72 hours = 259,200,000 ms; the trailing L makes the last multiplication, and so the
         * result, a long.
         */
        long MAX_FILE_AGE_MS = 72 * 60 * 60 * 1000L;
        String TRACER_TAG = "KwaiLink.File.Tracer";
        String TRACE_SUFFIX = ".s.log";
    }

    public interface Locales {
        String ZH_CN = "zh_CN";
        String ZH = "zh";
        String EN = "en";
        String JA = "ja";
        String RU = "ru";
    }

}
