package com.kwai.middleware.azeroth.upgrade;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.kwai.middleware.azeroth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The SDK upgrade screen: it lists the upgrades handed to it as JSON and offers its close view only
 * when none of them is still pending.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkUpgradeDialogActivityTest {

    private static SdkUpgradeDialogActivity open(String json) {
        Intent intent = new Intent();
        if (json != null) {
            intent.putExtra("ARG_UPGRADE_INFO_LIST", json);
        }
        return Robolectric.buildActivity(SdkUpgradeDialogActivity.class, intent).setup().get();
    }

    @Test
    public void pendingUpgradeIsListedAndHidesTheCloseView() {
        SdkUpgradeDialogActivity activity = open("[{\"sdkName\":\"kanas\",\"currentVersion\":\"1.0\","
                + "\"latestVersion\":\"1.2\",\"isIgnore\":false},{\"sdkName\":\"arya\",\"isIgnore\":true}]");
        ListView list = activity.findViewById(R.id.sdk_upgrade_list);
        assertEquals(2, list.getAdapter().getCount());
        TextView first = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("kanas  1.0 -> 1.2", first.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.sdk_upgrade_close).getVisibility());
    }

    @Test
    public void onlyIgnoredOrNoUpgradesShowTheCloseView() {
        SdkUpgradeDialogActivity ignored = open("[{\"sdkName\":\"arya\",\"isIgnore\":true}]");
        assertEquals(View.VISIBLE, ignored.findViewById(R.id.sdk_upgrade_close).getVisibility());
        SdkUpgradeDialogActivity none = open(null);
        assertEquals(0, ((ListView) none.findViewById(R.id.sdk_upgrade_list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, none.findViewById(R.id.sdk_upgrade_close).getVisibility());
    }
}
