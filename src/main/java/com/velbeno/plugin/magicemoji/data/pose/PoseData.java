/*
 * Holds one body pose as 16 points in two forms: PosePoint objects, and a direct float buffer in
 * native byte order. The same values are also grouped into named body parts. update converts each
 * detector entry from normalized coordinates into a -1..1 space, with y flipped and scaled by the
 * texture aspect ratio. It then writes the entry to all three places and recomputes allVisible
 * from four of the points.
 */
package com.velbeno.plugin.magicemoji.data.pose;

import com.kwai.kscnnrenderlib.KSCNN;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class PoseData {

    /**
     * Filled from pose indices 0 to 2 by update.
     */
    public PosePoint[] upperPoints;

    /**
     * Filled from pose indices 3 to 5; neckPoint is index 6 and hipPoint is index 7.
     */
    public PosePoint[] torsoPoints;

    public PosePoint neckPoint;

    public PosePoint hipPoint;

    /**
     * Filled from pose indices 8 to 10, legPoints from 11 to 13, and leftHand and rightHand from
     * 14 and 15.
     */
    public PosePoint[] armPoints;

    public PosePoint[] legPoints;

    public PosePoint leftHand;

    public PosePoint rightHand;

    /**
     * All points in input order; update indexes this array directly, so it requires at most 16
     * pose entries.
     */
    public PosePoint[] points;

    /**
     * update writes relative puts starting at position 0 and leaves the position after the last
     * float it wrote, so readers must rewind or use absolute gets.
     */
    public FloatBuffer buffer;

    /**
     * True when the four key points checked in {@link #update} are all valid.
     */
    public boolean allVisible;

    /**
     * Allocates every PosePoint up front, so update only mutates existing objects and never
     * replaces references that listeners already hold.
     */
    public PoseData() {
        upperPoints = new PosePoint[3];
        upperPoints[0] = new PosePoint();
        upperPoints[1] = new PosePoint();
        upperPoints[2] = new PosePoint();
        torsoPoints = new PosePoint[3];
        torsoPoints[0] = new PosePoint();
        torsoPoints[1] = new PosePoint();
        torsoPoints[2] = new PosePoint();
        neckPoint = new PosePoint();
        hipPoint = new PosePoint();
        armPoints = new PosePoint[3];
        armPoints[0] = new PosePoint();
        armPoints[1] = new PosePoint();
        armPoints[2] = new PosePoint();
        legPoints = new PosePoint[3];
        legPoints[0] = new PosePoint();
        legPoints[1] = new PosePoint();
        legPoints[2] = new PosePoint();
        leftHand = new PosePoint();
        rightHand = new PosePoint();

        points = new PosePoint[16];
        for (int i = 0; i < points.length; i++) {
            points[i] = new PosePoint();
        }
        // 16 points of 4 floats (x, y, z, visible) each
        buffer = ByteBuffer.allocateDirect(256).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /**
     * Entries beyond the size of humanPoseInfos keep the values from an earlier call, in points,
     * in the named parts and in buffer.
     */
    public void update(KSCNN.KSHumanPoseID poseInfo, int textureWidth, int textureHeight) {
        // Width over height; for example, 720 by 1280 gives 0.5625.
        float aspect = textureWidth / (float) textureHeight;
        buffer.position(0);
        for (int i = 0; i < poseInfo.humanPoseInfos.size(); i++) {
            KSCNN.KSHumanPoseInfo pose = poseInfo.humanPoseInfos.get(i);
            // Maps posX from 0..1 onto -1..1; posX 0.25 gives -0.5.
            float x = pose.posX * 2 - 1.0f;
            // Flips y and scales it by aspect; with aspect 0.5625, posY 0.5 gives 1 - 0.5625 =
            // 0.4375.
            float y = 1.0f - pose.posY * aspect * 2;
            float z = pose.posZ;
            boolean visible = pose.valid;
            points[i].x = x;
            points[i].y = y;
            points[i].z = z;
            points[i].visible = visible;
            buffer.put(x);
            buffer.put(y);
            buffer.put(z);
            // Visibility is stored as 1.0 or 0.0, so each point takes exactly four floats in the
            // buffer.
            buffer.put(visible ? 1.0f : 0.0f);

            PosePoint point = null;
            // Index i selects the named slot; for example, i = 9 writes armPoints[1] and i = 14
            // writes leftHand.
            switch (i) {
                case 0:
                case 1:
                case 2:
                    point = upperPoints[i];
                    break;
                case 3:
                case 4:
                case 5:
                    point = torsoPoints[i - 3];
                    break;
                case 6:
                    point = neckPoint;
                    break;
                case 7:
                    point = hipPoint;
                    break;
                case 8:
                case 9:
                case 10:
                    point = armPoints[i - 8];
                    break;
                case 11:
                case 12:
                case 13:
                    point = legPoints[i - 11];
                    break;
                case 14:
                    point = leftHand;
                    break;
                case 15:
                    point = rightHand;
                    break;
            }
            if (point != null) {
                point.x = x;
                point.y = y;
                point.z = z;
                point.visible = visible;
            }
        }
        // These are indices 10, 11, 2 and 3; if fewer entries were supplied, stale values from an
        // earlier call take part.
        allVisible = armPoints[2].visible && legPoints[0].visible
                && upperPoints[2].visible && torsoPoints[0].visible;
    }
}
