/*
 * Data component reporting an integer face count through getFaceCount.
 */
package com.velbeno.plugin.magicemoji.data.tracking;

import com.velbeno.plugin.magicemoji.data.DataComponent;

public interface FaceCountSource extends DataComponent {

    public int getFaceCount();

}
