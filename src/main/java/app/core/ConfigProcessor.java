package app.core;

import com.valretix.adutil.parser.AdData;

import java.util.List;
import java.util.Map;

/**
 * 配置处理器
 */
public abstract class ConfigProcessor {

    /**
     * 设置广告配置
     */
    public abstract void setAdData(AdData data);

    /**
     * 获取广告配置
     */
    public abstract AdData getAdData();

    /**
     * 设置服务端配置信息
     */
    public abstract void setGlobalConfig(com.valretix.adutil.parser.GlobalConfig globalConfig);

    /**
     * 获取服务端配置信息
     */
    public abstract com.valretix.adutil.parser.GlobalConfig getGlobalConfig();

    /**
     * 设置展示位id列表
     */
    public abstract void setAppBlockIdList(List<com.valretix.adutil.parser.AppBlockInfo> list);

    /**
     * 获取展示位map
     *
     * @return Map
     */
    public abstract Map<String, com.valretix.adutil.parser.AppBlockInfo> getAppBlockMap();

    /**
     * 设置第三方平台信息列表
     */
    public abstract void setThirdPartyAppInfo(List<com.valretix.adutil.parser.ThirdPartyInfo> list);

    /**
     * 获取第三方平台信息
     *
     * @return Map
     */
    public abstract Map<String, com.valretix.adutil.parser.ThirdPartyInfo> getThirdPartyAppMap();

    /**
     * 设置第三方广告位列表
     */
    public abstract void setThirdBlockList(List<com.valretix.adutil.parser.AppBlockConfig> list);

    /**
     * 获得第三方广告位map
     *
     * @return Map
     */
    public abstract Map<String, com.valretix.adutil.parser.AppBlockConfig> getThirdBlockMap();

    /**
     * 设置服务器信息
     */
    public abstract void setServerInfo(com.valretix.adutil.parser.ServerInfo serverInfo);

    /**
     * 获取服务器信息
     */
    public abstract com.valretix.adutil.parser.ServerInfo getServerInfo();
}
