/*
 * Uncaught-exception handler that counts crashes per day. It loads today's record, or starts a new
 * one stamped with the current date, then increments and saves it. It logs the count and passes
 * the crash on to the handler it replaced.
 */
package com.kwai.chat.kwailink.service;

import com.kwai.chat.kwailink.data.CrashRecord;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;
import com.kwai.chat.kwailink.utils.CrashCountUtils;

/**
 * 监听 Crash, 记录当日 Crash 次数
 */
class CrashReporter implements Thread.UncaughtExceptionHandler {
    CrashReporter(KwaiLinkService service, Thread.UncaughtExceptionHandler oldHandler) {
        this.service = service;
        this.previousHandler = oldHandler;
    }


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        CrashRecord crashRecord = CrashCountUtils.getTodayCrashInfo();
        if (null == crashRecord) {
            crashRecord = new CrashRecord();
            crashRecord.updateCrashDate();
        }
        crashRecord.recordCrash();
        CrashCountUtils.saveCrashCountInfo(crashRecord);

        KwaiLinkLogger.logInfo("KwaiLinkService", "KwaiLinkService crash " + crashRecord.getCrashCount() + ex.toString());
        // The previously installed default handler is captured by KwaiLinkService before this one
        // replaces it. Calling it here keeps that handler's behaviour after the count is saved.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }

    final KwaiLinkService service;
    final Thread.UncaughtExceptionHandler previousHandler;
}
