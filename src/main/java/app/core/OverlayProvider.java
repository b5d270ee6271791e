package app.core;

/**
 * A filter that draws with the wall-clock time it is given.
 */
public interface OverlayProvider {
    void setTimestamp(long timestamp);

    long getTimestamp();
}
