/*
 * Gson exclusion strategy that drops every field carrying the DoNotExpose annotation and never
 * skips a whole class.
 */
package com.kwai.ksvideorendersdk;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class DoNotExposeStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        return fieldAttributes.getAnnotation(DoNotExpose.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> cls) {
        return false;
    }
}
