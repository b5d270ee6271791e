package app.core;

/**
 * The payload codec used to encode and decode the payload in {@link com.kwai.chat.kwailink.data.PacketData}
 *
 */
public interface PayloadCodec {

    byte[] encode(byte[] data);

    byte[] decode(byte[] data, int decodedPayLoadLen);
}
