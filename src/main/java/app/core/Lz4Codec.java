/*
 * Compresses and restores payload bytes with LZ4, using the fastest implementation the library
 * finds.
 */
package app.core;

import net.jpountz.lz4.LZ4Compressor;
import net.jpountz.lz4.LZ4Factory;
import net.jpountz.lz4.LZ4FastDecompressor;

public final class Lz4Codec implements PayloadCodec {
    private LZ4Factory mLZ4Factory = LZ4Factory.fastestInstance();

    @Override
    public byte[] encode(byte[] in) {
        // A null input is returned as null.
        if (null == in) {
            return in;
        }

        LZ4Compressor comp = mLZ4Factory.fastCompressor();
        if (null == comp) {
            return in;
        }
        return comp.compress(in, 0, in.length);
    }

    @Override
    public byte[] decode(byte[] in, int decompressedSize) {
        if (null == in) {
            return in;
        }

        LZ4FastDecompressor decomp = mLZ4Factory.fastDecompressor();
        if (null == decomp) {
            return in;
        }
        return decomp.decompress(in, decompressedSize);
    }
}
