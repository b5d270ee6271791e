/*
 * Lets a filter be fired by an integer action id, whose meaning the implementer defines.
 */
package com.velbeno.gifshow.magicemoji;

public interface TriggerableFilter {
  void trigger(int actionId);
}
