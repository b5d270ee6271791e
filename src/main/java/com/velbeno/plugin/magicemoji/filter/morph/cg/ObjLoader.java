/*
 * Reads an OBJ-format text asset and collects its vertex positions, texture coordinates and
 * normals into three lists. The constructor loads the whole asset into one string, then parseObj
 * splits it back into lines, so all parsing happens during construction. A read error is only
 * logged, and parsing then runs on whatever text was read.
 */
package com.velbeno.plugin.magicemoji.filter.morph.cg;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.velbeno.plugin.magicemoji.filter.morph.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ObjLoader {

    private List<Tuple3> vertices;
    private List<Tuple2> textureCoordinates;
    private List<Tuple3> normals;

    /**
     * TargetApi only tells lint which API level this code assumes; it adds no runtime check.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public ObjLoader(Context context, String file) {
        vertices = new ArrayList<>();
        textureCoordinates = new ArrayList<>();
        normals = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        try {
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(file),
                            "UTF-8"))) {
                String line;
                // readLine strips line terminators, so rejoining with \n gives parseObj uniform
                // lines.
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            }
        } catch (IOException e) {
            LogUtil.INFO.log(e.getMessage());
        }
        String content = sb.toString();
        parseObj(content);
    }

    private void parseObj(String content) {
        String[] lines = content.split("\n");
        LogUtil.INFO.log(lines.length + " lines loaded");

        for (String line : lines) {

            // The space keeps vt and vn lines out of this branch; indented lines and other
            // records, such as f lines, are skipped.
            if (line.startsWith("v ")) {
                // Values must be single-space separated: a double space gives an empty token that
                // makes Float.parseFloat throw, and too few values fail on the array index;
                // neither is caught.
                String[] data = line.substring(1, line.length()).trim().split(" ");
                Tuple3 vertice = new Tuple3();
                vertice.x = Float.parseFloat(data[0]);
                vertice.y = Float.parseFloat(data[1]);
                vertice.z = Float.parseFloat(data[2]);
                vertices.add(vertice);
            } else if (line.startsWith("vt")) {
                String[] data = line.substring(2, line.length()).trim().split(" ");
                Tuple2 textureCoordinate = new Tuple2();
                textureCoordinate.x = Float.parseFloat(data[0]);
                textureCoordinate.y = Float.parseFloat(data[1]);
                textureCoordinates.add(textureCoordinate);
            } else if (line.startsWith("vn")) {
                String[] data = line.substring(2, line.length()).trim().split(" ");
                Tuple3 normal = new Tuple3();
                normal.x = Float.parseFloat(data[0]);
                normal.y = Float.parseFloat(data[1]);
                normal.z = Float.parseFloat(data[2]);
                this.normals.add(normal);
            }
        }

        LogUtil.INFO.log("loaded obj, v:" + vertices.size() + ", texture:" + textureCoordinates.size() + ", normals:" + normals.size());
    }

}
