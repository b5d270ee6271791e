package app.core;

/**
 * A log printer that also takes error reports (see Logger.setPrinter and reportToSink).
 */
public interface LogSink {
    void report(String tag, Throwable err);
}
