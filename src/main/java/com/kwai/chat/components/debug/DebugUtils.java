/*
 * Exposes per-tag trace settings held in TraceFlagRegistry under several method names. The first
 * four methods return the same TraceFlags object for a tag. Every boolean method returns
 * TraceFlagRegistry.isTraceEnabled for that tag.
 */
package com.kwai.chat.components.debug;

import com.kwai.chat.components.mylogger.TraceFlagRegistry;
import com.kwai.chat.components.mylogger.TraceFlags;

/**
 * The log switches of the modules, by tag; each is kept in {@link TraceFlagRegistry}.
 */
public class DebugUtils {

    public static TraceFlags getSwitch(String tag) {
        return TraceFlagRegistry.getFlags(tag);
    }

    public static TraceFlags getLogControl(String tag) {
        return TraceFlagRegistry.getFlags(tag);
    }

    public static TraceFlags getFlag(String tag) {
        return TraceFlagRegistry.getFlags(tag);
    }

    public static TraceFlags getInstance(String tag) {
        return TraceFlagRegistry.getFlags(tag);
    }

    public static boolean isEnabled(String tag) {
        return TraceFlagRegistry.isTraceEnabled(tag);
    }

    public static boolean isLogEnabled(String tag) {
        // Every boolean alias calls isEnabled, so all of them follow the one registry check and
        // can never disagree.
        return isEnabled(tag);
    }

    public static boolean isDebugEnabled(String tag) {
        return isEnabled(tag);
    }

    public static boolean isDebug(String tag) {
        return isEnabled(tag);
    }

    public static boolean isDebuggable(String tag) {
        return isEnabled(tag);
    }

    public static boolean isLoggable(String tag) {
        return isEnabled(tag);
    }
}
