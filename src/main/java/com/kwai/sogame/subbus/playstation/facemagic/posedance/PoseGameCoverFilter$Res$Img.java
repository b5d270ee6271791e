package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Images, read-only
public class PoseGameCoverFilter$Res$Img implements Serializable {

    /**
     * Each value is a file name under resourcePath and a key in the textures map.
     */
    public static final String state_draw_bg = "state_draw.png";
    public static final String state_leading_bg = "state_leading.png";
    public static final String state_trailed_bg = "state_trailed.png";
    public static final String mic_on_small = "micon_small.png";
    public static final String mic_off_small = "micoff_small.png";
    public static final String char_font_1 = "char_blue.png";
    public static final String char_font_2 = "char_red.png";
    public static final String digital_font_1 = "digital_1.png";
    public static final String digital_font_2 = "digital_2.png";
    public static final String digital_font_4 = "digital_4.png"; // game clock countdown
    public static final String help = "help.png";
    public static final String logo = "logo.png";
    public static final String time_over = "time_over.png";
    public static final String clock = "clock.png";
    public static final String go = "go.png";
    public static final String ready = "ready.png";
    public static final String ready_bg = "ready_bg.png";
    public static final String team_blue  = "team_blue.png";
    public static final String team_red = "team_red.png";
    public static final String vs = "vs.png";
    public static final String other_avatar = "other_avatar.png";
    public static final String me_avatar = "me_avatar.png";
    public static final String face_place_hold = "face_place_hold.png";
    public static final String gender_male = "gender_male.png";
    public static final String gender_female = "gender_female.png";

    // list of strings
    public static final List<String> sValues;
    static {
        // Only public String fields are picked up, so a new image must be a public static String
        // to be loaded. sValues itself is a List and is skipped.
        List<String> values = new ArrayList<String>();
        Field[] fields = PoseGameCoverFilter$Res$Img.class.getFields();
        for (Field field: fields) {
            try {
                if (field.getType() == String.class)
                    values.add((String)field.get(null));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Field order from getFields is unspecified, so nothing may rely on the list order.
        sValues = Collections.unmodifiableList(values);
    }
}
