/*
 * Declares one callback that receives a page record with its start and end types, previous enter
 * and leave data, and two flags.
 */
package com.kwai.kanas;

import com.kwai.kanas.page.PageRecord;

public interface PageRecordCallback {

  void onPageRecord(PageRecord pageRecord, int startType, int endType, Integer lastEnterType,
                    Integer lastLeaveType, Long lastEnterDuration, boolean needIncreasePageIndex,
                    boolean needClearShowInfo);
}
