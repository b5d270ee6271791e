package com.kwai.chat.kwailink.utils.compress;

/**
 * Implementations may hand back the input array itself instead of a new one.
 */
public interface ICompression {

    /**
     * Compress content
     * @param content Orignal data
     * @return compressed data if success, otherwise, original data
     */
    byte[] compress(byte[] content);

    /**
     * Decompress content
     * @param compressContent compressed data
     * @param originLength original data's length, unit:byte
     * @return decompressed data if success, otherwise, original data
     */
    byte[] decompress(byte[] compressContent, int originLength);
}
