/*
 * Static logging facade that sends every level through a replaceable LogPrinter2, which is
 * android.util.Log by default. setPrinter installs a printer and keeps it as the error sink when
 * it also implements LogSink. It also points AppLogger at a wrapper that reads the current printer
 * on each call. The *WithTrace variants add a newline and the throwable's stack trace to the
 * message.
 */
package app.core;

import android.util.Log;

public class Logger {
    
    private static LogPrinter2 defaultPrinter = new LogPrinter2() {
        @Override
        public int println(int priority, String tag, String msg) {
            return Log.println(priority, tag, msg);
        }
    };
    private static LogPrinter2 printer = defaultPrinter;
    private static LogSink sink;

    public static void setPrinter(LogPrinter2 logPrinter){
        if(logPrinter != null){
            printer = logPrinter;
            // The sink is only ever assigned, so passing null or a printer that is not a LogSink
            // leaves an earlier sink in place.
            if(logPrinter instanceof LogSink){
                sink = (LogSink) logPrinter;
            }
        }else {
            printer = defaultPrinter;
        }

        // The wrapper reads the static printer field at call time, so AppLogger follows any later
        // setPrinter call; each call installs a new wrapper.
        AppLogger.setPrinter(new LogPrinter2() {
            @Override
            public int println(int priority, String tag, String msg) {
                return printer.println(priority, tag, msg);
            }
        });
    }

    /**
     * Does nothing until a printer that implements LogSink has been set.
     */
    public static void reportToSink(String tag, Throwable err){
        if(sink != null){
            sink.report(tag, err);
        }
    }

    /**
     * Returns whatever the printer returns; with the default printer this is the result of
     * Log.println.
     */
    public static int verbose(String tag, String msg){
        return printer.println(Log.VERBOSE, tag, msg);
    }

    public static int verboseWithTrace(String tag, String msg, Throwable tr){
        return printer.println(Log.VERBOSE, tag, msg + '\n'
                + Log.getStackTraceString(tr));
    }

    public static int debug(String tag, String msg){
        return printer.println(Log.DEBUG, tag, msg);
    }

    public static int debugWithTrace(String tag, String msg, Throwable tr){
        return printer.println(Log.DEBUG, tag, msg + '\n'
                + Log.getStackTraceString(tr));
    }

    public static int info(String tag, String msg){
        return printer.println(Log.INFO, tag, msg);
    }

    public static int infoWithTrace(String tag, String msg, Throwable tr){
        return printer.println(Log.INFO, tag, msg + '\n'
                + Log.getStackTraceString(tr));
    }

    public static int warn(String tag, String msg){
        return printer.println(Log.WARN, tag, msg);
    }

    public static int warnWithTrace(String tag, String msg, Throwable tr){
        return printer.println(Log.WARN, tag, msg + '\n'
                + Log.getStackTraceString(tr));
    }

    public static int warnThrowable(String tag, Throwable tr){
        return printer.println(Log.WARN, tag, Log.getStackTraceString(tr));
    }

    public static int error(String tag, String msg){
        return printer.println(Log.ERROR, tag, msg);
    }

    public static int errorWithTrace(String tag, String msg, Throwable tr){
        return printer.println(Log.ERROR, tag, msg + '\n'
                + Log.getStackTraceString(tr));
    }
}
