package com.kwai.sogame.subbus.playstation.h5;

import com.kwai.sogame.subbus.playstation.PlayStationBridge;

public class H5GameBridge extends PlayStationBridge {
    // Sets the tag inherited from PlayStationBridge
    static {
        // Runs once at class load. Because TAG is static on the parent, this value replaces it for
        // every reader.
        TAG = "H5GameBridge";
    }

    public H5GameBridge() {
    }
}
