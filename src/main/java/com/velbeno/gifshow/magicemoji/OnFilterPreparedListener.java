package com.velbeno.gifshow.magicemoji;

import com.velbeno.plugin.magicemoji.filter.FaceFilterGroupImpl;

/**
 * Told when an effect's filter group is built, and again when it is installed and ready to draw.
 */
public interface OnFilterPreparedListener {
    void onFilterCreated(FaceFilterGroupImpl filterGroup);

    void onPrepared(FaceFilterGroupImpl filterGroup);
}
