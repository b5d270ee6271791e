/*
 * Holds a list of sequence ids in a public field, stored as passed and not copied.
 */
package com.kwai.sogame.subbus.chat.event;

import java.util.List;

/**
 * idList的包装类
 */
public class SeqIdList {
    public List<Long> ids;

    public SeqIdList(List<Long> seqIdList) {
        this.ids = seqIdList;
    }
}
