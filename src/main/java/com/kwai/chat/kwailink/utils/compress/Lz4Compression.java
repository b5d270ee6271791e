/*
 * Compresses and decompresses raw LZ4 blocks through the fastest implementation LZ4Factory offers.
 * The block carries no length, so the caller must keep the original length to pass to decompress.
 * Both methods return their input unchanged on null input or when no codec is available.
 */
package com.kwai.chat.kwailink.utils.compress;

import net.jpountz.lz4.LZ4Compressor;
import net.jpountz.lz4.LZ4Factory;
import net.jpountz.lz4.LZ4FastDecompressor;

public final class Lz4Compression implements ICompression{

    /**
     * LZ4 block format can expand each compressed byte to at most 255 bytes
     */
    private static final long MAX_EXPANSION_RATIO = 255L;

    private LZ4Factory mLz4Factory;

    public Lz4Compression() {
        mLz4Factory = LZ4Factory.fastestInstance();
    }

    @Override
    public byte[] compress(byte[] content) {

        if (content == null) {
            return content;
        }

        LZ4Compressor compressor = mLz4Factory.fastCompressor();
        if (compressor == null) {
            return content;
        }

        return compressor.compress(content, 0, content.length);
    }

    @Override
    public byte[] decompress(byte[] compressContent, int originLength) {

        if (compressContent == null) {
            return compressContent;
        }

        if (originLength < 0
                || originLength > MAX_EXPANSION_RATIO * compressContent.length) {
            return compressContent;
        }

        LZ4FastDecompressor decompressor = mLz4Factory.fastDecompressor();
        if (decompressor == null) {
            return compressContent;
        }

        // The fast decompressor relies on originLength being the exact decompressed size.
        return decompressor.decompress(compressContent, originLength);
    }
}
