/*
 * Listener that receives single tick times and start-end ranges.
 */
package app.core;

public interface TimeListener {
	void onTick(long time);

	void onRange(long start, long end);
}
