package com.kwai.camerasdk.models;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite$Builder;

import java.util.Collections;
import java.util.List;

/**
 * Mutable front end for FaceLandmark. Every mutator calls copyOnWrite first, so a message already
 * returned by build() is never changed afterwards.
 */
public final class FaceLandmark$Builder
        extends GeneratedMessageLite$Builder<
                FaceLandmark, FaceLandmark$Builder>
        implements FaceLandmarkOrBuilder
{
    // Construct using com.kwai.camerasdk.models.FaceLandmark.newBuilder()
    FaceLandmark$Builder()
    {
        // Starts from the shared default instance; the first write replaces it with a private
        // copy.
        super(FaceLandmark.DEFAULT_INSTANCE);
    }

    @Override
    public List<Point> getPointsList()
    {
        // The list is wrapped read-only so callers can't change it without going through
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
     * A null value throws NullPointerException, and an out-of-range index throws from the list.
     */
    public FaceLandmark$Builder setPoints(
            int index, Point value)
    {
        copyOnWrite();
        instance.setPoints(index, value);
        return this;
    }

    public FaceLandmark$Builder setPoints(
            int index, Point$Builder builderForValue)
    {
        copyOnWrite();
        instance.setPoints(index, builderForValue);
        return this;
    }

    public FaceLandmark$Builder addPoints(Point value)
    {
        copyOnWrite();
        instance.addPoints(value);
        return this;
    }

    public FaceLandmark$Builder addPoints(
            int index, Point value)
    {
        copyOnWrite();
        instance.addPoints(index, value);
        return this;
    }

    public FaceLandmark$Builder addPoints(
            Point$Builder builderForValue)
    {
        copyOnWrite();
        instance.addPoints(builderForValue);
        return this;
    }

    public FaceLandmark$Builder addPoints(
            int index, Point$Builder builderForValue)
    {
        copyOnWrite();
        instance.addPoints(index, builderForValue);
        return this;
    }

    public FaceLandmark$Builder addAllPoints(
            Iterable<? extends Point> values)
    {
        copyOnWrite();
        instance.addAllPoints(values);
        return this;
    }

    /**
     * Clearing or removing also copies first, even when the list is already empty.
     */
    public FaceLandmark$Builder clearPoints()
    {
        copyOnWrite();
        instance.clearPoints();
        return this;
    }

    public FaceLandmark$Builder removePoints(int index)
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
     * Null throws. An empty value counts as unset and is not serialized.
     */
    public FaceLandmark$Builder setPointBytes(ByteString value)
    {
        copyOnWrite();
        instance.setPointBytes(value);
        return this;
    }

    public FaceLandmark$Builder clearPointBytes()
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

    public FaceLandmark$Builder setFlippedPointBytes(ByteString value)
    {
        copyOnWrite();
        instance.setFlippedPointBytes(value);
        return this;
    }

    public FaceLandmark$Builder clearFlippedPointBytes()
    {
        copyOnWrite();
        instance.clearFlippedPointBytes();
        return this;
    }
}
