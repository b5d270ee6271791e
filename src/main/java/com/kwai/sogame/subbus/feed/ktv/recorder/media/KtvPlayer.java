/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.kwai.sogame.subbus.feed.ktv.recorder.media;

public class KtvPlayer {
}
