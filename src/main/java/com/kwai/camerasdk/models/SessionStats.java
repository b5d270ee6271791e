/*
 * Holds one session's statistics as a protobuf lite message: two int64 values (timestamp and
 * collect time) and a repeated list of ProcessorStats under field 201. Every parseFrom overload
 * hands DEFAULT_INSTANCE to the library, which fills a fresh instance through dynamicMethod's
 * MERGE_FROM_STREAM case. Changes go through Builder, which calls copyOnWrite and then the
 * package-private mutators on its own instance. writeTo and getSerializedSize walk the same fields
 * in the same order, and the size is cached after the first call.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class SessionStats extends
        GeneratedMessageLite<SessionStats, SessionStats.Builder> implements
        SessionStatsOrBuilder {
    /**
     * Private, so instances come only from the static DEFAULT_INSTANCE and from the
     * NEW_MUTABLE_INSTANCE case of dynamicMethod.
     */
    private SessionStats() {}
    private int bitField0_;
    /**
     * On the wire this field's tag is 201 << 3 | 2 = 1610, the value matched in the parse loop.
     */
    public static final int PROCESSERS_FIELD_NUMBER = 201;
    /**
     * Starts as the library's shared empty list, which cannot be modified, so every mutator copies
     * it first through ensureProcessersIsMutable.
     */
    private Internal.ProtobufList<ProcessorStats> processers_ =
            emptyProtobufList();
    /**
     * Returns the backing list itself; after MAKE_IMMUTABLE it rejects changes, so callers cannot
     * alter a built message through it.
     */
    @Override
    public List<ProcessorStats> getProcessersList() {
        return processers_;
    }
    public List<? extends ProcessorStatsOrBuilder>
    getProcessersOrBuilderList() {
        return processers_;
    }
    @Override
    public int getProcessersCount() {
        return processers_.size();
    }
    @Override
    public ProcessorStats getProcessers(int index) {
        // An index outside 0..size-1 throws IndexOutOfBoundsException.
        return processers_.get(index);
    }
    public ProcessorStatsOrBuilder getProcessersOrBuilder(
            int index) {
        return processers_.get(index);
    }
    private void ensureProcessersIsMutable() {
        // Copies only while the list is frozen, so the first write pays for the copy and later
        // writes reuse it.
        if (!processers_.isModifiable()) {
            processers_ = GeneratedMessageLite.mutableCopy(processers_);
        }
    }
    /**
     * <code>repeated ProcessorStats processers = 201;</code>
     */
    private void setProcessers(int index, ProcessorStats value) {
        // The null check runs before the copy, so a rejected call leaves the list untouched.
        if (value == null) {
            throw new NullPointerException();
        }
        ensureProcessersIsMutable();
        processers_.set(index, value);
    }
    /**
     * <code>repeated ProcessorStats processers = 201;</code>
     */
    private void setProcessers(
            int index, ProcessorStats.Builder builderForValue) {
        ensureProcessersIsMutable();
        // build() runs now, so the element stores the builder's state at this call, not any later
        // edits.
        processers_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated ProcessorStats processers = 201;</code>
     */
    private void addProcessers(ProcessorStats value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureProcessersIsMutable();
        processers_.add(value);
    }
    /**
     * <code>repeated ProcessorStats processers = 201;</code>
     */
    private void addProcessers(int index, ProcessorStats value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureProcessersIsMutable();
        // Inserts before the element at index and shifts the rest; index equal to the size
        // appends.
        processers_.add(index, value);
    }
    /**
     * <code>repeated ProcessorStats processers = 201;</code>
     */
    private void addProcessers(
            ProcessorStats.Builder builderForValue) {
        ensureProcessersIsMutable();
        processers_.add(builderForValue.build());
    }
    /**
     * <code>repeated ProcessorStats processers = 201;</code>
     */
    private void addProcessers(
            int index, ProcessorStats.Builder builderForValue) {
        ensureProcessersIsMutable();
        processers_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated ProcessorStats processers = 201;</code>
     */
    final void addAllProcessers(
            Iterable<? extends ProcessorStats> values) {
        ensureProcessersIsMutable();
        // Appends the values in iteration order after any existing elements.
        AbstractMessageLite.addAll(
                values, processers_);
    }
    /**
     * <code>repeated ProcessorStats processers = 201;</code>
     */
    final void clearProcessers() {
        // Replaces the list with the shared empty one instead of clearing it in place, so the next
        // write copies again.
        processers_ = emptyProtobufList();
    }
    /**
     * <code>repeated ProcessorStats processers = 201;</code>
     */
    final void removeProcessers(int index) {
        ensureProcessersIsMutable();
        processers_.remove(index);
    }
    public static final int TIMESTAMP_FIELD_NUMBER = 1;
    private long timestamp_;
    /**
     * <code>int64 timestamp = 1;</code>
     */
    @Override
    public long getTimestamp() {
        return timestamp_;
    }
    /**
     * <code>int64 timestamp = 1;</code>
     */
    final void setTimestamp(long value) {

        // Any long is accepted; 0 equals the default and is left out by writeTo.
        timestamp_ = value;
    }
    /**
     * <code>int64 timestamp = 1;</code>
     */
    final void clearTimestamp() {

        timestamp_ = 0L;
    }
    public static final int COLLECT_TIME_FIELD_NUMBER = 2;
    private long collectTime_;
    /**
     * <code>int64 collect_time = 2;</code>
     */
    @Override
    public long getCollectTime() {
        return collectTime_;
    }
    /**
     * <code>int64 collect_time = 2;</code>
     */
    final void setCollectTime(long value) {

        collectTime_ = value;
    }
    /**
     * <code>int64 collect_time = 2;</code>
     */
    final void clearCollectTime() {

        collectTime_ = 0L;
    }
    /**
     * Writes field 1, then field 2, then each list element as its own length-delimited field 201;
     * scalars equal to 0 are skipped, so an all-default message writes no bytes.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (timestamp_ != 0L) {
            output.writeInt64(1, timestamp_);
        }
        if (collectTime_ != 0L) {
            output.writeInt64(2, collectTime_);
        }
        for (int i = 0; i < processers_.size(); i++) {
            output.writeMessage(201, processers_.get(i));
        }
    }
    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; the cached value is returned without a check, so the fields
        // must not change after the first call.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (timestamp_ != 0L) {
            // For example, timestamp 5 costs one tag byte plus one varint byte, 2 bytes in all; a
            // negative value takes 10 varint bytes, 11 in all.
            size += CodedOutputStream
                    .computeInt64Size(1, timestamp_);
        }
        if (collectTime_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(2, collectTime_);
        }
        for (int i = 0; i < processers_.size(); i++) {
            // Each element costs a 2-byte tag (1610 needs two varint bytes), a varint length and
            // the element's own serialized size.
            size += CodedOutputStream
                    .computeMessageSize(201, processers_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }
    public static SessionStats parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        // The buffer's remaining bytes are copied into a ByteString before parsing.
        return parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    public static SessionStats parseFrom(ByteBuffer data,
                                         ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }
    public static SessionStats parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SessionStats parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SessionStats parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SessionStats parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SessionStats parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SessionStats parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SessionStats parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        // Reads a varint length first and then exactly that many bytes, so several messages can
        // follow each other on one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SessionStats parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SessionStats parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SessionStats parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the empty default, so every field begins at 0 and the list empty.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SessionStats prototype) {
        // The merge copies the prototype's nonzero scalars and appends its list elements onto the
        // empty builder.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }


    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Central dispatch the library base class calls for creation, freezing, merging, parsing
        // and parser lookup.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new SessionStats();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // The scalars are primitives, so freezing the list is the only step needed to make
                // the message read-only.
                processers_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Merges other into this one; with the merge visitor a nonzero value in other wins, so
            // timestamp 7 merged with 0 stays 7, while 7 merged with 9 becomes 9.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                SessionStats other = (SessionStats) arg1;
                timestamp_ = visitor.visitLong(
                        timestamp_ != 0L, timestamp_,
                        other.timestamp_ != 0L, other.timestamp_);
                collectTime_ = visitor.visitLong(
                        collectTime_ != 0L, collectTime_,
                        other.collectTime_ != 0L, other.collectTime_);
                // The merge visitor appends other's elements after this list's.
                processers_= visitor.visitList(processers_,
                        other.processers_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    // Reads tag by tag until the end of input or an end-group tag; a field that
                    // repeats overwrites the earlier value.
                    while (!done) {
                        // readTag returns 0 at the end of input, which the case below turns into
                        // the loop's exit.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 with varint wire type (1 << 3 | 0).
                            case 8: {

                                timestamp_ = input.readInt64();
                                break;
                            }
                            // Tag 16 is field 2 with varint wire type (2 << 3 | 0).
                            case 16: {

                                collectTime_ = input.readInt64();
                                break;
                            }
                            case 1610: {
                                // Each occurrence of field 201 appends one element; the list is
                                // copied at most once per parse.
                                if (!processers_.isModifiable()) {
                                    processers_ =
                                            GeneratedMessageLite.mutableCopy(processers_);
                                }
                                processers_.add(
                                        input.readMessage(ProcessorStats.parser(), extensionRegistry));
                                break;
                            }
                            default: {
                                // Unknown fields are skipped and not kept; skipField returns false
                                // on an end-group tag, which also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partly filled message is attached to the exception before it leaves
                    // dynamicMethod as a RuntimeException.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Other I/O failures are turned into an InvalidProtocolBufferException
                    // carrying the partial message, then wrapped the same way.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // parsing done: falls through to return the default instance
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile field builds a single parser even when
                // threads race on the first call.
                if (PARSER == null) {
                    synchronized (SessionStats.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Shared, frozen empty message; the parser and every new builder start from it.
     */
    static final SessionStats DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new SessionStats();
        // Freezing the empty list makes any write through this shared instance fail, so it stays
        // empty.
        DEFAULT_INSTANCE.makeImmutable();
    }
    public static SessionStats getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SessionStats> PARSER;

    public static Parser<SessionStats> parser() {
        // Reaches the GET_PARSER case above, which creates the parser on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Every mutator calls copyOnWrite before changing the wrapped instance, so a message already
     * returned by build() is not changed by later builder calls.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    SessionStats, Builder> implements
            SessionStatsOrBuilder {
        // Construct using SessionStats.newBuilder()
        Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public List<ProcessorStats> getProcessersList() {
            // Wrapped as unmodifiable so list edits cannot bypass copyOnWrite and the mutators
            // below.
            return Collections.unmodifiableList(
                    instance.getProcessersList());
        }
        @Override
        public int getProcessersCount() {
            return instance.getProcessersCount();
        }
        @Override
        public ProcessorStats getProcessers(int index) {
            return instance.getProcessers(index);
        }
        public Builder setProcessers(
                int index, ProcessorStats value) {
            copyOnWrite();
            instance.setProcessers(index, value);
            return this;
        }
        public Builder setProcessers(
                int index, ProcessorStats.Builder builderForValue) {
            copyOnWrite();
            instance.setProcessers(index, builderForValue);
            return this;
        }
        public Builder addProcessers(ProcessorStats value) {
            copyOnWrite();
            instance.addProcessers(value);
            return this;
        }
        public Builder addProcessers(
                int index, ProcessorStats value) {
            copyOnWrite();
            instance.addProcessers(index, value);
            return this;
        }
        public Builder addProcessers(
                ProcessorStats.Builder builderForValue) {
            copyOnWrite();
            instance.addProcessers(builderForValue);
            return this;
        }
        public Builder addProcessers(
                int index, ProcessorStats.Builder builderForValue) {
            copyOnWrite();
            instance.addProcessers(index, builderForValue);
            return this;
        }
        public Builder addAllProcessers(
                Iterable<? extends ProcessorStats> values) {
            copyOnWrite();
            // The whole iterable is appended in a single call after one copyOnWrite.
            instance.addAllProcessers(values);
            return this;
        }
        public Builder clearProcessers() {
            copyOnWrite();
            // Leaves an empty list; the two int64 fields keep their values.
            instance.clearProcessers();
            return this;
        }
        public Builder removeProcessers(int index) {
            copyOnWrite();
            instance.removeProcessers(index);
            return this;
        }

        /**
         * <code>int64 timestamp = 1;</code>
         */
        @Override
        public long getTimestamp() {
            return instance.getTimestamp();
        }
        /**
         * <code>int64 timestamp = 1;</code>
         */
        public Builder setTimestamp(long value) {
            copyOnWrite();
            // Setting 0 is the same as clearTimestamp, since both leave the field out of the
            // serialized bytes.
            instance.setTimestamp(value);
            return this;
        }
        /**
         * <code>int64 timestamp = 1;</code>
         */
        public Builder clearTimestamp() {
            copyOnWrite();
            instance.clearTimestamp();
            return this;
        }
        /**
         * <code>int64 collect_time = 2;</code>
         */
        @Override
        public long getCollectTime() {
            return instance.getCollectTime();
        }
        /**
         * <code>int64 collect_time = 2;</code>
         */
        public Builder setCollectTime(long value) {
            copyOnWrite();
            // Like timestamp, a value of 0 is not serialized, so it reads back as 0 after a round
            // trip.
            instance.setCollectTime(value);
            return this;
        }
        /**
         * <code>int64 collect_time = 2;</code>
         */
        public Builder clearCollectTime() {
            copyOnWrite();
            instance.clearCollectTime();
            return this;
        }
    }

}
