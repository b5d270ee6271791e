/*
 * Turns a custom-scheme link into a screen launch and separately reads the last saved location.
 * route accepts only links whose scheme and host match fixed values and that carry a non-empty
 * pagename query parameter, then starts the matching activity. getSavedLocation prefers the
 * in-memory record over the copy kept in shared preferences.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.AppSharedPrefs;
import com.kwai.chat.components.mygson.GsonHelper;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.combus.relation.profile.activity.ProfileEditActivity;
import com.kwai.sogame.subbus.diandian.DiandianActivity;
import com.kwai.sogame.subbus.diandian.MyCardActivity;
import com.kwai.sogame.subbus.feed.data.GeoLocation;

public class DeepLinkRouter {

    // 获取用户上一次定位的地址信息
    public static GeoLocation getSavedLocation() {
        // The in-memory record wins. The preferences string is read only when it is null, and null
        // is returned when both are absent.
        if (LoadManager.getInstance().getRecord() != null) {
            return new GeoLocation(LoadManager.getInstance().getRecord());
        } else if (!TextUtils.isEmpty(AppSharedPrefs.getString2("KEY_ADDRESS_INFO", null))) {
            // The stored preference value is JSON, parsed into a LocationRecord before it is
            // wrapped.
            return new GeoLocation(GsonHelper.fromJson(AppSharedPrefs.getString2("KEY_ADDRESS_INFO", null),
                    LocationRecord.class));
        }
        return null;
    }

    public static boolean route(@NonNull Context context, String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return false;
        }
        Uri uri = Uri.parse(urlStr);
        if (uri == null || !"sogame".equals(uri.getScheme())
                || !"gotopage".equals(uri.getHost())) {
            return false;
        }
        String pageName = uri.getQueryParameter("pagename");
        if (TextUtils.isEmpty(pageName)) {
            return false;
        }
        // A well-formed link with pagename=profileeditor opens the profile editor and returns
        // true. Any unlisted pagename falls through to false.
        if ("diandian".equals(pageName)) {
            DiandianActivity.launch(context);
            return true;
        }
        if ("diandiancard".equals(pageName)) {
            MyCardActivity.start(context);
            // Only this page also records a statistics event after launching.
            Statistics.trackEventDefault("DIAN_BLOCK_UPLOAD_AVATAR");
            return true;
        }
        if ("profileeditor".equals(pageName)) {
            ProfileEditActivity.start(context);
            return true;
        }
        return false;
    }
}
