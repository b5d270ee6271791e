package com.kwai.chat.components.mydao.sql;

/**
 * Another name of {@link com.kwai.chat.components.mydao.util.SqlUtils}.
 */
public class SqlUtils extends com.kwai.chat.components.mydao.util.SqlUtils {
}
