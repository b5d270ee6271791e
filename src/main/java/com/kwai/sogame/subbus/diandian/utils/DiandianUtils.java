package com.kwai.sogame.subbus.diandian.utils;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.MyPrivatePreference;
import com.kwai.chat.components.location.base.AddressInfo;
import com.kwai.chat.components.location.base.MyLocationManager;
import com.kwai.chat.components.mygson.MyGson;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.combus.relation.profile.activity.ProfileEditActivity;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.subbus.diandian.DiandianActivity;
import com.kwai.sogame.subbus.diandian.MyCardActivity;

public class DiandianUtils {

    public static GeoLocation getGeoLocation() {
        AddressInfo addressInfo = null;
        // The live fix wins whenever present; the preference is read only when the location
        // manager has no address.
        if (MyLocationManager.getInstance().getAddressInfo() != null) {
            addressInfo = MyLocationManager.getInstance().getAddressInfo();
            return new GeoLocation(addressInfo.getLongitude(), addressInfo.getLatitude());
        } else if (!TextUtils.isEmpty(MyPrivatePreference.getString("KEY_ADDRESS_INFO", null))) {
            String addressInfoString = MyPrivatePreference.getString("KEY_ADDRESS_INFO", null);
            // The stored text is expected to be valid AddressInfo JSON, since its longitude and
            // latitude are read directly from the parsed object.
            addressInfo = MyGson.fromJson(addressInfoString, AddressInfo.class);
            return new GeoLocation(addressInfo.getLongitude(), addressInfo.getLatitude());
        }
        // Null means neither source knows a location, so callers must handle a missing
        // GeoLocation.
        return null;
    }
    
    public static boolean processScheme(@NonNull Context context, String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        Uri uri = Uri.parse(scheme);
        if (uri != null) {
            if ("sogame".equals(uri.getScheme())) {
                if ("gotopage".equals(uri.getHost())) {
                    String pageName = uri.getQueryParameter("pagename");
                    if (!TextUtils.isEmpty(pageName)) {
                        if ("diandian".equals(pageName)) {
                            DiandianActivity.launch(context);
                            return true;
                        } else if ("diandiancard".equals(pageName)) {
                            MyCardActivity.start(context);
                            // Only the card page logs an analytics event when it is opened.
                            Statistics.onEvent("DIAN_BLOCK_UPLOAD_AVATAR");
                            return true;
                        } else if ("profileeditor".equals(pageName)) {
                            ProfileEditActivity.start(context);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
