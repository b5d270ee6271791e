/*
 * Abstract base that supplies the adapter version string through version().
 */
package com.ixderia.sgsdk.adsdk;

import com.ixderia.sgsdk.tgsdklib.ad.ITGSDKAD;

public abstract class TGSDKADVungleVersion implements ITGSDKAD {
	
	@Override
	public String version() {
		return "1.8.3p2";
	}
	
}
