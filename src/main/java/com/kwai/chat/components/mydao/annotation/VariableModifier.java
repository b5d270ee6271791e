package com.kwai.chat.components.mydao.annotation;

/**
 * The access of the field that holds a column.
 */
public enum VariableModifier {
    PRIVATE, PROTECTED, PUBLIC
}
