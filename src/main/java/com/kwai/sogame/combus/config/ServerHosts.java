/*
 * Chooses test or production host names once at class load, builds HTTP and HTTPS base URLs from
 * them, and defines the JSON media type with UTF-8.
 */
package com.kwai.sogame.combus.config;

import com.kwai.sogame.combus.debug.DebugServerEnvironment;

import okhttp3.MediaType;

public class ServerHosts {

    /**
     * The environment is read only when the class initializes, so a later switch does not change
     * these constants until the process restarts.
     */
    public static final String ID_HOST = DebugServerEnvironment.isTestEnvironment() ? "id.test.example" : "id.example";
    public static final String SOGAME_HOST =
            DebugServerEnvironment.isTestEnvironment() ? "game-test.example" : "game.example";
    public static final String HTTP_SOGAME_URL = String.format("http://%s", SOGAME_HOST);
    public static final String HTTPS_SOGAME_URL = String.format("https://%s", SOGAME_HOST);
    public static final String HTTP_ID_URL = String.format("http://%s", ID_HOST);
    public static final String HTTPS_ID_URL = String.format("https://%s", ID_HOST);

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse(("application/json; charset=utf-8"));
}
