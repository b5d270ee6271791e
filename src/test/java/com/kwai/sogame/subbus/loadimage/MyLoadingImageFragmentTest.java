package com.kwai.sogame.subbus.loadimage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kuaishou.im.game.loading.image.nano.ImGameLoadingImage;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.modularization.ModuleInitializer;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.dialog.LoadingImageDialog;
import com.kwai.sogame.subbus.loadimage.model.LoadingImageList;
import com.kwai.sogame.subbus.glory.activity.MyObtainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The trophies screen's loading image tab: its grid is covered by the loading view as it is built, and
 * a list that brings no loading image leaves the empty text with its refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyLoadingImageFragmentTest {

    @Test
    public void withNoLoadingImageTheTabShowsItsEmptyText() throws Exception {
        SoLoader.setInTestMode();
        // the drawer's trophies on their loading image tab (MyObtainActivity.startWithTab)
        MyObtainActivity activity = Robolectric.buildActivity(MyObtainActivity.class, new Intent().putExtra("tab", 4)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MyLoadingImageFragment tab = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyLoadingImageFragment) {
                tab = (MyLoadingImageFragment) fragment;
            }
        }

        // the list request runs off the main thread and ends, with no link here, in no list (its 10 s time-out)
        TextView tip = tab.getView().findViewById(R.id.tv_tip);
        for (int i = 0; i < 150 && !activity.getString(R.string.glory_hall_empty).equals(String.valueOf(tip.getText())); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.glory_hall_empty), tip.getText().toString());
        assertEquals(activity.getString(R.string.refresh), ((TextView) tab.getView().findViewById(R.id.tv_action)).getText().toString());
    }

    @Test
    public void aLoadingImageThatCannotBeUsedTellsTheUser() throws Exception {
        SoLoader.setInTestMode();
        MyObtainActivity activity = Robolectric.buildActivity(MyObtainActivity.class, new Intent().putExtra("tab", 4)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MyLoadingImageFragment tab = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyLoadingImageFragment) {
                tab = (MyLoadingImageFragment) fragment;
            }
        }

        // as the item dialog's use button does; with no link here the request ends in no answer
        // (its 10 s time-out)
        tab.presenter.loadImageByName("img1");
        String error = activity.getString(R.string.use_loading_img_error);
        for (int i = 0; i < 150 && !error.equals(String.valueOf(ShadowToast.getTextOfLatestToast())); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(error, String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewLoadingImageMarksItsTab() throws Exception {
        SoLoader.setInTestMode();
        // the loading image module and its actions, as the app starts them; then the server's
        // badge of new loading images (type 7), as BadgeManager posts it
        ModuleInitializer.initExtras();
        new LoadingImageBizModulePlugin().onAppInit(RuntimeEnvironment.getApplication());
        EventBusUtils.post(new LoadingImageBadgeEvent(1L, true));
        shadowOf(Looper.getMainLooper()).idle();

        // the trophies screen asks the module, through the module router, whether to mark the tab
        MyObtainActivity activity = Robolectric.buildActivity(MyObtainActivity.class, new Intent().putExtra("tab", 0)).setup().get();
        View tabs = activity.findViewById(R.id.tab_indicator);
        assertEquals(View.VISIBLE, ((com.kwai.sogame.combus.ui.slidingtab.SlidingTabLayout) tabs).getTabAt(4).findViewById(R.id.iv_red_point).getVisibility());
    }

    @Test
    public void aNewLoadingImageIsShownOnceThoughTheListIsBoundAgain() throws Exception {
        SoLoader.setInTestMode();
        MyObtainActivity activity = Robolectric.buildActivity(MyObtainActivity.class, new Intent().putExtra("tab", 4)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MyLoadingImageFragment tab = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyLoadingImageFragment) {
                tab = (MyLoadingImageFragment) fragment;
            }
        }

        // a list that brings a new loading image the user may use (status 2)
        ImGameLoadingImage.GameLoadingImageListResponse response = new ImGameLoadingImage.GameLoadingImageListResponse();
        response.newLoadingImage = new ImGameLoadingImage.LoadingImageInfo();
        response.newLoadingImage.imageId = "img1";
        response.newLoadingImage.imageName = "Stars";
        response.newLoadingImage.status = 2;
        LoadingImageList list = new LoadingImageList().parseResponse(response);
        tab.showImageList(list);
        // the tab's view made again binds the list it holds (setRefreshing)
        tab.showImageList(list);
        int shown = 0;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadingImageDialog) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }
}
