/*
 * Holds the content, version and update flag from a config reply. parsePb copies them from a
 * GameAppConfigGetResponse into this same instance and returns it, or returns null for anything
 * else. parsePbArray always returns null.
 */
package com.kwai.sogame.combus.config.gameapp;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGameAppConfig;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

/**
 * des 应用配置
 */
public class GameAppConfig implements IPBParse<GameAppConfig> {

    @SerializedName("content")
    private String content;
    @SerializedName("version")
    private String version;
    private boolean hasUpdate;

    public String getContent() {
        return content;
    }

    public String getVersion() {
        return version;
    }

    public boolean isUpdate() {
        return hasUpdate;
    }

    @Override
    public GameAppConfig parsePb(Object... pbItems) {
        if (pbItems == null || pbItems.length <= 0) {
            return null;
        }
        GameAppConfig user;
        if (pbItems[0] instanceof ImGameAppConfig.GameAppConfigGetResponse) {
            ImGameAppConfig.GameAppConfigGetResponse pb = (ImGameAppConfig.GameAppConfigGetResponse) pbItems[0];
            // Fills and returns this object rather than a new one, so parsing again with the same
            // instance overwrites its earlier values.
            user = this;
            user.content = pb.content;
            user.version = pb.version;
            user.hasUpdate = pb.hasUpdate;
        } else {
            return null;
        }
        return user;
    }

    @Override
    public ArrayList<GameAppConfig> parsePbArray(Object... pbItems) {
        return null;
    }
}
