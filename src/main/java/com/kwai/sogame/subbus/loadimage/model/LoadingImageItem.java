/*
 * Holds one gallery entry built from a server LoadingImageInfo, copying its fields once at
 * construction.
 */
package com.kwai.sogame.subbus.loadimage.model;

import com.kuaishou.im.game.loading.image.nano.ImGameLoadingImage;
import com.kwai.sogame.subbus.mall.data.extension.MallProductBuyAttach;

/**
 * @description 画廊列表项
 */
public class LoadingImageItem {

    private String id;

    private LoadingImageResource resource;

    private String name;

    private String description;

    private int way;

    private long coinPrice;

    private MallProductBuyAttach productAttach;

    private int status;

    private boolean noNeedRedirect;

    /**
     * info must be non-null. resource and productAttach are always new objects, even when the
     * server fields are absent, so getResource and getProductAttach do not return null; a missing
     * resource only leaves its image fields null.
     */
    public LoadingImageItem(ImGameLoadingImage.LoadingImageInfo info) {
        this.id = info.imageId;
        this.resource = new LoadingImageResource(info.imageResource);
        this.description = info.imageDescription;
        this.name = info.imageName;
        this.way = info.way;
        this.coinPrice = info.coinPrice;
        this.productAttach = new MallProductBuyAttach(info.productAttach);
        this.status = info.status;
        this.noNeedRedirect = info.noNeedRedirect;
    }

    public String getId() {
        return id;
    }

    public LoadingImageResource getResource() {
        return resource;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public long getCoinPrice() {
        return coinPrice;
    }

    public MallProductBuyAttach getProductAttach() {
        return productAttach;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The only mutator; every other field is fixed after construction.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isNoNeedRedirect() {
        return noNeedRedirect;
    }
}
