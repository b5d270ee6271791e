/*
 * Callbacks for an action's start, end and cancellation, each given the action name and its
 * integer type.
 */
package com.kwai.sogame.subbus.diandian.ui;

public interface ActionListener {

    void onActionStart(String action, int actionType);

    void onActionEnd(String action, int actionType);

    void onActionCancel(String action, int actionType);

}
