package com.kwai.chat.components.mydao.constraint;

/**
 * 表级约束，拼在建表语句的字段定义之后
 */
public abstract class TableConstraint {

    /**
     * The SQL of the constraint, or null when it has nothing to say.
     */
    public abstract String getSqlString();
}
