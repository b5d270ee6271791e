/*
 * Parses texture-coordinate strings shaped like "index:u,v;index:u,v" into a map from point index
 * to a Tuple2 of u and v. Both overloads split the string the same way. One divides u by width and
 * v by height, which turns pixel positions into fractions of the image. The other keeps the values
 * as written.
 */
package com.velbeno.plugin.magicemoji.filter.morph.util;

import org.apache.commons.lang.StringUtils;
import com.velbeno.plugin.magicemoji.filter.morph.cg.Tuple2;

import java.util.HashMap;
import java.util.Map;

public class UVUtil {

    public static Map<Integer, Tuple2> parseTexCoord(String texCoord, int width, int height) {
        Map<Integer, Tuple2> map = new HashMap<Integer, Tuple2>();
        String[] uvItems = texCoord.split(";");
        String[] uvCoords;
        float u, v;
        for (String uvItem : uvItems) {
            // Skips empty items, such as the one after a trailing ';'.
            if (StringUtils.isBlank(uvItem)) continue;
            uvCoords = uvItem.split(":");
            // For example, "3:120,60" with width 240 and height 120 maps index 3 to (0.5, 0.5). A
            // malformed item throws and aborts the whole parse.
            int index = Integer.parseInt(uvCoords[0]);
            uvCoords = uvCoords[1].split(",");
            u = Float.parseFloat(uvCoords[0]);
            v = Float.parseFloat(uvCoords[1]);
            // If an index appears twice, the later entry replaces the earlier one. A zero width or
            // height yields Infinity or NaN.
            map.put(index, new Tuple2(u / width, v / height));
        }

        return map;
    }

    public static Map<Integer, Tuple2> parseTexCoord(String texCoord) {
        Map<Integer, Tuple2> map = new HashMap<Integer, Tuple2>();
        String[] uvItems = texCoord.split(";");
        String[] uvCoords;
        float u, v;
        for (String uvItem : uvItems) {
            if (StringUtils.isBlank(uvItem)) continue;
            uvCoords = uvItem.split(":");
            int index = Integer.parseInt(uvCoords[0]);
            uvCoords = uvCoords[1].split(",");
            u = Float.parseFloat(uvCoords[0]);
            v = Float.parseFloat(uvCoords[1]);
            map.put(index, new Tuple2(u, v));
        }

        return map;
    }
}
