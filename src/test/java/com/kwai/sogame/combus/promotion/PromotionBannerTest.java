package com.kwai.sogame.combus.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kuaishou.im.game.nano.ImGamePromotion;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.promotion.data.PromotionBanner;
import com.kwai.sogame.subbus.game.ui.GameHomeHeaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The server's promotions show as the game home's two banners, each with its name, and the one that
 * users entered with their count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PromotionBannerTest {

    @Test
    public void theServersPromotionsShowAsBannersWithTheCountOfEntrants() {
        SoLoader.setInTestMode();
        ImGamePromotion.PromotionListResposne response = new ImGamePromotion.PromotionListResposne();
        response.promotion = new ImGamePromotion.Promotion[]{promotion("p1", "Glory week", 3), promotion("p2", "New frames", 0)};
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameHomeHeaderView header = new GameHomeHeaderView(activity);

        header.setPromotions(new PromotionBanner().parsePbArray(response));

        View first = header.getChildAt(header.getChildCount() - 2);
        View second = header.getChildAt(header.getChildCount() - 1);
        assertTrue(first instanceof PromotionView && second instanceof PromotionView);
        assertEquals("Glory week", ((TextView) first.findViewById(R.id.tv_promotion_name)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_playing_pair).getVisibility());
        assertEquals("New frames", ((TextView) second.findViewById(R.id.tv_promotion_name)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.tv_playing_pair).getVisibility());
    }

    private static ImGamePromotion.Promotion promotion(String id, String title, int joined) {
        ImGamePromotion.Promotion promotion = new ImGamePromotion.Promotion();
        promotion.id = id;
        promotion.title = title;
        promotion.joinCount = joined;
        promotion.startTime = System.currentTimeMillis() - 60_000;
        promotion.endTime = System.currentTimeMillis() + 60_000;
        return promotion;
    }
}
