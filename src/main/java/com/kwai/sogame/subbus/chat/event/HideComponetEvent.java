/*
 * Empty marker class whose type alone carries meaning.
 */
package com.kwai.sogame.subbus.chat.event;

public class HideComponetEvent {
}
