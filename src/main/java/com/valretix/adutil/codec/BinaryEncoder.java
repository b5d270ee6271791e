package com.valretix.adutil.codec;

public interface BinaryEncoder extends Encoder {

    /**
     * Encode byte[] data and return byte[] data.
     * @param data A byte array containing the data to be encoded
     * @return A byte array containing the encoded data
     * @throws EncoderException
     *             Thrown if encoding can not be completed normally and has to terminate
     */
    byte[] encode(byte[] data) throws EncoderException;
}
