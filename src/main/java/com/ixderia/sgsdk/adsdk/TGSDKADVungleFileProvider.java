/*
 * A FileProvider subclass with no behavior of its own, giving Vungle a separate provider class.
 */
package com.ixderia.sgsdk.adsdk;

import android.support.v4.content.FileProvider;

public class TGSDKADVungleFileProvider extends FileProvider {
	// for vungle
}
