package com.kwai.sogame;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.kwai.chat.components.commonview.carousel.BannerIndicateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The build's pipeline: Robolectric boots with the resources that aapt compiled, the first commit's
 * R.java ids (pinned in res/values/public.xml) point at the right resources, and a view of the first
 * commit draws itself from them. (A plain Application: the app's own one is tested by AppStartTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePipelineTest {

    @Test
    public void pinnedIdsResolveInTheCompiledResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.kwai.sogame", context.getPackageName());
        assertEquals(R.string.app_name, com.kwai.chat.components.commonview.R.string.app_name);
        assertEquals("my_alert_dialog",
                context.getResources().getResourceEntryName(com.kwai.chat.components.commonview.R.layout.my_alert_dialog));
        assertEquals("banner_indicate_view_height",
                context.getResources().getResourceEntryName(com.kwai.chat.components.commonview.R.dimen.banner_indicate_view_height));
    }

    @Test
    public void bannerIndicatorDrawsItsDotsFromTheResources() {
        Context context = RuntimeEnvironment.getApplication();
        BannerIndicateView view = new BannerIndicateView(context);
        view.setPageCount(3);
        view.setCurrentPage(1);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 100);
        // onDraw draws the two dot bitmaps that the constructor decoded from R.drawable.slide_dot*
        view.draw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(400, view.getWidth());
    }
}
