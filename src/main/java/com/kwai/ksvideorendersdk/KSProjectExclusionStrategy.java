/*
 * A Gson exclusion strategy that leaves out every field annotated with DoNotExpose and never skips
 * a whole class.
 */
package com.kwai.ksvideorendersdk;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.kwai.annotation.KeepClassWithPublicMembers;

/**
 * KSProjectExclusionStrategy
 */

@KeepClassWithPublicMembers
public class KSProjectExclusionStrategy implements ExclusionStrategy {

  @Override
  public boolean shouldSkipField(FieldAttributes f) {
    return f.getAnnotation(DoNotExpose.class) != null;
  }

  @Override
  public boolean shouldSkipClass(Class<?> clazz) {
    return false;
  }
}
