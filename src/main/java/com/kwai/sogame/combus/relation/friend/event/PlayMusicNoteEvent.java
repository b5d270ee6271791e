/*
 * Event carrying one music note to play, fixed when the event is created.
 */
package com.kwai.sogame.combus.relation.friend.event;

import com.kwai.sogame.combus.relation.friend.data.MusicNoteData;

public class PlayMusicNoteEvent {
    private MusicNoteData note;

    public PlayMusicNoteEvent(MusicNoteData data) {
        this.note = data;
    }

    public MusicNoteData getNote() {
        return note;
    }
}
