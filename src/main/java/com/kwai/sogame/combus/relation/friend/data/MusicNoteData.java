/*
 * Keeps the sender uid and music type of a music-note push; push and push.from must be non-null.
 */
package com.kwai.sogame.combus.relation.friend.data;

import com.kuaishou.im.game.nano.ImGameInteraction;

public class MusicNoteData {
    private long fromUid;
    private int musicType;

    public MusicNoteData(ImGameInteraction.PlayMusicNotePush push) {
        fromUid = push.from.uid;
        musicType = push.musicType;
    }
}
