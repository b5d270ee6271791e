/*
 * One avatar frame, filled from an ImGameAvatar.AvatarFrame protobuf either at construction or by
 * parsing an AvatarFrameUseResponse, and passed between components as a Parcelable. fillFrom is
 * the single mapping from protobuf fields to state, shared by both paths. The parcel format writes
 * every field except selected, in a fixed order that the Parcel constructor reads back.
 */
package com.kwai.sogame.subbus.avatarframe.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.avatar.nano.ImGameAvatar;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.subbus.mall.data.extension.MallProductBuyAttach;

import java.util.ArrayList;

public class AvatarFrameInfo implements Parcelable, PbParser {

    private String id;

    private String name;

    private String imageUrl;

    private String description;

    private String unlockTip;

    private boolean inUse;

    /**
     * Set by the UI and not parcelled, so a copy read from a Parcel always has it false.
     */
    private boolean selected;

    private int status;

    private int price;

    private MallProductBuyAttach productAttach;

    public AvatarFrameInfo() {
    }

    public AvatarFrameInfo(ImGameAvatar.AvatarFrame avatarFrame) {
        fillFrom(avatarFrame);
    }

    private void fillFrom(ImGameAvatar.AvatarFrame avatarFrame) {
        // A null frame leaves every field at its default: null strings, false flags and zero
        // numbers.
        if (avatarFrame != null) {
            id = avatarFrame.id;
            name = avatarFrame.name;
            imageUrl = avatarFrame.img;
            description = avatarFrame.description;
            unlockTip = avatarFrame.unlockTip;
            inUse = avatarFrame.inUse;
            status = avatarFrame.avatarFrameStatus;
            price = avatarFrame.price;
            // A fresh MallProductBuyAttach is built here, so productAttach is non-null whenever a
            // non-null frame was given.
            productAttach = new MallProductBuyAttach(avatarFrame.productAttach);
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getUnlockTip() {
        return unlockTip;
    }

    public boolean isInUse() {
        return inUse;
    }

    public void setInUse(boolean inUse) {
        this.inUse = inUse;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPrice() {
        return price;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public MallProductBuyAttach getProductAttach() {
        return productAttach;
    }

    @Override
    public Object parsePb(Object[] objects) {
        return parseResponse(objects);
    }

    /**
     * Overwrites this instance's fields and returns this; no arguments, or a first argument that
     * is not an AvatarFrameUseResponse, yields null and changes nothing.
     */
    public AvatarFrameInfo parseResponse(Object... objects) {
        if (objects != null && objects.length > 0) {
            if (objects[0] instanceof ImGameAvatar.AvatarFrameUseResponse) {
                fillFrom(((ImGameAvatar.AvatarFrameUseResponse) objects[0]).avatarFrame);
                return this;
            }
        }
        return null;
    }

    @Override
    public ArrayList<AvatarFrameInfo> parsePbArray(Object... objects) {
        // List parsing is not offered by this type; it always returns null.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.imageUrl);
        dest.writeString(this.description);
        dest.writeString(this.unlockTip);
        // The boolean goes out as an int, 1 for true, because the reader compares against 1.
        dest.writeInt(this.inUse ? 1 : 0);
        dest.writeInt(this.status);
        dest.writeInt(this.price);
        dest.writeParcelable(this.productAttach, flags);
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one side without the other shifts
     * every later field.
     */
    protected AvatarFrameInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.imageUrl = in.readString();
        this.description = in.readString();
        this.unlockTip = in.readString();
        this.inUse = 1 == in.readInt();
        this.status = in.readInt();
        this.price = in.readInt();
        this.productAttach = in.readParcelable(MallProductBuyAttach.class.getClassLoader());
    }

    public static final Creator<AvatarFrameInfo> CREATOR = new AvatarFrameInfoCreator();

}
