/*
 * Callback interface that is notified with a new int index.
 */
package app.core;

public interface IndexListener {
	void onIndexChanged(int index);
}
