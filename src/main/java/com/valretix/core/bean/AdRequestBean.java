package com.valretix.core.bean;

/**
 * One ad request of a block: the block id and the caller's parameters (size, count ...).
 */
public class AdRequestBean {
    private final String blockId;
    private final Object extra;

    public AdRequestBean(String blockId, Object extra) {
        this.blockId = blockId;
        this.extra = extra;
    }

    public String getBlockId() {
        return blockId;
    }

    public Object getExtra() {
        return extra;
    }

    public Object getParams() {
        return extra;
    }
}
