/*
 * A ConfigProcessor that keeps only ad data and server info; every other setter drops its argument
 * and every other getter returns null, so callers reading the global config or the block and
 * third-party maps through it must handle null.
 */
package app.core;

import com.valretix.adutil.parser.AdData;

import java.util.List;
import java.util.Map;

public class EmptyNativeConfigManager extends ConfigProcessor {

    private static final String TAG = "ValretixAds_" + EmptyNativeConfigManager.class.getSimpleName();

    /**
     * Public and mutable, so outside code can replace it without passing through setAdData's null
     * check.
     */
    public AdData adData;

    private com.valretix.adutil.parser.ServerInfo appConfig;

    @Override
    public void setAdData(AdData data) {
        if (data == null) {
            return;
        }
        this.adData = data;
    }

    @Override
    public AdData getAdData() {
        return adData;
    }

    @Override
    public void setGlobalConfig(com.valretix.adutil.parser.GlobalConfig globalConfig) {

    }

    @Override
    public void setAppBlockIdList(List<com.valretix.adutil.parser.AppBlockInfo> appBlockList) {

    }

    @Override
    public com.valretix.adutil.parser.GlobalConfig getGlobalConfig() {
        return null;
    }

    @Override
    public void setThirdPartyAppInfo(List<com.valretix.adutil.parser.ThirdPartyInfo> appInfoBeanList) {

    }

    @Override
    public Map<String, com.valretix.adutil.parser.AppBlockInfo> getAppBlockMap() {
        return null;
    }

    @Override
    public void setThirdBlockList(List<com.valretix.adutil.parser.AppBlockConfig> thirdBlockList) {

    }

    @Override
    public Map<String, com.valretix.adutil.parser.ThirdPartyInfo> getThirdPartyAppMap() {
        return null;
    }

    @Override
    public Map<String, com.valretix.adutil.parser.AppBlockConfig> getThirdBlockMap() {
        return null;
    }

    @Override
    public void setServerInfo(com.valretix.adutil.parser.ServerInfo serverInfo) {
        // Only the first non-null ServerInfo is stored; later calls leave it unchanged, even when
        // they carry different data.
        if (serverInfo == null) {
            return;
        }
        if (appConfig == null){
            this.appConfig = serverInfo;
        }
    }

    @Override
    public com.valretix.adutil.parser.ServerInfo getServerInfo() {
        return appConfig;
    }
}
