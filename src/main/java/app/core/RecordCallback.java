/*
 * Receives recording events: start, elapsed time, saved path and length, abort and cancellation.
 */
package app.core;

public interface RecordCallback {

    void onRecordStarted();

    void onRecordProgress(long passedTime);

    void onRecordSaved(String path, long length);

    void onRecordAborted();

    void onRecordCancelled();

}
