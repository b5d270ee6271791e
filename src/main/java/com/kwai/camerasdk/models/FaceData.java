/*
 * Holds a record of three float fields and four optional nested messages (two Rect, one FacePose,
 * one FaceLandmark) and moves it to and from the protobuf wire format as fields 1 to 7. The static
 * parseFrom methods hand the bytes to the protobuf library, which creates an empty instance
 * through dynamicMethod and fills it in the MERGE_FROM_STREAM loop. writeTo emits the fields in
 * number order, and getSerializedSize caches their byte count. Changes are made on a Builder,
 * which copies its instance before writing once build() has handed it out, so built messages stay
 * unchanged. A frozen DEFAULT_INSTANCE seeds builders and the shared parser.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * Immutable face record whose fields are a track id, index, confidence and four nested messages.
 * Changes go through FaceData.Builder, and the package-private setters below are reached only
 * through it.
 */
public final class FaceData extends
        GeneratedMessageLite<FaceData, FaceData.Builder> implements
        FaceDataOrBuilder {
    /**
     * Only the NEW_MUTABLE_INSTANCE case and the static initializer create instances. The float
     * fields start at 0F by Java default, and null message fields mean absent, which hasRect and
     * the other has methods report.
     */
    private FaceData() {
        landmark_ = null;
        pose_ = null;
        rect_ = null;
        originalRect_ = null;
    }

    /**
     * Field numbers used by writeTo and getSerializedSize; they must match the tags decoded in
     * MERGE_FROM_STREAM, or written data will not parse back into the same field.
     */
    public static final int TRACK_ID_FIELD_NUMBER = 1;
    /**
     * Floats have no has method: 0F is both the default and the unset value, and writeTo omits it,
     * so a real track id of zero cannot be told apart from a missing one.
     */
    private float trackId_;

    @Override
    public float getTrackId() {
        return trackId_;
    }

    final void setTrackId(float value) {

        trackId_ = value;
    }

    /**
     * Resetting to 0F makes writeTo and getSerializedSize skip the field, the same as never
     * setting it.
     */
    final void clearTrackId() {

        trackId_ = 0F;
    }

    public static final int INDEX_FIELD_NUMBER = 2;
    private float index_;

    @Override
    public float getIndex() {
        return index_;
    }

    final void setIndex(float value) {

        index_ = value;
    }

    final void clearIndex() {

        index_ = 0F;
    }

    public static final int CONFIDENCE_FIELD_NUMBER = 3;
    private float confidence_;

    @Override
    public float getConfidence() {
        return confidence_;
    }

    final void setConfidence(float value) {

        confidence_ = value;
    }

    final void clearConfidence() {

        confidence_ = 0F;
    }

    public static final int RECT_FIELD_NUMBER = 4;
    /**
     * A null reference marks the field absent; getRect substitutes the Rect default instance so
     * callers are not handed null.
     */
    private Rect rect_;

    /**
     * Distinguishes an absent rect from one explicitly set to an empty Rect, which getRect alone
     * cannot tell apart.
     */
    @Override
    public boolean hasRect() {
        return rect_ != null;
    }

    @Override
    public Rect getRect() {
        return rect_ == null ? Rect.getDefaultInstance() : rect_;
    }

    /**
     * Rejects null explicitly because null is reserved to mean absent; clearRect is the way to
     * unset the field.
     */
    void setRect(Rect value) {
        if (value == null) {
            throw new NullPointerException();
        }
        rect_ = value;

    }

    /**
     * Stores a built snapshot, so later edits to builderForValue do not reach this field; a null
     * builder fails on the build() call.
     */
    void setRect(
            Rect.Builder builderForValue) {
        rect_ = builderForValue.build();

    }

    /**
     * Merges value into an existing non-default rect, with fields set in value overwriting and the
     * others kept; buildPartial skips the initialization check. When rect_ is absent or is the
     * shared default instance, value is stored as is, since there is nothing to keep.
     */
    final void mergeRect(Rect value) {
        if (rect_ != null &&
                rect_ != Rect.getDefaultInstance()) {
            rect_ =
                    Rect.newBuilder(rect_).mergeFrom(value).buildPartial();
        } else {
            rect_ = value;
        }

    }

    /**
     * Null, not an empty Rect, so hasRect turns false and writeTo drops field 4.
     */
    final void clearRect() {
        rect_ = null;

    }

    public static final int POSE_FIELD_NUMBER = 5;
    /**
     * Nested pose message, field 5, following the same null-means-absent rules as rect_.
     */
    private FacePose pose_;

    @Override
    public boolean hasPose() {
        return pose_ != null;
    }

    @Override
    public FacePose getPose() {
        return pose_ == null ? FacePose.getDefaultInstance() : pose_;
    }

    void setPose(FacePose value) {
        if (value == null) {
            throw new NullPointerException();
        }
        pose_ = value;

    }

    void setPose(
            FacePose.Builder builderForValue) {
        pose_ = builderForValue.build();

    }

    /**
     * Same merge rule as mergeRect: a field-by-field merge into a present pose, and plain
     * assignment when pose_ is null or the default instance.
     */
    final void mergePose(FacePose value) {
        if (pose_ != null &&
                pose_ != FacePose.getDefaultInstance()) {
            pose_ =
                    FacePose.newBuilder(pose_).mergeFrom(value).buildPartial();
        } else {
            pose_ = value;
        }

    }

    final void clearPose() {
        pose_ = null;

    }

    public static final int LANDMARK_FIELD_NUMBER = 6;
    /**
     * Nested landmark message, field 6; its accessors follow the pattern of rect_ and pose_.
     */
    private FaceLandmark landmark_;

    @Override
    public boolean hasLandmark() {
        return landmark_ != null;
    }

    @Override
    public FaceLandmark getLandmark() {
        return landmark_ == null ? FaceLandmark.getDefaultInstance() : landmark_;
    }

    void setLandmark(FaceLandmark value) {
        if (value == null) {
            throw new NullPointerException();
        }
        landmark_ = value;

    }

    void setLandmark(
            FaceLandmark.Builder builderForValue) {
        landmark_ = builderForValue.build();

    }

    /**
     * Same merge rule as mergeRect, applied to field 6.
     */
    final void mergeLandmark(FaceLandmark value) {
        if (landmark_ != null &&
                landmark_ != FaceLandmark.getDefaultInstance()) {
            landmark_ =
                    FaceLandmark.newBuilder(landmark_).mergeFrom(value).buildPartial();
        } else {
            landmark_ = value;
        }

    }

    final void clearLandmark() {
        landmark_ = null;

    }

    public static final int ORIGINAL_RECT_FIELD_NUMBER = 7;
    /**
     * A second Rect, stored and serialized as field 7 independently of rect_, so the two can hold
     * different values or be absent separately.
     */
    private Rect originalRect_;

    @Override
    public boolean hasOriginalRect() {
        return originalRect_ != null;
    }

    @Override
    public Rect getOriginalRect() {
        return originalRect_ == null ? Rect.getDefaultInstance() : originalRect_;
    }

    void setOriginalRect(Rect value) {
        if (value == null) {
            throw new NullPointerException();
        }
        originalRect_ = value;

    }

    void setOriginalRect(
            Rect.Builder builderForValue) {
        originalRect_ = builderForValue.build();

    }

    /**
     * Merges into originalRect_ only; rect_ is untouched even though both share the Rect type.
     */
    final void mergeOriginalRect(Rect value) {
        if (originalRect_ != null &&
                originalRect_ != Rect.getDefaultInstance()) {
            originalRect_ =
                    Rect.newBuilder(originalRect_).mergeFrom(value).buildPartial();
        } else {
            originalRect_ = value;
        }

    }

    final void clearOriginalRect() {
        originalRect_ = null;

    }

    /**
     * Writes the fields in ascending number, the canonical order and the same one
     * getSerializedSize counts; zero floats and null messages are left out.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // The != 0F test is also false for -0.0F, so a negative zero is dropped and reads back as
        // 0F; NaN compares unequal and is written.
        if (trackId_ != 0F) {
            output.writeFloat(1, trackId_);
        }
        if (index_ != 0F) {
            output.writeFloat(2, index_);
        }
        if (confidence_ != 0F) {
            output.writeFloat(3, confidence_);
        }
        // A present message is written even when all its fields are default, so hasRect on the
        // parsed copy stays true; getRect here returns rect_ itself.
        if (rect_ != null) {
            output.writeMessage(4, getRect());
        }
        if (pose_ != null) {
            output.writeMessage(5, getPose());
        }
        if (landmark_ != null) {
            output.writeMessage(6, getLandmark());
        }
        if (originalRect_ != null) {
            output.writeMessage(7, getOriginalRect());
        }
    }

    /**
     * Computes the exact byte count writeTo will emit, using the same conditions field by field;
     * the two must change together or length-prefixed output will not match the bytes written.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // memoizedSerializedSize holds -1 until computed; after the first call, the cached value
        // is returned without rechecking the fields.
        if (size != -1) return size;

        size = 0;
        if (trackId_ != 0F) {
            // A float field costs a one-byte tag plus four fixed bytes, so trackId_ = 1.5F adds 5.
            size += CodedOutputStream
                    .computeFloatSize(1, trackId_);
        }
        if (index_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(2, index_);
        }
        if (confidence_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(3, confidence_);
        }
        if (rect_ != null) {
            // A message field costs its tag byte, a varint length and the nested body; an empty
            // Rect adds 1 + 1 + 0 = 2 bytes.
            size += CodedOutputStream
                    .computeMessageSize(4, getRect());
        }
        if (pose_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(5, getPose());
        }
        if (landmark_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(6, getLandmark());
        }
        if (originalRect_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(7, getOriginalRect());
        }
        // The cache relies on no setter running on this instance after the size is taken; the
        // Builder's copyOnWrite swaps in a fresh copy once an instance has been built.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Copies the buffer's remaining bytes into a ByteString before parsing, so the result does not
     * share storage with data.
     */
    public static FaceData parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }

    /**
     * Same as above, with extensionRegistry handed through to nested message parsing.
     */
    public static FaceData parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }

    /**
     * Parses a whole ByteString; a truncated or malformed input raises
     * InvalidProtocolBufferException rather than returning a partial message.
     */
    public static FaceData parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static FaceData parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * An empty array parses to a message equal to the default: every float is 0F and every has
     * method returns false.
     */
    public static FaceData parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static FaceData parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Reads the stream to its end as one message; to read several messages from one stream, use
     * parseDelimitedFrom.
     */
    public static FaceData parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static FaceData parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, matching writeDelimitedTo
     * output, so several records can follow one another in a stream.
     */
    public static FaceData parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static FaceData parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Parses from an already positioned CodedInputStream, consuming fields until readTag returns
     * 0.
     */
    public static FaceData parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static FaceData parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Calling toBuilder on the frozen default yields a builder with every field unset.
     */
    public static FaceData.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype's set fields into a fresh builder; nested messages go through the merge
     * visitor, which here just stores them since the builder starts empty.
     */
    public static FaceData.Builder newBuilder(FaceData prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The single entry point the protobuf lite library calls to create, check, merge, parse and
     * describe instances; each MethodToInvoke case answers one such request.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new FaceData();
            }
            // A non-null answer reports the message as initialized; with no required fields, there
            // is nothing to check.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // Nothing to freeze: the message has only floats and nested messages, no repeated or
            // map fields.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new FaceData.Builder();
            }
            // Combines this with other field by field under the given visitor; for each float, the
            // booleans tell the visitor which side counts as set.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                FaceData other = (FaceData) arg1;
                trackId_ = visitor.visitFloat(trackId_ != 0F, trackId_,
                        other.trackId_ != 0F, other.trackId_);
                index_ = visitor.visitFloat(index_ != 0F, index_,
                        other.index_ != 0F, other.index_);
                confidence_ = visitor.visitFloat(confidence_ != 0F, confidence_,
                        other.confidence_ != 0F, other.confidence_);
                // For messages, null already means absent, so references pass straight in; a
                // merging visitor combines two present messages rather than replacing one.
                rect_ = visitor.visitMessage(rect_, other.rect_);
                pose_ = visitor.visitMessage(pose_, other.pose_);
                landmark_ = visitor.visitMessage(landmark_, other.landmark_);
                originalRect_ = visitor.visitMessage(originalRect_, other.originalRect_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            // Reads tag after tag, filling this instance in place; arg0 is the input and arg1 the
            // extension registry.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at end of input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags are skipped, so input with extra fields still
                                // parses; skipField returns false on an end-group tag, which also
                                // stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 13 is field 1 with wire type 5 (fixed 32 bits): (1 << 3) | 5.
                            // Tags 21 and 29 follow the same rule for fields 2 and 3.
                            case 13: {

                                trackId_ = input.readFloat();
                                break;
                            }
                            case 21: {

                                index_ = input.readFloat();
                                break;
                            }
                            case 29: {

                                confidence_ = input.readFloat();
                                break;
                            }
                            // Tag 34 is field 4, length-delimited: (4 << 3) | 2. If the field
                            // appears twice in the input, the second copy is merged into the
                            // earlier value rather than replacing it, as the wire format requires;
                            // tags 42, 50 and 58 do the same for fields 5 to 7.
                            case 34: {
                                Rect.Builder subBuilder = null;
                                if (rect_ != null) {
                                    subBuilder = rect_.toBuilder();
                                }
                                rect_ = input.readMessage(Rect.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(rect_);
                                    rect_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 42: {
                                FacePose.Builder subBuilder = null;
                                if (pose_ != null) {
                                    subBuilder = pose_.toBuilder();
                                }
                                pose_ = input.readMessage(FacePose.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(pose_);
                                    pose_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 50: {
                                FaceLandmark.Builder subBuilder = null;
                                if (landmark_ != null) {
                                    subBuilder = landmark_.toBuilder();
                                }
                                landmark_ = input.readMessage(FaceLandmark.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(landmark_);
                                    landmark_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 58: {
                                Rect.Builder subBuilder = null;
                                if (originalRect_ != null) {
                                    subBuilder = originalRect_.toBuilder();
                                }
                                originalRect_ = input.readMessage(Rect.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(originalRect_);
                                    originalRect_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly filled instance to the parse error and rethrows it
                        // unchecked, since dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures are turned into InvalidProtocolBufferException
                        // carrying the same unfinished message, then wrapped the same way.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // Also reached when the MERGE_FROM_STREAM loop ends, since that case has no return and
            // control falls through here.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Builds the parser lazily with double-checked locking; because PARSER is volatile, a
            // thread that sees it non-null also sees it fully constructed.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (FaceData.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<FaceData>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Any MethodToInvoke value not handled above throws.
        throw new UnsupportedOperationException();
    }


    /**
     * A shared, frozen instance with every field at its default; builders start from it, and the
     * parser uses it as the template for new instances.
     */
    static final FaceData DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new FaceData();
        // Freezing happens inside class initialization, before getDefaultInstance can hand the
        // instance out, so callers do not see it mutable.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static FaceData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<FaceData> PARSER;

    /**
     * Goes through getParserForType, which asks dynamicMethod for GET_PARSER, so callers share the
     * one lazily built PARSER.
     */
    public static Parser<FaceData> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * A mutable front end over a FaceData: reads pass to the wrapped instance, writes call
     * copyOnWrite and then the package-private setter, and each writer returns this for chaining.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<FaceData, Builder>
            implements FaceDataOrBuilder {
        // Construct using FaceData.newBuilder()
        Builder() {
            // Starts from the all-default state of DEFAULT_INSTANCE.
            super(FaceData.DEFAULT_INSTANCE);
        }

        @Override
        public float getTrackId() {
            // Reads the current wrapped instance without copying it.
            return instance.getTrackId();
        }

        public Builder setTrackId(float value) {
            // copyOnWrite must come before the setter: it swaps in a copy if build() has already
            // handed out the current instance, so earlier built messages are not changed by later
            // writes.
            copyOnWrite();
            instance.setTrackId(value);
            return this;
        }

        public Builder clearTrackId() {
            copyOnWrite();
            instance.clearTrackId();
            return this;
        }

        @Override
        public float getIndex() {
            return instance.getIndex();
        }

        public Builder setIndex(float value) {
            copyOnWrite();
            instance.setIndex(value);
            return this;
        }

        public Builder clearIndex() {
            copyOnWrite();
            instance.clearIndex();
            return this;
        }

        @Override
        public float getConfidence() {
            return instance.getConfidence();
        }

        public Builder setConfidence(float value) {
            copyOnWrite();
            instance.setConfidence(value);
            return this;
        }

        public Builder clearConfidence() {
            copyOnWrite();
            instance.clearConfidence();
            return this;
        }

        @Override
        public boolean hasRect() {
            return instance.hasRect();
        }

        @Override
        public Rect getRect() {
            return instance.getRect();
        }

        /**
         * Null throws NullPointerException from FaceData.setRect after copyOnWrite has already
         * run.
         */
        public Builder setRect(Rect value) {
            copyOnWrite();
            instance.setRect(value);
            return this;
        }

        public Builder setRect(
                Rect.Builder builderForValue) {
            copyOnWrite();
            instance.setRect(builderForValue);
            return this;
        }

        /**
         * A builder with no rect yet simply takes value; merging into an existing one keeps the
         * fields that value leaves unset.
         */
        public Builder mergeRect(Rect value) {
            copyOnWrite();
            instance.mergeRect(value);
            return this;
        }

        public Builder clearRect() {
            copyOnWrite();
            instance.clearRect();
            return this;
        }

        @Override
        public boolean hasPose() {
            return instance.hasPose();
        }

        @Override
        public FacePose getPose() {
            return instance.getPose();
        }

        public Builder setPose(FacePose value) {
            copyOnWrite();
            instance.setPose(value);
            return this;
        }

        public Builder setPose(
                FacePose.Builder builderForValue) {
            copyOnWrite();
            instance.setPose(builderForValue);
            return this;
        }

        public Builder mergePose(FacePose value) {
            copyOnWrite();
            instance.mergePose(value);
            return this;
        }

        public Builder clearPose() {
            copyOnWrite();
            instance.clearPose();
            return this;
        }

        @Override
        public boolean hasLandmark() {
            return instance.hasLandmark();
        }

        @Override
        public FaceLandmark getLandmark() {
            return instance.getLandmark();
        }

        public Builder setLandmark(FaceLandmark value) {
            copyOnWrite();
            instance.setLandmark(value);
            return this;
        }

        public Builder setLandmark(
                FaceLandmark.Builder builderForValue) {
            copyOnWrite();
            instance.setLandmark(builderForValue);
            return this;
        }

        public Builder mergeLandmark(FaceLandmark value) {
            copyOnWrite();
            instance.mergeLandmark(value);
            return this;
        }

        public Builder clearLandmark() {
            copyOnWrite();
            instance.clearLandmark();
            return this;
        }

        @Override
        public boolean hasOriginalRect() {
            return instance.hasOriginalRect();
        }

        @Override
        public Rect getOriginalRect() {
            return instance.getOriginalRect();
        }

        /**
         * Sets field 7 only; rect_ is unaffected.
         */
        public Builder setOriginalRect(Rect value) {
            copyOnWrite();
            instance.setOriginalRect(value);
            return this;
        }

        public Builder setOriginalRect(
                Rect.Builder builderForValue) {
            copyOnWrite();
            instance.setOriginalRect(builderForValue);
            return this;
        }

        public Builder mergeOriginalRect(Rect value) {
            copyOnWrite();
            instance.mergeOriginalRect(value);
            return this;
        }

        /**
         * Clearing makes hasOriginalRect false on this builder and on the next message it builds.
         */
        public Builder clearOriginalRect() {
            copyOnWrite();
            instance.clearOriginalRect();
            return this;
        }
    }
}
