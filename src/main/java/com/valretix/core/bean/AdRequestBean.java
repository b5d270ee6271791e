package com.valretix.core.bean;

/**
 * One ad request of a block: the block id and the caller's parameters (size, count ...).
 */
public class AdRequestBean {
    private String blockId;
    private Object extra;
    private int adType;

    public AdRequestBean() {
    }

    public AdRequestBean(String blockId, Object extra) {
        this.blockId = blockId;
        this.extra = extra;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    /**
     * The caller's request (for feed ads its AdParams), read back through getParams().
     */
    public void setAdRequest(Object adRequest) {
        this.extra = adRequest;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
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
