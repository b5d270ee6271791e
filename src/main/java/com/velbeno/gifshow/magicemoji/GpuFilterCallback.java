/*
 * Subtype of GpuFilterListener that adds no methods and inherits onFilterStart and onFilterEnd.
 */
package com.velbeno.gifshow.magicemoji;

public interface GpuFilterCallback extends GpuFilterListener {

}
