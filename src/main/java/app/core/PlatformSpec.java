/*
 * Splits a platform id into a name and a trailing numeric index, such as "Valretix3" into
 * "Valretix" and 3.
 */
package app.core;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @desc 用于分别平台名字和平台序号，如Mobvista2，表示平台名字是Mobvista，序号是2
 */
public class PlatformSpec {
    /**
     * Name is letters, underscore or hyphen; index is any trailing digits, possibly none.
     */
    private static final String NAME_PATTERN = "^([_\\-a-zA-Z]+)([\\d]*)$";

    private String name;

    private int index;

    public PlatformSpec(String platformId){
        String pname = platformId;
        int sn = 0;
        // For a null or empty id neither field is set, so name stays null and index 0.
        if(!TextUtils.isEmpty(platformId)){
            Pattern pattern = Pattern.compile(NAME_PATTERN);
            Matcher matcher = pattern.matcher(platformId);
            // A non-matching id such as "Valretix2X" keeps the whole id as name with index 0.
            if(matcher.find()){
                pname = matcher.group(1);
                String snString = matcher.group(2);
                if(!snString.isEmpty()) {
                    // A digit run past int range makes Integer.valueOf throw NumberFormatException
                    // out of the constructor.
                    sn = Integer.valueOf(snString);
                }
            }
            this.name = pname;
            this.index = sn;
        }
    }

    public PlatformSpec(String name, int index){
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }
}
