/*
 * Native ad record with public fields, filled from a NativeAdBean by exchange. exchange turns the
 * single image into a list, derives adId from the copied content and sets a fixed score and
 * actionText.
 */
package com.valretix.adutil.parser;

import com.valretix.common.utils.HashUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeAdBeanPro implements Cloneable {
    public String platformName;
    public String ourBlockId;
    public String title;
    public String desc;
    public String iconUrl;
    public List<String> imageUrl;
    public String clickUrl;
    public String adId;
    public int score;
    public String actionText;
    public String icon;
    public String appName;
    public String appDesc;
    public int red;
    public int green;
    public int blue;

    @Override
    public String toString() {
        return "NativeAdBeanPro{" +
                "platformName='" + platformName + '\'' +
                ", ourBlockId='" + ourBlockId + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", imageUrl=" + imageUrl +
                ", clickUrl='" + clickUrl + '\'' +
                ", adId='" + adId + '\'' +
                ", score=" + score +
                ", actionText='" + actionText + '\'' +
                '}';
    }

    /**
     * Shallow copy through Object.clone: the clone shares the same imageUrl list, so changing that
     * list through one object shows in the other.
     */
    @Override
    public NativeAdBeanPro clone() throws CloneNotSupportedException {
        NativeAdBeanPro clone;
        clone = (NativeAdBeanPro) super.clone();
        return clone;
    }

    /**
     * 数据转换
     */
    public void exchange(NativeAdBean bean) {
        if (null == bean) {
            return;
        }
        this.platformName = bean.platformName;
        this.ourBlockId = bean.ourBlockId;
        this.title = bean.title;
        this.desc = bean.desc;
        this.iconUrl = bean.iconUrl;
        // A fresh list holding the bean's one image, so this list is never the bean's own object.
        this.imageUrl = new ArrayList<>();
        this.imageUrl.add(bean.imageUrl);
        this.clickUrl = bean.clickUrl;
        // adId is HashUtils.hash of six content fields concatenated in this order; a null field
        // joins as the text "null".
        this.adId = HashUtils.hash(bean.platformName + bean.ourBlockId + bean.title + bean.desc + bean.iconUrl + bean.imageUrl);
        this.score = 9;
        this.actionText = "";
        this.icon = bean.icon;
        this.appName = bean.appName;
        this.appDesc = bean.appDesc;
        this.red = bean.red;
        this.green = bean.green;
        this.blue = bean.blue;
    }
}
