/*
 * Data provider contract that reports the sensor rotation as an integer.
 */
package com.velbeno.plugin.magicemoji.data.sensor;

import com.velbeno.plugin.magicemoji.data.IDataProvider;

public interface ISensorProvider extends IDataProvider {

    /**
     * Gets sensor rotation.
     */
    int getSensorRotate();

}
