/*
 * Reads a text asset through the Android asset manager into one string, then scans it line by line
 * and appends vertex positions, texture coordinates and normals to three lists in file order.
 * Other kinds of lines, such as faces or comments, are skipped. The constructor does all the work,
 * so the lists are filled by the time it returns.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;

import com.velbeno.plugin.magicemoji.filter.morph.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads vertices, texture coordinates and normals of an .obj model.
 */
public class ObjModelLoader
{
private List<Vector3> vertices = new ArrayList<Vector3>();
private List<Vector2> uvs = new ArrayList<Vector2>();
private List<Vector3> normals = new ArrayList<Vector3>();

@TargetApi(19)
public ObjModelLoader(Context ctx, String asset)
{
    StringBuilder sb = new StringBuilder();
    // try-with-resources closes the reader and needs API level 19, hence the annotation. On
    // IOException only the message is logged, and whatever text was read is still parsed.
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(ctx.getAssets().open(asset),"UTF-8")))
    {
        String line;
        while ((line = reader.readLine()) != null)
        {
            sb.append(line).append("\n");
        }
    }
    catch (IOException ex)
    {            
        LogUtil.INFO.log(ex.getMessage());
    }
    String text = sb.toString();
    parse(text);
}

private void parse(String text)
{
    String[] lines = text.split("\n");
    LogUtil.INFO.log(lines.length + " lines loaded");
    for (String line : lines)
    {
        // The trailing space keeps "vt" and "vn" lines out of this branch. Values are split on
        // single spaces, so two spaces in a row give an empty token, and Float.parseFloat then
        // throws NumberFormatException out of the constructor.
        if (line.startsWith("v "))
        {
            String vLine = line.substring(1, line.length()).trim();
            String[] values = vLine.split(" ");
            Vector3 v = new Vector3();
            v.x = Float.parseFloat(values[0]);
            v.y = Float.parseFloat(values[1]);
            v.z = Float.parseFloat(values[2]);
            vertices.add(v);
        }
        else if (line.startsWith("vt"))
        {//texture coords
            String tLine = line.substring(2, line.length()).trim();
            String[] values = tLine.split(" ");
            Vector2 v = new Vector2();
            v.x = Float.parseFloat(values[0]);
            v.y = Float.parseFloat(values[1]);
            uvs.add(v);
        }
        else if (line.startsWith("vn"))
        {//normals
            String tLine = line.substring(2, line.length()).trim();
            String[] values = tLine.split(" ");
            Vector3 v = new Vector3();
            v.x = Float.parseFloat(values[0]);
            v.y = Float.parseFloat(values[1]);
            v.z = Float.parseFloat(values[2]);
            normals.add(v);
        }
    }
    LogUtil.INFO.log("loaded obj, v:" + vertices.size() + ", texture:" + uvs.size() + ", normals:" + normals.size());
}
}
