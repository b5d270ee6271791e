/*
 * Holds one achievement category from the achievement protobuf messages, with its items converted
 * to GloryItemData. Instances come either from a single GameAchievementCategory or, through
 * parsePbArray, from every category in a GameAchievementProfileListResponse. They can also travel
 * through an Android Parcel, where writeToParcel and the Parcel constructor must handle the fields
 * in the same order. The item list and the unpicked-award flag have setters, so a category can be
 * updated after it is built.
 */
package com.kwai.sogame.subbus.glory.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.nano.ImGameAchievement.GameAchievementCategory;
import com.kuaishou.im.game.nano.ImGameAchievement.GameAchievementItem;
import com.kuaishou.im.game.nano.ImGameAchievement.GameAchievementProfileListResponse;
import com.kwai.sogame.combus.data.IPBParse;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class GloryCategoryData implements Parcelable, PbParser, IPBParse {
    /**
     * Parcelable factory; Android finds it by the field name CREATOR when it rebuilds instances
     * from a Parcel.
     */
    public static final Creator<GloryCategoryData> CREATOR = new GloryCategoryDataCreator();
    private String id;
    private String name;
    private String image;
    private boolean finished;
    private String myAchievementImage;
    private boolean hide;
    private String tips;
    private List<GloryItemData> items;
    private int achievedCount;
    private int total;
    private boolean hasUnpickedAward;

    public GloryCategoryData(){
    }

    /**
     * A null category leaves every field at its default: null strings, false and zero. A null item
     * array leaves items null, while an empty array yields an empty list, so callers must handle
     * both.
     */
    public GloryCategoryData(GameAchievementCategory item){
        if(item != null){
            this.id = item.id;
            this.name = item.name;
            this.image = item.image;
            this.finished = item.isFinished;
            this.myAchievementImage = item.myAchievementImage;
            this.hide = item.hide;
            this.tips = item.tips;
            if(item.achievementItem != null){
                this.items = new ArrayList(item.achievementItem.length);
                GameAchievementItem[] achievementItems = item.achievementItem;
                int count = achievementItems.length;

                for(int index = 0; index < count; ++index){
                    GameAchievementItem recordItem = achievementItems[index];
                    // Each protobuf item is copied into its own GloryItemData. A null entry in the
                    // array still produces an item with default fields, because that constructor
                    // ignores null.
                    GloryItemData data = new GloryItemData(recordItem);
                    this.items.add(data);
                }
            }

            this.achievedCount = item.achievedCount;
            this.total = item.total;
            this.hasUnpickedAward = item.hasUnpickedAward;
        }
    }

    public String getId(){
        return this.id;
    }

    public String getName(){
        return this.name;
    }

    public String getImage(){
        return this.image;
    }

    public String getMyAchievementImage(){
        return this.myAchievementImage;
    }

    public boolean isHide(){
        return this.hide;
    }

    public List<GloryItemData> getItems(){
        return this.items;
    }

    public void setItems(List<GloryItemData> items){
        this.items = items;
    }

    public String getTips(){
        return this.tips;
    }

    public int getAchievedCount(){
        return this.achievedCount;
    }

    public int getTotal(){
        return this.total;
    }

    public boolean isHasUnpickedAward(){
        return this.hasUnpickedAward;
    }

    public void setHasUnpickedAward(boolean hasUnpickedAward){
        this.hasUnpickedAward = hasUnpickedAward;
    }

    public GloryCategoryData parse(Object... values){
        return null;
    }

    @Override
    public Object parsePb(Object[] values){
        return this.parse(values);
    }

    /**
     * Reads only values[0], which must be a GameAchievementProfileListResponse. Any other type, no
     * arguments, or a null or empty categoryItem returns null rather than an empty list. For
     * example, a response with three categories yields a list of three GloryCategoryData in the
     * same order.
     */
    @Override
    public ArrayList<GloryCategoryData> parsePbArray(Object... values){
        if(values != null && values.length > 0){
            GameAchievementCategory[] achievementItems = null;
            if(values[0] instanceof GameAchievementProfileListResponse){
                achievementItems = ((GameAchievementProfileListResponse) values[0]).categoryItem;
            }

            if(achievementItems != null && achievementItems.length > 0){
                ArrayList result = new ArrayList(achievementItems.length);

                for(int i = 0; i < achievementItems.length; ++i){
                    result.add(new GloryCategoryData(achievementItems[i]));
                }

                return result;
            }else{
                return null;
            }
        }else{
            return null;
        }
    }

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeByte((byte)(this.finished ? 1 : 0));
        dest.writeString(this.myAchievementImage);
        dest.writeByte((byte)(this.hide ? 1 : 0));
        dest.writeString(this.tips);
        dest.writeTypedList(this.items);
        dest.writeInt(this.achievedCount);
        dest.writeInt(this.total);
        dest.writeByte((byte)(this.hasUnpickedAward ? 1 : 0));
    }

    /**
     * Mirrors writeToParcel step for step, and any byte other than 0 reads back as true.
     * createTypedArrayList returns null when a null list was written, so a null items list stays
     * null across the round trip.
     */
    protected GloryCategoryData(Parcel in){
        this.id = in.readString();
        this.name = in.readString();
        this.image = in.readString();
        this.finished = in.readByte() != 0;
        this.myAchievementImage = in.readString();
        this.hide = in.readByte() != 0;
        this.tips = in.readString();
        this.items = in.createTypedArrayList(GloryItemData.CREATOR);
        this.achievedCount = in.readInt();
        this.total = in.readInt();
        this.hasUnpickedAward = in.readByte() != 0;
    }
}
