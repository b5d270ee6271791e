package com.kwai.chat.components.mydao.annotation;

/**
 * The Java type of the field that holds a column.
 */
public enum VariableType {
    INT, LONG, STRING
}
