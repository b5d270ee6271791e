package com.kwai.sogame.subbus.diandian.util;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.location.core.LocationInfo;
import com.kwai.chat.components.location.core.LocationManager2;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.combus.relation.profile.activity.ProfileEditActivity;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.subbus.diandian.DiandianActivity;
import com.kwai.sogame.subbus.diandian.MyCardActivity;

public class DeepLinkRouter {

    /**
     * Prefers the live location, then falls back to the JSON saved under KEY_ADDRESS_INFO, and
     * returns null when neither exists.
     */
    public static GeoLocation getSavedLocation() {
        if (LocationManager2.getInstance().getCurrentLocation() != null) {
            return new GeoLocation(LocationManager2.getInstance().getCurrentLocation());
        } else if (!TextUtils.isEmpty(PrefsHelper.getString("KEY_ADDRESS_INFO", null))) {
            return new GeoLocation(GsonUtils.fromJson(PrefsHelper.getString("KEY_ADDRESS_INFO", null), LocationInfo.class));
        } else {
            return null;
        }
    }

    public static boolean handleDeepLink(@NonNull Context context, String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return false;
        }
        Uri uri = Uri.parse(urlStr);
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if ("sogame".equals(scheme) && "gotopage".equals(host)) {
            String pageName = uri.getQueryParameter("pagename");
            if (!TextUtils.isEmpty(pageName)) {
                if ("diandian".equals(pageName)) {
                    DiandianActivity.launch(context);
                    return true;
                } else if ("diandiancard".equals(pageName)) {
                    MyCardActivity.start(context);
                    StatisticsReporter.report("DIAN_BLOCK_UPLOAD_AVATAR");
                    return true;
                } else if ("profileeditor".equals(pageName)) {
                    ProfileEditActivity.start(context);
                    return true;
                }
            }
        }
        return false;
    }
}
