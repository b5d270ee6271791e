/*
 * Extension registration hook; registerAllExtensions adds nothing to the registry.
 */
package com.kwai.camerasdk.models;

public final class StatsOuterClass {
  private StatsOuterClass() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
