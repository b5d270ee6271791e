/*
 * Captures the sender uid and the note type from a PlayMusicNotePush. The MNT annotation limits
 * musicType to 0..6.
 */
package com.kwai.sogame.subbus.relation.friend.data;

import com.kuaishou.im.game.nano.ImGameInteraction;
import com.kwai.sogame.subbus.relation.friend.enums.MusicalNoteTypeEnum;

public class MusicNoteData {
    private long fromUid;
    @MusicalNoteTypeEnum.MNT
    private int musicType;

    public MusicNoteData(ImGameInteraction.PlayMusicNotePush push) {
        fromUid = push.from.uid;
        musicType = push.musicType;
    }
}
