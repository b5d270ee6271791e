/*
 * A Runnable that clears GPUImageMakeupFilter's layer data: it zeroes makeupCount, empties
 * makeupPartsMap and calls reset on every MakeupEffect in pointMap.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

class MakeupResetTask implements Runnable {
    final GPUImageMakeupFilter filter;

    MakeupResetTask(GPUImageMakeupFilter gPUImageMakeupFilter) {
        this.filter = gPUImageMakeupFilter;
    }

    @Override
    public void run() {
        this.filter.makeupCount = 0;
        this.filter.makeupPartsMap.clear();
        for (MakeupEffect effect : this.filter.pointMap.values()) {
            effect.reset();
        }
    }
}
