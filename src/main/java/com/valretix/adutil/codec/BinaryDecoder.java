package com.valretix.adutil.codec;

public interface BinaryDecoder extends Decoder {

    /**
     * Decode byte[] data and return byte[] data.
     * @param data The byte array to decode
     * @return A byte array containing the decoded data
     * @throws DecoderException
     *             Thrown if decoding can not be completed normally and has to terminate
     */
    byte[] decode(byte[] data) throws DecoderException;
}
