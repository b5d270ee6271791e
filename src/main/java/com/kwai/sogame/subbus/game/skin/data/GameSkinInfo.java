/*
 * Holds one skin's display and progress data, built either from the server's skin message or from
 * a Parcel. Several getters return the same field under a second name, and getGameId returns
 * extraText, which GameSkin fills with its game id. buildStyledText joins the attribute names into
 * one string, colors each name with its attribute's color, and caches the result. The nested
 * SkinAttribute carries a name and a color whose alpha is forced opaque when it comes from the
 * server; each of the three types has a matching Creator class.
 */
package com.kwai.sogame.subbus.game.skin.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.kuaishou.im.game.nano.ImGameSkin;
import com.kwai.sogame.subbus.mall.data.extension.MallProductBuyAttach;

import java.util.ArrayList;
import java.util.List;

/**
 * 皮肤详细信息，目前与服务端交互有皮肤id，皮肤名称，描述文案，状态，皮肤图片，解锁/获得皮肤的方式，
 * 当前的值（如进度，等级），皮肤属性 这几个字段
 */
public class GameSkinInfo implements Parcelable {

    public static final Parcelable.Creator<GameSkinInfo> CREATOR = new GameSkinInfoCreator();
    private int skinId;
    private String name;
    private String tipText;
    private int status;
    private String skinImage;
    private String lockSkinImage;
    private int way;
    private int currentValue;
    private int targetValue;
    private List<SkinAttribute> attributes;
    private String applicationType;
    private MallProductBuyAttach productAttach;
    /**
     * Empty until GameSkin sets it to the owning game's id; getGameId reads it back.
     */
    private String extraText = "";
    private boolean noNeedRedirect;
    /**
     * Cache for buildStyledText. It is not parcelled, so an unparcelled copy builds it again on
     * first use.
     */
    private SpannableStringBuilder styledText;

    public GameSkinInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes, including extraText before productAttach, so
     * the two methods must be changed together.
     */
    protected GameSkinInfo(Parcel in) {
        this.skinId = in.readInt();
        this.name = in.readString();
        this.tipText = in.readString();
        this.status = in.readInt();
        this.skinImage = in.readString();
        this.lockSkinImage = in.readString();
        this.way = in.readInt();
        this.currentValue = in.readInt();
        this.targetValue = in.readInt();
        this.attributes = in.createTypedArrayList(SkinAttribute.CREATOR);
        this.applicationType = in.readString();
        this.extraText = in.readString();
        this.productAttach = in.readParcelable(MallProductBuyAttach.class.getClassLoader());
        this.noNeedRedirect = in.readByte() != 0;
    }

    /**
     * A null source leaves all fields at their defaults, with extraText empty. attributes stays
     * null when the message lists none.
     */
    public GameSkinInfo(ImGameSkin.GameSkinInfo src) {
        if (src != null) {
            skinId = src.skinId;
            name = src.name;
            tipText = src.tipText;
            skinImage = src.skinImage;
            status = src.status;
            lockSkinImage = src.lockSkinImage;
            way = src.way;
            currentValue = src.currentValue;
            targetValue = src.targetValue;
            if (src.skinAttribute != null && src.skinAttribute.length > 0) {
                attributes = new ArrayList<>(src.skinAttribute.length);
                for (ImGameSkin.SkinAttribute ipbSkinAttribute : src.skinAttribute) {
                    attributes.add(new SkinAttribute(ipbSkinAttribute));
                }
            }
            applicationType = src.skinApplicationType;
            productAttach = new MallProductBuyAttach(src.productAttach);
            noNeedRedirect = src.noNeedRedirect;
        }
    }

