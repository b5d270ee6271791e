/*
 * Holds one human-pose result as sixteen key points, each stored three ways: in named limb fields,
 * by index in arrayData, and packed into a native-order direct float buffer. Pose.update copies a
 * KSHumanPoseID result into all three, converting coordinates on the way, and then derives
 * isBodyValid. Providers return the current Pose and a PoseObservable that pushes poses to
 * observers.
 */
package com.velbeno.plugin.magicemoji.data.pose;

import com.kwai.kscnnrenderlib.YCNNModelInfo;
import com.velbeno.plugin.magicemoji.data.IDataProvider;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public interface IPoseProvider extends IDataProvider {
    class PoseKeyPoint {
        public boolean valid;
        public float x;
        public float y;
        public float z;
    }

    class Pose {
        /**
         * Subtracting an offset from a point's index gives its slot in a three-point limb array;
         * for example, index 9 minus LEFT_ARM_OFFSET 8 is leftArm[1].
         */
        public static final int LEFT_LEG_OFFSET = 0;
        public static final int RIGHT_LEG_OFFSET = 3;
        public static final int CHEST_OFFSET = 6;
        public static final int HEAD_OFFSET = 7;
        public static final int LEFT_ARM_OFFSET = 8;
        public static final int RIGHT_ARM_OFFSET = 11;

        public PoseKeyPoint[] leftLeg;
        public PoseKeyPoint[] rightLeg;
        public PoseKeyPoint chest;
        public PoseKeyPoint head;
        public PoseKeyPoint[] leftArm;
        public PoseKeyPoint[] rightArm;
        public PoseKeyPoint leftEye;
        public PoseKeyPoint rightEye;
        /**
         * The same sixteen points by model index; these objects are separate from the named
         * fields, and update writes to both.
         */
        public PoseKeyPoint[] arrayData;
        /**
         * Each point takes four floats (x, y, z, and valid as 1 or 0), so the 256-byte allocation
         * holds 64 floats, exactly sixteen points.
         */
        public FloatBuffer bufferData;
        public boolean isBodyValid;

        public Pose() {
            leftLeg = new PoseKeyPoint[3];
            leftLeg[0] = new PoseKeyPoint();
            leftLeg[1] = new PoseKeyPoint();
            leftLeg[2] = new PoseKeyPoint();
            rightLeg = new PoseKeyPoint[3];
            rightLeg[0] = new PoseKeyPoint();
            rightLeg[1] = new PoseKeyPoint();
            rightLeg[2] = new PoseKeyPoint();
            chest = new PoseKeyPoint();
            head = new PoseKeyPoint();
            leftArm = new PoseKeyPoint[3];
            leftArm[0] = new PoseKeyPoint();
            leftArm[1] = new PoseKeyPoint();
            leftArm[2] = new PoseKeyPoint();
            rightArm = new PoseKeyPoint[3];
            rightArm[0] = new PoseKeyPoint();
            rightArm[1] = new PoseKeyPoint();
            rightArm[2] = new PoseKeyPoint();
            leftEye = new PoseKeyPoint();
            rightEye = new PoseKeyPoint();

            arrayData = new PoseKeyPoint[16];
            for (int i = 0; i < arrayData.length; ++i) {
                arrayData[i] = new PoseKeyPoint();
            }

            bufferData = ByteBuffer.allocateDirect(256).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }

        public void update(YCNNModelInfo.KSHumanPoseID info, int width, int height) {
            ((Buffer) bufferData).position(0);
            // Only indices below the result list's size are written; higher points keep their
            // values from an earlier call.
            for (int j = 0; j < info.humanPoseInfos.size(); j++) {
                PoseKeyPoint point;
                YCNNModelInfo.KSHumanPoseInfo pose = info.humanPoseInfos.get(j);
                // Map normalized [0, 1] coordinates to GL space [-1, 1], flipping Y
                float x = 2 * pose.posX - 1;
                // Example: posX 0.25 gives x -0.5, and posY 0.25 gives y 0.5.
                float y = 1 - pose.posY * 1.0f * 2;
                float z = pose.posZ;
                boolean valid = pose.valid;
                arrayData[j].x = x;
                arrayData[j].y = y;
                arrayData[j].z = z;
                arrayData[j].valid = valid;

                bufferData.put(x);
                bufferData.put(y);
                bufferData.put(z);
                bufferData.put(valid ? 1.0F : 0.0F);

                switch (j) {
                    case 0:
                    case 1:
                    case 2:
                        point = leftLeg[j - LEFT_LEG_OFFSET];
                        break;
                    case 3:
                    case 4:
                    case 5:
                        point = rightLeg[j - RIGHT_LEG_OFFSET];
                        break;
                    case 6:
                        point = chest;
                        break;
                    case 7:
                        point = head;
                        break;
                    case 8:
                    case 9:
                    case 10:
                        point = leftArm[j - LEFT_ARM_OFFSET];
                        break;
                    case 11:
                    case 12:
                    case 13:
                        point = rightArm[j - RIGHT_ARM_OFFSET];
                        break;
                    case 14:
                        point = leftEye;
                        break;
                    case 15:
                        point = rightEye;
                        break;
                    default:
                        point = null;
                        break;
                }
                if (point != null) {
                    point.x = x;
                    point.y = y;
                    point.z = z;
                    point.valid = valid;
                }
            }

            // Depends only on these four joint points, so an invalid head, chest, eye or other
            // limb point still leaves the body valid.
            isBodyValid = (leftArm[2].valid && rightArm[0].valid)&&(leftLeg[2].valid && rightLeg[0].valid);
        }
    }

    Pose getPose();

    PoseObservable getPoseObservable();
}
