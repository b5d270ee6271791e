/*
 * Holds fixed log message strings and formats the two parameter templates by putting a parameter
 * name in place of %s with the device default locale. For example, getParameterEmptyLogger("key")
 * returns "Parameter 'key' can not be null or empty." The reflection and class-not-found strings
 * are used without formatting.
 */
package com.valretix.platform.core;

import java.util.Locale;

/**
 * 日志信息常量
 */
public final class LogMsgConstants {
    /**
     * Parameter definition.
     * e.g. Parameter 'key' can not be null or empty.
     */
    public static final String PARAMETER_EMPTY = "Parameter '%s' can not be null or empty.";
    public static final String PARAMETER_INVALID = "Parameter '%s' is invalid.";

    /**
     * Others
     */
    public static final String REFLECTION_ERROR = "An error occurred in the reflection call, ";
    public static final String THIRD_PARTY_CORE_CLASS_NO_FOUND = "The third-party platform core class was not found.";

    public static String getParameterEmptyLogger(String key) {
        return String.format(Locale.getDefault(), PARAMETER_EMPTY, key);
    }

    public static String getParameterInvalidLogger(String key) {
        return String.format(Locale.getDefault(), PARAMETER_INVALID, key);
    }

}
