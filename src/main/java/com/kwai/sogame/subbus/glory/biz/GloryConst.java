/*
 * Holds the command strings that GloryBiz sets on each PacketData to choose the server operation;
 * each request type must be sent with its matching constant.
 */
package com.kwai.sogame.subbus.glory.biz;

public class GloryConst {
    public interface Cmd {

        String GET_GLORY_HALL = "GameAchievement.Hall";
        String GET_GLORY = "GameAchievement.Get.Achievement";
        String GET_GLORY_PROFILE_LIST = "GameAchievement.Profile.List";//获取用户徽章墙包括类型和徽章
        /**
         * Used by both getGloryCategoryInfo and getGloryListPageData.
         */
        String GET_GLORY_CATEGORY = "GameAchievement.Category.Get";//获取某个成就类型下的徽章列表
        String GET_MEDAL = "GameAchievement.Get.Medal";//获取徽章
        String USE_MEDAL = "GameAchievement.Use.Medal";//使用徽章
        String DIS_USE_MEDAL = "GameAchievement.Disuse.Medal";//取消使用徽章

        String GET_USER_GLORY_PAGE = "GameAchievement.User.Achievement.Page";//获取用户成就
        String GET_USER_GLORY = "GameAchievement.User.Achievement";

        String GLORY_PICK_AWARD = "GameAchievement.Pick.Award";//领取奖励
        String PUSH_GLORY_ACHIEVE = "Push.GameAchievement.Achieve";//push
    }
}
