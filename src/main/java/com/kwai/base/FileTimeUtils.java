package com.kwai.base;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The time of a log file or day folder: the date in its name (yyyy-MM-dd), else its modification
 * time.
 */
public final class FileTimeUtils {
    private FileTimeUtils() {
    }

    public static long getTime(File file) {
        String name = file.getName();
        if (name.length() >= 10) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(name.substring(0, 10)).getTime();
            } catch (ParseException e) {
                // not a dated name
            }
        }
        return file.lastModified();
    }
}
