/*
 * Reports GIF emoji added or removed, as one operation code plus the list of emoji affected. isAdd
 * and isDelete compare the code with the two constants, so any other code makes both of them
 * false.
 */
package com.kwai.sogame.combus.event;

import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;

import java.util.List;

public class GifChangeEvent {
    public final static int OPERATION_ADD = 1;
    public final static int OPERATION_DELETE = 2;

    private int operation;
    private List<GifEmojiInfo> gifEmojiInfoList;

    public GifChangeEvent(int operation, List<GifEmojiInfo> gifEmojiInfoList) {
        this.operation = operation;
        this.gifEmojiInfoList = gifEmojiInfoList;
    }

    public boolean isAdd() {
        return operation == OPERATION_ADD;
    }

    public boolean isDelete() {
        return operation == OPERATION_DELETE;
    }

    public List<GifEmojiInfo> getGifEmojiInfoList() {
        return gifEmojiInfoList;
    }
}
