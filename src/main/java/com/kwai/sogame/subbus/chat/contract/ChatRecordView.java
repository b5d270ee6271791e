package com.kwai.sogame.subbus.chat.contract;

import com.kwai.sogame.subbus.chat.cache.GreetingRecord;

import java.util.List;

public interface ChatRecordView {

    /**
     * Gets the full list of greeting records to show.
     */
    void showGreetings(List<GreetingRecord> greetings);
}
