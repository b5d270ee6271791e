package com.kwai.sogame.subbus.glory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kuaishou.im.game.nano.ImGameAchievement;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.glory.activity.GloryCategoryActivity;
import com.kwai.sogame.subbus.glory.activity.MyObtainActivity;
import com.kwai.sogame.subbus.glory.activity.UserGloryInCategoryPageActivity;
import com.kwai.sogame.subbus.glory.data.GloryAwardData;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.data.GloryPushData;
import com.kwai.sogame.subbus.glory.data.GloryRankItem;
import com.kwai.sogame.subbus.glory.data.GloryUserData;
import com.kwai.sogame.subbus.glory.rank.GloryRankActivity;
import com.kwai.sogame.subbus.glory.view.GloryPickUpDialog;
import com.kwai.sogame.subbus.glory.view.NewGloryDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Glory as the user sees it: the rank screen lists the ranked users with their glories, a pushed new
 * glory opens in the obtain screen's dialog, and an award that is picked up shows in the pick-up dialog
 * (with no ad ready, without its offer of an ad video).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GloryJobsTest {

    @Before
    public void setUp() {
        SoLoader.setInTestMode();
    }

    @Test
    public void theRankListsEachUserWithTheCountOfAchievedGloriesAndTheRankPastTheTopThree() {
        List<GloryRankItem> items = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // each user's answer to GameAchievement.User.Achievement: 4 - i achieved, one not
            ImGameAchievement.GameUserAchievementResponse response = new ImGameAchievement.GameUserAchievementResponse();
            ImGameAchievement.GameAchievementCategory category = new ImGameAchievement.GameAchievementCategory();
            category.achievementItem = new ImGameAchievement.GameAchievementItem[5 - i];
            for (int j = 0; j < 5 - i; j++) {
                category.achievementItem[j] = new ImGameAchievement.GameAchievementItem();
                category.achievementItem[j].name = "glory" + j;
                category.achievementItem[j].status = j == 0 ? ImGameAchievement.NOT_ACHIEVED : ImGameAchievement.ACHIEVED;
            }
            response.categoryItem = new ImGameAchievement.GameAchievementCategory[]{category};
            items.add(new GloryRankItem(100 + i, new GloryUserData().parsePb(response)));
        }

        GloryRankActivity activity = Robolectric.buildActivity(GloryRankActivity.class).setup().get();
        activity.showGloryRankList(items);
        idle();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(4, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("4 glories", ((TextView) first.findViewById(R.id.num_tv)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.rank_crown_iv).getVisibility());
        View fourth = list.getLayoutManager().findViewByPosition(3);
        assertEquals("No. 4", ((TextView) fourth.findViewById(R.id.rank_num_tv)).getText().toString());
        assertEquals(View.GONE, fourth.findViewById(R.id.rank_crown_iv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void aPushedGloryOpensInTheNewGloryDialogOfTheObtainScreen() {
        Intent intent = new Intent().putExtra("tab", 0)
                .putExtra("dlgLaunchData", new GloryPushData("a1", "First day", "", "c1", "Come on a day", "Early bird", ""));
        Robolectric.buildActivity(MyObtainActivity.class, intent).setup();
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NewGloryDialog);
        assertTrue(dialog.isShowing());
        assertEquals("First day", ((TextView) dialog.findViewById(R.id.txt_dialog_newglory_name)).getText().toString());
        assertEquals("Medal: Early bird", ((TextView) dialog.findViewById(R.id.txt_dialog_newglory_medalname)).getText().toString());
    }

    @Test
    public void aPickedUpAwardShowsInThePickUpDialog() {
        Intent intent = new Intent().putExtra("extra_user_id", 7L).putExtra("extra_category_id", "c1");
        UserGloryInCategoryPageActivity activity =
                Robolectric.buildActivity(UserGloryInCategoryPageActivity.class, intent).setup().get();
        ImGameAchievement.AchievementAward award = new ImGameAchievement.AchievementAward();
        award.id = "coins";
        award.type = ImGameAchievement.PLATFORM_COIN;
        award.bonus = 100;
        activity.onPickGloryAward(new GloryItemData(), Collections.singletonList(new GloryAwardData(award)));
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GloryPickUpDialog);
        RecyclerView awards = dialog.findViewById(R.id.recycler_award);
        View row = awards.getLayoutManager().findViewByPosition(0);
        assertNotNull(row);
        assertEquals("x100", ((TextView) row.findViewById(R.id.txt_award_count)).getText().toString());
        // the ad SDKs (stand-ins) have no ad ready: the dialog offers no ad video for an extra award
        assertEquals(View.GONE, dialog.findViewById(R.id.txt_ads_guide).getVisibility());
    }

    @Test
    public void aCategoryWithItsAwardsIsHandedToItsScreen() {
        // as MyGloryActivity hands a category to GloryCategoryActivity: parcelled with its items' awards
        ImGameAchievement.GameAchievementCategory category = new ImGameAchievement.GameAchievementCategory();
        category.id = "c1";
        category.achievementItem = new ImGameAchievement.GameAchievementItem[]{new ImGameAchievement.GameAchievementItem()};
        ImGameAchievement.AchievementAward award = new ImGameAchievement.AchievementAward();
        award.id = "coins";
        award.bonus = 100;
        category.achievementItem[0].award = new ImGameAchievement.AchievementAward[]{award};
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new GloryCategoryData(category), 0);
        parcel.setDataPosition(0);

        GloryCategoryData back = parcel.readParcelable(GloryCategoryData.class.getClassLoader());
        assertEquals(100, back.getItems().get(0).getAwards().get(0).getBonus());
    }

    @Test
    public void aCategoryOpensOnTheLastCompletedItemWithItsMedalWhenOnlyItsLastItemIsLeft() {
        // as MyGloryActivity opens a category (no glory named): two items achieved, the last one not
        ImGameAchievement.GameAchievementCategory category = new ImGameAchievement.GameAchievementCategory();
        category.achievementItem = new ImGameAchievement.GameAchievementItem[3];
        for (int i = 0; i < 3; i++) {
            category.achievementItem[i] = new ImGameAchievement.GameAchievementItem();
            category.achievementItem[i].name = "glory" + i;
            category.achievementItem[i].status = i < 2 ? ImGameAchievement.ACHIEVED : ImGameAchievement.NOT_ACHIEVED;
        }
        category.achievementItem[1].medalItem = new ImGameAchievement.GameMedalItem();
        category.achievementItem[1].medalItem.id = "m1";
        category.achievementItem[1].medalItem.name = "Early bird";
        Intent intent = new Intent().putExtra("param_glory_category", new GloryCategoryData(category))
                .putExtra("param_glory_id", "");
        GloryCategoryActivity activity = Robolectric.buildActivity(GloryCategoryActivity.class, intent).setup().get();

        assertEquals("glory1", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Medal obtained: Early bird", ((TextView) activity.findViewById(R.id.tv_medal)).getText().toString());
    }

    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
