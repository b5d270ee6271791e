/*
 * Marker for MV recording callbacks that adds nothing to the base recording contract.
 */
package com.kwai.sogame.subbus.feed.ktv.bridge;

public interface IKtvMvRecordBridge extends IKtvBaseRecordBridge {


}
