/*
 * Receives build progress; in MP4Builder.compose, returning true stops adding frames.
 */
package com.velbeno.gifshow.media.builder;

public interface OnBuildListener {
	boolean onProgressChanged(int progress, int total);
}
