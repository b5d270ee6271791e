/*
 * Dialog button listener that only dismisses the dialog it was clicked in, leaving the album
 * activity open.
 */
package com.kwai.sogame.subbus.diandian;

import android.content.DialogInterface;

class DismissDialogOnClickListener implements DialogInterface.OnClickListener {

    final DiandianAlbumActivity albumActivity;

    DismissDialogOnClickListener(DiandianAlbumActivity albumActivity) {
        this.albumActivity = albumActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
