/*
 * ResolutionOrBuilder gives read access to width and height for both the message and its builder.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ResolutionOrBuilder extends MessageLiteOrBuilder {
    int getHeight();

    int getWidth();
}
