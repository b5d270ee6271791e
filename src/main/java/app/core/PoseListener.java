/*
 * Listener interface that receives PoseData through setPose.
 */
package app.core;

public interface PoseListener {
	void setPose(PoseSource.PoseData pose);
}