    public int getSkinId() {
        return skinId;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public String getTipText() {
        return tipText;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSkinImage(String skinImage) {
        this.skinImage = skinImage;
    }

    public String getSkinImage() {
        return skinImage;
    }

    public String getLockSkinImage() {
        return lockSkinImage;
    }

    public int getWay() {
        return way;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    /**
     * Returns the cached builder after the first call, so every caller shares the same mutable
     * object and an edit by one shows up for all. Attributes are separated by one space: names
     * "Fire" and "Ice" give "Fire Ice", colored over 0–4 and 5–8. With no attributes it caches and
     * returns an empty builder.
     */
    public SpannableStringBuilder buildStyledText() {
        if (styledText != null) {
            return styledText;
        }
        styledText = new SpannableStringBuilder();
        if (attributes != null && attributes.size() > 0) {
            for (SkinAttribute attribute : attributes) {
                // The space goes before every name but the first, so the text has no leading or
                // trailing space.
                if (styledText.length() > 0) {
                    styledText.append(" ");
                }
                int start = styledText.length();
                styledText.append(attribute.getAttributeName());
                // Exclusive spans do not color text later inserted at either edge of the name.
                styledText.setSpan(new ForegroundColorSpan(attribute.getAttributeColor()), start, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return styledText;
    }

    // The skin screens read the same values under these names.
    public int getId() {
        return skinId;
    }

    public String getImage() {
        return skinImage;
    }

    public String getImageUrl() {
        return skinImage;
    }

    public String getLockedImage() {
        return lockSkinImage;
    }

    public int getGetWay() {
        return way;
    }

    public int getRequiredCount() {
        return targetValue;
    }

    public String getTargetDesc() {
        return tipText;
    }

    /**
     * Returns the same cached builder as buildStyledText.
     */
    public SpannableStringBuilder getAttr() {
        return buildStyledText();
    }

    public boolean getIsNoNeedRediret() {
        return noNeedRedirect;
    }

    public String getApplicationType() {
        return applicationType;
    }

    /** The owning game's id, which GameSkin keeps in extraText. */
    public String getGameId() {
        return extraText;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public MallProductBuyAttach getProductAttach() {
        return productAttach;
    }

    public boolean isNoNeedRedirect() {
        return noNeedRedirect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.skinId);
        dest.writeString(this.name);
        dest.writeString(this.tipText);
        dest.writeInt(this.status);
        dest.writeString(this.skinImage);
        dest.writeString(this.lockSkinImage);
        dest.writeInt(this.way);
        dest.writeInt(this.currentValue);
        dest.writeInt(this.targetValue);
        dest.writeTypedList(this.attributes);
        dest.writeString(this.applicationType);
        dest.writeString(this.extraText);
        // flags is passed on, so the nested attach object is written with the same write flags as
        // this one.
        dest.writeParcelable(this.productAttach, flags);
        dest.writeByte((byte) (noNeedRedirect ? 1 : 0));
    }

    /**
     * One attribute label and its ARGB text color, as drawn by buildStyledText.
     */
    public static class SkinAttribute implements Parcelable {
        public static final Parcelable.Creator<SkinAttribute> CREATOR = new SkinAttributeCreator();
        private String attributeName;
        private int attributeColor;

        /**
         * Fills a fixed default name and color instead of leaving them null and zero.
         */
        public SkinAttribute() {
            this.attributeName = "顺便写的属性";
            this.attributeColor = 0xFFFF88CC;
        }

        /**
         * src must be non-null, since its fields are read directly. OR-ing 0xFF000000 sets full
         * alpha so a color sent without alpha still shows: 0x00FF00 becomes 0xFF00FF00.
         */
        public SkinAttribute(ImGameSkin.SkinAttribute src) {
            this.attributeName = src.skinAttribute;
            this.attributeColor = 0xFF000000 | src.skinAttributeColor;
        }

        public String getAttributeName() {
            return attributeName;
        }

        public int getAttributeColor() {
            return attributeColor;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.attributeName);
            dest.writeInt(this.attributeColor);
        }

        /**
         * Reads the name and then the color, matching writeToParcel.
         */
        protected SkinAttribute(Parcel in) {
            this.attributeName = in.readString();
            this.attributeColor = in.readInt();
        }


    }
}
