/*
 * Declares no fields or constructor of its own, so its type is the whole message.
 */
package com.kwai.sogame.combus.event;

public class NetworkConnectChangeEvent {
}
