/*
 * Defines the protobuf-lite message for the attributes attached to one video frame: a transform, a
 * list of faces, metadata, color space and display-layout numbers, front-camera, captured and AR
 * flags, a field of view and ARKit data. Callers never change a message directly; the public
 * Builder calls copyOnWrite and then one of the private setters on its own instance, so a message
 * already returned by build() stays as it was. writeTo and getSerializedSize walk the fields in
 * field-number order and skip every field still at its default. dynamicMethod is the entry point
 * the runtime uses for creating, merging, parsing and freezing instances. One frozen
 * DEFAULT_INSTANCE is shared by the empty getters, the builders and a lazily created parser.
 */
package com.kwai.camerasdk.models;
import com.google.protobuf.Internal;
import com.google.protobuf.GeneratedMessageLite.Builder;
import java.util.Collections;
import java.util.List;

/**
 * Fields live as plain private members. Outside code reads them through the getters and changes
 * them only through Builder, because every setter, merger and clearer in this class is private.
 */
public final class VideoFrameAttributes extends
        com.google.protobuf.GeneratedMessageLite<
                VideoFrameAttributes, VideoFrameAttributes.Builder> implements
        VideoFrameAttributesOrBuilder {
    private VideoFrameAttributes() {
    }

    private int bitField0_;

    /**
     * Each field number here is the one writeTo passes to the stream, and the parser expects it
     * inside a tag: field 1 holding a length-delimited message arrives as tag 10, which is (1 <<
     * 3) | 2.
     */
    public static final int TRANSFORM_FIELD_NUMBER = 1;
    /**
     * Null means the field is unset; hasTransform, writeTo and getSerializedSize all test this
     * reference directly.
     */
    private Transform transform_;
    @java.lang.Override
    public boolean hasTransform() {
        return transform_ != null;
    }
    @java.lang.Override
    public Transform getTransform() {
        // Returns the shared empty Transform when unset, so callers never get null; use
        // hasTransform to tell an unset field from one set to an empty message.
        return transform_ == null ? Transform.getDefaultInstance() : transform_;
    }
    /**
     * Null is refused because a null field already means unset, and storing null would turn a set
     * call into a silent clear.
     */
    private void setTransform(Transform value) {
        if (value == null) {
            throw new NullPointerException();
        }
        transform_ = value;

    }
    private void setTransform(Transform.Builder builderForValue) {
        // Stores the builder's build() result, so later changes to that builder do not reach this
        // field; a null builder fails here with a NullPointerException.
        transform_ = builderForValue.build();

    }
    private void mergeTransform(Transform value) {
        // An unset or empty current value is simply replaced by value. Otherwise value is merged
        // on top of a copy of the current one: set fields in value win, repeated fields are
        // appended, and fields unset in value keep their old contents.
        if (transform_ != null &&
                transform_ != Transform.getDefaultInstance()) {
            transform_ =
                    Transform.newBuilder(transform_).mergeFrom(value).buildPartial();
        } else {
            transform_ = value;
        }

    }
    private void clearTransform() {
        // Setting back to null makes hasTransform false and drops field 1 from the serialized
        // output.
        transform_ = null;
    }

    public static final int FACES_FIELD_NUMBER = 2;
    /**
     * Starts as the shared empty list, which cannot be modified; the first write replaces it with
     * a mutable copy.
     */
    private com.google.protobuf.Internal.ProtobufList<FaceData> faces_ = emptyProtobufList();
    @java.lang.Override
    public java.util.List<FaceData> getFacesList() {
        // Hands out the internal list itself; after MAKE_IMMUTABLE it is frozen, and the Builder
        // wraps it as unmodifiable before returning it.
        return faces_;
    }
    public java.util.List<? extends FaceDataOrBuilder>
    getFacesOrBuilderList() {
        return faces_;
    }
    @java.lang.Override
    public int getFacesCount() {
        return faces_.size();
    }
    @java.lang.Override
    public FaceData getFaces(int index) {
        // The index must lie in 0 to getFacesCount() - 1, or the list throws
        // IndexOutOfBoundsException.
        return faces_.get(index);
    }
    public FaceDataOrBuilder getFacesOrBuilder(
            int index) {
        return faces_.get(index);
    }
    private void ensureFacesIsMutable() {
        // Both the shared empty list and a list frozen by MAKE_IMMUTABLE report not modifiable, so
        // the first change after creation or after a build copies the list before touching it.
        // With zero faces the first addFaces copies the empty list and then appends to the copy.
        if (!faces_.isModifiable()) {
            faces_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(faces_);
        }
    }
    private void setFaces(
            int index, FaceData value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureFacesIsMutable();
        // Replaces the face at index; the index must already exist, so this cannot grow the list.
        faces_.set(index, value);
    }
    private void setFaces(
            int index, FaceData.Builder builderForValue) {
        ensureFacesIsMutable();
        faces_.set(index, builderForValue.build());
    }
    private void addFaces(FaceData value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureFacesIsMutable();
        faces_.add(value);
    }
    private void addFaces(
            int index, FaceData value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureFacesIsMutable();
        // Inserts at index and shifts later faces up by one; index equal to the current count
        // appends, so with 2 faces indexes 0 to 2 are accepted.
        faces_.add(index, value);
    }
    private void addFaces(
            FaceData.Builder builderForValue) {
        ensureFacesIsMutable();
        faces_.add(builderForValue.build());
    }
    private void addFaces(
            int index, FaceData.Builder builderForValue) {
        ensureFacesIsMutable();
        faces_.add(index, builderForValue.build());
    }
    private void addAllFaces(
            Iterable<? extends FaceData> values) {
        ensureFacesIsMutable();
        // Appends every element of values in iteration order after the existing faces.
        com.google.protobuf.AbstractMessageLite.addAll(
                values, faces_);
    }
    private void clearFaces() {
        // Swaps in the shared empty list instead of emptying the current one in place; the next
        // change copies it again through ensureFacesIsMutable.
        faces_ = emptyProtobufList();
    }
    private void removeFaces(int index) {
        ensureFacesIsMutable();
        // Removes the face at index and shifts later faces down by one.
        faces_.remove(index);
    }

    public static final int MATADATA_FIELD_NUMBER = 3;
    /**
     * Follows the same null-means-unset rule as transform_, under the field name matadata.
     */
    private MetaData matadata_;
    @java.lang.Override
    public boolean hasMatadata() {
        return matadata_ != null;
    }
    @java.lang.Override
    public MetaData getMatadata() {
        return matadata_ == null ? MetaData.getDefaultInstance() : matadata_;
    }
    private void setMatadata(MetaData value) {
        if (value == null) {
            throw new NullPointerException();
        }
        matadata_ = value;

    }
    private void setMatadata(MetaData.Builder builderForValue) {
        matadata_ = builderForValue.build();

    }
    private void mergeMatadata(MetaData value) {
        // Same merge rule as mergeTransform: an unset or empty current MetaData is replaced,
        // otherwise value is merged over a copy of the current one.
        if (matadata_ != null &&
                matadata_ != MetaData.getDefaultInstance()) {
            matadata_ =
                    MetaData.newBuilder(matadata_).mergeFrom(value).buildPartial();
        } else {
            matadata_ = value;
        }

    }
    private void clearMatadata() {
        matadata_ = null;
    }

    public static final int COLOR_SPACE_FIELD_NUMBER = 4;
    /**
     * Holds the raw enum number rather than a ColorSpace, so a number this code does not know
     * survives parsing and re-serialization unchanged.
     */
    private int colorSpace_;
    /**
     * <pre>
     *extends color space
     * </pre>
     */
    @java.lang.Override
    public int getColorSpaceValue() {
        return colorSpace_;
    }
    /**
     * <pre>
     *extends color space
     * </pre>
     */
    @java.lang.Override
    public ColorSpace getColorSpace() {
        ColorSpace result = ColorSpace.forNumber(colorSpace_);
        // forNumber gives null for a number with no ColorSpace constant; such a number reads back
        // as UNRECOGNIZED here, while getColorSpaceValue still returns the raw number.
        return result == null ? ColorSpace.UNRECOGNIZED : result;
    }
    /**
     * <pre>
     *extends color space
     * </pre>
     */
    private void setColorSpaceValue(int value) {
        // Accepts any int without a range check; an unknown number reads back as UNRECOGNIZED
        // through getColorSpace.
        colorSpace_ = value;
    }
    /**
     * <pre>
     *extends color space
     * </pre>
     */
    private void setColorSpace(ColorSpace value) {
        if (value == null) {
            throw new NullPointerException();
        }

        colorSpace_ = value.getNumber();
    }
    /**
     * <pre>
     *extends color space
     * </pre>
     */
    private void clearColorSpace() {

        // Resets to 0, the same value a fresh instance starts with.
        colorSpace_ = 0;
    }

    public static final int FROM_FRONT_CAMERA_FIELD_NUMBER = 5;
    private boolean fromFrontCamera_;
    /**
     * <pre>
     *extends from front camera
     * </pre>
     */
    @java.lang.Override
    public boolean getFromFrontCamera() {
        return fromFrontCamera_;
    }
    /**
     * <pre>
     *extends from front camera
     * </pre>
     */
    private void setFromFrontCamera(boolean value) {

        fromFrontCamera_ = value;
    }
    /**
     * <pre>
     *extends from front camera
     * </pre>
     */
    private void clearFromFrontCamera() {

        fromFrontCamera_ = false;
    }

    public static final int DISPLAY_LAYOUT_OVERRIDE_FIELD_NUMBER = 6;
    /**
     * Raw enum number, kept for the same reason as colorSpace_: unknown numbers are preserved.
     */
    private int displayLayoutOverride_;
    @java.lang.Override
    public int getDisplayLayoutOverrideValue() {
        return displayLayoutOverride_;
    }
    @java.lang.Override
    public DisplayLayout getDisplayLayoutOverride() {
        DisplayLayout result = DisplayLayout.forNumber(displayLayoutOverride_);
        // Unknown numbers map to UNRECOGNIZED; getDisplayLayoutOverrideValue returns the raw
        // number.
        return result == null ? DisplayLayout.UNRECOGNIZED : result;
    }
    private void setDisplayLayoutOverrideValue(int value) {
        displayLayoutOverride_ = value;
    }
    private void setDisplayLayoutOverride(DisplayLayout value) {
        if (value == null) {
            throw new NullPointerException();
        }

        displayLayoutOverride_ = value.getNumber();
    }
    private void clearDisplayLayoutOverride() {

        displayLayoutOverride_ = 0;
    }

    public static final int IS_CAPTURED_FIELD_NUMBER = 7;
    private boolean isCaptured_;
    /**
     * <pre>
     *for this, means this frame is captured
     * </pre>
     */
    @java.lang.Override
    public boolean getIsCaptured() {
        return isCaptured_;
    }
    /**
     * <pre>
     *for this, means this frame is captured
     * </pre>
     */
    private void setIsCaptured(boolean value) {

        isCaptured_ = value;
    }
    /**
     * <pre>
     *for this, means this frame is captured
     * </pre>
     */
    private void clearIsCaptured() {

        isCaptured_ = false;
    }

    public static final int FOV_FIELD_NUMBER = 8;
    /**
     * A value of 0F counts as unset both when writing and when merging.
     */
    private float fov_;
    /**
     * <pre>
     *extends fov
     * </pre>
     */
    @java.lang.Override
    public float getFov() {
        return fov_;
    }
    /**
     * <pre>
     *extends fov
     * </pre>
     */
    private void setFov(float value) {

        fov_ = value;
    }
    /**
     * <pre>
     *extends fov
     * </pre>
     */
    private void clearFov() {

        fov_ = 0F;
    }

    public static final int IS_AR_FRAME_FIELD_NUMBER = 9;
    private boolean isArFrame_;
    /**
     * <pre>
     * extends whether this frame contains ARKit data
     * </pre>
     */
    @java.lang.Override
    public boolean getIsArFrame() {
        return isArFrame_;
    }
    /**
     * <pre>
     * extends whether this frame contains ARKit data
     * </pre>
     */
    private void setIsArFrame(boolean value) {

        isArFrame_ = value;
    }
    /**
     * <pre>
     * extends whether this frame contains ARKit data
     * </pre>
     */
    private void clearIsArFrame() {

        isArFrame_ = false;
    }

    public static final int ARKIT_DATA_FIELD_NUMBER = 10;
    /**
     * Same null-means-unset rule as transform_; getArkitData substitutes the empty ARKitData.
     */
    private ARKitData arkitData_;
    /**
     * <pre>
     * ARCamera data
     * </pre>
     */
    @java.lang.Override
    public boolean hasArkitData() {
        return arkitData_ != null;
    }
    /**
     * <pre>
     * ARCamera data
     * </pre>
     */
    @java.lang.Override
    public ARKitData getArkitData() {
        return arkitData_ == null ? ARKitData.getDefaultInstance() : arkitData_;
    }
    /**
     * <pre>
     * ARCamera data
     * </pre>
     */
    private void setArkitData(ARKitData value) {
        if (value == null) {
            throw new NullPointerException();
        }
        arkitData_ = value;

    }
    /**
     * <pre>
     * ARCamera data
     * </pre>
     */
    private void setArkitData(ARKitData.Builder builderForValue) {
        arkitData_ = builderForValue.build();

    }
    /**
     * <pre>
     * ARCamera data
     * </pre>
     */
    private void mergeArkitData(ARKitData value) {
        // Same merge rule as mergeTransform: replace when unset or empty, otherwise merge value
        // over a copy of the current data.
        if (arkitData_ != null &&
                arkitData_ != ARKitData.getDefaultInstance()) {
            arkitData_ =
                    ARKitData.newBuilder(arkitData_).mergeFrom(value).buildPartial();
        } else {
            arkitData_ = value;
        }

    }
    /**
     * <pre>
     * ARCamera data
     * </pre>
     */
    private void clearArkitData() {
        arkitData_ = null;
    }

    /**
     * Writes fields in ascending field-number order. Each test here must match the matching test
     * in getSerializedSize, or the cached size will disagree with the bytes written.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Tests the raw reference, so a transform explicitly set to the empty message is still
        // written, as a zero-length field 1.
        if (transform_ != null) {
            output.writeMessage(1, getTransform());
        }
        // Each face is written as its own field-2 record, so three faces produce three records and
        // an empty list writes nothing.
        for (int i = 0; i < faces_.size(); i++) {
            output.writeMessage(2, faces_.get(i));
        }
        if (matadata_ != null) {
            output.writeMessage(3, getMatadata());
        }
        // Written only when the number differs from kBt601VideoRange's number; getSerializedSize
        // uses the same comparison.
        if (colorSpace_ != com.kwai.camerasdk.models.ColorSpace.kBt601VideoRange.getNumber()) {
            output.writeEnum(4, colorSpace_);
        }
        // Booleans are written only when true, since false is the value a reader gets when the
        // field is absent.
        if (fromFrontCamera_ != false) {
            output.writeBool(5, fromFrontCamera_);
        }
        if (displayLayoutOverride_ != com.kwai.camerasdk.models.DisplayLayout.LAYOUT_NONE.getNumber()) {
            output.writeEnum(6, displayLayoutOverride_);
        }
        if (isCaptured_ != false) {
            output.writeBool(7, isCaptured_);
        }
        // The comparison is numeric, so -0F also equals 0F and is skipped, while NaN is written
        // because NaN != 0F holds.
        if (fov_ != 0F) {
            output.writeFloat(8, fov_);
        }
        if (isArFrame_ != false) {
            output.writeBool(9, isArFrame_);
        }
        if (arkitData_ != null) {
            output.writeMessage(10, getArkitData());
        }
    }

    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until the first call. The cached size stays valid because
        // the Builder copies before changing a message that has already been built.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Each term below uses the same condition as the matching write in writeTo.
        if (transform_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1, getTransform());
        }
        for (int i = 0; i < faces_.size(); i++) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(2, faces_.get(i));
        }
        if (matadata_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(3, getMatadata());
        }
        if (colorSpace_ != com.kwai.camerasdk.models.ColorSpace.kBt601VideoRange.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(4, colorSpace_);
        }
        if (fromFrontCamera_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(5, fromFrontCamera_);
        }
        if (displayLayoutOverride_ != com.kwai.camerasdk.models.DisplayLayout.LAYOUT_NONE.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(6, displayLayoutOverride_);
        }
        if (isCaptured_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(7, isCaptured_);
        }
        if (fov_ != 0F) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(8, fov_);
        }
        if (isArFrame_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(9, isArFrame_);
        }
        if (arkitData_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(10, getArkitData());
        }
        // Caches the total so later calls, including nested size calls from a parent message,
        // return at once.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Copies the buffer's remaining bytes into a ByteString and parses that.
     */
    public static VideoFrameAttributes parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    /**
     * The extension registry is passed through to the parse of nested messages.
     */
    public static VideoFrameAttributes parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }
    public static VideoFrameAttributes parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static VideoFrameAttributes parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Parses the whole array as one message; a malformed array throws
     * InvalidProtocolBufferException.
     */
    public static VideoFrameAttributes parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static VideoFrameAttributes parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as one message.
     */
    public static VideoFrameAttributes parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static VideoFrameAttributes parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Expects a varint length before the message and reads only that many bytes, so several
     * messages can follow each other in one stream.
     */
    public static VideoFrameAttributes parseDelimitedFrom(
            java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static VideoFrameAttributes parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Parses from an already positioned CodedInputStream.
     */
    public static VideoFrameAttributes parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static VideoFrameAttributes parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The builder starts from the frozen default, so a new builder begins with every field
        // unset.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(VideoFrameAttributes prototype) {
        // Merging the prototype into an empty builder yields a copy of every field the prototype
        // has set.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     *extends attributes for frame
     * </pre>
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    VideoFrameAttributes, Builder> implements
            VideoFrameAttributesOrBuilder {
        // Construct using com.kwai.camerasdk.models.VideoFrameAttributes.newBuilder()
        private Builder() {
            // Starts from the default message; copyOnWrite gives the builder its own instance
            // before the first change.
            super(DEFAULT_INSTANCE);
        }


        @java.lang.Override
        public boolean hasTransform() {
            // Builder getters read straight from the instance being built, so they show every
            // change made so far.
            return instance.hasTransform();
        }
        @java.lang.Override
        public Transform getTransform() {
            return instance.getTransform();
        }
        public Builder setTransform(Transform value) {
            // copyOnWrite must come before each change so that a message already returned by
            // build() is not altered; each setter below follows the same order.
            copyOnWrite();
            instance.setTransform(value);
            return this;
        }
        public Builder setTransform(
                Transform.Builder builderForValue) {
            copyOnWrite();
            instance.setTransform(builderForValue);
            return this;
        }
        public Builder mergeTransform(Transform value) {
            copyOnWrite();
            instance.mergeTransform(value);
            return this;
        }
        public Builder clearTransform() {
            copyOnWrite();
            instance.clearTransform();
            return this;
        }

        @java.lang.Override
        public java.util.List<FaceData> getFacesList() {
            // Wrapped as unmodifiable so callers cannot change the list without going through
            // copyOnWrite.
            return java.util.Collections.unmodifiableList(
                    instance.getFacesList());
        }
        @java.lang.Override
        public int getFacesCount() {
            return instance.getFacesCount();
        }
        @java.lang.Override
        public FaceData getFaces(int index) {
            return instance.getFaces(index);
        }
        public Builder setFaces(
                int index, FaceData value) {
            copyOnWrite();
            instance.setFaces(index, value);
            return this;
        }
        public Builder setFaces(
                int index, FaceData.Builder builderForValue) {
            copyOnWrite();
            instance.setFaces(index, builderForValue);
            return this;
        }
        public Builder addFaces(FaceData value) {
            copyOnWrite();
            instance.addFaces(value);
            return this;
        }
        public Builder addFaces(
                int index, FaceData value) {
            copyOnWrite();
            instance.addFaces(index, value);
            return this;
        }
        public Builder addFaces(
                FaceData.Builder builderForValue) {
            copyOnWrite();
            instance.addFaces(builderForValue);
            return this;
        }
        public Builder addFaces(
                int index, FaceData.Builder builderForValue) {
            copyOnWrite();
            instance.addFaces(index, builderForValue);
            return this;
        }
        public Builder addAllFaces(
                Iterable<? extends FaceData> values) {
            copyOnWrite();
            instance.addAllFaces(values);
            return this;
        }
        public Builder clearFaces() {
            copyOnWrite();
            instance.clearFaces();
            return this;
        }
        public Builder removeFaces(int index) {
            copyOnWrite();
            instance.removeFaces(index);
            return this;
        }

        @java.lang.Override
        public boolean hasMatadata() {
            return instance.hasMatadata();
        }
        @java.lang.Override
        public MetaData getMatadata() {
            return instance.getMatadata();
        }
        public Builder setMatadata(MetaData value) {
            copyOnWrite();
            instance.setMatadata(value);
            return this;
        }
        public Builder setMatadata(
                MetaData.Builder builderForValue) {
            copyOnWrite();
            instance.setMatadata(builderForValue);
            return this;
        }
        public Builder mergeMatadata(MetaData value) {
            copyOnWrite();
            instance.mergeMatadata(value);
            return this;
        }
        public Builder clearMatadata() {
            copyOnWrite();
            instance.clearMatadata();
            return this;
        }

        /**
         * <pre>
         *extends color space
         * </pre>
         */
        @java.lang.Override
        public int getColorSpaceValue() {
            return instance.getColorSpaceValue();
        }
        /**
         * <pre>
         *extends color space
         * </pre>
         */
        public Builder setColorSpaceValue(int value) {
            copyOnWrite();
            // Passes any int through unchecked, including numbers with no ColorSpace constant.
            instance.setColorSpaceValue(value);
            return this;
        }
        /**
         * <pre>
         *extends color space
         * </pre>
         */
        @java.lang.Override
        public ColorSpace getColorSpace() {
            return instance.getColorSpace();
        }
        /**
         * <pre>
         *extends color space
         * </pre>
         */
        public Builder setColorSpace(ColorSpace value) {
            copyOnWrite();
            instance.setColorSpace(value);
            return this;
        }
        /**
         * <pre>
         *extends color space
         * </pre>
         */
        public Builder clearColorSpace() {
            copyOnWrite();
            instance.clearColorSpace();
            return this;
        }

        /**
         * <pre>
         *extends from front camera
         * </pre>
         */
        @java.lang.Override
        public boolean getFromFrontCamera() {
            return instance.getFromFrontCamera();
        }
        /**
         * <pre>
         *extends from front camera
         * </pre>
         */
        public Builder setFromFrontCamera(boolean value) {
            copyOnWrite();
            instance.setFromFrontCamera(value);
            return this;
        }
        /**
         * <pre>
         *extends from front camera
         * </pre>
         */
        public Builder clearFromFrontCamera() {
            copyOnWrite();
            instance.clearFromFrontCamera();
            return this;
        }

        @java.lang.Override
        public int getDisplayLayoutOverrideValue() {
            return instance.getDisplayLayoutOverrideValue();
        }
        public Builder setDisplayLayoutOverrideValue(int value) {
            copyOnWrite();
            // Passes the raw number through, as for color space.
            instance.setDisplayLayoutOverrideValue(value);
            return this;
        }
        @java.lang.Override
        public DisplayLayout getDisplayLayoutOverride() {
            return instance.getDisplayLayoutOverride();
        }
        public Builder setDisplayLayoutOverride(DisplayLayout value) {
            copyOnWrite();
            instance.setDisplayLayoutOverride(value);
            return this;
        }
        public Builder clearDisplayLayoutOverride() {
            copyOnWrite();
            instance.clearDisplayLayoutOverride();
            return this;
        }

        /**
         * <pre>
         *for this, means this frame is captured
         * </pre>
         */
        @java.lang.Override
        public boolean getIsCaptured() {
            return instance.getIsCaptured();
        }
        /**
         * <pre>
         *for this, means this frame is captured
         * </pre>
         */
        public Builder setIsCaptured(boolean value) {
            copyOnWrite();
            instance.setIsCaptured(value);
            return this;
        }
        /**
         * <pre>
         *for this, means this frame is captured
         * </pre>
         */
        public Builder clearIsCaptured() {
            copyOnWrite();
            instance.clearIsCaptured();
            return this;
        }

        /**
         * <pre>
         *extends fov
         * </pre>
         */
        @java.lang.Override
        public float getFov() {
            return instance.getFov();
        }
        /**
         * <pre>
         *extends fov
         * </pre>
         */
        public Builder setFov(float value) {
            copyOnWrite();
            instance.setFov(value);
            return this;
        }
        /**
         * <pre>
         *extends fov
         * </pre>
         */
        public Builder clearFov() {
            copyOnWrite();
            instance.clearFov();
            return this;
        }

        /**
         * <pre>
         * extends whether this frame contains ARKit data
         * </pre>
         */
        @java.lang.Override
        public boolean getIsArFrame() {
            return instance.getIsArFrame();
        }
        /**
         * <pre>
         * extends whether this frame contains ARKit data
         * </pre>
         */
        public Builder setIsArFrame(boolean value) {
            copyOnWrite();
            instance.setIsArFrame(value);
            return this;
        }
        /**
         * <pre>
         * extends whether this frame contains ARKit data
         * </pre>
         */
        public Builder clearIsArFrame() {
            copyOnWrite();
            instance.clearIsArFrame();
            return this;
        }

        /**
         * <pre>
         * ARCamera data
         * </pre>
         */
        @java.lang.Override
        public boolean hasArkitData() {
            return instance.hasArkitData();
        }
        /**
         * <pre>
         * ARCamera data
         * </pre>
         */
        @java.lang.Override
        public ARKitData getArkitData() {
            return instance.getArkitData();
        }
        /**
         * <pre>
         * ARCamera data
         * </pre>
         */
        public Builder setArkitData(ARKitData value) {
            copyOnWrite();
            instance.setArkitData(value);
            return this;
        }
        /**
         * <pre>
         * ARCamera data
         * </pre>
         */
        public Builder setArkitData(
                ARKitData.Builder builderForValue) {
            copyOnWrite();
            instance.setArkitData(builderForValue);
            return this;
        }
        /**
         * <pre>
         * ARCamera data
         * </pre>
         */
        public Builder mergeArkitData(ARKitData value) {
            copyOnWrite();
            instance.mergeArkitData(value);
            return this;
        }
        /**
         * <pre>
         * ARCamera data
         * </pre>
         */
        public Builder clearArkitData() {
            copyOnWrite();
            instance.clearArkitData();
            return this;
        }
}
    /**
     * Single dispatch point the protobuf-lite runtime calls for every per-type operation; arg0 and
     * arg1 carry the operands for VISIT and MERGE_FROM_STREAM.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A fresh, unfrozen instance with all fields unset, used as the target of builders
                // and parsing.
                return new VideoFrameAttributes();
            }
            case IS_INITIALIZED: {
                // Returns a non-null value; no field in this message is required, so there is
                // nothing to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Only faces_ needs freezing; the other fields are primitives or message
                // references that are only ever replaced, never changed in place.
                faces_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // arg0 is the visitor and arg1 the other message; each field is combined by the
                // visitor and written back into this instance.
                Visitor visitor = (Visitor) arg0;
                VideoFrameAttributes other = (VideoFrameAttributes) arg1;
                transform_ = visitor.visitMessage(transform_, other.transform_);
                faces_= visitor.visitList(faces_, other.faces_);
                matadata_ = visitor.visitMessage(matadata_, other.matadata_);
                // The booleans tell the visitor whether each side holds a non-default value. With
                // the merge visitor, this fov_ 1.5 and other fov_ 0 keeps 1.5, while other fov_ 2
                // yields 2.
                colorSpace_ = visitor.visitInt(colorSpace_ != 0, colorSpace_, other.colorSpace_ != 0, other.colorSpace_);
                fromFrontCamera_ = visitor.visitBoolean(fromFrontCamera_ != false, fromFrontCamera_, other.fromFrontCamera_ != false, other.fromFrontCamera_);
                displayLayoutOverride_ = visitor.visitInt(displayLayoutOverride_ != 0, displayLayoutOverride_, other.displayLayoutOverride_ != 0, other.displayLayoutOverride_);
                isCaptured_ = visitor.visitBoolean(isCaptured_ != false, isCaptured_, other.isCaptured_ != false, other.isCaptured_);
                fov_ = visitor.visitFloat(fov_ != 0F, fov_, other.fov_ != 0F, other.fov_);
                isArFrame_ = visitor.visitBoolean(isArFrame_ != false, isArFrame_, other.isArFrame_ != false, other.isArFrame_);
                // Message fields are combined by the visitor as well; for a merge, other's message
                // is merged into this one.
                arkitData_ = visitor.visitMessage(arkitData_, other.arkitData_);
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                    // Set bits are carried over only when the visitor is the merge visitor.
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                // Parses fields from input into this instance, merging with any values it already
                // holds.
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // Each tag is (field number << 3) | wire type
                        int tag = input.readTag();
                        // Case labels are whole tags, not field numbers; an unmatched tag falls to
                        // default.
                        switch (tag) {
                            case 0:
                                // readTag returns 0 at the end of input, which ends the loop.
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and not kept. skipField returns false
                                // on an end-group tag, which also ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 with wire type 2. If field 1 occurs more than
                            // once, each new occurrence is merged into the transform already read.
                            case 10: {
                                Transform.Builder subBuilder = null;
                                if (transform_ != null) {
                                    // The old value is captured before readMessage overwrites the
                                    // field, so it can be merged with the new one.
                                    subBuilder = transform_.toBuilder();
                                }
                                transform_ = input.readMessage(Transform.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(transform_);
                                    transform_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 18: {
                                // Same copy-before-write step as ensureFacesIsMutable, since the
                                // list may still be the shared empty list.
                                if (!faces_.isModifiable()) {
                                    faces_ =
                                            com.google.protobuf.GeneratedMessageLite.mutableCopy(faces_);
                                }
                                // Tag 18 is field 2; each occurrence appends one face, so faces
                                // keep the order they had on the wire.
                                faces_.add(input.readMessage(FaceData.parser(), extensionRegistry));
                                break;
                            }
                            case 26: {
                                // Tag 26 is field 3, merged across repeated occurrences like
                                // transform.
                                MetaData.Builder subBuilder = null;
                                if (matadata_ != null) {
                                    subBuilder = matadata_.toBuilder();
                                }
                                matadata_ = input.readMessage(MetaData.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(matadata_);
                                    matadata_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 32: {
                                // Tag 32 is field 4 as a varint; the raw number is stored without
                                // checking it against ColorSpace.
                                int rawValue = input.readEnum();

                                colorSpace_ = rawValue;
                                break;
                            }
                            case 40: {

                                // Tag 40 is field 5 as a varint; for a scalar a later occurrence
                                // simply overwrites an earlier one.
                                fromFrontCamera_ = input.readBool();
                                break;
                            }
                            case 48: {
                                // Tag 48 is field 6; the raw number is stored unchecked, as for
                                // color space.
                                int rawValue = input.readEnum();

                                displayLayoutOverride_ = rawValue;
                                break;
                            }
                            case 56: {

                                isCaptured_ = input.readBool();
                                break;
                            }
                            case 69: {

                                // Tag 69 is (8 << 3) | 5, field 8 as a fixed 32-bit value, which
                                // is how floats are encoded.
                                fov_ = input.readFloat();
                                break;
                            }
                            case 72: {

                                // Tag 72 is field 9 as a varint.
                                isArFrame_ = input.readBool();
                                break;
                            }
                            case 82: {
                                // Tag 82 is (10 << 3) | 2, the ARKit data message, merged across
                                // repeated occurrences like transform.
                                ARKitData.Builder subBuilder = null;
                                if (arkitData_ != null) {
                                    subBuilder = arkitData_.toBuilder();
                                }
                                arkitData_ = input.readMessage(ARKitData.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(arkitData_);
                                    arkitData_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // Parse errors leave dynamicMethod as an unchecked exception;
                    // setUnfinishedMessage attaches this partly filled instance to the cause.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // Other I/O errors are first turned into an InvalidProtocolBufferException
                    // with the same message, so callers see one error type.
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // A finished MERGE_FROM_STREAM has no return of its own and falls through into this
            // case; the parsed fields stay in this instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the unsynchronized test skips the lock once the parser
                // exists, and the second test inside the lock stops two threads from each creating
                // one.
                if (PARSER == null) {    synchronized (VideoFrameAttributes.class) {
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
     * Shared empty message returned by the empty getters, newBuilder and the parser.
     */
    private static final VideoFrameAttributes DEFAULT_INSTANCE;
    static {
        // Created in its own static block, before the next block freezes it.
        DEFAULT_INSTANCE = new VideoFrameAttributes();
    }

    static {
        // Freezes the default's faces list, so any change made through the shared instance throws
        // instead of altering every empty message.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static VideoFrameAttributes getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * volatile so a parser published by one thread is seen fully built by the others.
     */
    private static volatile com.google.protobuf.Parser<VideoFrameAttributes> PARSER;

    public static com.google.protobuf.Parser<VideoFrameAttributes> parser() {
        // Returns the same lazily created parser that GET_PARSER hands out.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
