/*
 * Keeps one TraceFlags per tag in a shared concurrent map, creating a DefaultTraceFlags the first
 * time a tag is seen. Every static getter and setter goes through getFlags. Reading a switch for
 * an unknown tag therefore registers it with the defaults: trace off, console and file on.
 */
package com.kwai.chat.components.mylogger;

import java.util.concurrent.ConcurrentHashMap;

public class TraceFlagRegistry {

    private static ConcurrentHashMap<String, TraceFlags> flagsByTag = new ConcurrentHashMap<String, TraceFlags>();

    public static TraceFlags getFlags(String tag) {
        // Two threads may both build flags for a new tag; putIfAbsent keeps the first, and get
        // returns that one to both. A null tag makes the map throw a NullPointerException.
        if (!flagsByTag.containsKey(tag)) {
            DefaultTraceFlags flags = new DefaultTraceFlags(tag);
            flagsByTag.putIfAbsent(tag, flags);
        }
        return flagsByTag.get(tag);
    }

    public static boolean isTraceEnabled(String tag) {
        final TraceFlags flags = getFlags(tag);
        if (flags != null) {
            return flags.isTraceEnabled();
        }
        return false;
    }

    public static void setTraceEnabled(String tag, boolean enabled) {
        final TraceFlags flags = getFlags(tag);
        if (flags != null) {
            flags.setTraceEnabled(enabled);
        }
    }

    public static boolean isFileEnabled(String tag) {
        final TraceFlags flags = getFlags(tag);
        if (flags != null) {
            return flags.isFileEnabled();
        }
        return false;
    }

    public static void setFileEnabled(String tag, boolean enabled) {
        final TraceFlags flags = getFlags(tag);
        if (flags != null) {
            flags.setFileEnabled(enabled);
        }
    }

    public static boolean isConsoleEnabled(String tag) {
        final TraceFlags flags = getFlags(tag);
        if (flags != null) {
            return flags.isConsoleEnabled();
        }
        return false;
    }

    public static void setConsoleEnabled(String tag, boolean enabled) {
        final TraceFlags flags = getFlags(tag);
        if (flags != null) {
            flags.setConsoleEnabled(enabled);
        }
    }
}
