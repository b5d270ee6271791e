package com.kwai.sogame.subbus.game.data;

/**
 * A game engine (its type, version and download) as the game list gives it and as the resource cache
 * stores it (as JSON). It is a GameEngine under the names the list manager uses.
 */
public class GameEngineInfo extends GameEngine {

    /** The version whose files are installed, "" when none. */
    public String getExistedLocalVersion() {
        return getExistVersion();
    }

    public void setExistedLocalVersion(String existedLocalVersion) {
        setExistVersion(existedLocalVersion);
    }

    /** Shipped inside the app's assets. */
    public void setInAsset(boolean inAsset) {
        setBuiltIn(inAsset);
    }

    public EngineUpgradeInfo toUpgradeInfo() {
        EngineUpgradeInfo info = new EngineUpgradeInfo();
        info.setEngineType(getEngineType());
        info.setVersion(getVersion());
        info.setUpgradeUrl(getUpgradeUrl());
        info.setMd5(getMd5());
        info.setLocalPath(getLocalPath());
        info.setDownloaded(getVersion() != null && getVersion().equals(getExistVersion()));
        return info;
    }
}
