package com.kwai.chat.components.log;

import android.content.Context;
import android.os.HandlerThread;

/**
 * A log output that {@link Logger#init} opens once and then feeds every record.
 */
public interface LogAppender {

    void init(HandlerThread handlerThread, String threadName, Context context);

    void writeLog(int level, String tag, String subTag, Throwable throwable, long timestamp, long threadId,
            String logMsg);

    void flush(boolean syncFlush);

    void close();
}
