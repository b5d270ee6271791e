/*
 * One state of the link-mic machine: a numeric constant identifying it, plus hooks for entering,
 * receiving a typed event with its model, and leaving.
 */
package com.kwai.sogame.subbus.linkmic.mgr.status;

import com.kwai.sogame.subbus.linkmic.data.BaseMicModel;

public interface IMicStatus {

    int getStatusConst();

    void onEnterStatus(IMicStatus previousState);

    void onReceiveEvent(int type, BaseMicModel model);

    void onLeaveStatus(IMicStatus previousState);

}
