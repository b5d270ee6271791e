/*
 * Holds a single mutable path string, which stays null until it is assigned.
 */
package com.kwai.sogame.combus.videoprocess.event;

public class VideoPath {
    public String path;
}
