package com.valretix.core.bean;

import com.valretix.adutil.parser.AppBlockConfig;

import java.util.List;

/**
 * One of our blocks with the priority-list platforms that are ready to fill it, in order.
 */
public class PriorityPlatformBean {
    private String blockId;
    private List<AppBlockConfig.PriorityConfig> configs;

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public List<AppBlockConfig.PriorityConfig> getConfigs() {
        return configs;
    }

    public void setConfigs(List<AppBlockConfig.PriorityConfig> configs) {
        this.configs = configs;
    }
}
