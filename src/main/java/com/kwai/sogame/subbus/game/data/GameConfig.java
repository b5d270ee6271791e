package com.kwai.sogame.subbus.game.data;

import com.google.gson.annotations.SerializedName;

/**
 * The configuration file that an installed game ships in its directory, read as JSON.
 */
public class GameConfig {

    /** The version of the installed files. */
    @SerializedName("version")
    public String version;
}
