package com.kwai.sogame.combus.debug;

import android.content.DialogInterface;

import com.kwai.sogame.subbus.playstation.PlayStationManager;

class PlayStationToggleClickListener implements DialogInterface.OnClickListener {
    final XActivity.DebugMenuAdapter owner;

    PlayStationToggleClickListener(XActivity.DebugMenuAdapter owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Position 1 turns cocos mode on. Every other position turns it off.
        boolean cocosMode = (1 == which);
        PlayStationManager.getInstance().setCocosMode(cocosMode);
    }
}
