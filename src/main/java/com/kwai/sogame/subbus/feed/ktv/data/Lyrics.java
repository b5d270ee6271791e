/*
 * Holds parsed lyrics as Serializable objects: song-level fields plus lines, each with its own
 * timing, singer, text and a list of Meta timing entries. There are two copy paths. The copy
 * constructor puts the same Line objects into a new list, while deepClone copies every Line and
 * Meta, so edits to a deep copy never reach the source.
 */
package com.kwai.sogame.subbus.feed.ktv.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Model for lyrics
 */
public class Lyrics implements Serializable {

    /**
     * 针对歌词可以有多种不同的演唱人
     */
    public enum Singer {

        MALE, FEMALE, COMBINE;

        /**
         * Maps the codes M, F and D. Any other code gives null, and a null argument throws
         * NullPointerException from the string switch.
         */
        public static Singer parseSinger(String singer) {
            switch (singer) {
                case "M":
                    return MALE;
                case "F":
                    return FEMALE;
                case "D":
                    return COMBINE;
                default:
                    return null;
            }
        }
    }

    /**
     * Fixed serialVersionUID values let stored instances be read back only while these values stay
     * unchanged.
     */
    private static final long serialVersionUID = -5349025835637120375L;
    public String mArtist;
    public String mTitle;
    public String mProducer;
    public int mOffset;
    public int mDuration;
    public List<Line> mLines = new ArrayList<>();


    public Lyrics() {
        mLines = new ArrayList<>();
    }

    /**
     * Shallow copy: the list is new, so adding or removing lines leaves the source alone, but
     * changing a field of a shared Line affects both.
     */
    public Lyrics(Lyrics lyrics) {
        mArtist = lyrics.mArtist;
        mDuration = lyrics.mDuration;
        mOffset = lyrics.mOffset;
        mProducer = lyrics.mProducer;
        mTitle = lyrics.mTitle;
        mLines = new ArrayList<>(lyrics.mLines);
    }

    public Lyrics deepClone() {
        Lyrics lyrics = new Lyrics();
        lyrics.mArtist = this.mArtist;
        lyrics.mDuration = this.mDuration;
        lyrics.mTitle = this.mTitle;
        lyrics.mOffset = this.mOffset;
        lyrics.mProducer = this.mProducer;
        for (Lyrics.Line line : mLines) {
            lyrics.mLines.add(line.deepClone());
        }
        return lyrics;
    }

    public static class Line implements Serializable {

        private static final long serialVersionUID = -7431172333928748089L;
        public int mStart;
        public int mDuration;
        public Singer mSinger;
        public String mText = "";
        public List<Meta> mMeta = new ArrayList<>();

        private Line deepClone() {
            Line line = new Line();
            line.mStart = this.mStart;
            line.mDuration = this.mDuration;
            line.mSinger = this.mSinger;
            line.mText = this.mText;
            // A null mMeta leaves the clone with the empty list from its field initialiser rather
            // than null.
            if (mMeta != null) {
                line.mMeta = new ArrayList<>(mMeta.size());
                for (Meta meta : mMeta) {
                    line.mMeta.add(meta.deepClone());
                }
            }
            return line;
        }

    }

    public static class Meta implements Serializable {

        private static final long serialVersionUID = -6299270819514116767L;

        /**
         * This field is final, so deepClone must pass it through the constructor.
         */
        public final int mStartTextIndex;
        public int mStart;
        public int mDuration;

        public Meta(int startTextIndex) {
            mStartTextIndex = startTextIndex;
        }

        private Meta deepClone() {
            Meta meta = new Meta(mStartTextIndex);
            meta.mStart = this.mStart;
            meta.mDuration = this.mDuration;
            return meta;
        }
    }


}
