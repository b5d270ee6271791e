/*
 * Holds four numbers, a millisecond timestamp, an exposure time in microseconds and two gains, as
 * an immutable protobuf-lite message, and converts it to and from the protobuf wire format.
 * Instances are made through the nested Builder, which starts from the shared immutable
 * DEFAULT_INSTANCE, copies it before the first change, and then calls the message's
 * package-private setters. writeTo and getSerializedSize handle only fields that are not zero. The
 * static parseFrom overloads hand off to the protobuf runtime, which calls back into dynamicMethod
 * to create a mutable instance and fill it from the stream. The parser is created lazily on first
 * use and then shared.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code MetaData}
 */
public final class MetaData extends
        GeneratedMessageLite<MetaData, MetaData.Builder> implements
        MetaDataOrBuilder {
    /**
     * Instances come only from DEFAULT_INSTANCE, the NEW_MUTABLE_INSTANCE case and parsing; every
     * field starts at zero, which is the same as what an empty message decodes to.
     */
    private MetaData() {}
    /**
     * Field number 1 with varint wire type 0 gives tag 8, the value matched in the parsing switch.
     */
    public static final int TIME_STAMP_MS_FIELD_NUMBER = 1;
    /**
     * Zero counts as unset: writeTo skips it and getSerializedSize adds nothing for it.
     */
    private long timeStampMs_;
    /**
     * <code>int64 time_stamp_ms = 1;</code>
     */
    @Override
    public long getTimeStampMs() {
        return timeStampMs_;
    }
    /**
     * Changes the message in place; callers outside the package reach it only through
     * Builder.setTimeStampMs, which calls copyOnWrite first so the shared default and already
     * built messages are not altered.
     */
    final void setTimeStampMs(long value) {

        timeStampMs_ = value;
    }
    /**
     * Resetting to 0 makes the field absent on the wire.
     */
    final void clearTimeStampMs() {

        timeStampMs_ = 0L;
    }

    /**
     * Field 2 with varint wire type gives tag 16.
     */
    public static final int EXPOSURE_TIME_US_FIELD_NUMBER = 2;
    private long exposureTimeUs_;
    /**
     * <code>int64 exposure_time_us = 2;</code>
     */
    @Override
    public long getExposureTimeUs() {
        return exposureTimeUs_;
    }
    final void setExposureTimeUs(long value) {

        exposureTimeUs_ = value;
    }
    final void clearExposureTimeUs() {

        exposureTimeUs_ = 0L;
    }

    /**
     * Field 3 with fixed32 wire type 5 gives tag 29 (3 << 3 = 24, plus 5).
     */
    public static final int ISO_GAIN_FIELD_NUMBER = 3;
    private float isoGain_;
    /**
     * <code>float iso_gain = 3;</code>
     */
    @Override
    public float getIsoGain() {
        return isoGain_;
    }
    final void setIsoGain(float value) {

        isoGain_ = value;
    }
    final void clearIsoGain() {

        isoGain_ = 0F;
    }

    /**
     * Field 4 with fixed32 wire type gives tag 37 (32 + 5).
     */
    public static final int ANALOG_ISO_GAIN_FIELD_NUMBER = 4;
    private float analogIsoGain_;
    /**
     * <code>float analog_iso_gain = 4;</code>
     */
    @Override
    public float getAnalogIsoGain() {
        return analogIsoGain_;
    }
    final void setAnalogIsoGain(float value) {

        analogIsoGain_ = value;
    }
    final void clearAnalogIsoGain() {

        analogIsoGain_ = 0F;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in ascending field-number order. A float of -0.0F compares equal to 0F and
        // is dropped, while NaN is written. With only isoGain_ = 1.5F, the output is tag byte 29
        // followed by the four little-endian bytes of the float, five bytes in all.
        if (timeStampMs_ != 0L) {
            output.writeInt64(1, timeStampMs_);
        }
        if (exposureTimeUs_ != 0L) {
            output.writeInt64(2, exposureTimeUs_);
        }
        if (isoGain_ != 0F) {
            output.writeFloat(3, isoGain_);
        }
        if (analogIsoGain_ != 0F) {
            output.writeFloat(4, analogIsoGain_);
        }
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 marks the size as not yet computed. Once stored, the cached size is
        // returned without recomputing, so the cache assumes the fields do not change after the
        // first call.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (timeStampMs_ != 0L) {
            // Counts the one-byte tag plus the varint of the value. A negative int64 always takes
            // 10 varint bytes, so timeStampMs_ = -1 costs 11 bytes.
            size += CodedOutputStream.computeInt64Size(1, timeStampMs_);
        }
        if (exposureTimeUs_ != 0L) {
            size += CodedOutputStream.computeInt64Size(2, exposureTimeUs_);
        }
        if (isoGain_ != 0F) {
            // Each nonzero float costs a fixed 5 bytes: one tag byte and four data bytes.
            size += CodedOutputStream.computeFloatSize(3, isoGain_);
        }
        if (analogIsoGain_ != 0F) {
            size += CodedOutputStream.computeFloatSize(4, analogIsoGain_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * The buffer's remaining bytes are copied into a ByteString, and that copy is what gets
     * parsed.
     */
    public static MetaData parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    public static MetaData parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }
    public static MetaData parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MetaData parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MetaData parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MetaData parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MetaData parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MetaData parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Expects a varint length prefix before the message bytes, so several messages can be read one
     * after another from the same stream.
     */
    public static MetaData parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MetaData parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MetaData parseFrom(CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MetaData parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MetaData.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * The merge runs through the VISIT case: a prototype field is taken only when it is nonzero,
     * so its zero fields leave the builder's value, here the default zero.
     */
    public static MetaData.Builder newBuilder(MetaData prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code MetaData}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    MetaData, MetaData.Builder> implements
            MetaDataOrBuilder {
        /**
         * Holds DEFAULT_INSTANCE until copyOnWrite swaps in a private mutable copy, which keeps
         * the shared default unchanged.
         */
        Builder() {
            super(DEFAULT_INSTANCE);
        }


        @Override
        public long getTimeStampMs() {
            return instance.getTimeStampMs();
        }
        /**
         * Returns this so calls can chain. The copyOnWrite before each write keeps a message
         * already returned by build() from being affected by later edits.
         */
        public MetaData.Builder setTimeStampMs(long value) {
            copyOnWrite();
            instance.setTimeStampMs(value);
            return this;
        }
        public MetaData.Builder clearTimeStampMs() {
            copyOnWrite();
            instance.clearTimeStampMs();
            return this;
        }

        @Override
        public long getExposureTimeUs() {
            return instance.getExposureTimeUs();
        }
        public MetaData.Builder setExposureTimeUs(long value) {
            copyOnWrite();
            instance.setExposureTimeUs(value);
            return this;
        }
        public MetaData.Builder clearExposureTimeUs() {
            copyOnWrite();
            instance.clearExposureTimeUs();
            return this;
        }

        @Override
        public float getIsoGain() {
            return instance.getIsoGain();
        }
        public MetaData.Builder setIsoGain(float value) {
            copyOnWrite();
            instance.setIsoGain(value);
            return this;
        }
        public MetaData.Builder clearIsoGain() {
            copyOnWrite();
            instance.clearIsoGain();
            return this;
        }

        @Override
        public float getAnalogIsoGain() {
            return instance.getAnalogIsoGain();
        }
        public MetaData.Builder setAnalogIsoGain(float value) {
            copyOnWrite();
            instance.setAnalogIsoGain(value);
            return this;
        }
        public MetaData.Builder clearAnalogIsoGain() {
            copyOnWrite();
            instance.clearAnalogIsoGain();
            return this;
        }
    }
    /**
     * The protobuf-lite runtime calls this with a MethodToInvoke to create instances, builders,
     * merges and parsers for this type.
     */
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new MetaData();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Every field is a primitive, so there is nothing to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // Each visitLong or visitFloat call receives whether each side is nonzero plus
                // both values, and the visitor returns the value to keep; under a merge visitor, a
                // nonzero field in other replaces the one here.
                Visitor visitor = (Visitor) arg0;
                MetaData other = (MetaData) arg1;
                timeStampMs_ = visitor.visitLong(timeStampMs_ != 0L, timeStampMs_, other.timeStampMs_ != 0L, other.timeStampMs_);
                exposureTimeUs_ = visitor.visitLong(exposureTimeUs_ != 0L, exposureTimeUs_, other.exposureTimeUs_ != 0L, other.exposureTimeUs_);
                isoGain_ = visitor.visitFloat(isoGain_ != 0F, isoGain_, other.isoGain_ != 0F, other.isoGain_);
                analogIsoGain_ = visitor.visitFloat(analogIsoGain_ != 0F, analogIsoGain_, other.analogIsoGain_ != 0F, other.analogIsoGain_);
                MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                // Reads tagged fields until the input ends (tag 0) or skipField reports an
                // end-group tag.
                boolean done = false;
                while (!done) {
                    try {
                        // tag = (field number << 3) | wire type
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Unknown tags are skipped and not kept. This includes a known field
                            // number that arrives with a different wire type, since its tag
                            // matches no case.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // A repeated occurrence overwrites the earlier one: input with tag 8
                            // twice, values 5 then 7, leaves timeStampMs_ at 7.
                            case 8: {

                                timeStampMs_ = input.readInt64();
                                break;
                            }
                            case 16: {

                                exposureTimeUs_ = input.readInt64();
                                break;
                            }
                            case 29: {

                                isoGain_ = input.readFloat();
                                break;
                            }
                            case 37: {

                                analogIsoGain_ = input.readFloat();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The exception carries the partly filled message. Wrapping it in
                        // RuntimeException lets it leave dynamicMethod, which declares no checked
                        // exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are first turned into InvalidProtocolBufferException,
                        // so every parse failure reaches the caller with the same type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // falls through to return the default instance
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: because PARSER is volatile, a thread that sees a
                // non-null value also sees a fully built parser, and only one parser is ever
                // stored.
                if (PARSER == null) {    synchronized (MetaData.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        // Reached for any MethodToInvoke not handled above.
        throw new UnsupportedOperationException();
    }

    /**
     * A shared instance with every field zero. It is the base for new builders, the type argument
     * to parseFrom, and the template for the parser.
     */
    static final MetaData DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new MetaData();
        // makeImmutable calls dynamicMethod with MAKE_IMMUTABLE.
        DEFAULT_INSTANCE.makeImmutable();
    }


    public static MetaData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<MetaData> PARSER;

    /**
     * Goes through getParserForType to the GET_PARSER case, so the parser is created on the first
     * call.
     */
    public static Parser<MetaData> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
