/*
 * Decides where log files go and removes old ones. Files live in baseDir/<yyyy-MM-dd>/ as numbered
 * files such as 1.log and 2.log. getCurrentFile creates today's directory, then rotateFile picks
 * the highest-numbered file, or the next number once that file passes maxSize, and deletes the
 * lowest-numbered files beyond maxFileCount. Day directories are removed by age against maxAge in
 * cleanupExpired, or by a list of kept ages in cleanupByDays. Both constructors set every field;
 * the defaults leave size, count and age unlimited.
 */
package com.kwai.chat.components.mylogger;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public class TracerConfig {

    public static final int                  DEFAULT_UNLIMITED_INT  = Integer.MAX_VALUE;
    public static final long                 DEFAULT_UNLIMITED_LONG = Long.MAX_VALUE;
    public static final int                  DEFAULT_KEEP_COUNT     = 10;
    public static final int                  DEFAULT_BUFFER_SIZE    = 8 * 1024;
    public static final String               LOG_SUFFIX             = ".log";
    public static final String               DATE_PATTERN           = "yyyy-MM-dd";
    public static final String               DEFAULT_PREFIX         = "Tracer.File";
    public static final long                 DEFAULT_FLUSH_INTERVAL = 10 * 1000;
    /**
     * Matches only directories whose names parse as a date in DATE_PATTERN, so other folders in
     * baseDir are left out of both cleanups.
     */
    private static final FileFilter DIRECTORY_FILTER       = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            return pathname.isDirectory() && parseDate(pathname) > 0;
        }
    };
    private File baseDir;
    private String namePrefix = TracerConfig.DEFAULT_PREFIX;
    private int    maxSize                  = Integer.MAX_VALUE;
    private int    maxFileCount             = Integer.MAX_VALUE;
    private int    bufferSize               = DEFAULT_BUFFER_SIZE;
    private long   flushInterval            = DEFAULT_FLUSH_INTERVAL;
    private int    keepCount                = DEFAULT_KEEP_COUNT;
    private String suffix                   = LOG_SUFFIX;
    private long   maxAge                   = DEFAULT_UNLIMITED_LONG;
    /**
     * Accepts names that end in the suffix and have an integer before the first dot; with the
     * default suffix "3.log" passes, while "a.log" and "3.txt" are skipped.
     */
    private FileFilter logFileFilter        = new FileFilter() {

        @Override
        public boolean accept(File f) {
            final String name = f.getName();
            return name.endsWith(getSuffix()) && parseIndex(f) != -1;
        }
    };
    /**
     * Orders by number, so 10.log comes after 9.log, where name order would put it first.
     */
    private Comparator<? super File> fileComparator = new Comparator<File>() {
        @Override
        public int compare(File lhs, File rhs) {
            return parseIndex(lhs) - parseIndex(rhs);
        }
    };

    public TracerConfig(File baseDir,
                        int maxFileCount,
                        int maxSize,
                        int bufferSize,
                        String namePrefix,
                        long flushInterval,
                        int keepCount,
                        String suffix,
                        long maxAge) {
        setBaseDir(baseDir);
        setMaxFileCount(maxFileCount);
        setMaxSize(maxSize);
        setBufferSize(bufferSize);
        setNamePrefix(namePrefix);
        setFlushInterval(flushInterval);
        setKeepCount(keepCount);
        setSuffix(suffix);
        setMaxAge(maxAge);
    }

    public TracerConfig(File baseDir) {
        this(baseDir,
                DEFAULT_UNLIMITED_INT,
                DEFAULT_UNLIMITED_INT,
                DEFAULT_BUFFER_SIZE,
                DEFAULT_PREFIX,
                DEFAULT_FLUSH_INTERVAL,
                DEFAULT_KEEP_COUNT,
                LOG_SUFFIX,
                DEFAULT_UNLIMITED_LONG);
    }

    public File getCurrentFile() {
        return fileForTimestamp(System.currentTimeMillis());
    }

    private File fileForTimestamp(long timestamp) {
        File dayDir = ensureDayDirectory(timestamp);
        return rotateFile(dayDir);
    }

    public File ensureDayDirectory(long timestamp) {
        File dayDirectory = dayDirectory(timestamp);
        if (!dayDirectory.exists()) {
            dayDirectory.mkdirs();
        }
        return dayDirectory;
    }

    public boolean dayDirectoryExists(long timestamp) {
        File dayDirectory = dayDirectory(timestamp);
        return dayDirectory.exists();
    }

    private File dayDirectory(long timestamp) {
        // A new formatter per call keeps any formatter from being shared between threads; the date
        // uses the default time zone.
        return new File(getBaseDir(), new SimpleDateFormat(DATE_PATTERN).format(timestamp));
    }

    private File rotateFile(File cacheDir) {
        File[] tracers = listLogFiles(cacheDir);

        // A day with no log files starts at 1 plus the suffix; the file is only named here, not
        // created.
        if (tracers == null || tracers.length == 0) {
            return new File(cacheDir, "1" + getSuffix());
        }

        sortFiles(tracers);
        // Example: with maxFileCount 3 and files 1 to 3, where 3.log is over maxSize, the result
        // is 4.log. The surplus goes from 0 to 1, so 1.log is deleted. With the unlimited default
        // the surplus is negative and nothing is deleted.
        int tooMuchFileCount = tracers.length - getMaxFileCount();
        File lastFile = tracers[tracers.length - 1];
        if ((int) lastFile.length() > getMaxSize()) {
            int index = parseIndex(lastFile) + 1;
            lastFile = new File(cacheDir, index + getSuffix());
            tooMuchFileCount++;
        }
        for (int i = 0; i < tooMuchFileCount; i++) {
            tracers[i].delete();
        }
        return lastFile;
    }

    public File[] listLogFiles(File cacheDir) {
        // Returns null when the directory does not exist or cannot be listed.
        final File[] cacheFiles = cacheDir.listFiles(logFileFilter);
        return cacheFiles;
    }

    public void cleanupByDays(int[] elapsedDays) {
        if (elapsedDays == null || elapsedDays.length == 0) {
            return;
        }
        if (getBaseDir() == null) {
            return;
        }
        File[] logDirs = getBaseDir().listFiles(DIRECTORY_FILTER);
        if (logDirs == null) {
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
        String todaystr = sdf.format(new Date(System.currentTimeMillis()));
        try {
            // Today is formatted and parsed back to local midnight, the same form parseDate gives
            // for directory names, so the division below yields whole days.
            long today = sdf.parse(todaystr).getTime();
            for (File dir : logDirs) {
                long ts = parseDate(dir);
                // Today's directory is always kept; with elapsedDays {1, 7}, a directory 1 or 7
                // days old stays and one 3 days old is removed. Any exception ends the pass
                // silently.
                if (ts != today) {
                    int elapsed = (int) ((today - ts) / (1000 * 60 * 60 * 24));
                    // directories whose age is not listed in elapsedDays are removed
                    boolean deleted = true;
                    for (int day : elapsedDays) {
                        if (day == elapsed) {
                            deleted = false;
                            break;
                        }
                    }
                    if (deleted) {
                        FileRemover.delete(dir);
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Returns local midnight of the date named by the directory, in milliseconds, or -1 when the
     * name does not parse.
     */
    public static long parseDate(File dir) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
            Date date = sdf.parse(dir.getName());
            return date.getTime();
        } catch (Exception e) {

        }
        return -1;
    }

    public void cleanupExpired() {
        if (getBaseDir() == null) {
            return;
        }
        File[] logDirs = getBaseDir().listFiles(DIRECTORY_FILTER);
        if (logDirs == null) {
            return;
        }
        for (File dir : logDirs) {
            long ts = parseDate(dir);
            // Age is measured from the start of the directory's date; with the default
            // Long.MAX_VALUE no directory qualifies, while a maxAge of two days removes a
            // directory once two days have passed since its date began.
            if (System.currentTimeMillis() - ts > getMaxAge()) {
                FileRemover.delete(dir);
            }
        }
    }

    public long totalSize(File cacheDir) {
        // Runs rotation first, which may delete files over maxFileCount, so the sum covers only
        // the files that remain; a missing directory gives 0.
        rotateFile(cacheDir);

        File[] tracers = listLogFiles(cacheDir);
        if (tracers == null) {
            return 0;
        }

        return totalLength(tracers);
    }

    public long totalLength(File[] files) {
        long l = 0;
        for (File f : files) {
            // Entries that vanished or are not regular files add nothing.
            if (f.exists() && f.isFile()) {
                l += f.length();
            }
        }
        return l;
    }

    public File[] sortFiles(File[] files) {
        // Sorts the given array in place by number, ascending, and returns the same array.
        Arrays.sort(files, fileComparator);
        return files;
    }

    private static int parseIndex(File f) {
        try {
            String name = f.getName();
            // A name without a dot makes indexOf return -1 and substring throw; that, like a
            // non-numeric prefix, yields -1.
            return Integer.parseInt(name.substring(0, name.indexOf('.')));
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * FileTracer names its worker thread with this value.
     */
    public String getNamePrefix() {
        return namePrefix;
    }

    public void setNamePrefix(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getMaxFileCount() {
        return maxFileCount;
    }

    public void setMaxFileCount(int maxFileCount) {
        this.maxFileCount = maxFileCount;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    /**
     * FileTracer compares this against its buffer's size to decide on an immediate flush.
     */
    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public long getFlushInterval() {
        return flushInterval;
    }

    /**
     * FileTracer uses this as the Handler delay of each scheduled flush, which Handler treats as
     * milliseconds.
     */
    public void setFlushInterval(long flushInterval) {
        this.flushInterval = flushInterval;
    }

    public File getBaseDir() {
        return baseDir;
    }

    public void setBaseDir(File baseDir) {
        this.baseDir = baseDir;
    }

    public int getKeepCount() {
        return keepCount;
    }

    public void setKeepCount(int keepCount) {
        this.keepCount = keepCount;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public long getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(long maxAge) {
        this.maxAge = maxAge;
    }
}
