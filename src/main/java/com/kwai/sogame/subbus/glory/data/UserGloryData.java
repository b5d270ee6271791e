/*
 * Fills itself from a user-achievement response: the achievement count, the newest achievement
 * item, the medals wrapped as GloryMedalData and the categories wrapped as GloryCategoryData.
 * parsePb writes into this instance and returns it. A field whose source is absent keeps its
 * previous value.
 */
package com.kwai.sogame.subbus.glory.data;

import com.kuaishou.im.game.nano.ImGameAchievement;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;
import java.util.List;

public class UserGloryData implements IPBParse<UserGloryData> {
    private int gloryNum;

    private GloryItemData newGloryItem;

    private List<GloryMedalData> medalDataList;

    private List<GloryCategoryData> categoryDataList;

    public int getGloryNum() {
        return gloryNum;
    }

    public GloryItemData getNewGloryItem() {
        return newGloryItem;
    }

    public List<GloryCategoryData> getCategoryDataList() {
        return categoryDataList;
    }

    public List<GloryMedalData> getMedalDataList() {
        return medalDataList;
    }

    @Override
    public UserGloryData parsePb(Object... params) {
        // Returns null and leaves state unchanged when params are empty or the first param is not
        // a user-achievement response.
        if (params == null || params.length <= 0 || !(params[0] instanceof ImGameAchievement.GameUserAchievementResponse)) {
            return null;
        }
        ImGameAchievement.GameUserAchievementResponse response =
                (ImGameAchievement.GameUserAchievementResponse) params[0];
        // Copied unconditionally, so a successful parse always overwrites the count, even with 0.
        gloryNum = response.achieveNum;
        if (response.newAchievementItem != null) {
            newGloryItem = new GloryItemData(response.newAchievementItem);
        }
        // An empty medal array is treated like a missing one, unlike the categories below. A medal
        // array of length 0 leaves medalDataList null, while a categoryItem array of length 0
        // gives an empty list.
        if (response.medal != null && response.medal.length > 0) {
            medalDataList = new ArrayList<>(response.medal.length);
            for (ImGameAchievement.GameMedalItem medal : response.medal) {
                medalDataList.add(new GloryMedalData(medal));
            }
        }
        if (response.categoryItem != null) {
            categoryDataList = new ArrayList<>(response.categoryItem.length);
            for (ImGameAchievement.GameAchievementCategory category : response.categoryItem) {
                categoryDataList.add(new GloryCategoryData(category));
            }
        }
        return this;
    }

    @Override
    public ArrayList<UserGloryData> parsePbArray(Object... params) {
        return null;
    }
}
