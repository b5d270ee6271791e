/*
 * Serves two shapes of one JSON object. The two-argument constructor fills type and sceneId and
 * leaves available false. The boolean constructor sets only available, leaving type 0 and sceneId
 * null.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class SceneAvailability {

    @SerializedName("type")
    public int type;

    @SerializedName("sceneId")
    public String sceneId;

    @SerializedName("available")
    public boolean available;

    public SceneAvailability(int type, String sceneId) {
        this.type = type;
        this.sceneId = sceneId;
    }

    public SceneAvailability(boolean available) {
        this.available = available;
    }
}
