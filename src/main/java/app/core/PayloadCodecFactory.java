/*
 * Maps a header encoding type to its codec. Plain returns a shared pass-through codec, compressed
 * returns an Lz4Codec that is created on first request and then reused, and any other value falls
 * back to plain.
 */
package app.core;

/**
 * The factory used to create payload codec.
 *
 */
public class PayloadCodecFactory {

    public static final int ENCODING_PLAIN = 0;
    public static final int ENCODING_COMPRESSED = 1;

    private static PassthroughCodec plainCodec = new PassthroughCodec();
    private static Lz4Codec compressedCodec;

    private static Lz4Codec getCompressedCodec() {
        if (compressedCodec == null) {
            compressedCodec = new Lz4Codec();
        }
        return compressedCodec;
    }

    public static PayloadCodec getCodec(int encodingType) {
        switch (encodingType) {
            case ENCODING_PLAIN:
                return plainCodec;
            case ENCODING_COMPRESSED:
                return getCompressedCodec();
        }
        return plainCodec;
    }

}
