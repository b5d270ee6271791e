/*
 * Parsed form of the app config reply. PbParser.parsePb delegates to parseResponse, which fills
 * content, version and the updated flag from a GameAppConfigGetResponse in the first argument and
 * returns this same object. The SerializedName annotations fix the JSON field names for content
 * and version.
 */
package com.kwai.sogame.combus.config.appconfig;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGameAppConfig;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class AppConfigResult implements PbParser {
    @SerializedName("content")
    private String content;
    @SerializedName("version")
    private String version;
    private boolean updated;

    @Override
    public Object parsePb(Object[] response) {
        return parseResponse(response);
    }

    @Override
    public ArrayList<AppConfigResult> parsePbArray(Object... objects) {
        // Array parsing always yields null here.
        return null;
    }

    public String getContent() {
        return content;
    }

    public String getVersion() {
        return version;
    }

    public boolean getUpdated() {
        return updated;
    }

    public AppConfigResult parseResponse(Object... response) {
        if (response != null && response.length > 0) {
            if (response[0] instanceof ImGameAppConfig.GameAppConfigGetResponse) {
                ImGameAppConfig.GameAppConfigGetResponse rsp = (ImGameAppConfig.GameAppConfigGetResponse) response[0];
                this.content = rsp.content;
                this.version = rsp.version;
                this.updated = rsp.hasUpdate;
                return this;
            }
        }

        // Any other input, such as null, an empty array or a different first element, gives null
        // and leaves the fields unchanged.
        return null;
    }
}
