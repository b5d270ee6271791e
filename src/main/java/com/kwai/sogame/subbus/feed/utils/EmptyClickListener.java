/*
 * Dialog click handler that does nothing, used for the delete dialog's cancel button.
 */
package com.kwai.sogame.subbus.feed.utils;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {

    EmptyClickListener() {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
