/*
 * Abstract ad container that binds AdTemplateView to AdTemplateSsp, also serves as a
 * KeyValueStore, and tells button clicks from image clicks.
 */
package com.kwad.sdk.view;

import com.kwad.sdk.protocol.model.AdTemplateSsp;
import com.kwad.sdk.sync.KeyValueStore;

public abstract class AdContainerBaseSsp extends AdTemplateView<AdTemplateSsp> implements KeyValueStore {
  public enum CLICKTYPE {
    TYPE_BUTTON,
    TYPE_IMAGE
  }
}
