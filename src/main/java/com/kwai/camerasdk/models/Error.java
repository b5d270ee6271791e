/*
 * Holds only an empty extension registration hook and cannot be instantiated.
 */
package com.kwai.camerasdk.models;

import com.google.protobuf.ExtensionRegistryLite;

public final class Error {
  private Error() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
