/*
 * Integer codes for the source a search index entry comes from, each a distinct power of two.
 */
package com.kwai.sogame.combus.relation.search.local;

/**
 * 搜索索引对用的数据来源类型
 */
public class SearchIndexSourceType {
    public static final int SOURCE_TYPE_UUID = 1;
    public static final int SOURCE_TYPE_PHONE_NUMBER = 2;
    public static final int SOURCE_TYPE_NICK_NAME = 4;
    public static final int SOURCE_TYPE_REMARK = 8;
}
