/*
 * Holds one sub-layout entry as a protobuf-lite message: an enum layout index, a viewport
 * rectangle given by four floats, and an unsigned rotation. Callers fill it through Builder, whose
 * setters copy the wrapped instance before delegating to the package-private setters here.
 * Serialization goes through writeTo, and getSerializedSize computes the matching size. The static
 * parseFrom overloads pass DEFAULT_INSTANCE to GeneratedMessageLite, which fills a fresh instance
 * through the MERGE_FROM_STREAM case of dynamicMethod. DEFAULT_INSTANCE is built and frozen in the
 * static block and serves as the template for builders and the parser.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class VideoSourceSubLayout extends GeneratedMessageLite<VideoSourceSubLayout, VideoSourceSubLayout.Builder> implements VideoSourceSubLayoutOrBuilder {
    /**
     * Private, so instances are created only inside this class: in the static block and in the
     * NEW_MUTABLE_INSTANCE case.
     */
    private VideoSourceSubLayout() {}
    public static final int LAYOUT_INDEX_FIELD_NUMBER = 1;
    /**
     * Holds the raw enum number as an int, so numbers that SubLayoutIndex does not define survive
     * parsing and re-serializing.
     */
    private int layoutIndex_;

    @Override
    public int getLayoutIndexValue() {
        return layoutIndex_;
    }

    @Override
    public SubLayoutIndex getLayoutIndex() {
        // forNumber yields null for a number the enum lacks, and that case is reported as
        // UNRECOGNIZED, while getLayoutIndexValue still returns the raw number.
        SubLayoutIndex result = SubLayoutIndex.forNumber(layoutIndex_);
        return result == null ? SubLayoutIndex.UNRECOGNIZED : result;
    }

    /**
     * Stores any int without checking it against SubLayoutIndex, unlike setLayoutIndex.
     */
    final void setLayoutIndexValue(int value) {
        layoutIndex_ = value;
    }

    final void setLayoutIndex(SubLayoutIndex value) {
        if (value == null) {
            throw new NullPointerException();
        }
        
        layoutIndex_ = value.getNumber();
        
    }

    final void clearLayoutIndex() {
        
        layoutIndex_ = 0;
    }

    public static final int VIEWPORT_X_FIELD_NUMBER = 2;
    /**
     * The viewport floats are stored exactly as given; neither these fields nor their setters
     * check range or sign.
     */
    private float viewportX_;

    @Override
    public float getViewportX() {
        return viewportX_;
    }

    final void setViewportX(float value) {
        
        viewportX_ = value;
        
    }

    final void clearViewportX() {
        
        viewportX_ = 0F;
    }

    public static final int VIEWPORT_Y_FIELD_NUMBER = 3;
    private float viewportY_;

    @Override
    public float getViewportY() {
        return viewportY_;
    }

    final void setViewportY(float value) {
        
        viewportY_ = value;
        
    }

    final void clearViewportY() {
        
        viewportY_ = 0F;
    }

    public static final int VIEWPORT_WIDTH_FIELD_NUMBER = 4;
    private float viewportWidth_;

    @Override
    public float getViewportWidth() {
        return viewportWidth_;
    }

    final void setViewportWidth(float value) {
        
        viewportWidth_ = value;
        
    }

    final void clearViewportWidth() {
        
        viewportWidth_ = 0F;
    }

    public static final int VIEWPORT_HEIGHT_FIELD_NUMBER = 5;
    private float viewportHeight_;

    @Override
    public float getViewportHeight() {
        return viewportHeight_;
    }

    final void setViewportHeight(float value) {
        
        viewportHeight_ = value;
        
    }

    final void clearViewportHeight() {
        
        viewportHeight_ = 0F;
    }

    public static final int ROTATION_FIELD_NUMBER = 6;
    /**
     * Written and read as uint32 on the wire but held in a signed int. A parsed value above
     * 2147483647 therefore reads back negative here, and a negative value set here is encoded as
     * its unsigned 32-bit form in 5 varint bytes.
     */
    private int rotation_;

    @Override
    public int getRotation() {
        return rotation_;
    }

    final void setRotation(int value) {
        
        rotation_ = value;
        
    }

    final void clearRotation() {
        
        rotation_ = 0;
    }

    /**
     * Writes fields in ascending field-number order and skips each float or rotation equal to 0.
     * It also skips the layout index when it equals kLayoutIndexCamera's number. Because the
     * floats are compared with != 0F, -0F is skipped too (-0F == 0F in Java), while NaN is
     * written. These conditions must match getSerializedSize field by field.
     */
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (layoutIndex_ != SubLayoutIndex.kLayoutIndexCamera.getNumber()) {
            output.writeEnum(1, layoutIndex_);
        }
        if (viewportX_ != 0F) {
            // Each float written costs 5 bytes: one tag byte (21 for field 2) plus 4 fixed bytes.
            output.writeFloat(2, viewportX_);
        }
        if (viewportY_ != 0F) {
            output.writeFloat(3, viewportY_);
        }
        if (viewportWidth_ != 0F) {
            output.writeFloat(4, viewportWidth_);
        }
        if (viewportHeight_ != 0F) {
            output.writeFloat(5, viewportHeight_);
        }
        if (rotation_ != 0) {
            // For example, rotation 90 is written as tag byte 48 followed by one varint byte
            // holding 90.
            output.writeUInt32(6, rotation_);
        }
    }

    /**
     * The sums mirror the conditions in writeTo. For example, four non-zero floats plus rotation
     * 90, with a layout index that is skipped, give 4×5+2 = 22 bytes.
     */
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // memoizedSerializedSize holds -1 until the first call; after that the cached size is
        // returned without re-reading the fields, so it depends on the instance not changing
        // afterwards.
        if (size != -1) return size;

        size = 0;
        if (layoutIndex_ != SubLayoutIndex.kLayoutIndexCamera.getNumber()) {
            size += CodedOutputStream.computeEnumSize(1, layoutIndex_);
        }
        if (viewportX_ != 0F) {
            size += CodedOutputStream.computeFloatSize(2, viewportX_);
        }
        if (viewportY_ != 0F) {
            size += CodedOutputStream.computeFloatSize(3, viewportY_);
        }
        if (viewportWidth_ != 0F) {
            size += CodedOutputStream.computeFloatSize(4, viewportWidth_);
        }
        if (viewportHeight_ != 0F) {
            size += CodedOutputStream.computeFloatSize(5, viewportHeight_);
        }
        if (rotation_ != 0) {
            size += CodedOutputStream.computeUInt32Size(6, rotation_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static VideoSourceSubLayout parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each overload passes DEFAULT_INSTANCE to GeneratedMessageLite as the type template;
        // malformed input raises InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static VideoSourceSubLayout parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static VideoSourceSubLayout parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static VideoSourceSubLayout parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static VideoSourceSubLayout parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static VideoSourceSubLayout parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can
     * follow one another in one stream.
     */
    public static VideoSourceSubLayout parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static VideoSourceSubLayout parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static VideoSourceSubLayout parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Copies the buffer's remaining bytes into a ByteString before parsing, which advances the
        // buffer's position.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    public static VideoSourceSubLayout parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }
    public static VideoSourceSubLayout parseFrom(CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static VideoSourceSubLayout parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The builder wraps the frozen default, and its first setter call copies before writing,
        // so the default itself is never changed.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(VideoSourceSubLayout prototype) {
        // The merge copies only the prototype's non-zero fields; on a fresh builder, where every
        // field is still zero, this yields an equal copy.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Every setter and clear calls copyOnWrite first, so a message already returned by build() is
     * not altered by later edits. Each returns this so calls can be chained.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    VideoSourceSubLayout, Builder> implements
            VideoSourceSubLayoutOrBuilder {
        // Construct using com.kwai.camerasdk.models.VideoSourceSubLayout.newBuilder()
        Builder() {
            super(DEFAULT_INSTANCE);
        }


        @Override
        public int getLayoutIndexValue() {
            return instance.getLayoutIndexValue();
        }

        public Builder setLayoutIndexValue(int value) {
            copyOnWrite();
            instance.setLayoutIndexValue(value);
            return this;
        }

        @Override
        public SubLayoutIndex getLayoutIndex() {
            return instance.getLayoutIndex();
        }

        /**
         * A null value throws NullPointerException from the instance setter, after copyOnWrite has
         * already run.
         */
        public Builder setLayoutIndex(SubLayoutIndex value) {
            copyOnWrite();
            instance.setLayoutIndex(value);
            return this;
        }

        public Builder clearLayoutIndex() {
            copyOnWrite();
            instance.clearLayoutIndex();
            return this;
        }

        @Override
        public float getViewportX() {
            return instance.getViewportX();
        }

        public Builder setViewportX(float value) {
            copyOnWrite();
            instance.setViewportX(value);
            return this;
        }

        public Builder clearViewportX() {
            copyOnWrite();
            instance.clearViewportX();
            return this;
        }

        @Override
        public float getViewportY() {
            return instance.getViewportY();
        }

        public Builder setViewportY(float value) {
            copyOnWrite();
            instance.setViewportY(value);
            return this;
        }

        public Builder clearViewportY() {
            copyOnWrite();
            instance.clearViewportY();
            return this;
        }

        @Override
        public float getViewportWidth() {
            return instance.getViewportWidth();
        }

        public Builder setViewportWidth(float value) {
            copyOnWrite();
            instance.setViewportWidth(value);
            return this;
        }

        public Builder clearViewportWidth() {
            copyOnWrite();
            instance.clearViewportWidth();
            return this;
        }

        @Override
        public float getViewportHeight() {
            return instance.getViewportHeight();
        }

        public Builder setViewportHeight(float value) {
            copyOnWrite();
            instance.setViewportHeight(value);
            return this;
        }

        public Builder clearViewportHeight() {
            copyOnWrite();
            instance.clearViewportHeight();
            return this;
        }

        @Override
        public int getRotation() {
            return instance.getRotation();
        }

        public Builder setRotation(int value) {
            copyOnWrite();
            instance.setRotation(value);
            return this;
        }

        public Builder clearRotation() {
            copyOnWrite();
            instance.clearRotation();
            return this;
        }
    }
    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // GeneratedMessageLite calls this single entry point for per-type behavior. arg0 and arg1
        // mean different things in each case, and any method value not listed throws
        // UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new VideoSourceSubLayout();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized; it has no required fields
                // to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing needs freezing, because every field is a scalar with no lists or maps.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // With a merging visitor, each field takes other's value when it is non-zero and
                // otherwise keeps this message's value. Presence is passed as value != 0, so a 0
                // in other never clears a field.
                Visitor visitor = (Visitor) arg0;
                VideoSourceSubLayout other = (VideoSourceSubLayout) arg1;
                layoutIndex_ = visitor.visitInt(layoutIndex_ != 0, layoutIndex_,
                        other.layoutIndex_ != 0, other.layoutIndex_);
                viewportX_ = visitor.visitFloat(viewportX_ != 0F, viewportX_,
                        other.viewportX_ != 0F, other.viewportX_);
                viewportY_ = visitor.visitFloat(viewportY_ != 0F, viewportY_,
                        other.viewportY_ != 0F, other.viewportY_);
                viewportWidth_ = visitor.visitFloat(viewportWidth_ != 0F, viewportWidth_,
                        other.viewportWidth_ != 0F, other.viewportWidth_);
                viewportHeight_ = visitor.visitFloat(viewportHeight_ != 0F, viewportHeight_,
                        other.viewportHeight_ != 0F, other.viewportHeight_);
                rotation_ = visitor.visitInt(rotation_ != 0, rotation_,
                        other.rotation_ != 0, other.rotation_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Loops until readTag returns 0 at end of input or skipField returns false on an
                // end-group tag.
                while (!done) {
                    try {
                        // each tag is (field number << 3) | wire type
                        int tag = input.readTag();
                        // The known tags are 8 (field 1, varint), 21/29/37/45 (fields 2 to 5 as
                        // (n<<3)|5, fixed32) and 48 (field 6, varint). A known field number
                        // arriving with another wire type falls to default and is skipped.
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unrecognised fields are skipped and discarded rather than kept
                                // on the message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {
                                // The number is not checked against SubLayoutIndex; an unknown
                                // number is stored as-is and later reads as UNRECOGNIZED.
                                int rawValue = input.readEnum();

                                layoutIndex_ = rawValue;
                                break;
                            }
                            case 21: {

                                // If the same field appears again later in the input, the later
                                // value overwrites the earlier one.
                                viewportX_ = input.readFloat();
                                break;
                            }
                            case 29: {

                                viewportY_ = input.readFloat();
                                break;
                            }
                            case 37: {

                                viewportWidth_ = input.readFloat();
                                break;
                            }
                            case 45: {

                                viewportHeight_ = input.readFloat();
                                break;
                            }
                            case 48: {

                                rotation_ = input.readUInt32();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so a parse error is
                        // wrapped in RuntimeException with the partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain I/O failure is first turned into an
                        // InvalidProtocolBufferException carrying the same message text.
                        throw new RuntimeException(new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM has no return of its own, so it also reaches this case by
            // fall-through once its loop ends.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: because PARSER is volatile, the unsynchronized first
                // read sees a fully built parser, and the inner check stops two threads from each
                // creating one.
                if (PARSER == null) {
                    synchronized (VideoSourceSubLayout.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    /**
     * Created and frozen once when the class loads; parsing, builders and getDefaultInstance all
     * start from it.
     */
    static final VideoSourceSubLayout DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new VideoSourceSubLayout();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static VideoSourceSubLayout getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<VideoSourceSubLayout> PARSER;

    public static com.google.protobuf.Parser<VideoSourceSubLayout> parser() {
        // Returns the lazily created PARSER through the GET_PARSER case.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
