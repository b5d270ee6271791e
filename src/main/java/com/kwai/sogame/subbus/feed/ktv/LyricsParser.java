package com.kwai.sogame.subbus.feed.ktv;

import android.text.TextUtils;

import com.kwai.sogame.subbus.feed.ktv.data.Lyrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads LRC lyrics: the tags [ar:], [ti:], [by:] and [offset:], timed lines "[mm:ss.xx]text"
 * (several time tags share one text), an optional singer mark "M:", "F:" or "D:" before the text,
 * and optional word times "<mm:ss.xx>" inside it. A line lasts until the next one starts.
 */
public class LyricsParser {

    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

    private static final Pattern WORD_TAG = Pattern.compile("<(\\d+):(\\d+)(?:[.:](\\d+))?>");

    private static final Pattern INFO_TAG = Pattern.compile("^\\[(ar|ti|by|offset):(.*)\\]$");

    /**
     * null for empty input.
     */
    public static Lyrics parse(String lrc) {
        if (TextUtils.isEmpty(lrc)) {
            return null;
        }
        Lyrics lyrics = new Lyrics();
        for (String raw : lrc.split("\\r?\\n")) {
            String line = raw.trim();
            if (line.isEmpty()) {
                continue;
            }
            Matcher info = INFO_TAG.matcher(line);
            if (info.matches()) {
                readInfo(lyrics, info.group(1), info.group(2).trim());
                continue;
            }
            List<Integer> starts = new ArrayList<>();
            Matcher time = TIME_TAG.matcher(line);
            int textStart = 0;
            while (time.find() && time.start() == textStart) {
                starts.add(toMillis(time.group(1), time.group(2), time.group(3)));
                textStart = time.end();
            }
            if (starts.isEmpty()) {
                continue;
            }
            String text = line.substring(textStart);
            for (int start : starts) {
                lyrics.mLines.add(readLine(start + lyrics.mOffset, text));
            }
        }
        Collections.sort(lyrics.mLines, (a, b) -> Integer.compare(a.mStart, b.mStart));
        for (int i = 0; i < lyrics.mLines.size(); i++) {
            Lyrics.Line current = lyrics.mLines.get(i);
            if (i + 1 < lyrics.mLines.size()) {
                current.mDuration = Math.max(0, lyrics.mLines.get(i + 1).mStart - current.mStart);
            }
            lyrics.mDuration = Math.max(lyrics.mDuration, current.mStart + current.mDuration);
        }
        return lyrics;
    }

    private static void readInfo(Lyrics lyrics, String key, String value) {
        switch (key) {
            case "ar":
                lyrics.mArtist = value;
                break;
            case "ti":
                lyrics.mTitle = value;
                break;
            case "by":
                lyrics.mProducer = value;
                break;
            default:
                try {
                    lyrics.mOffset = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    lyrics.mOffset = 0;
                }
                break;
        }
    }

    private static Lyrics.Line readLine(int start, String text) {
        Lyrics.Line line = new Lyrics.Line();
        line.mStart = start;
        if (text.length() > 1 && text.charAt(1) == ':') {
            Lyrics.Singer singer = Lyrics.Singer.parseSinger(text.substring(0, 1));
            if (singer != null) {
                line.mSinger = singer;
                text = text.substring(2);
            }
        }
        StringBuilder plain = new StringBuilder();
        Matcher word = WORD_TAG.matcher(text);
        int last = 0;
        Lyrics.Meta previous = null;
        while (word.find()) {
            plain.append(text, last, word.start());
            int wordStart = toMillis(word.group(1), word.group(2), word.group(3));
            if (previous != null) {
                previous.mDuration = Math.max(0, wordStart - previous.mStart);
            }
            Lyrics.Meta meta = new Lyrics.Meta(plain.length());
            meta.mStart = wordStart;
            line.mMeta.add(meta);
            previous = meta;
            last = word.end();
        }
        plain.append(text.substring(last));
        line.mText = plain.toString();
        return line;
    }

    private static int toMillis(String minutes, String seconds, String fraction) {
        int ms = Integer.parseInt(minutes) * 60000 + Integer.parseInt(seconds) * 1000;
        if (fraction != null) {
            if (fraction.length() == 1) {
                ms += Integer.parseInt(fraction) * 100;
            } else if (fraction.length() == 2) {
                ms += Integer.parseInt(fraction) * 10;
            } else {
                ms += Integer.parseInt(fraction.substring(0, 3));
            }
        }
        return ms;
    }
}
