/*
 * Wraps one MusicNoteData, built from a note push, as an event payload.
 */
package com.kwai.sogame.subbus.relation.friend.event;

import com.kwai.sogame.subbus.relation.friend.data.MusicNoteData;

public class MusicNoteEvent {

    private MusicNoteData musicNote;

    public MusicNoteEvent(MusicNoteData musicNote) {
        this.musicNote = musicNote;
    }
}
