/*
 * Holds one medal (id, name, image, status and tips) copied from a GameMedalItem. It is filled by
 * the item constructor, by parse from a GameAchievementGetMedalResponse (which refills this same
 * object), or from a Parcel. The status setter lets callers change it afterwards.
 */
package com.kwai.sogame.subbus.glory.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.nano.ImGameAchievement.GameAchievementGetMedalResponse;
import com.kuaishou.im.game.nano.ImGameAchievement.GameMedalItem;
import com.kwai.sogame.combus.data.IPBParse;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class GloryMedalData implements Parcelable, PbParser, IPBParse {
    public static final Creator<GloryMedalData> CREATOR = new GloryMedalDataCreator();
    private String id;
    private String name;
    private String image;
    private int status;
    private String tips;

    public GloryMedalData(){
    }

    /**
     * Reads id, name, image, status and tips in exactly the order writeToParcel writes them, so
     * the two must change together.
     */
    protected GloryMedalData(Parcel in){
        this.id = in.readString();
        this.name = in.readString();
        this.image = in.readString();
        this.status = in.readInt();
        this.tips = in.readString();
    }

    public GloryMedalData(GameMedalItem item){
        this.applyItem(item);
    }

    public String getId(){
        return this.id;
    }

    public String getName(){
        return this.name;
    }

    public void setStatus(int status){
        this.status = status;
    }

    public int getStatus(){
        return this.status;
    }

    public String getImage(){
        return this.image;
    }

    public String getTips(){
        return this.tips;
    }

    /**
     * A null item leaves every field untouched, which for a new object means defaults.
     */
    private void applyItem(GameMedalItem item){
        if(item != null){
            this.id = item.id;
            this.name = item.name;
            this.image = item.image;
            this.status = item.status;
            this.tips = item.tips;
        }
    }

    /**
     * Refills and returns this object from the medalItem of values[0]. No arguments, a values[0]
     * that is not a GameAchievementGetMedalResponse, or a response without a medalItem each return
     * null and leave the object as it was.
     */
    public GloryMedalData parse(Object... values){
        if(values != null && values.length > 0){
            if(values[0] instanceof GameAchievementGetMedalResponse){
                GameAchievementGetMedalResponse response = (GameAchievementGetMedalResponse) values[0];
                if(response.medalItem != null){
                    this.applyItem(response.medalItem);
                    return this;
                }
            }

            return null;
        }else{
            return null;
        }
    }

    @Override
    public Object parsePb(Object[] values){
        return this.parse(values);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeInt(this.status);
        dest.writeString(this.tips);
    }

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public ArrayList<GloryMedalData> parsePbArray(Object... values){
        return null;
    }
}
