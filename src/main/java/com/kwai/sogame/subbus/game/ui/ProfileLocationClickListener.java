/*
 * Dialog button handler that uses the profile's latitude and longitude as the activity's location,
 * saves them as the deny record, reloads the ranks and tracks the switch with code 3.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.DialogInterface;

import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.combus.relation.profile.data.RelationProfile;

class ProfileLocationClickListener implements DialogInterface.OnClickListener {

    final GameTopRankActivity activity;
    final RelationProfile profile;

    ProfileLocationClickListener(GameTopRankActivity context, RelationProfile p) {
        activity = context;
        profile = p;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.location = new GeoLocation();
        activity.location.latitude = profile.getLatitude();
        activity.location.longitude = profile.getLongitude();
        // The record is built from the new location before the list reloads; locationFromDeny is
        // left as it was.
        new GameTopRankActivity.LocationDenyRecord(activity.location).save();
        activity.loadRankList();
        activity.trackLocationSwitch(3);
    }

}
