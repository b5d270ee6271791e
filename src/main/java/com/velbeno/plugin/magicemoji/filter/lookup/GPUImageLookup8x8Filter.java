package com.velbeno.plugin.magicemoji.filter.lookup;

/**
 * The common 512x512 lookup table: 64 blue slices as an 8x8 grid of 64-pixel tiles.
 */
public class GPUImageLookup8x8Filter extends GPUImageLookupNxNFilter {

    public GPUImageLookup8x8Filter(int id, float intensity) {
        super(id, intensity, 8.0f);
    }
}
