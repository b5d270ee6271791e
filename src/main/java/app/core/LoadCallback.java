/*
 * Receives a load's start notice and then its resulting LocationRecord.
 */
package app.core;

public interface LoadCallback {

    void onStart();

    void onLoaded(LocationRecord record);
}
