package com.kwai.base;

import java.io.File;

/**
 * A named log in a folder, with the levels it records.
 */
public class LogFile {
    private final File directory;
    private final String name;
    private int level;

    public LogFile(File directory, String name) {
        this.directory = directory;
        this.name = name;
    }

    public File getDirectory() {
        return directory;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
