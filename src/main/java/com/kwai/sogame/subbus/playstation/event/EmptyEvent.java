/*
 * Declares no fields or methods, so an instance carries nothing but its type.
 */
package com.kwai.sogame.subbus.playstation.event;

public class EmptyEvent {
}
