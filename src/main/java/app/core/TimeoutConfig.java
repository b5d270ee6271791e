package app.core;

/**
 * Holds a timeout in milliseconds. Reads never return less than 3000.
 */
public class TimeoutConfig {

    private static final int DEFAULT_TIMEOUT_MS = 3000; // 3s

    private int timeoutMs;

    public TimeoutConfig() {
        this.timeoutMs = DEFAULT_TIMEOUT_MS;
    }

    public int getTimeoutMs() {
        // Values below the default are raised when read: 1000 reads as 3000, while 5000 reads as
        // 5000.
        return this.timeoutMs > DEFAULT_TIMEOUT_MS ? this.timeoutMs : DEFAULT_TIMEOUT_MS;
    }

    public TimeoutConfig setTimeoutMs(int timeout) {
        // A negative value is replaced by the default. Zero is stored but still reads as 3000.
        if (timeout < 0) {
            timeout = DEFAULT_TIMEOUT_MS;
        }
        this.timeoutMs = timeout;
        return this;
    }
}
