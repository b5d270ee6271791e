/*
 * Holds only an empty extension registration hook and cannot be instantiated.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.ExtensionRegistryLite;

public final class Common {
  private Common() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
