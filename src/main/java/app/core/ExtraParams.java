package app.core;

/**
 * Extra settings of a banner platform: the refresh interval, in milliseconds, that some
 * platforms read in whole seconds.
 */
public class ExtraParams {
    private long refreshInterval;

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    /**
     * The refresh interval in whole seconds.
     */
    public int getInterval() {
        return (int) (refreshInterval / 1000);
    }
}
