package com.kwai.kanas.e;

import com.kuaishou.protobuf.log.nano.ClientLog;

/**
 * The persistent queue of Kanas logs waiting for upload.
 */
public interface LogDatabase {
    /** Stores a log; urgent ones (1) are the realtime events. Returns its id, or -1. */
    long insertLog(ClientLog.LogRecord log, int urgent);

    /** The oldest waiting logs (not being uploaded), at most count, with their ids set. */
    ClientLog.LogRecord[] queryLogs(int count);

    /** Marks logs as being uploaded (1) or waiting (0). */
    void updateStatus(ClientLog.LogRecord[] logs, int status);

    /** Removes uploaded logs. */
    void deleteLogs(ClientLog.LogRecord[] logs);

    /** Puts a log whose upload failed back to waiting, counting the failure. */
    void resetStatus(long id);

    void flush();
}
