/*
 * Creates one shared four-slot pool each for StringBuilderObject and LogRecord, and wraps their
 * obtain and recycle calls in static methods.
 */
package com.kwai.chat.components.mylogger;

public class ObjectPools {
    static StringBuilderObjectPool stringBuilderObjectPool;

    static LogRecordObjectPool logRecordObjectPool;

    /**
     * Base capacity for a newly built StringBuilderObject; the getters add the prefix and suffix
     * lengths, with null counting as 0, so prefix "abc" asks for 63.
     */
    static final byte STRING_BUILDER_INIT_CAPACITY = 60;

    static{
        stringBuilderObjectPool = new StringBuilderObjectPool(4);
        logRecordObjectPool = new LogRecordObjectPool(4);
    }

    public static StringBuilderObject getStringBuilderObject(String prefix){
        return stringBuilderObjectPool.obtain(STRING_BUILDER_INIT_CAPACITY + (prefix == null ? 0 : prefix.length()));
    }

    public static StringBuilderObject getStringBuilderObject(String prefix, String suffix){
        return stringBuilderObjectPool.obtain(STRING_BUILDER_INIT_CAPACITY
                + (prefix == null ? 0 : prefix.length())
                + (suffix == null ? 0 : suffix.length()));
    }

    public static void recycleStringBuilderObject(StringBuilderObject sbo){
        stringBuilderObjectPool.recycle(sbo);
    }

    public static LogRecord getLogRecord(){
        return logRecordObjectPool.obtain();
    }

    public static void recycleLogRecord(LogRecord logRecord){
        // Recycling delegates to the record itself, and the pool keeps no free list.
        logRecordObjectPool.recycle(logRecord);
    }
}
