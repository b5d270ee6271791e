/*
 * Empty event class with no fields or methods.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

public class SdkSpeakStatusChangeEvent {

}
