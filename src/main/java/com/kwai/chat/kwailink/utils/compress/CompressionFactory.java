/*
 * Maps a compression type code to a shared ICompression instance. Code 1 gets a lazily created LZ4
 * codec, while 0 and any unknown code get the pass-through codec, so a caller never receives null.
 */
package com.kwai.chat.kwailink.utils.compress;

public class CompressionFactory {

    public static final int TYPE_NONE = 0;

    public static final int TYPE_LZ4 = 1;

    private static Lz4Compression sLz4Compression;

    private static NoCompression sNoCompression = new NoCompression();

    public static ICompression createCompression(int algorithm) {

        switch (algorithm) {

            case TYPE_LZ4: {
                return getLz4Compression();
            }

            case TYPE_NONE:
            default: {
                return sNoCompression;
            }
        }
    }

    private static Lz4Compression getLz4Compression() {
        // The LZ4 codec is built on first request and reused after that.
        if (sLz4Compression == null) {
            sLz4Compression = new Lz4Compression();
        }

        return sLz4Compression;
    }
}
