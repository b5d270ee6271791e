package app.core;

/**
 * Locates and downloads resources of one kind (e.g. magic emoji, filter)
 *
 */
public interface ResourceSource {
    /**
     * Implementations decide what resourceId names; FilterManager ignores it in several methods.
     */
    String getPath(String resourceId);
    String getTempPath(String resourceId);
    void download(String resourceId);
    boolean needsDownload(String resourceId);
    int getProgress(String resourceId);
    boolean isDownloaded(String resourceId);
}
