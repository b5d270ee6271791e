/*
 * Holds one processor's performance record as a protobuf lite message: a ProcessorName plus twelve
 * int32 counters for timing, output frame rate, output size, dropped frames and bitrate. Values
 * reach an instance either through the Builder, whose setters prepare its wrapped instance with
 * copyOnWrite and then call this class's private setters, or through the parseFrom family, which
 * hands bytes to the protobuf runtime. The runtime then calls back into dynamicMethod to merge the
 * stream field by field. Serialization runs the other way through writeTo and getSerializedSize,
 * which both skip fields holding their default so only non-default values reach the wire. One
 * shared frozen DEFAULT_INSTANCE and a lazily made parser back every static entry point.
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
 * Implements ProcessorStatsOrBuilder, as the Builder does, so code reading the stats can accept
 * either a built message or a builder in progress.
 */
public final class ProcessorStats extends GeneratedMessageLite<ProcessorStats, ProcessorStats.Builder>
        implements ProcessorStatsOrBuilder {

    /**
     * Private, so instances come only from the static block, the NEW_MUTABLE_INSTANCE case of
     * dynamicMethod and the runtime's parse paths; every int field starts at zero.
     */
    private ProcessorStats() {
    }

    /**
     * Shared template that parser(), newBuilder(), getDefaultInstance() and every parseFrom start
     * from, so it must not change after the static block.
     */
    private static final ProcessorStats DEFAULT_INSTANCE;
    static {
        // Built in the static initializer, before any static method can run, so every entry point
        // finds it ready.
        DEFAULT_INSTANCE = new ProcessorStats();
        // makeImmutable routes through the MAKE_IMMUTABLE case of dynamicMethod, which has nothing
        // to freeze because every field is a primitive int.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the shared template; since the setters are private, a changed copy has to be made
     * through newBuilder or toBuilder.
     */
    public static ProcessorStats getDefaultInstance() { return DEFAULT_INSTANCE; }
    /**
     * Created on the first GET_PARSER request; volatile so the double-checked lock there publishes
     * a fully built parser to other threads.
     */
    private static volatile Parser<ProcessorStats> PARSER;

    public static Parser<ProcessorStats> parser() {
        // getParserForType dispatches GET_PARSER into dynamicMethod, so this and every other
        // caller get the same lazily made parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
        /**
         * <code>ProcessorName name = 1;</code>
         */

    public static final int NAME_FIELD_NUMBER = 1;
    /**
     * Raw wire number of the ProcessorName, kept as an int so a number with no matching constant
     * survives a parse and a reserialization unchanged.
     */
    private int name_;

    /**
     * <code>ProcessorName name = 1;</code>
     */
    public int getNameValue() {
        // Returns that raw number even when it matches no constant, unlike getName.
        return name_;
    }
    /**
     * <code>ProcessorName name = 1;</code>
     */
    public ProcessorName getName() {
        // forNumber yields null for a number with no constant; for example a stream carrying such
        // a number makes getName return UNRECOGNIZED while getNameValue still reports the number
        // itself.
        ProcessorName result = ProcessorName.forNumber(name_);
        return result == null ? ProcessorName.UNRECOGNIZED : result;
    }
    /**
     * <code>ProcessorName name = 1;</code>
     */
    private void setNameValue(int value) {
        // Accepts any int without checking it against ProcessorName; only Builder.setNameValue
        // reaches it.
        name_ = value;
    }
    /**
     * <code>ProcessorName name = 1;</code>
     */
    private void setName(ProcessorName value) {
        // Null is rejected before name_ is touched, so a failed call leaves the previous name in
        // place.
        if (value == null) {
            throw new NullPointerException();
        }
        // Stores the constant's number, not the constant; getName converts back on each read.
        name_ = value.getNumber();

    }
    /**
     * <code>ProcessorName name = 1;</code>
     */
    private void clearName() {

        // Zero is what VISIT treats as unset, so after clearing, a later merge from another
        // message can fill the field again.
        name_ = 0;
    }

    /**
     * Field numbers 101 to 104 hold the four *_ms values, 201 to 204 the output fps values, 301
     * and 302 the output size, 401 and 501 the last two counters; writeTo, getSerializedSize and
     * the tag switch in MERGE_FROM_STREAM repeat these numbers as literals, so a change here must
     * be made in all three places.
     */
    public static final int AVG_MS_FIELD_NUMBER = 101;
    /**
     * Zero means unset: writeTo omits it and the merge in VISIT does not let it overwrite another
     * value.
     */
    private int avgMs_;
    /**
     * <code>int32 avg_ms = 101;</code>
     */
    public int getAvgMs() {
        return avgMs_;
    }
    /**
     * <code>int32 avg_ms = 101;</code>
     */
    private void setAvgMs(int value) {

        // Takes any int, negatives included; a negative int32 is written as a ten-byte varint,
        // which getSerializedSize accounts for through computeInt32Size.
        avgMs_ = value;
    }
    /**
     * <code>int32 avg_ms = 101;</code>
     */
    private void clearAvgMs() {

        // After clearing, the field is indistinguishable on the wire from one never set, since
        // writeTo skips zero.
        avgMs_ = 0;
    }

    public static final int MAX_MS_FIELD_NUMBER = 102;
    /**
     * Read back from the stream under tag 816, which is field number 102 shifted left three bits
     * with wire type 0.
     */
    private int maxMs_;
    /**
     * <code>int32 max_ms = 102;</code>
     */
    public int getMaxMs() {
        return maxMs_;
    }
    /**
     * <code>int32 max_ms = 102;</code>
     */
    private void setMaxMs(int value) {

        maxMs_ = value;
    }
    /**
     * <code>int32 max_ms = 102;</code>
     */
    private void clearMaxMs() {

        maxMs_ = 0;
    }

    public static final int MIN_MS_FIELD_NUMBER = 103;
    /**
     * Stream tag 824, from 103 times 8 plus wire type 0.
     */
    private int minMs_;
    /**
     * <code>int32 min_ms = 103;</code>
     */
    public int getMinMs() {
        return minMs_;
    }
    /**
     * <code>int32 min_ms = 103;</code>
     */
    private void setMinMs(int value) {

        minMs_ = value;
    }
    /**
     * <code>int32 min_ms = 103;</code>
     */
    private void clearMinMs() {

        minMs_ = 0;
    }

    public static final int MID_MS_FIELD_NUMBER = 104;
    /**
     * Stream tag 832, from 104 times 8; like the other counters, a zero here is never written.
     */
    private int midMs_;
    /**
     * <code>int32 mid_ms = 104;</code>
     */
    public int getMidMs() {
        return midMs_;
    }
    /**
     * <code>int32 mid_ms = 104;</code>
     */
    private void setMidMs(int value) {

        midMs_ = value;
    }
    /**
     * <code>int32 mid_ms = 104;</code>
     */
    private void clearMidMs() {

        midMs_ = 0;
    }

    public static final int OUTPUT_AVG_FPS_FIELD_NUMBER = 201;
    /**
     * Stream tag 1608, from 201 times 8 plus wire type 0.
     */
    private int outputAvgFps_;
    /**
     * <code>int32 output_avg_fps = 201;</code>
     */
    public int getOutputAvgFps() {
        return outputAvgFps_;
    }
    /**
     * <code>int32 output_avg_fps = 201;</code>
     */
    private void setOutputAvgFps(int value) {

        outputAvgFps_ = value;
    }
    /**
     * <code>int32 output_avg_fps = 201;</code>
     */
    private void clearOutputAvgFps() {

        outputAvgFps_ = 0;
    }

    public static final int OUTPUT_MAX_FPS_FIELD_NUMBER = 202;
    /**
     * Stream tag 1616, from 202 times 8.
     */
    private int outputMaxFps_;
    /**
     * <code>int32 output_max_fps = 202;</code>
     */
    public int getOutputMaxFps() {
        return outputMaxFps_;
    }
    /**
     * <code>int32 output_max_fps = 202;</code>
     */
    private void setOutputMaxFps(int value) {

        outputMaxFps_ = value;
    }
    /**
     * <code>int32 output_max_fps = 202;</code>
     */
    private void clearOutputMaxFps() {

        outputMaxFps_ = 0;
    }

    public static final int OUTPUT_MIN_FPS_FIELD_NUMBER = 203;
    /**
     * Stream tag 1624, from 203 times 8.
     */
    private int outputMinFps_;
    /**
     * <code>int32 output_min_fps = 203;</code>
     */
    public int getOutputMinFps() {
        return outputMinFps_;
    }
    /**
     * <code>int32 output_min_fps = 203;</code>
     */
    private void setOutputMinFps(int value) {

        outputMinFps_ = value;
    }
    /**
     * <code>int32 output_min_fps = 203;</code>
     */
    private void clearOutputMinFps() {

        outputMinFps_ = 0;
    }

    public static final int OUTPUT_MID_FPS_FIELD_NUMBER = 204;
    /**
     * Stream tag 1632, from 204 times 8.
     */
    private int outputMidFps_;
    /**
     * <code>int32 output_mid_fps = 204;</code>
     */
    public int getOutputMidFps() {
        return outputMidFps_;
    }
    /**
     * <code>int32 output_mid_fps = 204;</code>
     */
    private void setOutputMidFps(int value) {

        outputMidFps_ = value;
    }
    /**
     * <code>int32 output_mid_fps = 204;</code>
     */
    private void clearOutputMidFps() {

        outputMidFps_ = 0;
    }

    public static final int OUTPUT_RESOLUTION_WIDTH_FIELD_NUMBER = 301;
    /**
     * Stream tag 2408, from 301 times 8; the width and height are independent fields, so one can
     * be set while the other stays zero.
     */
    private int outputResolutionWidth_;
    /**
     * <code>int32 output_resolution_width = 301;</code>
     */
    public int getOutputResolutionWidth() {
        return outputResolutionWidth_;
    }
    /**
     * <code>int32 output_resolution_width = 301;</code>
     */
    private void setOutputResolutionWidth(int value) {

        outputResolutionWidth_ = value;
    }
    /**
     * <code>int32 output_resolution_width = 301;</code>
     */
    private void clearOutputResolutionWidth() {

        outputResolutionWidth_ = 0;
    }

    public static final int OUTPUT_RESOLUTION_HEIGHT_FIELD_NUMBER = 302;
    /**
     * Stream tag 2416, from 302 times 8.
     */
    private int outputResolutionHeight_;
    /**
     * <code>int32 output_resolution_height = 302;</code>
     */
    public int getOutputResolutionHeight() {
        return outputResolutionHeight_;
    }
    /**
     * <code>int32 output_resolution_height = 302;</code>
     */
    private void setOutputResolutionHeight(int value) {

        outputResolutionHeight_ = value;
    }
    /**
     * <code>int32 output_resolution_height = 302;</code>
     */
    private void clearOutputResolutionHeight() {

        outputResolutionHeight_ = 0;
    }

    public static final int DROPPED_FPS_FIELD_NUMBER = 401;
    /**
     * Stream tag 3208, from 401 times 8.
     */
    private int droppedFps_;
    /**
     * <code>int32 dropped_fps = 401;</code>
     */
    public int getDroppedFps() {
        return droppedFps_;
    }
    /**
     * <code>int32 dropped_fps = 401;</code>
     */
    private void setDroppedFps(int value) {

        droppedFps_ = value;
    }
    /**
     * <code>int32 dropped_fps = 401;</code>
     */
    private void clearDroppedFps() {

        droppedFps_ = 0;
    }

    public static final int AVG_BITRATE_FIELD_NUMBER = 501;
    /**
     * Stream tag 4008, from 501 times 8; this is the highest field number, and its tag still fits
     * in a two-byte varint because it is below 16384.
     */
    private int avgBitrate_;
    /**
     * <code>int32 avg_bitrate = 501;</code>
     */
    public int getAvgBitrate() {
        return avgBitrate_;
    }
    /**
     * <code>int32 avg_bitrate = 501;</code>
     */
    private void setAvgBitrate(int value) {

        avgBitrate_ = value;
    }
    /**
     * <code>int32 avg_bitrate = 501;</code>
     */
    private void clearAvgBitrate() {

        avgBitrate_ = 0;
    }

    /**
     * Writes fields in ascending field-number order and skips every default, so an all-default
     * message writes no bytes at all; the parse loop accepts fields in any order.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        // The name is compared with kNone's number rather than with a literal, and is skipped when
        // they match.
        if (name_ != ProcessorName.kNone.getNumber()) {
            // writeEnum encodes the stored number as a varint, the same wire form as an int32.
            output.writeEnum(1, name_);
        }
        // Example: avgMs_ of 20 writes tag 808 as two varint bytes and the value as one, three
        // bytes in all.
        if (avgMs_ != 0) {
            output.writeInt32(101, avgMs_);
        }
        if (maxMs_ != 0) {
            output.writeInt32(102, maxMs_);
        }
        if (minMs_ != 0) {
            output.writeInt32(103, minMs_);
        }
        if(midMs_ != 0) {
            output.writeInt32(104, midMs_);
        }
        if (outputAvgFps_ != 0) {
            output.writeInt32(201, outputAvgFps_);
        }
        if (outputMaxFps_ != 0) {
            output.writeInt32(202, outputMaxFps_);
        }
        if (outputMinFps_ != 0) {
            output.writeInt32(203, outputMinFps_);
        }
        if (outputMidFps_ != 0) {
            output.writeInt32(204, outputMidFps_);
        }
        if (outputResolutionWidth_ != 0) {
            output.writeInt32(301, outputResolutionWidth_);
        }
        if (outputResolutionHeight_ != 0) {
            output.writeInt32(302, outputResolutionHeight_);
        }
        if (droppedFps_ != 0) {
            output.writeInt32(401, droppedFps_);
        }
        if (avgBitrate_ != 0) {
            output.writeInt32(501, avgBitrate_);
        }
    }

    public int getSerializedSize() {
        // memoizedSerializedSize is inherited from GeneratedMessageLite and holds -1 until a size
        // has been computed, so the field walk below runs only on the first call.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Each branch mirrors the matching branch of writeTo; if the two disagree, the byte count
        // reported here will not match what writeTo produces.
        if (name_ != ProcessorName.kNone.getNumber()) {
            // Example: a name number of 2 costs one tag byte plus one value byte, so with avgMs_
            // of 20 as the only other field the total comes to 2 + 3 = 5.
            size += CodedOutputStream.computeEnumSize(1, name_);
        }
        if (avgMs_ != 0) {
            size += CodedOutputStream.computeInt32Size(101, avgMs_);
        }
        if (maxMs_ != 0) {
            size += CodedOutputStream.computeInt32Size(102, maxMs_);
        }
        if (minMs_ != 0) {
            size += CodedOutputStream.computeInt32Size(103, minMs_);
        }
        if(midMs_ != 0) {
            size += CodedOutputStream.computeInt32Size(104, midMs_);
        }

        if (outputAvgFps_ != 0) {
            size += CodedOutputStream.computeInt32Size(201, outputAvgFps_);
        }
        if (outputMaxFps_ != 0) {
            size += CodedOutputStream.computeInt32Size(202, outputMaxFps_);
        }
        if (outputMinFps_ != 0) {
            size += CodedOutputStream.computeInt32Size(203, outputMinFps_);
        }
        if (outputMidFps_ != 0) {
            size += CodedOutputStream.computeInt32Size(204, outputMidFps_);
        }

        if (outputResolutionWidth_ != 0) {
            size += CodedOutputStream.computeInt32Size(301, outputResolutionWidth_);
        }
        if (outputResolutionHeight_ != 0) {
            size += CodedOutputStream.computeInt32Size(302, outputResolutionHeight_);
        }

        if (droppedFps_ != 0) {
            size += CodedOutputStream.computeInt32Size(401, droppedFps_);
        }

        if (avgBitrate_ != 0) {
            size += CodedOutputStream.computeInt32Size(501, avgBitrate_);
        }

        // Cached so later callers, including writeTo-based helpers in the runtime, reuse the count
        // without walking the fields again.
        memoizedSerializedSize = size;
        return size;
    }

    public static ProcessorStats parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        // ByteString.copyFrom copies the buffer's remaining bytes, so parsing works on its own
        // copy rather than on the caller's buffer.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    public static ProcessorStats parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }
    public static ProcessorStats parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        // Parses the whole ByteString as one message; unknown fields are skipped by the default
        // branch of MERGE_FROM_STREAM.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProcessorStats parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ProcessorStats parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        // The byte array must hold exactly one message; extra trailing fields would be merged into
        // it as well.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProcessorStats parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProcessorStats parseFrom(InputStream input) throws IOException {
        // Reads until the stream ends, so it cannot pull several messages from one stream;
        // parseDelimitedFrom does that.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProcessorStats parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ProcessorStats parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix and then exactly that many bytes; returns null when the
        // stream is already at its end before the first byte.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ProcessorStats parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProcessorStats parseFrom(CodedInputStream input) throws IOException {
        // Reads from the given CodedInputStream until a zero tag or end of input.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProcessorStats parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // toBuilder on the template gives a builder whose fields all start at zero.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ProcessorStats prototype) {
        // mergeFrom copies each nonzero field of prototype; its zero fields are left alone, which
        // changes nothing because the fresh builder's fields are zero too.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ProcessorStats, Builder> implements
            ProcessorStatsOrBuilder{
        // Construct using ProcessorStats.newBuilder()
        private Builder() {
            // Passes the template to the base builder, which takes its working instance from it
            // via NEW_MUTABLE_INSTANCE.
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>ProcessorName name = 1;</code>
         */
        public int getNameValue() {
            // Builder getters read the working instance directly and make no copy.
            return instance.getNameValue();
        }
        /**
         * <code>ProcessorName name = 1;</code>
         */
        public Builder setNameValue(int value) {
            // copyOnWrite runs before each change so that a message already returned from build()
            // is not altered by later builder calls.
            copyOnWrite();
            instance.setNameValue(value);
            return this;
        }
        /**
         * <code>ProcessorName name = 1;</code>
         */
        public ProcessorName getName() {
            return instance.getName();
        }
        /**
         * <code>ProcessorName name = 1;</code>
         */
        public Builder setName(ProcessorName value) {
            copyOnWrite();
            // A null value throws NullPointerException from the message's setName, after
            // copyOnWrite has run but before any field changes.
            instance.setName(value);
            return this;
        }
        /**
         * <code>ProcessorName name = 1;</code>
         */
        public Builder clearName() {
            // Clearing goes through copyOnWrite as well, since it writes to the instance just as a
            // setter does.
            copyOnWrite();
            instance.clearName();
            return this;
        }

        /**
         * <code>int32 avg_ms = 101;</code>
         */
        public int getAvgMs() {
            return instance.getAvgMs();
        }
        /**
         * <code>int32 avg_ms = 101;</code>
         */
        public Builder setAvgMs(int value) {
            // Like every Builder setter, returns this so calls can be chained before build().
            copyOnWrite();
            instance.setAvgMs(value);
            return this;
        }
        /**
         * <code>int32 avg_ms = 101;</code>
         */
        public Builder clearAvgMs() {
            copyOnWrite();
            instance.clearAvgMs();
            return this;
        }

        /**
         * <code>int32 max_ms = 102;</code>
         */
        public int getMaxMs() {
            return instance.getMaxMs();
        }
        /**
         * <code>int32 max_ms = 102;</code>
         */
        public Builder setMaxMs(int value) {
            copyOnWrite();
            instance.setMaxMs(value);
            return this;
        }
        /**
         * <code>int32 max_ms = 102;</code>
         */
        public Builder clearMaxMs() {
            copyOnWrite();
            instance.clearMaxMs();
            return this;
        }

        /**
         * <code>int32 min_ms = 103;</code>
         */
        public int getMinMs() {
            return instance.getMinMs();
        }
        /**
         * <code>int32 min_ms = 103;</code>
         */
        public Builder setMinMs(int value) {
            copyOnWrite();
            instance.setMinMs(value);
            return this;
        }
        /**
         * <code>int32 min_ms = 103;</code>
         */
        public Builder clearMinMs() {
            copyOnWrite();
            instance.clearMinMs();
            return this;
        }

        /**
         * <code>int32 mid_ms = 104;</code>
         */
        public int getMidMs() {
            return instance.getMidMs();
        }
        /**
         * <code>int32 mid_ms = 104;</code>
         */
        public Builder setMidMs(int value) {
            copyOnWrite();
            instance.setMidMs(value);
            return this;
        }
        /**
         * <code>int32 mid_ms = 104;</code>
         */
        public Builder clearMidMs() {
            copyOnWrite();
            instance.clearMidMs();
            return this;
        }

        /**
         * <code>int32 output_avg_fps = 201;</code>
         */
        public int getOutputAvgFps() {
            return instance.getOutputAvgFps();
        }
        /**
         * <code>int32 output_avg_fps = 201;</code>
         */
        public Builder setOutputAvgFps(int value) {
            copyOnWrite();
            instance.setOutputAvgFps(value);
            return this;
        }
        /**
         * <code>int32 output_avg_fps = 201;</code>
         */
        public Builder clearOutputAvgFps() {
            copyOnWrite();
            instance.clearOutputAvgFps();
            return this;
        }

        /**
         * <code>int32 output_max_fps = 202;</code>
         */
        public int getOutputMaxFps() {
            return instance.getOutputMaxFps();
        }
        /**
         * <code>int32 output_max_fps = 202;</code>
         */
        public Builder setOutputMaxFps(int value) {
            copyOnWrite();
            instance.setOutputMaxFps(value);
            return this;
        }
        /**
         * <code>int32 output_max_fps = 202;</code>
         */
        public Builder clearOutputMaxFps() {
            copyOnWrite();
            instance.clearOutputMaxFps();
            return this;
        }

        /**
         * <code>int32 output_min_fps = 203;</code>
         */
        public int getOutputMinFps() {
            return instance.getOutputMinFps();
        }
        /**
         * <code>int32 output_min_fps = 203;</code>
         */
        public Builder setOutputMinFps(int value) {
            copyOnWrite();
            instance.setOutputMinFps(value);
            return this;
        }
        /**
         * <code>int32 output_min_fps = 203;</code>
         */
        public Builder clearOutputMinFps() {
            copyOnWrite();
            instance.clearOutputMinFps();
            return this;
        }

        /**
         * <code>int32 output_mid_fps = 204;</code>
         */
        public int getOutputMidFps() {
            return instance.getOutputMidFps();
        }
        /**
         * <code>int32 output_mid_fps = 204;</code>
         */
        public Builder setOutputMidFps(int value) {
            copyOnWrite();
            instance.setOutputMidFps(value);
            return this;
        }
        /**
         * <code>int32 output_mid_fps = 204;</code>
         */
        public Builder clearOutputMidFps() {
            copyOnWrite();
            instance.clearOutputMidFps();
            return this;
        }

        /**
         * <code>int32 output_resolution_width = 301;</code>
         */
        public int getOutputResolutionWidth() {
            return instance.getOutputResolutionWidth();
        }
        /**
         * <code>int32 output_resolution_width = 301;</code>
         */
        public Builder setOutputResolutionWidth(int value) {
            copyOnWrite();
            instance.setOutputResolutionWidth(value);
            return this;
        }
        /**
         * <code>int32 output_resolution_width = 301;</code>
         */
        public Builder clearOutputResolutionWidth() {
            copyOnWrite();
            instance.clearOutputResolutionWidth();
            return this;
        }

        /**
         * <code>int32 output_resolution_height = 302;</code>
         */
        public int getOutputResolutionHeight() {
            return instance.getOutputResolutionHeight();
        }
        /**
         * <code>int32 output_resolution_height = 302;</code>
         */
        public Builder setOutputResolutionHeight(int value) {
            copyOnWrite();
            instance.setOutputResolutionHeight(value);
            return this;
        }
        /**
         * <code>int32 output_resolution_height = 302;</code>
         */
        public Builder clearOutputResolutionHeight() {
            copyOnWrite();
            instance.clearOutputResolutionHeight();
            return this;
        }

        /**
         * <code>int32 dropped_fps = 401;</code>
         */
        public int getDroppedFps() {
            return instance.getDroppedFps();
        }
        /**
         * <code>int32 dropped_fps = 401;</code>
         */
        public Builder setDroppedFps(int value) {
            copyOnWrite();
            instance.setDroppedFps(value);
            return this;
        }
        /**
         * <code>int32 dropped_fps = 401;</code>
         */
        public Builder clearDroppedFps() {
            copyOnWrite();
            instance.clearDroppedFps();
            return this;
        }

        /**
         * <code>int32 avg_bitrate = 501;</code>
         */
        public int getAvgBitrate() {
            return instance.getAvgBitrate();
        }
        /**
         * <code>int32 avg_bitrate = 501;</code>
         */
        public Builder setAvgBitrate(int value) {
            // Same copy-then-set pattern as the other setters; the value is stored unchecked.
            copyOnWrite();
            instance.setAvgBitrate(value);
            return this;
        }
        /**
         * <code>int32 avg_bitrate = 501;</code>
         */
        public Builder clearAvgBitrate() {
            copyOnWrite();
            instance.clearAvgBitrate();
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method,
                                         Object arg0, Object arg1) {
        // Single entry point the protobuf lite runtime uses for creation, merging, parsing and
        // parser lookup; each case serves one MethodToInvoke value.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A fresh all-zero instance; builders and the parser fill it in rather than
                // touching DEFAULT_INSTANCE.
                return new ProcessorStats();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze, since there are no repeated or nested message fields.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // arg0 carries the visitor and arg1 the other message whose fields are visited
                // against this one's.
                Visitor visitor = (Visitor) arg0;
                ProcessorStats other = (ProcessorStats) arg1;
                // visitInt receives present-flag and value for this and other, with nonzero
                // counting as present; under the merge visitor, other's value wins when present,
                // so avgMs_ 5 merged with other 0 stays 5, but with other 7 becomes 7.
                name_ = visitor.visitInt(name_ != 0, name_, other.name_ != 0, other.name_);
                avgMs_ = visitor.visitInt(avgMs_ != 0, avgMs_, other.avgMs_ != 0, other.avgMs_);
                maxMs_ = visitor.visitInt(maxMs_ != 0, maxMs_, other.maxMs_ != 0, other.maxMs_);
                minMs_ = visitor.visitInt(minMs_ != 0, minMs_, other.minMs_ != 0, other.minMs_);
                midMs_ = visitor.visitInt(midMs_ != 0, midMs_, other.midMs_ != 0, other.midMs_);

                outputAvgFps_ = visitor.visitInt(outputAvgFps_ != 0, outputAvgFps_, other.outputAvgFps_ != 0, other.outputAvgFps_);
                outputMaxFps_ = visitor.visitInt(outputMaxFps_ != 0, outputMaxFps_, other.outputMaxFps_ != 0, other.outputMaxFps_);
                outputMinFps_ = visitor.visitInt(outputMinFps_ != 0, outputMinFps_, other.outputMinFps_ != 0, other.outputMinFps_);
                outputMidFps_ = visitor.visitInt(outputMidFps_ != 0, outputMidFps_, other.outputMidFps_ != 0, other.outputMidFps_);

                outputResolutionWidth_ = visitor.visitInt(outputResolutionWidth_ != 0, outputResolutionWidth_, other.outputResolutionWidth_ != 0, other.outputResolutionWidth_);
                outputResolutionHeight_ = visitor.visitInt(outputResolutionHeight_ != 0, outputResolutionHeight_, other.outputResolutionHeight_ != 0, other.outputResolutionHeight_);

                droppedFps_ = visitor.visitInt(droppedFps_ != 0, droppedFps_, other.droppedFps_ != 0, other.droppedFps_);

                avgBitrate_ = visitor.visitInt(avgBitrate_ != 0, avgBitrate_,other.avgBitrate_ != 0, other.avgBitrate_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {

                }
                // Returns this message after its fields have been visited.
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // The loop runs until the end of input or until skipField reports a group end.
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 when the input is exhausted, which the case below
                        // turns into the stop signal.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:done = true;break;
                            // Tag 8 is field 1 shifted left three bits with wire type 0; the raw
                            // number is stored even if ProcessorName has no constant for it.
                            case 8:name_ = input.readEnum();break;
                            // A tag seen twice overwrites the earlier value, so the last
                            // occurrence in the stream wins.
                            case 808:avgMs_ = input.readInt32();break;
                            case 816:maxMs_ = input.readInt32();break;
                            case 824:minMs_ = input.readInt32();break;
                            case 832:midMs_ = input.readInt32();break;

                            // 1608 is 201 times 8; the four fps fields follow in steps of 8.
                            case 1608:outputAvgFps_ = input.readInt32();break;
                            case 1616:outputMaxFps_ = input.readInt32();break;
                            case 1624:outputMinFps_ = input.readInt32();break;
                            case 1632:outputMidFps_ = input.readInt32();break;

                            // 2408 and 2416 are 301 and 302 times 8.
                            case 2408:outputResolutionWidth_ = input.readInt32();break;
                            case 2416:outputResolutionHeight_ = input.readInt32();break;

                            // 3208 is 401 times 8.
                            case 3208:droppedFps_ = input.readInt32();break;

                            // 4008 is 501 times 8.
                            case 4008:avgBitrate_ = input.readInt32();break;

                            // Unknown field numbers land here, as do known ones sent with another
                            // wire type, for example field 101 length-delimited as tag 810; both
                            // are skipped, not stored.
                            default: {
                                // skipField returns false on an end-group tag, which ends this
                                // message's loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so the error is wrapped,
                        // and the runtime takes the cause back out; setUnfinishedMessage attaches
                        // the partly filled message to it.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Any other I/O failure becomes an InvalidProtocolBufferException with the
                        // same message text, so callers see one exception type.
                        throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // after merging from the stream, falls through to return the default instance
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // First check without the lock keeps the common path cheap once the parser exists.
                if (PARSER == null) {
                    synchronized (ProcessorStats.class) {
                        // Checked again under the lock so two threads racing here create only one
                        // parser.
                        if (PARSER == null) {
                            // The parser builds its results by asking the template for
                            // NEW_MUTABLE_INSTANCE and then MERGE_FROM_STREAM.
                            PARSER = new DefaultInstanceBasedParser<ProcessorStats>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Reached by any MethodToInvoke value that has no case above.
        throw new UnsupportedOperationException();
    }

}
