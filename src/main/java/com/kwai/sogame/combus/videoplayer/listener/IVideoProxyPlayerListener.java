/*
 * Callback contract for a proxied video player: each event arrives through processMsg as one of
 * the WHAT_ON_ or MEDIA_INFO_ integer codes, with a Bundle of arguments.
 */
package com.kwai.sogame.combus.videoplayer.listener;

import android.os.Bundle;

public interface IVideoProxyPlayerListener {
    int WHAT_ON_PREPARED = 1;
    int WHAT_ON_COMPLETION = 3;
    int WHAT_ON_ERROR = 5;
    int WHAT_ON_BUFFERING_UPDATE = 8;
    int WHAT_ON_PLAY_START = 2;
    int WHAT_ON_INFO = 4;
    int WHAT_ON_STREAM_TIME = 9;
    int WHAT_ON_VIDEO_SIZE_CHANGE = 6;

    int WHAT_ON_FIRST_FRAME = 10;

    int WHAT_ON_SEEK_COMPLETION = 7;

    int MEDIA_INFO_BUFFERING_START = 11;
    int MEDIA_INFO_BUFFERING_END = 12;

    void processMsg(int msg, Bundle args);
}
