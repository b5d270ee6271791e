/*
 * Action provider registered through the annotation with lazyInit false; getProviderName returns
 * the same name the annotation declares.
 */
package com.kwai.sogame.subbus.playstation;

import com.kwai.chat.components.modularization.ModActionProvider;
import com.kwai.chat.components.modularization.annotation.AnnotationModActionProvider;

@AnnotationModActionProvider(name="PlayStationActionProvider", lazyInit = false)
public class PlayStationActionProvider extends ModActionProvider {

  @Override
  protected String getProviderName() {
    return "PlayStationActionProvider";
  }
}
