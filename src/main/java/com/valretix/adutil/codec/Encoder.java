package com.valretix.adutil.codec;

public interface Encoder {

    /**
     * Encode specified object.
     * @param source The object to encode
     * @return The encoded object
     * @throws EncoderException Thrown if encoding can not be completed normally and has to terminate
     */
    Object encode(Object source) throws EncoderException;
}
