package com.velbeno.gifshow.magicemoji;

/**
 * Told when the recording moves to another video segment.
 */
public interface OnVideoSegmentChangeListener {
    void onVideoSegmentChange(int currentSegment, int oldSegment);
}
