/*
 * Holds the total and free byte counts of the file system that contains a file, filled in by
 * queryStats from StatFs.
 */
package app.core;

import android.os.StatFs;

import java.io.File;

public class StorageStats {
    private File file;
    private long totalSpace;
    private long freeSpace;

    public File getFile() {
        return this.file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public long getTotalSpace() {
        return this.totalSpace;
    }

    public void setTotalSpace(long totalSpace) {
        this.totalSpace = totalSpace;
    }

    public long getFreeSpace() {
        return this.freeSpace;
    }

    public void setFreeSpace(long freeSpace) {
        this.freeSpace = freeSpace;
    }

    @Override
    public String toString() {
        // Formats as [path : free / total], with NULL in place of a missing file.
        return String.format("[%s : %d / %d]", new Object[]{this.file == null ? "NULL" : this.file.getAbsolutePath(), Long.valueOf(getFreeSpace()), Long.valueOf(getTotalSpace())});
    }

    public static StorageStats queryStats(File file) {
        StorageStats stats = new StorageStats();
        stats.setFile(file);
        try {
            StatFs stat = new StatFs(file.getAbsolutePath());
            long blockSize = (long) stat.getBlockSize();
            long totalBlocks = (long) stat.getBlockCount();
            long availableBlocks = (long) stat.getAvailableBlocks();
            // Each size is a block count times the block size: 1000 available blocks of 4096 bytes
            // give 4096000 free bytes.
            stats.setTotalSpace(totalBlocks * blockSize);
            stats.setFreeSpace(availableBlocks * blockSize);
        } catch (Exception e) {
            // Any failure, a null file included, leaves both sizes at 0 while the file is still
            // recorded.
            stats.setFreeSpace(0);
            stats.setTotalSpace(0);
        }
        return stats;
    }
}
