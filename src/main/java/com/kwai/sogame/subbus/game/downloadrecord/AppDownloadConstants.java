package com.kwai.sogame.subbus.game.downloadrecord;

/**
 * Constants of the download records.
 */
public final class AppDownloadConstants {

    /**
     * The "not set" marker of a record's string fields. It is one shared instance that the record
     * tells apart by reference, so a real value that happens to be empty is still written.
     */
    public static final String DEFAULT_STRING = new String("");

    private AppDownloadConstants() {
    }
}
