/*
 * Pass-through codec that returns its input array itself and ignores originLength; the factory
 * uses it for type 0 and for unknown types.
 */
package com.kwai.chat.kwailink.utils.compress;

public final class NoCompression implements ICompression {

    @Override
    public byte[] compress(byte[] content) {
        return content;
    }

    @Override
    public byte[] decompress(byte[] compressContent, int originLength) {
        return compressContent;
    }
}
