package com.velbeno.plugin.magicemoji.data.swapface;

import com.velbeno.plugin.magicemoji.data.IDataProvider;

/**
 * Data provider that exposes the texture id used for 3D face swapping.
 */
public interface I3DSwapFaceDataProvider extends IDataProvider {

    /**
     * Gets 3D swap face texture id.
     *
     * @return the 3D swap face texture id
     */
    int getFaceTextureId();
}
