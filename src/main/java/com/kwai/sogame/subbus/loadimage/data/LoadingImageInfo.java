/*
 * Client-side copy of one loading-image entry from the server message, with plain getters and
 * setters over its fields.
 */
package com.kwai.sogame.subbus.loadimage.data;

import com.kuaishou.im.game.loading.image.nano.ImGameLoadingImage;
import com.kwai.sogame.subbus.mall.data.extension.MallProductBuyAttach;

/**
 * mWay and mStatus are kept as the raw ints from the message, and nothing here maps them to names.
 */
public class LoadingImageInfo {
    /**
     * 图片ID
     */
    private String mImageID;

    /**
     * loading图信息
     */
    private LoadingImageResource mImageResource;

    /**
     * loading图名称
     */
    private String mImageName;

    /**
     * loading图描述
     */
    private String mImageDesc;

    /**
     * 获取方式
     */
    private int mWay;

    /**
     * 糖果价格
     */
    private long mCoinPrice;

    /**
     * 商品附加属性
     */
    private MallProductBuyAttach mProductAttach;

    /**
     * 状态
     */
    private int mStatus;

    /**
     * 标记是否无需跳转
     */
    private boolean mNoNeedRedirect;

    /**
     * Copies each field from the message once. data itself must be non-null, or the first field
     * read throws a NullPointerException.
     */
    public LoadingImageInfo(ImGameLoadingImage.LoadingImageInfo data) {
        this.mImageID = data.imageId;
        // A null imageResource still yields a LoadingImageResource object whose strings are all
        // null, so getImageResource is non-null unless a setter later stores null.
        this.mImageResource = new LoadingImageResource(data.imageResource);
        this.mImageDesc = data.imageDescription;
        this.mImageName = data.imageName;
        this.mWay = data.way;
        this.mCoinPrice = data.coinPrice;
        // The product attachment is always wrapped in a new MallProductBuyAttach, whatever the
        // message holds.
        this.mProductAttach = new MallProductBuyAttach(data.productAttach);
        this.mStatus = data.status;
        this.mNoNeedRedirect = data.noNeedRedirect;
    }

    public String getImageID() {
        return mImageID;
    }

    public void setImageID(String mImageID) {
        this.mImageID = mImageID;
    }

    public LoadingImageResource getImageResource() {
        return mImageResource;
    }

    public void setImageResource(LoadingImageResource mImageResource) {
        this.mImageResource = mImageResource;
    }

    public String getImageName() {
        return mImageName;
    }

    public void setImageName(String mImageName) {
        this.mImageName = mImageName;
    }

    public String getImageDesc() {
        return mImageDesc;
    }

    public void setImageDesc(String mImageDesc) {
        this.mImageDesc = mImageDesc;
    }

    public int getWay() {
        return mWay;
    }

    public void setWay(int mWay) {
        this.mWay = mWay;
    }

    public long getCoinPrice() {
        return mCoinPrice;
    }

    public void setCoinPrice(long mCoinPrice) {
        this.mCoinPrice = mCoinPrice;
    }

    public MallProductBuyAttach getProductAttach() {
        return mProductAttach;
    }

    public void setProductAttach(MallProductBuyAttach mProductAttach) {
        this.mProductAttach = mProductAttach;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    /**
     * Returns mNoNeedRedirect as stored, with no inversion; setNeedRedirect writes that same
     * field.
     */
    public boolean getNeedRedirect() {
        return mNoNeedRedirect;
    }

    public void setNeedRedirect(boolean mNoNeedRedirect) {
        this.mNoNeedRedirect = mNoNeedRedirect;
    }
}
