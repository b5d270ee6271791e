/*
 * Groups event payloads for feed audio playback: a change of the current item, progress as a
 * position plus duration, a player state, and a preview-page-close signal with no fields. Each
 * payload is a plain holder set once in its constructor.
 */
package com.kwai.sogame.subbus.feed.event;

import com.kwai.sogame.subbus.feed.data.FeedItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FeedAudioEvent {

    public static class AudioChangeEvent {

        public FeedItem feedItem;

        public AudioChangeEvent(FeedItem feedItem) {
            this.feedItem = feedItem;
        }
    }


    public static class AudioProgressEvent {

        public FeedItem feedItem;
        public long currentPos;
        public long duration;

        /**
         * The units of currentPos and duration are not fixed here; the sender and receivers must
         * agree on them.
         */
        public AudioProgressEvent(FeedItem feedItem, long currentPos, long duration) {
            this.feedItem = feedItem;
            this.currentPos = currentPos;
            this.duration = duration;
        }
    }

    public static class AudioPlayerStateEvent {

        /**
         * state is expected to hold one of these two values.
         */
        public static final int STATE_PLAYING = 0;
        public static final int STATE_CLOSED = 1;

        /**
         * This annotation is package-private and declares no allowed values, so it does not
         * restrict state.
         */
        @Retention(RetentionPolicy.SOURCE)
        @interface StateType {
        }

        public FeedItem feedItem;
        public int state; //播放状态，STATE_PLAYING 或 STATE_CLOSED

        public AudioPlayerStateEvent(FeedItem feedItem, int state) {
            this.feedItem = feedItem;
            this.state = state;
        }
    }

    public static class AudioPreviewPageCloseEvent {

    }
}
