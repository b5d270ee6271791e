/*
 * Click handler for the face-to-face row. It reads the header view's Context and acts only when
 * that Context is an Activity: it opens the face-to-face match screen if location permission is
 * already held, and otherwise starts the permission flow for fine location.
 */
package com.kwai.sogame.combus.relation.friendrquest;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.relation.face2face.Face2FaceMatchActivity;

class FaceToFaceClickListener implements View.OnClickListener {
        /**
         * Only the view's Context is read; the header view itself is never changed here.
         */
        final FriendAddHeaderView headerView;

        FaceToFaceClickListener(FriendAddHeaderView headerView) {
            this.headerView = headerView;
        }

        @Override
        public void onClick(View v) {
            Context context = headerView.getContext();
            // A Context that is not an Activity, such as the application context, makes the click
            // do nothing.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (PermissionChecker.hasLocationPermission(activity)) {
                    Face2FaceMatchActivity.start(activity, 2);
                } else {
                    PermissionActivity.start(activity,
                            "android.permission.ACCESS_FINE_LOCATION",
                            8016);
                }
            }
        }
    }
