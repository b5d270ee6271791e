/*
 * Lets RtcKitSoLoader load each native library through AppUtils.loadNativeLibrary, logging the
 * library name at debug level first.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.rtckit;

import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.video.ksrtckit.RtcKitSoLoader;

class SoLoaderAdapter implements RtcKitSoLoader.SoLoader {
    final AryaLinkMic wrapper;

    SoLoaderAdapter(AryaLinkMic wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void loadLibrary(String libName) {
        wrapper.logDebug("loadLibrary -- " + libName);
        AppUtils.loadNativeLibrary(libName);
    }
}
