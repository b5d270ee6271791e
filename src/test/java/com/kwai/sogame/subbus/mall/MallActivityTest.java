package com.kwai.sogame.subbus.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kwai.chat.components.commonview.res.CommonViewIds;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.sogame.R;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.subbus.mall.adapter.MallAdapter;
import com.kwai.sogame.subbus.mall.data.ProductInfo;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Buying in the mall: with fewer coins than the price the app says so and asks nothing of the
 * server; the coins stay as they were. A loading image product's row shows its price.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MallActivityTest {

    @Test
    public void buyingWithTooFewCoinsShowsTheLackOfCoinMessage() throws Exception {
        SoLoader.setInTestMode();
        MallCoinManager.getInstance().init();
        MallActivity activity = Robolectric.buildActivity(MallActivity.class).setup().get();
        ProductInfo frame = new ProductInfo();
        frame.productId = "mall_frame_star";
        frame.productType = 4;
        frame.productName = "Star frame";
        frame.coinPrice = 50;
        frame.productStatus = 1;

        activity.presenter.performMallItemAction(frame);
        Dialog dialog = null;
        for (int i = 0; i < 100 && !(dialog instanceof MyAlertDialog); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }

        assertTrue(dialog instanceof MyAlertDialog);
        assertEquals(activity.getString(R.string.gamemall_dlg_lackofcoin_title),
                ((TextView) dialog.findViewById(CommonViewIds.alertTitle)).getText().toString());
        assertEquals(0, MallCoinManager.getInstance().getCoinBalance());
        assertEquals(1, frame.productStatus);
    }

    @Test
    public void aLoadingImageProductRowShowsItsPrice() {
        SoLoader.setInTestMode();
        MallActivity activity = Robolectric.buildActivity(MallActivity.class).setup().get();
        ProductInfo image = new ProductInfo();
        image.productId = "mall_loading_stars";
        image.productType = 5;
        image.productName = "Starry loading";
        image.coinPrice = 30;
        image.productStatus = 1;
        RecyclerView list = new RecyclerView(activity);
        MallAdapter adapter = new MallAdapter(activity, list, 5);
        adapter.setProducts(Collections.singletonList(image));

        // the loading image tab's row (its own layout, which the trophies' loading image grid shares)
        BaseRecyclerViewHolder row = adapter.createDataViewHolder(new FrameLayout(activity), adapter.getDataItemViewType(0));
        adapter.bindDataItem(row, 0);
        assertEquals("30", ((TextView) row.itemView.findViewById(R.id.txt_item_mall_price)).getText().toString());
    }
}
