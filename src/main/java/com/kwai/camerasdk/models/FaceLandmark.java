/*
 * Holds a face landmark as a list of Point messages plus two opaque byte blobs, and converts it to
 * and from the protobuf wire format (field 1 for the points, fields 2 and 3 for the blobs).
 * Instances are built through the nested Builder. Before each change, the builder calls
 * copyOnWrite and then calls the package-private mutators below on its private instance. Parsing
 * creates a fresh instance through dynamicMethod and fills it in MERGE_FROM_STREAM. The shared
 * DEFAULT_INSTANCE is frozen when the class loads, and it is the template for builders and
 * parsers.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.Internal;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import com.google.protobuf.GeneratedMessageLite.Builder;
import java.util.Collections;

/**
 * Message with a repeated Point field (number 1) and two bytes fields (numbers 2 and 3). Its
 * mutators are package-private and are reached through FaceLandmark.Builder.
 */
public final class FaceLandmark extends
        GeneratedMessageLite<FaceLandmark, FaceLandmark.Builder> implements
        FaceLandmarkOrBuilder {

    /**
     * The only place this is touched is the VISIT merge, which ORs the other message's bits into
     * it. No accessor reads it, and it is not written to the wire.
     */
    private int bitField0_;

    private FaceLandmark() {}

    /**
     * Returns the backing list itself. Once the message is made immutable, attempts to modify the
     * list fail.
     */
    public List<Point> getPointsList() {
        return points_;
    }

    /**
     * Returns the same list object as getPointsList, typed as read-only views.
     */
    public List<? extends PointOrBuilder>
        getPointsOrBuilderList() {
        return points_;
    }

    public int getPointsCount() {
        return points_.size();
    }

    public Point getPoints(int index) {
        return points_.get(index);
    }

    public PointOrBuilder getPointsOrBuilder(
            int index) {
        return points_.get(index);
    }

    /**
     * Copy-on-write guard. The list can be the shared empty list or a list frozen by
     * MAKE_IMMUTABLE, so every mutator calls this first to swap in a modifiable copy before
     * editing.
     */
    private void ensurePointsIsMutable() {
        if (!points_.isModifiable()) {
            points_ = GeneratedMessageLite.mutableCopy(points_);
        }
    }

    /**
     * The index must already exist. A null value is rejected before the list is copied, so a
     * failed call leaves the list untouched.
     */
    void setPoints(
            int index, Point value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensurePointsIsMutable();
        points_.set(index, value);
    }

    /**
     * Builds the Point first and stores the result.
     */
    void setPoints(
            int index, Point.Builder builderForValue) {
        ensurePointsIsMutable();
        points_.set(index, builderForValue.build());
    }

    void addPoints(Point value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensurePointsIsMutable();
        points_.add(value);
    }

    /**
     * Inserts at the index and shifts later points up. The index may equal the current size, which
     * appends.
     */
    void addPoints(
            int index, Point value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensurePointsIsMutable();
        points_.add(index, value);
    }

    void addPoints(
            Point.Builder builderForValue) {
        ensurePointsIsMutable();
        points_.add(builderForValue.build());
    }

    void addPoints(
            int index, Point.Builder builderForValue) {
        ensurePointsIsMutable();
        points_.add(index, builderForValue.build());
    }

    /**
     * Copies the list once up front, then appends every element from the iterable in iteration
     * order.
     */
    final void addAllPoints(
            Iterable<? extends Point> values) {
        ensurePointsIsMutable();
        AbstractMessageLite.addAll(
                values, points_);
    }

    /**
     * Swaps in the shared empty list instead of clearing in place, so the next add goes through
     * ensurePointsIsMutable and gets a fresh copy.
     */
    final void clearPoints() {
        points_ = emptyProtobufList();
    }

    final void removePoints(int index) {
        ensurePointsIsMutable();
        points_.remove(index);
    }

    public static final int POINTS_FIELD_NUMBER = 1;
    /**
     * Starts as the shared immutable empty list, which is why the mutators must copy it before
     * their first change.
     */
    private Internal.ProtobufList<Point> points_
            = emptyProtobufList();

    public ByteString getPointBytes() {
        return pointBytes_;
    }

    /**
     * Null is rejected. An empty ByteString is allowed, but it is then treated as unset and is not
     * serialized.
     */
    final void setPointBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }

        pointBytes_ = value;
    }

    final void clearPointBytes() {

        // Resets to the default instance's value, which is ByteString.EMPTY.
        pointBytes_ = getDefaultInstance().getPointBytes();
    }

    public static final int POINTBYTES_FIELD_NUMBER = 2;
    private ByteString pointBytes_ = ByteString.EMPTY;

    public ByteString getFlippedPointBytes() {
        return flippedPointBytes_;
    }

    final void setFlippedPointBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }

        flippedPointBytes_ = value;
    }

    final void clearFlippedPointBytes() {

        // Resets to the default instance's value, which is ByteString.EMPTY.
        flippedPointBytes_ = getDefaultInstance().getFlippedPointBytes();
    }

    public static final int FLIPPEDPOINTBYTES_FIELD_NUMBER = 3;
    private ByteString flippedPointBytes_ = ByteString.EMPTY;

    /**
     * Writes fields in ascending field-number order. Each point is emitted as its own
     * length-delimited entry, even when the point itself is empty. The two byte fields are omitted
     * when empty, so empty and unset cannot be told apart after a round trip.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        for (int i = 0; i < points_.size(); i++) {
            output.writeMessage(1, points_.get(i));
        }
        if (!pointBytes_.isEmpty()) {
            output.writeBytes(2, pointBytes_);
        }
        if (!flippedPointBytes_.isEmpty()) {
            output.writeBytes(3, flippedPointBytes_);
        }
    }

    /**
     * Must count exactly the entries that writeTo emits. The result is cached in
     * memoizedSerializedSize, where -1 means not yet computed. For example, a 3-byte pointBytes
     * with no points adds 1 tag byte, 1 length byte and 3 data bytes, giving 5.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        // Reset from the -1 sentinel before summing.
        size = 0;
        for (int i = 0; i < points_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(1, points_.get(i));
        }
        if (!pointBytes_.isEmpty()) {
            size += CodedOutputStream
                    .computeBytesSize(2, pointBytes_);
        }
        if (!flippedPointBytes_.isEmpty()) {
            size += CodedOutputStream
                    .computeBytesSize(3, flippedPointBytes_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * The buffer's remaining bytes are copied into a ByteString before parsing.
     */
    public static FaceLandmark parseFrom(
            ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException{
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    public static FaceLandmark parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException{
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }
    public static FaceLandmark parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static FaceLandmark parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FaceLandmark parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static FaceLandmark parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FaceLandmark parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static FaceLandmark parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, then parses exactly that many bytes as one message. This
     * allows several messages to be read one after another from a single stream.
     */
    public static FaceLandmark parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static FaceLandmark parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FaceLandmark parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static FaceLandmark parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the frozen default instance, so all fields begin empty.
     */
    public static FaceLandmark.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from the default instance and copies every set field of the prototype. Its points are
     * appended and its non-empty byte fields replace the empty ones.
     */
    public static FaceLandmark.Builder newBuilder(FaceLandmark prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The single hook through which the protobuf lite runtime asks for instances, builders,
     * merging, parsing and the parser. Each case handles one MethodToInvoke value. The two
     * arguments mean different things per case.
     */
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new FaceLandmark();
            }
            // Any non-null result signals the message is initialized. There are no required
            // fields, so the check always passes.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // Only the list needs freezing, because ByteString values are already immutable.
            case MAKE_IMMUTABLE: {
                points_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new FaceLandmark.Builder();
            }
            // Field-wise merge or compare driven by the visitor. A byte field counts as set only
            // when it is not the exact ByteString.EMPTY object. With the merge visitor, a set
            // field in other replaces this one and other's points are appended.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                FaceLandmark other = (FaceLandmark) arg1;
                points_ = visitor.visitList(points_, other.points_);
                pointBytes_ = visitor.visitByteString(
                        pointBytes_ != ByteString.EMPTY,
                        pointBytes_,
                        other.pointBytes_ != ByteString.EMPTY,
                        other.pointBytes_);
                flippedPointBytes_ = visitor.visitByteString(
                        flippedPointBytes_ != ByteString.EMPTY,
                        flippedPointBytes_,
                        other.flippedPointBytes_ != ByteString.EMPTY,
                        other.flippedPointBytes_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            // Reads tag after tag until the end of input. Each tag is the field number shifted
            // left by 3, OR'd with wire type 2 (length-delimited). So 10, 18 and 26 are fields 1,
            // 2 and 3.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Every occurrence of field 1 appends another point, so repeated
                            // entries accumulate in wire order.
                            case 10: {
                                if (!points_.isModifiable()) {
                                    points_ = mutableCopy(points_);
                                }
                                points_.add(input.readMessage(Point.parser(), extensionRegistry));
                                break;
                            }
                            case 18: {
                                // If field 2 appears more than once, the last value read wins.
                                pointBytes_ = input.readBytes();
                                break;
                            }
                            case 26: {
                                flippedPointBytes_ = input.readBytes();
                                break;
                            }
                            // Unknown fields are skipped. skipField returns false on an end-group
                            // tag, which also ends the loop.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are wrapped in a RuntimeException that carries the
                        // partially filled message. The runtime's parse methods unwrap it into an
                        // InvalidProtocolBufferException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // merging falls through and returns the default instance
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER, so only one parser is created
                // even with concurrent first calls.
                if (PARSER == null) {    synchronized (FaceLandmark.class) {
                    if (PARSER == null) {
                        PARSER =
                                new GeneratedMessageLite.DefaultInstanceBasedParser<FaceLandmark>(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        // Reached for any MethodToInvoke value not handled above.
        throw new UnsupportedOperationException();
    }

    /**
     * Shared, frozen empty message. It serves as the parse template, the builder seed and the
     * default-value source for the clear methods.
     */
    static final FaceLandmark DEFAULT_INSTANCE;
    static {
        FaceLandmark defaultInstance = new FaceLandmark();
        DEFAULT_INSTANCE = defaultInstance;
        // Freezes the points list, so mutators on a builder seeded from this instance have to copy
        // it first.
        defaultInstance.makeImmutable();
    }

    public static FaceLandmark getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<FaceLandmark> PARSER;

    /**
     * getParserForType goes through the GET_PARSER case above.
     */
    public static Parser<FaceLandmark> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Mutable front end for FaceLandmark. Every mutator calls copyOnWrite before touching
     * instance, so a message already returned by build is not changed by later builder calls.
     */
    public static final class Builder
            extends GeneratedMessageLite.Builder<
                    FaceLandmark, Builder>
            implements FaceLandmarkOrBuilder
    {
        // Construct using com.kwai.camerasdk.models.FaceLandmark.newBuilder()
        Builder()
        {
            super(FaceLandmark.DEFAULT_INSTANCE);
        }

        @Override
        public List<Point> getPointsList()
        {
            // Wrapped as unmodifiable so callers cannot edit the points without going through
            // copyOnWrite.
            return Collections.unmodifiableList(
                    instance.getPointsList());
        }

        @Override
        public int getPointsCount()
        {
            return instance.getPointsCount();
        }

        @Override
        public Point getPoints(int index)
        {
            return instance.getPoints(index);
        }

        /**
         * The index must be within the current list size.
         */
        public Builder setPoints(
                int index, Point value)
        {
            copyOnWrite();
            instance.setPoints(index, value);
            return this;
        }

        public Builder setPoints(
                int index, Point.Builder builderForValue)
        {
            copyOnWrite();
            instance.setPoints(index, builderForValue);
            return this;
        }

        public Builder addPoints(Point value)
        {
            copyOnWrite();
            instance.addPoints(value);
            return this;
        }

        public Builder addPoints(
                int index, Point value)
        {
            copyOnWrite();
            instance.addPoints(index, value);
            return this;
        }

        public Builder addPoints(
                Point.Builder builderForValue)
        {
            copyOnWrite();
            instance.addPoints(builderForValue);
            return this;
        }

        public Builder addPoints(
                int index, Point.Builder builderForValue)
        {
            copyOnWrite();
            instance.addPoints(index, builderForValue);
            return this;
        }

        public Builder addAllPoints(
                Iterable<? extends Point> values)
        {
            copyOnWrite();
            instance.addAllPoints(values);
            return this;
        }

        /**
         * Leaves the builder's list as the shared empty list until the next add.
         */
        public Builder clearPoints()
        {
            copyOnWrite();
            instance.clearPoints();
            return this;
        }

        /**
         * Later points shift down by one.
         */
        public Builder removePoints(int index)
        {
            copyOnWrite();
            instance.removePoints(index);
            return this;
        }

        @Override
        public ByteString getPointBytes()
        {
            return instance.getPointBytes();
        }

        /**
         * Null is rejected with a NullPointerException thrown by the message's setter.
         */
        public Builder setPointBytes(ByteString value)
        {
            copyOnWrite();
            instance.setPointBytes(value);
            return this;
        }

        public Builder clearPointBytes()
        {
            copyOnWrite();
            instance.clearPointBytes();
            return this;
        }

        @Override
        public ByteString getFlippedPointBytes()
        {
            return instance.getFlippedPointBytes();
        }

        public Builder setFlippedPointBytes(ByteString value)
        {
            copyOnWrite();
            instance.setFlippedPointBytes(value);
            return this;
        }

        public Builder clearFlippedPointBytes()
        {
            copyOnWrite();
            instance.clearFlippedPointBytes();
            return this;
        }
    }
}
