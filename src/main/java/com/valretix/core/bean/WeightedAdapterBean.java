package com.valretix.core.bean;

import com.valretix.adutil.parser.AppBlockConfig;

import java.util.List;

/**
 * One of our blocks with the general-list platforms that are ready to fill it, picked by weight.
 */
public class WeightedAdapterBean {
    private String blockId;
    private List<AppBlockConfig.GeneralConfig> configs;

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public List<AppBlockConfig.GeneralConfig> getConfigs() {
        return configs;
    }

    public void setConfigs(List<AppBlockConfig.GeneralConfig> configs) {
        this.configs = configs;
    }
}
