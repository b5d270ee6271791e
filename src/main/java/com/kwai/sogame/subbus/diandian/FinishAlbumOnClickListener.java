/*
 * Dialog button listener that dismisses the dialog and then finishes the album activity it was
 * built with.
 */
package com.kwai.sogame.subbus.diandian;

import android.content.DialogInterface;

class FinishAlbumOnClickListener implements DialogInterface.OnClickListener {

    final DiandianAlbumActivity albumActivity;

    FinishAlbumOnClickListener(DiandianAlbumActivity albumActivity) {
        this.albumActivity = albumActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        albumActivity.finish();
    }
}
