/*
 * Implements PayloadCodec with no transformation: both methods return the given array itself and
 * ignore decompressedSize.
 */
package app.core;

public final class PassthroughCodec implements PayloadCodec {
    @Override
    public byte[] encode(byte[] in) {
        return in;
    }

    @Override
    public byte[] decode(byte[] in, int decompressedSize) {
        return in;
    }
}
