/*
 * Holds one achievement item copied from a GameAchievementItem: its texts and images, progress,
 * difficulty, unlock settings, an optional medal and a list of awards. Three paths fill it: the
 * item constructor; parse, which takes a GameGetAchievementResponse and refills this same object;
 * and parsePbArray, which builds one instance per item of a GameAchievementCategoryResponse.
 * applyItem is the copying step behind all three. writeToParcel and the Parcel constructor carry
 * the fields across processes in one fixed order, and createSampleList builds placeholder items
 * with no protobuf input.
 */
package com.kwai.sogame.subbus.glory.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.nano.ImGameAchievement.AchievementAward;
import com.kuaishou.im.game.nano.ImGameAchievement.GameAchievementCategoryResponse;
import com.kuaishou.im.game.nano.ImGameAchievement.GameAchievementItem;
import com.kuaishou.im.game.nano.ImGameAchievement.GameGetAchievementResponse;
import com.kwai.sogame.combus.data.IPBParse;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class GloryItemData implements Parcelable, PbParser, IPBParse {
    public static final Creator<GloryItemData> CREATOR = new GloryItemDataCreator();
    private String id;
    private String name;
    private String image;
    private int status;
    private String tips;
    private int difficultyDegree;
    private int currentProgress;
    private int targetProgress;
    private boolean showProgress;
    private String lockImage;
    private int type;
    private GloryMedalData medal;
    private String gameId;
    private boolean hasPickedAll;
    private List<GloryAwardData> awards;
    private boolean hideUnlock;
    private int unlockType;
    private String categoryId;

    public GloryItemData(){
    }

    /**
     * Delegates to applyItem, so a null item gives an object whose fields all stay at their
     * defaults.
     */
    public GloryItemData(GameAchievementItem item){
        applyItem(item);
    }

    /**
     * Copies every field from the protobuf item, but medal and awards are assigned only when the
     * item supplies them. So when parse reuses an existing object, a response without a medal or
     * awards keeps the old medal or award list, while every other field is overwritten.
     */
    private void applyItem(GameAchievementItem item){
        if(item != null){
            this.id = item.id;
            this.name = item.name;
            this.image = item.image;
            this.lockImage = item.lockImage;
            this.status = item.status;
            this.tips = item.tips;
            this.difficultyDegree = item.difficultyDegree;
            this.currentProgress = item.currentProgress;
            this.targetProgress = item.targetProgress;
            this.showProgress = item.showProgress;
            this.type = item.type;
            if(item.medalItem != null){
                this.medal = new GloryMedalData(item.medalItem);
            }

            this.gameId = item.gameId;
            this.hasPickedAll = item.hasPickedAll;
            // Unlike the category's item list, an empty award array leaves awards null here, not
            // an empty list.
            if(item.award != null && item.award.length > 0){
                this.awards = new ArrayList(item.award.length);
                AchievementAward[] itemAwards = item.award;
                int count = itemAwards.length;

                for(int index = 0; index < count; ++index){
                    AchievementAward award = itemAwards[index];
                    this.awards.add(new GloryAwardData(award));
                }
            }

            this.hideUnlock = item.hideUnlock;
            this.unlockType = item.unlockType;
            this.categoryId = item.categoryId;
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

    public int getStatus(){
        return this.status;
    }

    public String getTips(){
        return this.tips;
    }

    public int getCurrentProgress(){
        return this.currentProgress;
    }

    public int getTargetProgress(){
        return this.targetProgress;
    }

    public boolean isShowProgress(){
        return this.showProgress;
    }

    public String getLockImage(){
        return this.lockImage;
    }

    public GloryMedalData getMedal(){
        return this.medal;
    }

    public String getGameId(){
        return this.gameId;
    }

    public boolean isHasPickedAll(){
        return this.hasPickedAll;
    }

    public void setHasPickedAll(boolean hasPickedAll){
        this.hasPickedAll = hasPickedAll;
    }

    public List<GloryAwardData> getAwards(){
        return this.awards;
    }

    public boolean isHideUnlock(){
        return this.hideUnlock;
    }

    public int getUnlockType(){
        return this.unlockType;
    }

    public String getCategoryId(){
        return this.categoryId;
    }

    /**
     * Sample items for GloryAchievementTab.createSample: six named items with their progress.
     */
    public static List<GloryItemData> createSampleList(){
        List<GloryItemData> res = new ArrayList<>();
        // The loop yields ids "0" to "5" with progress from 0/6 up to 5/6, so no sample item
        // reaches its target.
        for(int i = 0; i < 6; i++){
            GloryItemData item = new GloryItemData();
            item.id = String.valueOf(i);
            item.name = "测试成就" + i;
            item.currentProgress = i;
            item.targetProgress = 6;
            item.showProgress = true;
            res.add(item);
        }
        return res;
    }

    /**
     * Refills and returns this object instead of creating a new one. Returns null when there are
     * no arguments, when values[0] is not a GameGetAchievementResponse, or when that response has
     * no achievementItem; in those cases this object is left unchanged.
     */
    public GloryItemData parse(Object... values){
        if(values != null && values.length > 0){
            if(values[0] instanceof GameGetAchievementResponse){
                GameGetAchievementResponse response = (GameGetAchievementResponse) values[0];
                if(response.achievementItem != null){
                    this.applyItem(response.achievementItem);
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

    /**
     * Reads only values[0], which must be a GameAchievementCategoryResponse. A wrong type, no
     * arguments, or a null or empty achievementItem array returns null. Each array entry becomes a
     * new GloryItemData in the original order.
     */
    @Override
    public ArrayList<GloryItemData> parsePbArray(Object... values){
        if(values != null && values.length > 0){
            GameAchievementItem[] achievementItems = null;
            if(values[0] instanceof GameAchievementCategoryResponse){
                achievementItems = ((GameAchievementCategoryResponse) values[0]).achievementItem;
            }

            if(achievementItems != null && achievementItems.length > 0){
                ArrayList result = new ArrayList(achievementItems.length);

                for(int i = 0; i < achievementItems.length; ++i){
                    result.add(new GloryItemData(achievementItems[i]));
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
        dest.writeInt(this.status);
        dest.writeString(this.tips);
        dest.writeInt(this.difficultyDegree);
        dest.writeInt(this.currentProgress);
        dest.writeInt(this.targetProgress);
        dest.writeByte((byte)(this.showProgress ? 1 : 0));
        dest.writeString(this.lockImage);
        dest.writeInt(this.type);
        dest.writeParcelable(this.medal, flags);
        dest.writeString(this.gameId);
        dest.writeByte((byte)(this.hasPickedAll ? 1 : 0));
        dest.writeList(this.awards);
        dest.writeByte((byte)(this.hideUnlock ? 1 : 0));
        dest.writeInt(this.unlockType);
        dest.writeString(this.categoryId);
    }

    protected GloryItemData(Parcel in){
        this.id = in.readString();
        this.name = in.readString();
        this.image = in.readString();
        this.status = in.readInt();
        this.tips = in.readString();
        this.difficultyDegree = in.readInt();
        this.currentProgress = in.readInt();
        this.targetProgress = in.readInt();
        this.showProgress = in.readByte() != 0;
        this.lockImage = in.readString();
        this.type = in.readInt();
        // readParcelable needs the medal class's loader to find its CREATOR, and a medal written
        // as null reads back as null.
        this.medal = (GloryMedalData) in.readParcelable(GloryMedalData.class.getClassLoader());
        this.gameId = in.readString();
        this.hasPickedAll = in.readByte() != 0;
        // readList fills a list supplied by the caller, so one is created first. Because that list
        // always exists, a null awards list written by the sender arrives as an empty list.
        this.awards = new ArrayList();
        in.readList(this.awards, GloryAwardData.class.getClassLoader());
        this.hideUnlock = in.readByte() != 0;
        this.unlockType = in.readInt();
        this.categoryId = in.readString();
    }
}
