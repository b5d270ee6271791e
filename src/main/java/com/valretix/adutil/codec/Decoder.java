package com.valretix.adutil.codec;

public interface Decoder {

    /**
     * Decode specified object, which has already been encoded.
     * @param source   The object to decode
     * @return The decoded object
     * @throws DecoderException Thrown if decoding can not be completed normally and has to terminate
     */
    Object decode(Object source) throws DecoderException;
}
