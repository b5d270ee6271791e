/*
 * Read-only view of the points and the two byte fields, implemented by both FaceLandmark and its
 * Builder, so callers can read either one.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface FaceLandmarkOrBuilder extends
                                                MessageLiteOrBuilder
{

    List<Point>
    getPointsList();

    int getPointsCount();

    Point getPoints(int index);

    ByteString getPointBytes();

    ByteString getFlippedPointBytes();

}
