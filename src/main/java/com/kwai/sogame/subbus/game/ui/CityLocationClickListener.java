/*
 * Dialog button handler that copies coordinates from a supplied LocationInfo into a new activity
 * location, saves it as a deny record, reloads the rank list and tracks the switch with code 2.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.DialogInterface;

import com.kwai.chat.components.location.core.LocationInfo;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;

class CityLocationClickListener implements DialogInterface.OnClickListener {

    final GameTopRankActivity activity;
    final LocationInfo locationInfo;

    CityLocationClickListener(GameTopRankActivity context, LocationInfo info) {
        activity = context;
        locationInfo = info;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.location = new GeoLocation();
        activity.location.latitude = locationInfo.getLatitude();
        activity.location.longitude = locationInfo.getLongitude();
        // Unlike the profile-based handler, this one marks the location as coming from the deny
        // path.
        activity.locationFromDeny = true;
        new GameTopRankActivity.LocationDenyRecord(activity.location).save();
        activity.loadRankList();
        activity.trackLocationSwitch(2);
    }

}
