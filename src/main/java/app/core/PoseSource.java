/*
 * Component contract for body pose: an observer list plus the latest PoseData. PoseData keeps
 * preallocated Keypoint objects, both as 16 entries in allPoints and as named groups. update
 * overwrites them in place from one detection and packs the same values into a direct float
 * buffer.
 */
package app.core;

import com.velbeno.plugin.magicemoji.component.Component;

import com.kwai.kscnnrenderlib.KSCNN;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public interface PoseSource extends Component {
	PoseObserverList getPoseObserver();

	PoseData getPoseData();
	
	public static class PoseData{
		public static final int INDEX_HEAD = 0;
		public static final int INDEX_SHOULDER = 3;
		public static final int INDEX_ELBOW = 6;
		public static final int INDEX_WRIST = 7;
		public static final int INDEX_HIP = 8;
		public static final int INDEX_KNEE = 11;
		public Keypoint[] headPoints = new Keypoint[3];
		public Keypoint[] shoulderPoints = new Keypoint[3];
		public Keypoint neckPoint;
		public Keypoint chinPoint;
		public Keypoint[] armPoints = new Keypoint[3];
		public Keypoint[] legPoints = new Keypoint[3];
        public Keypoint crotchPoint;
		public Keypoint footPoint;
		public boolean allVisible;
		public FloatBuffer buffer;
		public Keypoint[] allPoints = new Keypoint[16];

		{
			headPoints[0] = new Keypoint();
			headPoints[1] = new Keypoint();
			headPoints[2] = new Keypoint();
			shoulderPoints[0] = new Keypoint();
			shoulderPoints[1] = new Keypoint();
			shoulderPoints[2] = new Keypoint();
			neckPoint = new Keypoint();
			chinPoint = new Keypoint();
			armPoints[0] = new Keypoint();
			armPoints[1] = new Keypoint();
			armPoints[2] = new Keypoint();
			legPoints[0] = new Keypoint();
			legPoints[1] = new Keypoint();
			legPoints[2] = new Keypoint();
            crotchPoint = new Keypoint();
			footPoint = new Keypoint();
			for (int i = 0; i<allPoints.length;i++) {
				allPoints[i] = new Keypoint();
			}
			// 256 bytes hold 64 floats: four per point (x, y, z, visible) for 16 points.
			buffer = ByteBuffer.allocateDirect(256)
					.order(ByteOrder.nativeOrder())
					.asFloatBuffer();
		}

		public void update(KSCNN.KSHumanPoseID poseID,int width,int height) {
			// Width over height, used to scale y; for example, 720x1280 gives 0.5625.
			float ratio = (float)(width)/ (float)(height);
			// Rewinds the buffer so each update writes from the start; afterwards the position is
			// left just past the last float written.
			buffer.position(0);
			// At most 16 infos fit, since allPoints has 16 slots. Points beyond the reported count
			// keep their previous values.
			for (int i = 0;i<poseID.humanPoseInfos.size();i++) {
				KSCNN.KSHumanPoseInfo poseInfo = poseID.humanPoseInfos.get(i);
				// Maps 0..1 onto -1..1 with y pointing up. posX 0.25 gives -0.5, and with ratio
				// 0.5625, posY 0.5 gives 1 - 0.5625 = 0.4375.
				float x = poseInfo.posX*2-1;
				float y = 1-poseInfo.posY*2*ratio;
				float z = poseInfo.posZ;
				boolean visible = poseInfo.valid;
				allPoints[i].x = x;
				allPoints[i].y = y;
				allPoints[i].z = z;
				allPoints[i].visible = visible;
				buffer.put(x);
				buffer.put(y);
				buffer.put(z);
				buffer.put(visible?1:0);
				Keypoint point = null;
				// Indices 0 to 15 fill the named points in order: three head, three shoulder,
				// neck, chin, three arm, three leg, crotch and foot.
				switch (i) {
					case 0:
					case 1:
					case 2:
						point = headPoints[i];
						break;
					case 3:
					case 4:
					case 5:
						point = shoulderPoints[i-3];
						break;
					case 6:
						point = neckPoint;
						break;
					case 7:
						point = chinPoint;
						break;
					case 8:
					case 9:
					case 10:
						point = armPoints[i-8];
						break;
					case 11:
					case 12:
					case 13:
						point = legPoints[i-11];
						break;
                    case 14:
                        point = crotchPoint;
						break;
					case 15:
						point = footPoint;
						break;
					default:
						break;
				}
				if(point != null) {
					point.x = x;
					point.y = y;
					point.z = z;
					point.visible = visible;
				}


			}
			// allVisible needs only these four points to be visible: the last arm point, the first
			// leg point, the last head point and the first shoulder point.
			allVisible = armPoints[2].visible
					&&legPoints[0].visible
					&&headPoints[2].visible
					&&shoulderPoints[0].visible;

		}
		
	}
	public static class Keypoint{
		public float x;
		public float y;
		public float z;
		public boolean visible;
	}
}
