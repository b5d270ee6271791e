/*
 * Turns a timing text file into rhythm data. parse loads the file and flattens it into one line.
 * parseTimeline then runs three separate regex scans that collect timed items, durations in
 * milliseconds and single-digit strengths into the result's lists.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.loader.FileBitmapLoader;

import android.support.annotation.NonNull;

import com.velbeno.gifshow.magicemoji.model.MusicFile;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SubtitleParser
{
    /**
     * Loads the file through FileBitmapLoader and strips newlines, so the three scans below
     * see one continuous line.
     */
    public static MusicFile.RhythmData parse(@NonNull String file){
        FileBitmapLoader loader = new FileBitmapLoader();
        String text = loader.loadText(file);

        text = text.replace("\n","");
        return parseTimeline(text);
    }

    private static MusicFile.RhythmData parseTimeline(@NonNull String s)
    {
        // Strips newlines again and trims, so parseTimeline gets the same input whether or not
        // parse was the caller.
        String text = s.replaceAll("\n","").trim();
        String previous = "00:00.000";

        // Matches timestamps with two fraction digits, such as 00:01.25. Each one, padded to three
        // digits, becomes the end of one item.
        Matcher matcher = Pattern.compile("[0-9]{2}[:][0-9]{2}[.][0-9]{2}").matcher(text);
        MusicFile.RhythmData result = new MusicFile.RhythmData();
        result.durationInfos = new ArrayList<Long>();
        result.strengthInfos = new ArrayList<Integer>();
        result.rhythms = new ArrayList<MusicFile.RhythmItem>();

        MusicFile.RhythmItem item;
        while (matcher.find())
        {
            String now = matcher.group();
            if(now == null || now.length() == 0)
                continue;
            // The extra digit turns hundredths into milliseconds: 00:01.25 becomes 00:01.250.
            now += "0";
            item = MusicFile.RhythmItem.parse(previous,now);
            if(item != null)
                result.rhythms.add(item);
            // Updated even when no item was built, so the next item starts at this timestamp. The
            // first item starts at 00:00.000.
            previous = now;
        }

        // The pattern needs a dot, so dur=2 is not matched while dur=1.5 is, giving 1500 ms. A
        // bare dur=. matches, fails to parse and is stored as 0.
        matcher = Pattern.compile("dur=[0-9]*[.][0-9]*").matcher(text);//parse duration
        String buffer;
        double dur;
        long durMS;
        while (matcher.find())
        {
            buffer = matcher.group();
            if(buffer == null || buffer.length() == 0)
                continue;
            buffer = buffer.replaceAll("dur=","").trim();
            try {
                 dur = Double.valueOf(buffer);
                 durMS = (long)(dur*1000);
            }
            catch (Exception ex)
            {
                durMS = 0;
            }
            result.durationInfos.add(durMS);
        }
        // Only one digit is captured, so amp=12 is read as 1.
        matcher = Pattern.compile("amp=[0-9]").matcher(text);//parse strength
        int amp;
         while (matcher.find())
         {
             buffer = matcher.group();
             if(buffer == null || buffer.length() == 0)
                 continue;
             buffer = buffer.replaceAll("amp=","").trim();
             try {
                 amp = Integer.valueOf(buffer);
             }
             catch (Exception ex)
             {
                 amp = 1;
             }
             // The three lists come from separate scans, so each list's length depends only on how
             // many of its own tokens the text holds.
             result.strengthInfos.add(amp);
         }
         System.out.println(result);
         return result;
    }

    public static void main(String[] args)
    {

    }
}
