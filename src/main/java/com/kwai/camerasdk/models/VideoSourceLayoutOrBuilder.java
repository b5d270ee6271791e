/*
 * Read-only getters shared by VideoSourceLayout and its Builder, so code can read layout fields
 * from either without knowing which one it holds.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface VideoSourceLayoutOrBuilder extends MessageLiteOrBuilder
{
    int getDisplayLayoutOverrideValue();
    
    DisplayLayout getDisplayLayoutOverride();
    
    float getWidth();
    
    float getHeight();
    
    List<VideoSourceSubLayout> getSubLayoutsList();
    
    int getSubLayoutsCount();
    
    VideoSourceSubLayout getSubLayouts(final int index);
}
