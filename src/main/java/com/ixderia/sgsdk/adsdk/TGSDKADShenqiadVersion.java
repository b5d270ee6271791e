/*
 * Supplies the plugin version string inherited by the Shenqi adapter class.
 */
package com.ixderia.sgsdk.adsdk;

import com.ixderia.sgsdk.tgsdklib.ad.ITGSDKAD;

abstract public class TGSDKADShenqiadVersion implements ITGSDKAD {

    @Override
    public String version() {
        return "1.8.3p2";
    }

}
